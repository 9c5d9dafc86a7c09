/*
 * Shows progress and the outcome of a firmware transfer while the presenter does the actual work.
 * The presenter drives the screen through the public methods: updateProgress while data moves,
 * then showUpdateCompletedScreen, then applyCompleted or updateFailed. onCreate builds the device
 * icon and schedules the update command 500 ms later. The firmware version arrives as a packed int
 * in the launching intent and is only decoded once the transfer completes. Pressing OK sends the
 * apply command after another 500 ms delay. Back releases the presenter before the activity
 * closes.
 */
package com.component.mev.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.mev.R;
import com.component.mev.event.FirmwareUpdateEvent;
import com.component.mev.presenter.FirmwareUpdateStatusPresenter;
import com.component.mev.utils.Utils;
import com.component.mev.view.DeviceNumberView;

import java.util.Locale;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Nucleus creates and attaches the presenter named here, so getPresenter() may still be null right
 * after creation, which is why the delayed calls check it.
 */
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

    /**
     * Last progress as a whole percent, 0 to 100, matching the bar's max set in onCreate.
     */
    private int mProgress = 0;

    private int mDeviceIndex = 0;

    /**
     * Packed version number read from the "FWVersion" extra, defaulting to 0; it is only decoded
     * in showUpdateCompletedScreen.
     */
    private int mFWVersion;

    public FirmwareUpdateStatusActivity() {
        super(R.layout.firmware_update_status_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first, since updateIconStatus and the progress bar setup below use the
        // bound views.
        ButterKnife.bind(this);

        // Make screen always on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mToolbar.setTitle(getString(R.string.TxtMevSystemUpdate));
        mToolbar.setTitleTextColor(Color.WHITE);

        // The icon is built before the command is scheduled, so it is on screen when updates
        // start.
        updateIconStatus();

        //send update command
        updateFirmware();

        Drawable d = getResources().getDrawable(R.drawable.round_progressbar);
        mProgressBar.setProgress(0);   // Main Progress
        // The secondary progress is kept full at 100, so the round drawable shows a complete track
        // behind the main progress.
        mProgressBar.setSecondaryProgress(100); // Secondary Progress
        mProgressBar.setMax(100);       // Maximum Progress
        mProgressBar.setProgressDrawable(d);

        // This is read after updateFirmware schedules its command, but that command only runs 500
        // ms later, so the order does not matter here.
        mFWVersion = getIntent().getIntExtra("FWVersion", 0);
    }

    /**
     * Expects a fraction from 0 to 1 and truncates it to a whole percent, e.g. 0.456 gives 45 and
     * the label "45%".
     */
    public void updateProgress(float progress) {
        mProgress = (int)(progress * 100);
        mProgressBar.setProgress(mProgress);
        mProgressValue.setText(String.format(Locale.getDefault(), "%d%%", mProgress));
    }

    /**
     * Puts the bar and label back to 0% before the result layout replaces the progress layout.
     */
    public void resetProgress(){
        mProgress = 0;
        mProgressBar.setProgress(mProgress);
        mProgressValue.setText(String.format(Locale.getDefault(), "%d%%", mProgress));
    }

    /**
     * Clears the container and adds a single DeviceNumberView numbered 1, shown in its uploading
     * state. It then sizes the container to 120 dp by 60 dp (twice 60 dp wide) and places it
     * bottom-centre, 60 dp above the bottom edge.
     */
    public void updateIconStatus() {
        mContainer.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        //show view for master
        DeviceNumberView dv = new DeviceNumberView(this);
        dv.setDeviceNumber(1);
        dv.updateUploadingState(true);
        dv.setLayoutParams(params);
        mContainer.addView(dv);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(Utils.dpToPx(this, 60) * 2,
                Utils.dpToPx(this, 60));
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        containerParams.bottomMargin = Utils.dpToPx(this, 60);
        mContainer.setLayoutParams(containerParams);
    }

    /**
     * Posts on the main thread with a 500 ms delay and skips the call if no presenter is attached
     * by then.
     */
    private void updateFirmware() {
        new Handler().postDelayed(() -> {
            if (getPresenter() != null) {
                getPresenter().updateFirmware();
            }
        }, 500);
    }

    public void showUpdateCompletedScreen() {
        resetProgress();

        mProgressLayout.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.VISIBLE);

        // Splits the packed version into three decimal groups. For example 2003015 gives major 2,
        // minor 3 and rel 15.
        int major = mFWVersion / 1000000;
        int minor = mFWVersion / 1000 % 1000;
        int rel = mFWVersion % 1000;

        String text = String.format(Locale.getDefault(), getString(R.string.TextFirmwareTransferCompleted), major, minor, rel);
        mResultTitle.setText(text);
        mResultMsg.setVisibility(View.VISIBLE);
        mResultMsg.setText(getString(R.string.firmware_transfer_completed_master));
    }

    @Override
    public void onBackPressed() {
        // Releases the presenter before the base class finishes the activity.
        getPresenter().release();
        super.onBackPressed();
    }

    @OnClick(R.id.ok_btn)
    public void okClick() {
        // The presenter is checked when OK is clicked; sendApply itself runs 500 ms later on the
        // main thread.
        if (getPresenter() != null) {
            new Handler().postDelayed(() -> {
                getPresenter().sendApply();
            }, 500);
        }
    }

    /**
     * Marks the update state as done through the base class, then posts a FirmwareUpdateEvent for
     * any other registered subscribers.
     */
    public void applyCompleted() {
        setUpdateStateProgress(true);

        //send update firmware event
        EventBus.getDefault().post(new FirmwareUpdateEvent());
    }

    public void updateFailed() {
        // Uses the application context because the activity finishes immediately afterwards; the
        // long toast then reports the failure on whatever screen shows next.
        Toast.makeText(getApplicationContext(), getString(R.string.TextFirmwareUpdateFailErrorMsg), Toast.LENGTH_LONG).show();
        setUpdateStateProgress(false);

        finish();
    }
}
