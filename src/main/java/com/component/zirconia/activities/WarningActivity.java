/*
 * Lists stored devices filtered by status, either as warnings or as notifications depending on the
 * isWarning extra. On start it shows a progress dialog and reads the stored devices. If none are
 * stored, it asks the presenter to read device information and fills the list later, when a
 * DeviceReadingCompleteEvent arrives. Once the list is filled, the view is made visible and the
 * progress dialog is dismissed after a short delay.
 */
package com.component.zirconia.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.event.DeviceReadingCompleteEvent;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.presenter.WarningPresenter;
import com.component.zirconia.utils.Utils;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.component.zirconia.view.WarningDeviceInfoView;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(WarningPresenter.class)
public class WarningActivity extends BaseActivity<WarningPresenter> {
    /**
     * Set from the isWarning extra, with false when the extra is absent. It chooses both the
     * toolbar title and which status check fillDeviceInfo applies.
     */
    public boolean IsWarningScreen;
    /**
     * Stays null when only silent fetches have run, which is why onCompletedDeviceView checks it
     * before dismissing.
     */
    private DialogFragment mProgressDialog;
    @BindView(R.id.warning_device_info_view)
    protected WarningDeviceInfoView mWarningDeviceInfoView;

    public WarningActivity() {
        super(R.layout.warning_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //Hide device header
        header.setVisibility(View.GONE);
        IsWarningScreen = getIntent().getBooleanExtra("isWarning", false);
        mToolbar.setTitle(getString(IsWarningScreen ? R.string.TextLabelWarning : R.string.TextLabelNotification));
        mToolbar.setTitleTextColor(Color.WHITE);

        // The view stays hidden until onCompletedDeviceView runs.
        mWarningDeviceInfoView.setVisibility(View.GONE);
        readDeviceViewHeader(false);
    }

    @Override
    protected void onResume() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * When silentFetch is true, no progress dialog is shown. An empty store hands the read to the
     * presenter; otherwise the stored devices are shown straight away.
     */
    public void readDeviceViewHeader(boolean silentFetch) {
        if (!silentFetch) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
        List<DeviceItem> deviceItems = ZirconiaDatabaseStorage.getInstance(getApplicationContext()).readAddedDevices();
        if (deviceItems.isEmpty()) {
            getPresenter().readDeviceInfo(this);
        } else {
            fillDeviceInfo(deviceItems);
            onCompletedDeviceView();
        }
    }


    private void fillDeviceInfo(List<DeviceItem> deviceItems) {

        for (DeviceItem deviceItem : deviceItems) {
            int deviceStatus = deviceItem.getDeviceStatus();
            // && binds tighter than ||, so this reads as (warning screen and warning status) or
            // (notification screen and notification status).
            if (IsWarningScreen && Utils.IsWarningStatus(deviceStatus) || !IsWarningScreen && Utils.IsNotificationStatus(deviceStatus)) {
                mWarningDeviceInfoView.addDevice(deviceItem);
            }
        }
    }

    /**
     * This event is delivered from the first onResume until onDestroy, so a read that finishes
     * while the screen is paused still fills the list.
     */
    @Subscribe
    public void onDeviceReadingCompleted(DeviceReadingCompleteEvent event) {
        fillDeviceInfo(ZirconiaDatabaseStorage.getInstance(getApplicationContext()).readAddedDevices());
        onCompletedDeviceView();
    }

    private void onCompletedDeviceView() {
        if (mProgressDialog != null) {
            // The Handler is built on the calling thread's looper, and the dismissal runs 100 ms
            // later.
            new Handler().postDelayed(() -> mProgressDialog.dismiss(), 100);
        }
        mWarningDeviceInfoView.setVisibility(View.VISIBLE);
    }
}
