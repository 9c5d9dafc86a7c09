/*
 * Runs the firmware transfer screen. Each device type in the shared update map is sent to the
 * presenter in turn, while a progress ring and a row of numbered icons mark the current type. The
 * public callbacks updateProgress, showUpdateCompletedScreen, applyCompleted and updateFailed
 * drive the screen. Each completion advances mDeviceIndex and schedules the next type, and after
 * the last one a result panel shows the decoded firmware version. Pressing OK asks the presenter
 * to apply, and success is broadcast as a FirmwareUpdateEvent.
 */
package com.component.zirconia.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.event.FirmwareUpdateEvent;
import com.component.zirconia.presenter.FirmwareUpdateStatusPresenter;
import com.component.zirconia.utils.Utils;
import com.component.zirconia.view.DeviceNumberView;

import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(FirmwareUpdateStatusPresenter.class)
public class FirmwareUpdateStatusActivity extends BaseActivity<FirmwareUpdateStatusPresenter> {

    @BindView(R.id.progress_bar)
    protected ProgressBar mProgressBar;
    @BindView(R.id.progress_value)
    protected TextView mProgressValue;
    @BindView(R.id.container)
    protected LinearLayout mContainer;
    @BindView(R.id.progress_layout)
    protected RelativeLayout mProgressLayout;
    @BindView(R.id.result_layout)
    protected RelativeLayout mResultLayout;
    @BindView(R.id.result_title)
    protected TextView mResultTitle;
    @BindView(R.id.result_msg)
    protected TextView mResultMsg;
    private int mProgress = 0;
    /**
     * Position in sUpdateDeviceTypes of the type being transferred; showUpdateCompletedScreen
     * reads it and then increments it.
     */
    private int mDeviceIndex = 0;
    /**
     * Packed version taken from the FWVersion extra, 0 if absent, and decoded only when the result
     * panel appears.
     */
    private int mFWVersion;

    public FirmwareUpdateStatusActivity() {
        super(R.layout.firmware_update_status_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Keeps the screen awake while this activity is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (header != null)
            header.setVisibility(View.GONE);
        mToolbar.setTitle(getString(R.string.TextSystemUpdate));
        mToolbar.setTitleTextColor(Color.WHITE);

        // Rebuilds the ordered list from the map's keys so mDeviceIndex can step through them;
        // their order is the map's iteration order.
        sUpdateDeviceTypes.clear();
        sUpdateDeviceTypes.addAll(sUpdateDeviceTypesMap.keySet());

        // The first transfer is scheduled before the progress bar is set up, which works because
        // the presenter call is deferred by 500 ms.
        updateIconStatus(0);
        updateFirmware(sUpdateDeviceTypes.get(mDeviceIndex));

        Drawable draw = getResources().getDrawable(R.drawable.round_progressbar);
        mProgressBar.setProgress(0);
        // Secondary progress at full draws the whole track behind the primary arc; max 100 matches
        // the percentage scale used by updateProgress.
        mProgressBar.setSecondaryProgress(100);
        mProgressBar.setMax(100);
        mProgressBar.setProgressDrawable(draw);

        mFWVersion = getIntent().getIntExtra("FWVersion", 0);
    }

    public void updateProgress(float progress) {
        // Converts a fraction to a whole percent by truncating: 0.257 becomes 25 and is shown as
        // "25%".
        mProgress = (int) (progress * 100);
        mProgressBar.setProgress(mProgress);
        mProgressValue.setText(String.format(Locale.getDefault(), "%d%%", mProgress));
    }

    public void resetProgress() {
        mProgress = 0;
        mProgressBar.setProgress(mProgress);
        mProgressValue.setText(String.format(Locale.getDefault(), "%d%%", mProgress));
    }

    public void updateIconStatus(int selectedIndex) {
        // Rebuilt from scratch on every call, with one view per device type numbered from 1 and
        // only selectedIndex in its uploading state.
        mContainer.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        for (int i = 0; i < sUpdateDeviceTypes.size(); i++) {
            DeviceNumberView deviceNumView = new DeviceNumberView(this);
            deviceNumView.setDeviceNumber(i + 1);
            deviceNumView.updateUploadingState(i == selectedIndex);
            deviceNumView.setLayoutParams(params);
            mContainer.addView(deviceNumView);
        }

        // Pins the icon row at 120 dp wide by 60 dp high, centred, 60 dp above the bottom of its
        // parent.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                Utils.dpToPx(this, 60) * 2, Utils.dpToPx(this, 60));
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params2.bottomMargin = Utils.dpToPx(this, 60);
        mContainer.setLayoutParams(params2);
    }

    private void updateFirmware(int type) {
        // Defers the presenter call by 500 ms on this thread's looper, skips it if the presenter
        // is gone by then, and passes the map's value for the type along.
        new Handler().postDelayed(() -> {
            if (getPresenter() != null) {
                getPresenter().updateFirmware(type, sUpdateDeviceTypesMap.get(type));
            }
        }, 500);
    }

    public void showUpdateCompletedScreen() {
        // With three types, the completions bump the index to 1, 2 and then 3, and only at 3 does
        // the result panel appear; a single type goes straight to it.
        int transferCount = sUpdateDeviceTypesMap.size();
        // Captured before the increment so the single-device check below uses the type just
        // finished.
        int deviceType = sUpdateDeviceTypes.get(mDeviceIndex);
        resetProgress();
        mDeviceIndex++;
        if (transferCount > 1 && mDeviceIndex < transferCount) {
            updateIconStatus(mDeviceIndex);
            updateFirmware(sUpdateDeviceTypes.get(mDeviceIndex));
        } else {
            mProgressLayout.setVisibility(View.GONE);
            mResultLayout.setVisibility(View.VISIBLE);
            // The version is packed as major*1,000,000 + minor*1,000 + patch, so 2003017 gives 2,
            // 3 and 17.
            int major = mFWVersion / (1000 * 1000);
            int minor = (mFWVersion / 1000) % 1000;
            int patch = mFWVersion % 1000;
            String title = String.format(
                    Locale.getDefault(),
                    getString(R.string.TextFirmwareTransferCompleted),
                    major, minor, patch
            );
            mResultTitle.setText(title);
            // The extra message appears only when exactly one type was transferred and its map
            // flag is true.
            boolean needDeactive = false;
            if (transferCount == 1) {
                if (sUpdateDeviceTypesMap.get(deviceType)) {
                    needDeactive = true;
                }
            }
            mResultMsg.setVisibility(needDeactive ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Guarded because EventBus rejects registering the same subscriber twice, and onResume
        // runs again after every pause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        getPresenter().release();
        super.onBackPressed();
    }

    @OnClick(R.id.ok_btn)
    public void okClick() {
        if (getPresenter() != null) {
            new Handler().postDelayed(() -> getPresenter().sendApply(), 500);
        }
    }

    public void applyCompleted() {
        setUpdateStateProgress(true);
        // Notifies any other EventBus subscribers that the update has been applied.
        EventBus.getDefault().post(new FirmwareUpdateEvent());
    }

    public void updateFailed() {
        // The application context lets the toast outlive this activity, which finishes right
        // after.
        Toast.makeText(getApplicationContext(), getString(R.string.TextFirmwareUpdateFailErrorMsg), Toast.LENGTH_LONG).show();
        setUpdateStateProgress(false);
        finish();
    }
}
