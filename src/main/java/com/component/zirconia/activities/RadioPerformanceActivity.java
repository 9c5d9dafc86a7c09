package com.component.zirconia.activities;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.event.DeviceRSSIReadingEvent;
import com.component.zirconia.event.DeviceReadingCompleteEvent;
import com.component.zirconia.event.DeviceSelectedEvent;
import com.component.zirconia.event.RadioPerformanceEvent;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.presenter.RadioPerformancePresenter;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.component.zirconia.view.RadioPerformanceView;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.dialogs.ProgressDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This class manages the Zirconia {@link RadioPerformanceActivity} lifecycle
 * of the activity and communicate with the presenter {@link RadioPerformancePresenter}
 * which maintains the business logic
 * </p>
 * Binds root view of this layout {@link R.layout#radio_performance_activity}
 */
@RequiresPresenter(RadioPerformancePresenter.class)
public class RadioPerformanceActivity extends BaseActivity<RadioPerformancePresenter> {

    /**
     * 100 is a full progress bar.
     */
    private static final int MAX_LEVEL = 100;
    /**
     * Each progress step animates for 30 seconds.
     */
    private static final long GAUGE_ANIMATION_DURATION = 30000;
    /**
     * A factor of 2 makes each step slow down sharply toward its target.
     */
    private static final TimeInterpolator GAUGE_ANIMATION_INTERPOLATOR = new DecelerateInterpolator(2);
    private ObjectAnimator mProgressAnimator;
    private DialogFragment mProgressDialog;
    @BindView(R.id.advSearchText)
    protected TextView mSearchText;
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.viewRadioPerformance)
    protected RelativeLayout mRadioPerformanceLayout;
    @BindView(R.id.radioViewPerformance)
    protected RadioPerformanceView mRadioPerformanceView;
    @BindView(R.id.repeaterSetupText)
    protected TextView mRepeaterSetupText;
    @BindView(R.id.repeaterSetupLayout)
    protected RelativeLayout mRepeaterSetupLayout;
    @BindView(R.id.repeaterProgressBar)
    protected ProgressBar mRepeaterProgressBar;
    private boolean mIsRadioSetupMode;
    private int mDeviceAddr = 0;
    private boolean mIsRepeaterSetupMode;
    private final List<DeviceItem> mPossibleRepeaterDeviceList = new ArrayList<>();
    private AlertDialog mNoRepeaterDialog;

    public RadioPerformanceActivity() {
        super(R.layout.radio_performance_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Hide header layout which is the one extending BaseActivity.
        header.setVisibility(View.GONE);
        //Getting IsRadioSetupMode extra to decide the flow is from Radio Setup
        mIsRadioSetupMode = getIntent().getBooleanExtra("IsRadioSetupMode", true);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle(getString(mIsRadioSetupMode ? R.string.TxtRadioPerformance : R.string.TxtRepeaterSetup));
        mRepeaterSetupText.setVisibility(View.GONE);
        mRadioPerformanceLayout.setVisibility(View.GONE);
        mRepeaterSetupLayout.setVisibility(View.GONE);
        /*
        Radio setup mode shows the radio performance of the devices, otherwise
        search a repeater for the given device address
         */
        if (mIsRadioSetupMode) {
            // Swipe-to-refresh is wired only in radio setup mode.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData(true);
                }
            });
            mRadioPerformanceLayout.setVisibility(View.VISIBLE);
        } else {
            // With no SearchDeviceAddr extra the search uses address 0.
            searchRepeater(getIntent().getIntExtra("SearchDeviceAddr", 0));
        }
    }

    @Override
    protected void onResume() {
        // EventBus throws if the same subscriber registers twice. onDestroy unregisters, so a read
        // that completes while the activity is paused is still handled.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        boolean isEmpty = ZirconiaDatabaseStorage.getInstance(getApplicationContext())
                .readAddedDevices().isEmpty();
        /*
        If device list is empty refresh the data
         */
        if (mIsRadioSetupMode && !mIsRepeaterSetupMode) {
            // Clear the view before filling it so resuming does not add the same devices twice.
            mRadioPerformanceView.clear();
            // When the database holds none, devices are read from the device unless a reading is
            // already running; otherwise the stored list is shown. In repeater search mode and
            // while the repeater candidate list is shown nothing is reloaded here.
            if (isEmpty) {
                if (mProgressDialog == null && !mSwipeRefreshLayout.isRefreshing()) {
                    refreshData(false);
                }
            } else {
                // This is refreshing the existing data from DB
                fillDeviceInfo(ZirconiaDatabaseStorage.getInstance(getApplicationContext()).readAddedDevices());
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void fillDeviceInfo(List<DeviceItem> addedDeviceList) {
        // Read added device list, Add them to Scrollable view
        for (DeviceItem item : addedDeviceList) {
            if (isValidDevice(item)) {
                mRadioPerformanceView.addDevice(item, false);
            }
        }
        // If Scrollable view has Data display else show message
        if (mRadioPerformanceView.getCount() > 0) {
            mRadioPerformanceView.setVisibility(View.VISIBLE);
        } else {
            showNoRepeaterFoundDialog();
        }
    }

    private void refreshData(boolean isRefreshRequired) {
        // Clear view data and Clear data from Database and refresh Ui
        mRadioPerformanceView.setVisibility(View.GONE);
        mRadioPerformanceView.clear();
        // The stored device info is wiped before re-reading, so onResume finds it empty until the
        // reading completes.
        ZirconiaDatabaseStorage.getInstance(getApplicationContext()).clearDeviceInfo();
        readDeviceViewHeader(isRefreshRequired);
    }

    public void readDeviceViewHeader(boolean isSwipeRefresh) {
        // A swipe already shows its own spinner, so the progress dialog is used only for other
        // refreshes.
        if (!isSwipeRefresh) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
        getPresenter().readDeviceInfo(this);
    }

    @Subscribe
    public void onDeviceReadingCompleted(DeviceReadingCompleteEvent deviceReadingCompleteEvent) {
        List<DeviceItem> addedDeviceList = ZirconiaDatabaseStorage.getInstance(getApplicationContext())
                .readAddedDevices();
        int deviceCount = addedDeviceList.size();
        int nonRepeaterCount = 0;
        for (DeviceItem item : addedDeviceList) {
            if (!item.isDeviceRepeater()) {
                nonRepeaterCount += 1;
            }
        }
        // When no added device is a repeater, and also when the list is empty (0 == 0), the stored
        // repeater-enabled flag is cleared.
        if (nonRepeaterCount == deviceCount) {
            SharedPreferencesManager.getInstance().setRepeaterEnabled(false);
        }
        fillDeviceInfo(addedDeviceList);
        onCompletedDeviceView();
    }

    public int getDeviceCount() {
        // This reads the database on every call.
        return ZirconiaDatabaseStorage.getInstance(getApplicationContext())
                .readAddedDevices().size();

    }

    /**
     * </p>
     * Validate Added device list
     * STEP 1 Device address is set
     * STEP 2 Signal strength is valid
     * STEP 3 Device Status is valid
     */
    private boolean isValidDevice(DeviceItem item) {
        // Signal strengths 126 and -127 are rejected, bit 0x0002 of the status must be set, and
        // address 0 never counts.
        if (item.getDeviceAddr() != 0 &&
                item.getSignalStrength() != Constants.RS_485_SIGNAL_STRENGTH &&
                item.getSignalStrength() != Constants.RSSI_VALUE_EMPTY &&
                (item.getDeviceStatus() & Constants.DEVICE_STATUS_ONLINE) != 0) {
            return true;
        }
        return false;
    }

    /**
     * </p>
     * Validate repeater device list
     * STEP 1 Device should be a possible repeater
     * STEP 2 Added device will not be repeater device
     * STEP 3 Device is not the one searching a repeater
     */
    private boolean isValidRepeater(DeviceItem item) {
        // The searched device can't be its own repeater, and a device that is already a repeater
        // is not offered again.
        return isPossibleRepeater(item) && !item.isDeviceRepeater()
                && item.getDeviceAddr() != mDeviceAddr;
    }

    /**
     * </p>
     * Check whether an added device can act as a repeater.
     * STEP 1 Signal strength is valid
     * STEP 2 Signal strength is good
     * STEP 3 Device type is valid
     * STEP 4 Device Status is valid
     * </p>
     */
    private boolean isPossibleRepeater(DeviceItem deviceItem) {
        boolean isPossible = false;
        // This is stricter than isValidDevice. The signal must be above -80, so -80 and -127 fail.
        // Device types 1, 4 and 5 are never offered as repeaters.
        if (deviceItem.getDeviceAddr() != 0 &&
                deviceItem.getSignalStrength() != Constants.RS_485_SIGNAL_STRENGTH &&
                deviceItem.getSignalStrength() > Constants.MIN_REPEATER_SIGNAL_STRENGTH &&
                deviceItem.getDeviceType() != Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR &&
                deviceItem.getDeviceType() != Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR &&
                deviceItem.getDeviceType() != Constants.DEVICE_TYPE_MZCU &&
                (deviceItem.getDeviceStatus() & Constants.DEVICE_STATUS_ONLINE) != 0) {
            isPossible = true;
        }
        return isPossible;
    }

    public void onCompletedDeviceView() {
        if (mProgressDialog != null) {
            // The dialog is dismissed and the field is cleared inside the delayed runnable, 100 ms
            // later.
            new Handler().postDelayed(() -> {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }, 100);
        }
        mRadioPerformanceLayout.setVisibility(View.VISIBLE);
        if (mRadioPerformanceView.getCount() > 0) {
            mRadioPerformanceView.setVisibility(View.VISIBLE);
        } else {
            showNoRepeaterFoundDialog();
        }
        // Stop the swipe spinner whether or not any device was found.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void showNoRepeaterFoundDialog() {
        if (mNoRepeaterDialog != null && mNoRepeaterDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Message
        alertDialog.setMessage(R.string.TxtNoRepeaters);
        // Setting OK Button
        alertDialog.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            finish();
        });

        // The dialog can't be cancelled, so the only way out is OK, which closes the activity.
        alertDialog.setCancelable(false);
        final AlertDialog dialog = alertDialog.create();
        mNoRepeaterDialog = dialog;
        dialog.show();
        // AlertDialog creates its buttons on show(), so they are styled only after the dialog is
        // shown.
        final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        positiveButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }

    @Subscribe
    public void enableRepeaterOption(RadioPerformanceEvent radioPerformanceEvent) {
        enableRepeater(radioPerformanceEvent.getDeviceAddr());
    }

    @Subscribe
    public void onDeviceClicked(DeviceSelectedEvent deviceSelectedEvent) {
        final DeviceItem deviceItem =
                mRadioPerformanceView.getDeviceItem(deviceSelectedEvent.getPosition());
        /*
        if Selected device is repeater given the option for disable the repeater
         */
        if (deviceItem.isDeviceRepeater()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            // Setting Dialog Message
            alertDialog.setMessage(R.string.TextDisableRepeaterConfirmation);

            // Setting OK Button
            alertDialog.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                getPresenter().updateRepeaterState(deviceItem.getDeviceAddr(), false);
                // Stored info is cleared so the reload reads fresh state from the device.
                ZirconiaDatabaseStorage.getInstance(getApplicationContext()).clearDeviceInfo();
                reloadDeviceInfo();
            });
            alertDialog.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            alertDialog.setCancelable(false);
            final AlertDialog dialog = alertDialog.create();
            dialog.show();
            final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            final Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            positiveButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
            positiveButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
            negativeButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
            negativeButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        } else if (mIsRepeaterSetupMode) {
            // in repeater setup mode given the option for enabling the repeater
            enableRepeater(deviceItem.getDeviceAddr());
        } else if (deviceItem.getSignalStrength() < Constants.MIN_REPEATER_SIGNAL_STRENGTH) {
            /*
             Weak signal: search a repeater for the selected device
             */
            searchRepeater(deviceItem.getDeviceAddr());
        }
    }

    private void enableRepeater(int deviceAddr) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Message
        alertDialog.setMessage(R.string.TxtEnableRepeaterConfirmation);

        // Setting OK Button
        alertDialog.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            getPresenter().updateRepeaterState(deviceAddr, true);
            ZirconiaDatabaseStorage.getInstance(getApplicationContext()).clearDeviceInfo();
            // Both preferences are set as soon as OK is pressed.
            SharedPreferencesManager.getInstance().setRepeaterEnabled(true);
            SharedPreferencesManager.getInstance().setRepeaterSetupCompleted(true);
            /* if from Radio set up mode then reload device info and refresh UI
            else end Activity
             */
            if (mIsRadioSetupMode) {
                mIsRepeaterSetupMode = false;
                reloadDeviceInfo();
            } else {
                finish();
            }
        });
        alertDialog.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        alertDialog.setCancelable(false);
        final AlertDialog dialog = alertDialog.create();
        dialog.show();
        final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        final Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        positiveButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        negativeButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        negativeButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }

    /**
     * Hide every section before refreshing so only the refreshed list shows.
     */
    private void reloadDeviceInfo() {
        // Hide all views and refresh Ui
        mRadioPerformanceLayout.setVisibility(View.GONE);
        mRepeaterSetupLayout.setVisibility(View.GONE);
        mRepeaterSetupText.setVisibility(View.GONE);
        refreshData(false);
    }

    private void searchRepeater(int deviceAddr) {
        // Set this before filtering, because isValidRepeater and the later RSSI lookups both read
        // mDeviceAddr.
        mDeviceAddr = deviceAddr;
        List<DeviceItem> addedDeviceList = ZirconiaDatabaseStorage.getInstance(getApplicationContext())
                .readAddedDevices();
        mPossibleRepeaterDeviceList.clear();
        // filter added device list for possible repeaters
        for (DeviceItem item : addedDeviceList) {
            if (isValidRepeater(item)) {
                mPossibleRepeaterDeviceList.add(item);
            }
        }
        // if there is no repeater found in the list then show warning
        if (mPossibleRepeaterDeviceList.isEmpty()) {
            showNoRepeaterFoundDialog();
        } else {
            // Else start reading RSSI Value for each repeater from the List
            mRepeaterSetupLayout.setVisibility(View.VISIBLE);
            mRadioPerformanceLayout.setVisibility(View.GONE);
            mRadioPerformanceView.clear();
            // Start the bar at step 0 before the presenter begins reading RSSI for each candidate.
            updateProgress(0);
            getPresenter().getRSSIInfo(mPossibleRepeaterDeviceList);
        }
    }

    @Subscribe
    public void onDeviceRSSIReadingComplete(DeviceRSSIReadingEvent deviceRSSIReadingEvent) {
        mRepeaterSetupLayout.setVisibility(View.GONE);
        mRadioPerformanceView.setVisibility(View.GONE);
        mRadioPerformanceView.clear();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        Map<Integer, List<byte[]>> RSSIList = getPresenter().getRSSIList();
        for (DeviceItem item : mPossibleRepeaterDeviceList) {
            // RSSIList is keyed by candidate repeater address. Candidates with no reading are
            // skipped.
            List<byte[]> deviceRSSIList = RSSIList.get(item.getDeviceAddr());
            if (deviceRSSIList != null && isRSSIValuePassedForDevice(deviceRSSIList)) {
                try {
                    // If setting the strength on the item throws, the same reading is written to
                    // the device parameters in the database instead.
                    item.setDeviceSignalStrength(deviceRSSIList.get(mDeviceAddr)[0]);
                } catch (Exception e) {
                    ZirconiaDatabaseStorage.getInstance(this).writeDeviceParam(item.getDeviceAddr(),
                            ZirconiaDatabaseStorage.DeviceParam.DEVICE_SIGNAL_STRENGTH,
                            deviceRSSIList.get(mDeviceAddr)[0]);
                }
                mRadioPerformanceView.addDevice(item, true);
            }
        }
        // From now on, clicking a non-repeater device offers to enable it rather than searching
        // again.
        mIsRepeaterSetupMode = true;
        if (mRadioPerformanceView.isEmpty()) {
            showNoRepeaterFoundDialog();
        } else {
            // Making all necessary view visibility changes
            mRepeaterSetupText.setVisibility(View.VISIBLE);
            mRadioPerformanceView.setVisibility(View.VISIBLE);
            mRadioPerformanceLayout.setVisibility(View.VISIBLE);
            mRepeaterSetupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * </p>
     * Check For valid RSSI value.
     * STEP 1 Check if RSSI for the searched device is not invalid or -127
     * STEP 2 RSSI value is at least -80.
     */
    private boolean isRSSIValuePassedForDevice(List<byte[]> response) {
        // Read the value at the searched device index
        byte deviceRSSIValue = response.get(mDeviceAddr)[0];
        // -80 itself passes here. This matches the weak-signal test in onDeviceClicked, where only
        // values below -80 start a search.
        return deviceRSSIValue != Constants.RSSI_VALUE_EMPTY && deviceRSSIValue >= Constants.MIN_REPEATER_SIGNAL_STRENGTH;
    }

    public void updateProgress(int repeaterIndex) {
        // This runs on the UI thread because the animator and the progress bar are views, so
        // callers on any thread can report progress.
        runOnUiThread(() -> {
            // Animating progress bar to show the gradual progress.
            int totalRepeater = mPossibleRepeaterDeviceList.size();
            // The bar splits into equal integer steps, and the last step always ends at MAX_LEVEL.
            // With 3 repeaters each step is 100 / 3 = 33: index 0 animates 0 to 34, index 1 goes
            // 33 to 67, and index 2 goes 66 to 100. An empty list would divide by zero here, so
            // searchRepeater calls this only once the list is known to be non-empty.
            int eachRepeaterProgress = MAX_LEVEL / totalRepeater;
            int reverseIndex = totalRepeater - 1 - repeaterIndex;
            int finalProgress = MAX_LEVEL - (eachRepeaterProgress * reverseIndex);
            if (mProgressAnimator != null) {
                // Ending the previous animator jumps it to its final value, so two animations
                // never fight over the bar.
                mProgressAnimator.end();
            }
            // Gradually increasing animation for duration of 30 seconds.
            mProgressAnimator = android.animation.ObjectAnimator.ofInt(mRepeaterProgressBar,
                    "progress", repeaterIndex * eachRepeaterProgress, finalProgress);
            mProgressAnimator.setInterpolator(GAUGE_ANIMATION_INTERPOLATOR);
            mProgressAnimator.setDuration(GAUGE_ANIMATION_DURATION);
            mProgressAnimator.start();
        });
    }
}
