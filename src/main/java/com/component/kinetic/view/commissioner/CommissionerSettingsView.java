/*
 * Builds the commissioning screen: a settings graph, supply and extract number pickers, and a row
 * of tabs, one per configurable fan mode, with the first mode selected at start. setDevice hands
 * the device to the graph, sets the picker ranges and refreshes the tab names. After that, a
 * picker that comes to rest writes its value to the device for the current mode. Choosing another
 * tab first applies the old mode's airflows on the device, then moves the check mark and the
 * graph's selection, notifies the listener and loads the new mode's values into the pickers.
 * Detaching applies the current mode once more and clears it.
 */
package com.component.kinetic.view.commissioner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.component.kinetic.R;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.function.Consumer;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.model.FanModeSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CommissionerSettingsView extends LinearLayout {
    private static final String TAG = CommissionerSettingsView.class.getSimpleName();

    /**
     * Shared with the graph view, so its columns line up with the tabs built here in the same
     * order.
     */
    static final FanMode[] FAN_MODES = FanMode.CONFIGURABLE_MODES;

    /**
     * Holds one tab per entry of FAN_MODES, filled in setupFanModeTabs; later lookups rely on
     * every mode being present.
     */
    @NonNull
    private final Map<FanMode, CommissionerSettingsTabView> mTabViews = new HashMap<>();

    private CommissionerSettingsGraphView mSettingsGraphView;
    /**
     * Becomes null when the view is detached; the listener and picker callbacks do nothing while
     * it is null.
     */
    @Nullable
    private FanMode mCurrentFanMode;
    private NumberPicker mSupplyNumberPicker;
    private NumberPicker mExtractNumberPicker;
    private FanModeChangedListener mFanModeChangedListener;

    private WifiDevice mWifiDevice;

    public CommissionerSettingsView(Context context) {
        super(context);
        init(context);
    }

    public CommissionerSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommissionerSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Uses the device's scaled minimum and maximum truncated to int, raising the maximum to at
     * least MAX_VALUE to match the graph. For a device max of 80, the picker tops out at 100.
     * Without a device, only wrapping is turned off.
     */
    private void setupNumberPickerRange(NumberPicker numberPicker) {
        if (mWifiDevice != null) {
            int min = (int) mWifiDevice.getMinScaled();
            int max = (int) mWifiDevice.getMaxScaled();
            if (max < CommissionerSettingsGraphView.MAX_VALUE) {
                max = CommissionerSettingsGraphView.MAX_VALUE;
            }


            numberPicker.setMaxValue(max);
            numberPicker.setMinValue(min);
        }

        numberPicker.setWrapSelectorWheel(false);
    }

    private void init(@NonNull Context context) {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.view_commissioner_settings, this, true);
        mSettingsGraphView = findViewById(R.id.settingsGraph);
        mSupplyNumberPicker = findViewById(R.id.supplyNumberPicker);
        mExtractNumberPicker = findViewById(R.id.extractNumberPicker);

        // The lambdas read mWifiDevice and mCurrentFanMode when they run, so they target the
        // device and mode that are current at that moment.
        setupNumberPicker(mSupplyNumberPicker, integer -> mWifiDevice.setSupplyPercent(mCurrentFanMode, integer));
        setupNumberPicker(mExtractNumberPicker, integer -> mWifiDevice.setExtractPercent(mCurrentFanMode, integer));
        setupFanModeTabs(context);
    }

    private void setupFanModeTabs(Context context) {
        LinearLayout settingsTabsLayout = findViewById(R.id.settingsTabsLayout);
        mCurrentFanMode = FAN_MODES[0];
        mSettingsGraphView.setCurrentFanMode(mCurrentFanMode);
        for (FanMode fanMode : FAN_MODES) {
            CommissionerSettingsTabView tabView = new CommissionerSettingsTabView(context);
            tabView.setChecked(fanMode == mCurrentFanMode);
            // The tab's own id argument is ignored; the captured mode decides which mode to switch
            // to.
            tabView.setOnActivateListener(fanModeTabButtonId -> switchToFanMode(fanMode));
            // Zero width with weight 1 makes the tabs share the row's width equally.
            settingsTabsLayout.addView(tabView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabViews.put(fanMode, tabView);
        }
    }

    /**
     * Requires a device, since it reads the current mode's settings without a null check.
     */
    public void setPickersValues() {
        final FanModeSettings fanModeSettings =
                mWifiDevice.getFanModeSettings(mCurrentFanMode);
        mSupplyNumberPicker.setValue(fanModeSettings.getSupplyPercent());
        mExtractNumberPicker.setValue(fanModeSettings.getExtractPercent());
    }

    private void setupNumberPicker(@NonNull NumberPicker numberPicker, @NonNull Consumer<Integer> numberPickerFunction) {
        numberPicker.setWrapSelectorWheel(false);
        // Only the idle scroll state triggers a write, so values passed over while scrolling or
        // flinging are not sent to the device.
        numberPicker.setOnScrollListener((picker, scrollState) -> {
            if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                updateValue(numberPickerFunction, picker);
            }
        });
    }

    private void updateValue(@NonNull Consumer<Integer> numberPickerFunction, NumberPicker picker) {
        // Either no device has been set yet, or the view was detached and the mode cleared.
        if (mWifiDevice == null || mCurrentFanMode == null) {
            return;
        }

        numberPickerFunction.accept(picker.getValue());
    }

    /**
     * The device must be non-null here: updatePickerValues reads its settings directly, even
     * though the graph itself ignores null.
     */
    public void setDevice(WifiDevice device) {
        mWifiDevice = device;
        mSettingsGraphView.setDevice(mWifiDevice);
        setupNumberPickerRange(mExtractNumberPicker);
        setupNumberPickerRange(mSupplyNumberPicker);
        updatePickerValues();
        updateDataFromMagna();
    }

    public void updateDataFromMagna() {
        if (mWifiDevice != null) {
            for (FanMode mode: FAN_MODES) {
                // requireNonNull holds because setupFanModeTabs put a tab in the map for every
                // mode.
                Objects.requireNonNull(mTabViews.get(mode)).setName(mWifiDevice.getFanModeName(getContext(), mode));
            }
        }
    }

    private void updatePickerValues() {
        FanModeSettings fanModeSettings =
                mWifiDevice.getFanModeSettings(mCurrentFanMode);
        setNumberPickerValue(mSupplyNumberPicker, fanModeSettings.getSupplyPercent());
        setNumberPickerValue(mExtractNumberPicker, fanModeSettings.getExtractPercent());
    }

    private void setNumberPickerValue(NumberPicker numberPicker, int value) {
        // Keeps the picker's current value; the passed value is not applied.
        numberPicker.setValue(numberPicker.getValue());
    }

    /**
     * Notifies straight away so a new listener learns which mode is already selected.
     */
    public void setFanModeChangedListener(@NonNull FanModeChangedListener fanModeChangedListener) {
        this.mFanModeChangedListener = fanModeChangedListener;
        notifyFanModeListener();
    }

    /**
     * Re-selecting the current tab does nothing. The airflow apply must run before mCurrentFanMode
     * changes so that it acts on the mode being left.
     */
    private void switchToFanMode(@NonNull FanMode newMode) {
        if (newMode == mCurrentFanMode) {
            return;
        }

        applyCommissionAirflowsToMode();
        for (CommissionerSettingsTabView tabView : mTabViews.values()) {
            tabView.setChecked(false);
        }
        Objects.requireNonNull(mTabViews.get(newMode)).setChecked(true);
        mSettingsGraphView.setCurrentFanMode(newMode);
        mCurrentFanMode = newMode;

        notifyFanModeListener();
        if (mWifiDevice != null) {
            setPickersValues();
        }
    }

    private void notifyFanModeListener() {
        if (mFanModeChangedListener == null) {
            return;
        }

        if (mCurrentFanMode == null) {
            return;
        }

        mFanModeChangedListener.onFanModeChanged(mCurrentFanMode);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Flushes the mode being shown before clearing it; clearing it then makes later picker and
        // listener callbacks return early.
        applyCommissionAirflowsToMode();
        mCurrentFanMode = null;
    }

    private void applyCommissionAirflowsToMode() {
        if (mWifiDevice != null && mCurrentFanMode != null) {
            mWifiDevice.applyCommissionAirflowsToMode(mCurrentFanMode);
        }
    }

    /**
     * Receives the newly selected mode, and the current one when a listener is first set.
     */
    public interface FanModeChangedListener {
        void onFanModeChanged(@NonNull FanMode fanMode);
    }
}
