/*
 * Shows and edits a device's summer bypass settings: bypass mode, go-to fan mode, and indoor and
 * outdoor temperature limits. On view creation it reads the device's summer bypass, fills the four
 * value texts and turns off temperature or go-to editing depending on the mode. Temperature edits
 * go through an inline NumberPicker. showTemperatureSelector computes the bounds in the device's
 * unit, the show methods fill the picker with labels from getArrayWithSteps, and Done turns the
 * chosen index back into a temperature, stores it scaled by ADJUSTED_TEMPERATURE and sends the
 * bypass to the device. Mode changes open a separate fragment, and go-to changes open a dialog
 * that calls back onSummerBypassModeClicked.
 */
package com.component.kinetic.fragment.summerBypass;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.kinetic.R;
import com.component.kinetic.api.WifiDevice;
import com.component.kinetic.fragment.BaseMagnaFragment;
import com.component.kinetic.listener.OnSummerBypassModeClickListener;
import com.component.kinetic.model.FanMode;
import com.selvitia.module.business.enums.TemperatureFormat;
import com.selvitia.module.business.managers.TemperatureUnitsConverter;
import com.selvitia.utils.utils.VolutionUtils;

import java.util.Locale;

public class MagnaSummerBypassFragment extends BaseMagnaFragment implements OnSummerBypassModeClickListener {

    public static final String TAG = "MagnaSummerBypassFragment";
    /**
     * Limits are defined in Celsius and converted to the device's unit each time the picker opens.
     */
    public static final int OUTDOOR_MIN_VALUE_CELSIUS = 5;
    public static final int OUTDOOR_MAX_VALUE_CELSIUS = 20;
    public static final int INDOOR_MIN_VALUE_CELSIUS = 16;
    public static final int INDOOR_MAX_VALUE_CELSIUS = 40;
    /**
     * Device temperatures are divided by this factor before display and multiplied by it before
     * being stored.
     */
    public static final int ADJUSTED_TEMPERATURE = 10;
    private static final double TEMPERATURE_STEP_VALUE_CELSIUS = 0.1;
    private static final double TEMPERATURE_STEP_VALUE_FAHRENHEIT = 1;
    @BindView(R.id.currentBypassMode)
    protected TextView currentBypassMode;
    @BindView(R.id.currentIndoorTemp)
    protected TextView currentIndoorTemp;
    @BindView(R.id.currentOutdoorTemp)
    protected TextView currentOutdoorTemp;
    @BindView(R.id.currentGoToMode)
    protected TextView currentGoToMode;
    @BindView(R.id.numberPicker)
    protected NumberPicker numberPicker;
    @BindView(R.id.numberPickerCancel)
    protected TextView numberPickerCancel;
    @BindView(R.id.numberPickerDone)
    protected TextView numberPickerDone;
    /**
     * Set by dissableTemperature. While true, both temperature pickers ignore clicks.
     */
    private boolean dissableTemperature;
    private boolean dissableGoToMode;
    /**
     * Which limit the open picker edits. Done uses it to choose the bound and the setter, and
     * hideTemperatureSelector resets it to UNKNOWN.
     */
    private TemperatureSide temperatureSide;
    /**
     * Picker bounds in the device's unit, truncated to int. showTemperatureSelector recomputes
     * them before every use.
     */
    private int indoorMinValue;
    private int indoorMaxValue;
    private int outdoorMinValue;
    private int outdorMaxValue;
    /**
     * Picker step: 0.1 for Celsius or unknown formats and 1 for Fahrenheit. It is set in onResume.
     */
    private double mTemperatureStepValue;

    public MagnaSummerBypassFragment() {
        super(R.layout.fragment_magna_summer_bypass);
    }

    public enum TemperatureSide {
        UNKNOWN,
        INDOOR,
        OUTDOOR
    }

    @Override
    public void onResume() {
        super.onResume();
        /*check Device Temperature Format.  Set step values accordingly*/
        if (getDevice().getDeviceInfo().getTemperatureFormat() == TemperatureFormat.FAHRENHEIT) {
            mTemperatureStepValue = TEMPERATURE_STEP_VALUE_FAHRENHEIT;
        } else {
            mTemperatureStepValue = TEMPERATURE_STEP_VALUE_CELSIUS;
        }
    }

    @OnClick(R.id.bypassMode)
    public void clickOnBypassMode() {
        showBypassModeFragment();
    }

    @OnClick(R.id.currentBypassMode)
    public void clickOnCurrentBypassMode() {
        showBypassModeFragment();
    }

    @OnClick(R.id.goToMode)
    public void clickOnGoToMode() {
        showGoToMode();
    }

    @OnClick(R.id.currentGoToMode)
    public void clickOnCurrentGoToMode() {
        showGoToMode();
    }

    @OnClick(R.id.currentIndoorTemp)
    public void clickOnCurrentIndoorTemp() {
        showIndoorTempSettings();
    }

    @OnClick(R.id.indoorTemp)
    public void clickOnIndoorTemp() {
        showIndoorTempSettings();
    }

    @OnClick(R.id.currentOutdoorTemp)
    public void clickOnCurrentOutdoorTemp() {
        showOutdoorTempSettings();
    }

    @OnClick(R.id.oudoorTemp)
    public void clickOnOutdoorTemp() {
        showOutdoorTempSettings();
    }

    private void showOutdoorTempSettings() {
        if (dissableTemperature) {
            return;
        }
        // showTemperatureSelector must run first, because it fills outdoorMinValue and
        // outdorMaxValue, which the next line reads.
        showTemperatureSelector();
        temperatureSide = TemperatureSide.OUTDOOR;
        String[] pickerValues = getArrayWithSteps(outdoorMinValue, outdorMaxValue, mTemperatureStepValue);
        // Resetting to 0 before changing the range keeps the current value inside the new maximum.
        numberPicker.setValue(0);
        // The maximum is set before the labels because NumberPicker rejects a label array shorter
        // than its current range.
        numberPicker.setMaxValue(pickerValues.length - 1);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDisplayedValues(pickerValues);
        if (getDevice().getSummerBypass() != null) {
            // The stored outdoor value is matched to a label index. When nothing matches,
            // convertToPickerValue returns 0, the lowest entry.
            numberPicker.setValue(convertToPickerValue(pickerValues, getDevice().getSummerBypass().getOutdoorTemperature()));
        } else {
            numberPicker.setValue(0);
        }
        VolutionUtils.setNumberPickerTextColor(numberPicker, R.color.baby_blue);
    }

    private void showIndoorTempSettings() {
        if (dissableTemperature) {
            return;
        }
        showTemperatureSelector();
        temperatureSide = TemperatureSide.INDOOR;
        // Uses the same steps as the outdoor picker, with the indoor bounds.
        String[] pickerValues = getArrayWithSteps(indoorMinValue, indoorMaxValue, mTemperatureStepValue);
        numberPicker.setValue(0);
        numberPicker.setDisplayedValues(pickerValues);
        numberPicker.setMaxValue(pickerValues.length - 1);
        numberPicker.setWrapSelectorWheel(false);
        if (getDevice().getSummerBypass() != null) {
            numberPicker.setValue(convertToPickerValue(pickerValues, getDevice().getSummerBypass().getIndoorTemperature()));
        } else {
            numberPicker.setValue(0);
        }
        VolutionUtils.setNumberPickerTextColor(numberPicker, R.color.baby_blue);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // updateState is called before the bypass is read below.
        getDevice().updateState();
        if (getDevice().getSummerBypass() != null) {
            String mode = getDevice().getSummerBypass().getBypassModeInDeviceFormat();
            currentBypassMode.setText(getDevice().getSummerBypass().convertToUserFormat(mode, requireContext()));
            // Off turns off both temperature and go-to editing, Normal turns off only go-to, and
            // any other mode enables both.
            if (mode.equals(getString(R.string.msdk_Bypass_Off))) {
                dissableTemperature(true);
                dissableGoToMode(true);
            } else if (mode.equals(getString(R.string.msdk_Bypass_Normal))) {
                dissableGoToMode(true);
                dissableTemperature(false);
            } else {
                dissableTemperature(false);
                dissableGoToMode(false);
            }
            // Stored temperatures are divided by ADJUSTED_TEMPERATURE before they are formatted
            // for display.
            currentIndoorTemp.setText(format(getDevice().getSummerBypass().getIndoorTemperature() / ADJUSTED_TEMPERATURE));
            currentOutdoorTemp.setText(format(getDevice().getSummerBypass().getOutdoorTemperature() / ADJUSTED_TEMPERATURE));
            // goToMode is cast to int and used as an index into FanMode.MAGNA_MODES.
            currentGoToMode.setText(getDevice().getFanModeName(getContext(), FanMode.MAGNA_MODES[(int) getDevice().getSummerBypass().getGoToMode()]));
        }
        setRetainInstance(true);
    }

    /**
     * Only true changes the colour, to grey. False clears the flag without touching the colour.
     */
    private void dissableTemperature(boolean dissable) {
        dissableTemperature = dissable;
        if (dissable) {
            currentOutdoorTemp.setTextColor(getResources().getColor(R.color.grey));
            currentIndoorTemp.setTextColor(getResources().getColor(R.color.grey));
        }
    }

    private void dissableGoToMode(boolean dissable) {
        dissableGoToMode = dissable;
        if (dissable) {
            currentGoToMode.setTextColor(getResources().getColor(R.color.grey));
        }
    }

    private void showBypassModeFragment() {
        // An existing mode fragment is reused by its class-name tag. It replaces the activity's
        // container and is added to the back stack, so Back returns here.
        Fragment fragment = requireActivity().getSupportFragmentManager()
                .findFragmentByTag(MagnaSummerBypassModeFragment.class.getName());
        if (fragment == null) {
            fragment = new MagnaSummerBypassModeFragment();
        }
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, MagnaSummerBypassModeFragment.class.getName())
                .addToBackStack(MagnaSummerBypassModeFragment.class.getName())
                .commit();
    }

    private void showGoToMode() {
        if (dissableGoToMode) {
            return;
        }
        MagnaSummerBypassGoToModeDialogFragment fragment = new MagnaSummerBypassGoToModeDialogFragment();
        // The dialog reports the chosen mode through onSummerBypassModeClicked on this fragment.
        fragment.setOnSummerBypassModeClickListener(this);
        fragment.show(requireActivity().getSupportFragmentManager(), MagnaSummerBypassGoToModeDialogFragment.TAG);
    }

    @OnClick(R.id.numberPickerCancel)
    public void clickOnNumberPickerCancel() {
        hideTemperatureSelector();
    }

    @OnClick(R.id.numberPickerDone)
    public void clickOnNumberPickerDone() {
        // Without bypass data there is nothing to edit, so the picker just closes.
        if (getDevice().getSummerBypass() == null) {
            hideTemperatureSelector();
            return;
        }
        TemperatureFormat temperatureFormat = getDevice().getDeviceInfo().getTemperatureFormat();
        String pickerTextValue;
        double pickerMagnaValue;
        // When temperatureSide is UNKNOWN, neither branch runs and the bypass is sent unchanged.
        if (temperatureSide == TemperatureSide.OUTDOOR) {
            // The index maps back linearly. With outdoorMinValue 5, step 0.1 and index 55,
            // pickerMagnaValue = 5 + 55 * 0.1 = 10.5.
            pickerMagnaValue = outdoorMinValue + numberPicker.getValue() * mTemperatureStepValue;
            pickerTextValue = getSelectedValue(temperatureFormat, pickerMagnaValue);
            currentOutdoorTemp.setText(pickerTextValue);
            // The value is converted to device format and multiplied by ADJUSTED_TEMPERATURE
            // before being stored.
            getDevice().getSummerBypass().setOutdoorTemperature(TemperatureUnitsConverter.toDeviceFormat(pickerMagnaValue, temperatureFormat) * ADJUSTED_TEMPERATURE);
        } else if (temperatureSide == TemperatureSide.INDOOR) {
            pickerMagnaValue = indoorMinValue + numberPicker.getValue() * mTemperatureStepValue;
            pickerTextValue = getSelectedValue(temperatureFormat, pickerMagnaValue);
            currentIndoorTemp.setText(pickerTextValue);
            getDevice().getSummerBypass().setIndoorTemperature(TemperatureUnitsConverter.toDeviceFormat(pickerMagnaValue, temperatureFormat) * ADJUSTED_TEMPERATURE);
        }
        //send to device
        getDevice().setupSummerBypass(getDevice().getSummerBypass());
        hideTemperatureSelector();
    }

    /**
     * Celsius and unknown formats go through format, which gives one decimal place. Fahrenheit
     * truncates to whole degrees, so 70.9 becomes "70".
     */
    private String getSelectedValue(TemperatureFormat temperatureFormat, double magnaValue) {
        String textValue;
        //format the values for the UI
        if (temperatureFormat == TemperatureFormat.CELSIUS || temperatureFormat == TemperatureFormat.UNKNOWN) {// always displayed in 1 decimal place
            textValue = format(magnaValue);
        } else {//FAHRENHEIT
            textValue = String.valueOf((int) magnaValue);
        }
        return textValue;
    }

    private void showTemperatureSelector() {
        TemperatureFormat temperatureFormat = getDevice().getDeviceInfo().getTemperatureFormat();
        // Each bound converts a Celsius constant with toUserFormat and truncates it to int, so the
        // bounds follow the device's current unit.
        outdoorMinValue = (int) TemperatureUnitsConverter.toUserFormat(OUTDOOR_MIN_VALUE_CELSIUS, temperatureFormat);
        outdorMaxValue = (int) TemperatureUnitsConverter.toUserFormat(OUTDOOR_MAX_VALUE_CELSIUS, temperatureFormat);
        indoorMinValue = (int) TemperatureUnitsConverter.toUserFormat(INDOOR_MIN_VALUE_CELSIUS, temperatureFormat);
        indoorMaxValue = (int) TemperatureUnitsConverter.toUserFormat(INDOOR_MAX_VALUE_CELSIUS, temperatureFormat);
        numberPickerDone.setVisibility(View.VISIBLE);
        numberPicker.setVisibility(View.VISIBLE);
        numberPickerCancel.setVisibility(View.VISIBLE);
        numberPicker.setMinValue(0);
        // Blocking descendant focus keeps the picker's text field from taking focus, so the value
        // changes by scrolling rather than typing.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    private void hideTemperatureSelector() {
        numberPickerDone.setVisibility(View.GONE);
        numberPicker.setVisibility(View.GONE);
        numberPickerCancel.setVisibility(View.GONE);
        // After the reset, a Done with no fresh selection changes neither limit.
        temperatureSide = TemperatureSide.UNKNOWN;
    }

    public String[] getArrayWithSteps(int minValue, int maxValue, double stepValue) {
        String[] array;
        TemperatureFormat temperatureFormat = getDevice().getDeviceInfo().getTemperatureFormat();
        // The count includes both ends. Bounds 5 and 20 with step 0.1 give (int)(15 / 0.1 + 1) =
        // 151 entries, and bounds 41 and 68 with step 1 give 28.
        int count = (int) (((maxValue - minValue) / stepValue) + 1);
        array = new String[count];
        for (int i = 0; i < count; i++) {
            //format the values for the UI
            if (temperatureFormat == TemperatureFormat.CELSIUS || temperatureFormat == TemperatureFormat.UNKNOWN) {// always displayed in 1 decimal place
                // Celsius and unknown entries go through format. Fahrenheit entries are truncated
                // whole numbers with no further conversion.
                array[i] = format(minValue + i * stepValue);
            } else {//FAHRENHEIT
                array[i] = String.valueOf((int) (minValue + i * stepValue));
            }
        }
        return array;
    }

    private String format(double value) {
        TemperatureFormat format = getDevice().getDeviceInfo().getTemperatureFormat();
        // Fahrenheit is shown as a truncated whole number. Other formats get one decimal place in
        // the default locale, which may print a comma as the separator.
        if (format == TemperatureFormat.FAHRENHEIT) {
            return String.valueOf((int) TemperatureUnitsConverter.toUserFormat(value, format));
        } else {
            return String.format(Locale.getDefault(), "%.1f",
                TemperatureUnitsConverter.toUserFormat(value, format));
        }
    }

    private int convertToPickerValue(String[] pickerValues, double temperature) {
        // Stored values are divided by ADJUSTED_TEMPERATURE first so they can be compared with the
        // displayed labels.
        temperature = temperature / ADJUSTED_TEMPERATURE;

        String formattedTemperature = format(temperature);
        // Commas are replaced on both sides, so a locale that prints "21,5" still matches its
        // label.
        formattedTemperature = formattedTemperature.replace(",", ".");

        for (int i = 0; i < pickerValues.length; i++) {
            String pickerValue = pickerValues[i].replace(",", ".");
            // Matching is by exact text, so a stored value that falls between steps or outside the
            // bounds finds no label.
            if (pickerValue.equals(formattedTemperature)) {
                return i;
            }
        }
        // No match falls back to index 0, the lowest value.
        return 0;
    }

    @Override
    public void onSummerBypassModeClicked(double value) {
        WifiDevice wifiDevice = getDevice();

        // Both the device and its summer bypass data are null-checked.
        if (wifiDevice != null && wifiDevice.getSummerBypass() != null) {
            wifiDevice.getSummerBypass().setGoToMode(value);
            // The bypass is written back to the device before setupSummerBypass sends it. The
            // label then uses value as an index into FanMode.MAGNA_MODES.
            wifiDevice.setSummerBypass(wifiDevice.getSummerBypass());
            wifiDevice.setupSummerBypass(wifiDevice.getSummerBypass());
            currentGoToMode.setText(wifiDevice.getFanModeName(getContext(), FanMode.MAGNA_MODES[(int) value]));
        }
    }
}
