/*
 * Lists the FCU-type devices among the stored devices in a swipe-to-refresh screen. Each load
 * hides and clears the list, then fills it in one of two ways: straight from the stored devices,
 * or, when none are stored, after the presenter's device read ends with
 * DeviceReadingCompleteEvent. onCompletedDeviceView then dismisses any progress dialog, shows
 * either the list or a no-unit message, and stops the refresh spinner.
 */
package com.component.zirconia.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.event.DeviceReadingCompleteEvent;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.presenter.DataMonitorPresenter;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.component.zirconia.view.DataMonitorView;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(DataMonitorPresenter.class)
public class DataMonitorActivity extends BaseActivity<DataMonitorPresenter> {

    @BindView(R.id.data_monitor_view)
    protected DataMonitorView mDataMonitorView;

    @BindView(R.id.swipe_container)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.no_active_fcu_msg)
    protected TextView mNoFCUMsg;

    private DialogFragment mProgressDialog;

    public DataMonitorActivity() {
        super(R.layout.data_monitor_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        header.setVisibility(View.GONE);

        mToolbar.setTitle(getString(R.string.TextDataMonitor));
        mToolbar.setTitleTextColor(Color.WHITE);

        // The first load shows a progress dialog; swipe reloads pass true and rely on the swipe
        // spinner instead.
        refreshData(false);

        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshData(true));

    }

    private void refreshData(boolean silently){
        // Clearing first stops a reload from repeating entries already shown, and the view stays
        // hidden until a load finds at least one unit.
        mDataMonitorView.setVisibility(View.GONE);
        mDataMonitorView.clear();
        readDeviceViewHeader(silently);
    }

    @Override
    protected void onResume() {
        // Registers before super.onResume, so the base leaves this registration alone and it lasts
        // until onDestroy rather than ending at onPause.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void readDeviceViewHeader(boolean silently) {
        if (!silently) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
        List<DeviceItem> list = ZirconiaDatabaseStorage.getInstance(getApplicationContext()).readAddedDevices();
        // With nothing stored, the presenter reads from the device. The result arrives as
        // DeviceReadingCompleteEvent, which is delivered from the first onResume until onDestroy.
        if (list.isEmpty()) {
            getPresenter().readDeviceInfo(this);
        } else {
            fillDeviceInfo(list);
            onCompletedDeviceView();
        }
    }

    private void fillDeviceInfo(List<DeviceItem> list){
            for (DeviceItem item : list) {
                // Only the four FCU device types are kept; other stored devices are skipped.
                if (item.getDeviceType() == Constants.DEVICE_TYPE_FCU_SLAVE_ONLY || item.getDeviceType() == Constants.DEVICE_TYPE_FCU || item.getDeviceType() == Constants.DEVICE_TYPE_FCU_TWIN_SLAVE_ONLY || item.getDeviceType() == Constants.DEVICE_TYPE_FCU_TWIN) {
                    mDataMonitorView.addDevice(item);
                }
            }
    }

    @Subscribe
    public void onDeviceReadingCompleted(DeviceReadingCompleteEvent event) {
        // Fills from the stored list as it stands when the event arrives.
        fillDeviceInfo(ZirconiaDatabaseStorage.getInstance(getApplicationContext()).readAddedDevices());
        onCompletedDeviceView();
    }

    public void onCompletedDeviceView() {
        if (mProgressDialog != null) {
            // Dismissed 100 ms later with state loss allowed, so it does not throw if the activity
            // state was saved in the meantime; the field is then set to null so a later completion
            // does not dismiss it again.
            new Handler().postDelayed(() -> {
                mProgressDialog.dismissAllowingStateLoss();
                mProgressDialog = null;
            }, 100);
        }
        // With no units, only the message shows, and the list keeps the GONE state that
        // refreshData set.
        if(mDataMonitorView.getCount() > 0) {
            mNoFCUMsg.setVisibility(View.GONE);
            mDataMonitorView.setVisibility(View.VISIBLE);
        } else {
            mNoFCUMsg.setVisibility(View.VISIBLE);
        }
        // Runs on both paths, so a swipe spinner stops even when nothing was found.
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
