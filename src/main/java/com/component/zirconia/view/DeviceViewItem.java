/*
 * Renders one device row in a device list: name, type icon, a tinted status dot, a zone selector,
 * either temperature and humidity readings or a mode icon, a signal-strength icon and repeater
 * markers. Callers push each value in through setters, and some setters read state that an earlier
 * call stored, so setDeviceCorrupted must come before setTemperatureViewVisibility and
 * setDeviceAddr before setSignalStrength. User actions leave the row as EventBus events. The
 * search icon and repeater-signal layout post events with the stored address. A zone change made
 * by touch also posts an event, writes the new zone to the database and flags zone info as updated
 * in shared preferences.
 */
package com.component.zirconia.view;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.event.ChangeDeviceZoneEvent;
import com.component.zirconia.event.RadioPerformanceEvent;
import com.component.zirconia.event.SearchDeviceEvent;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.Utils;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.selvitia.module.business.managers.SharedPreferencesManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DeviceViewItem extends LinearLayout
{
    /**
     * Filled by ButterKnife.bind in init, so these are null until the layout has been inflated and
     * bound.
     */
    @BindView(R.id.device_name) protected TextView mDeviceNameTextView;
    @BindView(R.id.device_icon) protected ImageView mDeviceIcon;
    @BindView(R.id.mode_icon_layout) protected LinearLayout mModeIconLayout;
    @BindView(R.id.mode_icon) protected ImageView mModeIcon;
    @BindView(R.id.status_icon) protected ImageView mStatusIcon;
    @BindView(R.id.search_icon) protected ImageView mSearchIcon;
    @BindView(R.id.zone_spinner) protected Spinner mZoneSpinner;
    @BindView(R.id.temperature_layout) protected LinearLayout mTemperatureLayout;
    @BindView(R.id.temperature_value) protected TextView mTemperatureValue;
    @BindView(R.id.humidity_value) protected TextView mHumidityValue;
    @BindView(R.id.error_layout) protected TextView mErrorLayout;
    @BindView(R.id.signal_strength) protected ImageView mSignalStrengthIcon;
    @BindView(R.id.repeater_icon) protected ImageView mRepeaterIcon;
    @BindView(R.id.device_info) protected RelativeLayout mSelector;
    @BindView(R.id.rs_layout) protected LinearLayout mRSLayout;

    /**
     * Read only by setTemperatureViewVisibility, where it overrides the type-based choice of
     * readings or mode icon.
     */
    private boolean mIsDeviceCorrupted = false;

    /**
     * The id keys the database update on zone change; the address goes into every posted event and
     * hides the signal icon when it is 0.
     */
    private int mDeviceId;
    private int mDeviceAddr;
    private static final String CELSIUS_SYMBOL = "\u00B0C";

    /**
     * Holds exactly four zone labels, so spinner positions 0 to 3 stand for zones 1 to 4.
     */
    ArrayAdapter<String> mSpinnerAdapter;
    /**
     * One instance acts as both touch and selection listener, so a flag set on touch is visible
     * when the selection arrives.
     */
    private SpinnerInteractionListener mSpinnerListener;

    @OnClick(R.id.search_icon)
    public void searchClicked() {
        // Sends the address and id as they stand at click time; both are 0 if their setters were
        // never called.
        EventBus.getDefault().post(new SearchDeviceEvent(getDeviceAddr(), getDeviceId()));
    }

    @OnClick(R.id.rs_layout)
    public void rsLayoutClicked() {
        EventBus.getDefault().post(new RadioPerformanceEvent(getDeviceAddr()));
    }

    public DeviceViewItem(Context context) {
        super(context);
        init(context);
    }

    public DeviceViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeviceViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout's children to this view, which
        // ButterKnife.bind then searches.
        View view = View.inflate(getContext(), R.layout.device_view_item, this);
        ButterKnife.bind(this, view);
        // Builds labels such as "Zone 1" through "Zone 4" from the localized label text, position
        // i holding zone i + 1.
        String[] zoneStringArray = new String[4];
        for(int i = 0; i < 4; i++){
            zoneStringArray[i] = String.format(Locale.getDefault(), "%s %d", getResources().getString(R.string.LabelZone), i + 1);
        }
        mSpinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, zoneStringArray);
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mZoneSpinner.setAdapter(mSpinnerAdapter);
        mSpinnerListener = new SpinnerInteractionListener();
        mZoneSpinner.setOnTouchListener(mSpinnerListener);
        mZoneSpinner.setOnItemSelectedListener(mSpinnerListener);

        // Night mode inverts only the device and search icons; the status and mode icons get their
        // tint from later setter calls instead.
        if(Utils.IsNightMode(context)) {
            mDeviceIcon.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
            mSearchIcon.setColorFilter(new ColorMatrixColorFilter(Constants.NEGATIVE));
        }
    }

    public void setDeviceAddr(int deviceAddr) { mDeviceAddr = deviceAddr; }

    public int getDeviceAddr() { return mDeviceAddr; }

    public void setDeviceId(int deviceId) { mDeviceId = deviceId; }

    public int getDeviceId() { return mDeviceId; }

    public void setDeviceName(String deviceName) {
        mDeviceNameTextView.setText(deviceName);
    }

    /**
     * DEVICE_TYPE_NOT_SET shares the MZCU icon, slave-only FCU variants share their master's icon,
     * and any unlisted type falls to the CO2 cloud icon.
     */
    public void setDeviceIcon(int deviceType) {
        switch(deviceType) {
            case Constants.DEVICE_TYPE_NOT_SET:
            case Constants.DEVICE_TYPE_MZCU:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_mzcu);
                break;
            case Constants.DEVICE_TYPE_INTERNAL_POWERED_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_interior);
                break;
            case Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_interior);
                break;
            case Constants.DEVICE_TYPE_ALARM_INTERFACE_MODULE:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_alarm);
                break;
            case Constants.DEVICE_TYPE_FCU_SLAVE_ONLY:
            case Constants.DEVICE_TYPE_FCU:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fan);
                break;
            case Constants.DEVICE_TYPE_FCU_TWIN_SLAVE_ONLY:
            case Constants.DEVICE_TYPE_FCU_TWIN:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_device_fcu_twin);
                break;
            case Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_external_temperature);
                break;
            default:
                mDeviceIcon.setImageResource(R.drawable.ic_zirconia_co2_cloud);
                break;
        }
    }

    /**
     * Each matching bit re-tints the icon in turn, so when several bits are set the last match
     * wins: lost over online over offline. With no bits set the icon keeps whatever tint it
     * already had.
     */
    public void setDeviceStatus(int deviceStatus) {
        if((deviceStatus & Constants.DEVICE_STATUS_OFFLINE) != 0)
            mStatusIcon.setColorFilter(getResources().getColor(R.color.yellow), PorterDuff.Mode.SRC_ATOP);
        if((deviceStatus & Constants.DEVICE_STATUS_ONLINE) != 0)
            mStatusIcon.setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
        if((deviceStatus & Constants.DEVICE_STATUS_DEVICE_LOST) != 0)
            mStatusIcon.setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
    }

    public void setZoneSpinnerEnable(boolean enable) {
        mZoneSpinner.setEnabled(enable);
    }

    public void setZoneSpinnerEnable(int deviceType) {
        // The zone selector is locked only for external sensors and alarm interface modules; every
        // other type, including unknown ones, gets it enabled.
        boolean enable = deviceType != Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR && deviceType != Constants.DEVICE_TYPE_ALARM_INTERFACE_MODULE;
        mZoneSpinner.setEnabled(enable);
    }

    public void setSearchIconVisible(int deviceType) {
        boolean bNot = deviceType == Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR || deviceType == Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR;
        // INVISIBLE rather than GONE keeps the icon's space so the row layout does not shift; the
        // internal powered sensor still shows it.
        mSearchIcon.setVisibility(bNot ? INVISIBLE : VISIBLE);
    }

    /**
     * Produces one of three exclusive states: the error text when the corrupted flag is set, the
     * readings for MZCU and the three temperature/humidity sensor types, or the mode icon for
     * every other type.
     */
    public void setTemperatureViewVisibility(int deviceType) {
        boolean bVisible = deviceType == Constants.DEVICE_TYPE_MZCU || deviceType == Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR || deviceType == Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR || deviceType == Constants.DEVICE_TYPE_INTERNAL_POWERED_TEMP_HUM_SENSOR;
        if (isDeviceCorrupted()) {
            mErrorLayout.setVisibility(View.VISIBLE);
            mTemperatureLayout.setVisibility(View.GONE);
            mModeIconLayout.setVisibility(View.GONE);
        } else {
            if (bVisible) {
                mTemperatureLayout.setVisibility(View.VISIBLE);
                mModeIconLayout.setVisibility(View.GONE);
                mErrorLayout.setVisibility(View.GONE);
            } else {
                mTemperatureLayout.setVisibility(View.GONE);
                mModeIconLayout.setVisibility(View.VISIBLE);
                mErrorLayout.setVisibility(View.GONE);
            }
        }
        // The neutral tint is applied in all three states, replacing any red or green left by
        // setAIMSensorStatus.
        mModeIcon.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
    }

    public void setTemperatureValue(float value) {
        // One decimal in the default locale, e.g. 22.5 gives "22.5°C", with a comma instead of the
        // dot in locales that use one.
        mTemperatureValue.setText(String.format(Locale.getDefault(), "%.1f%s", value, CELSIUS_SYMBOL));
    }

    public void setHumidityValue(float value) {
        // The doubled percent sign prints a literal percent, so 45 gives "45.0%".
        mHumidityValue.setText(String.format(Locale.getDefault(), "%.1f%%", value));
    }

    public void setZoneId(int zoneId) {
        // Cleared first so the onItemSelected that setSelection may trigger is not taken as a user
        // choice and does not post an event or write to the database.
        mSpinnerListener.userSelect = false;
        // Zone ids are 1-based and spinner positions 0-based, so zone 3 selects position 2.
        mZoneSpinner.setSelection(zoneId - 1);
        mSpinnerAdapter.notifyDataSetChanged();
    }

    /**
     * CO2 bands: 1500 and above shows the sad face, 1001 to 1499 the average face, and 1000 or
     * below, including 0 or negatives, the smiley.
     */
    public void setCO2Value(int value) {
        if(value >= 1500) {
            mModeIcon.setImageResource(R.drawable.ic_zirconia_sad_face);
        } else if(value < 1500 && value > 1000) {
            mModeIcon.setImageResource(R.drawable.ic_zirconia_average_face);
        } else {
            mModeIcon.setImageResource(R.drawable.ic_zirconia_smiley_face);
        }
        mModeIcon.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
    }

    public void setFCUPolarity(boolean positive) {
        // True selects the extract-fan icon, false the supply-fan icon.
        mModeIcon.setImageResource(positive ? R.drawable.ic_zirconia_extract_fan : R.drawable.ic_zirconia_supply_fan);
        mModeIcon.setColorFilter(getResources().getColor(R.color.primary_image_bg), PorterDuff.Mode.SRC_ATOP);
    }

    public void setAIMSensorStatus(boolean status) {
        mModeIcon.setImageResource(status ? R.drawable.ic_zirconia_cancel : R.drawable.ic_zirconia_check);
        // True shows a red cancel mark and false a green check; this replaces the neutral tint
        // other mode-icon setters apply.
        mModeIcon.setColorFilter(status ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
    }

    public void setSignalStrength(int strength) {
        // The two sentinel values are checked before the numeric bands, so they never fall into a
        // strength band.
        if (strength == Constants.RS_485_SIGNAL_STRENGTH) {
            mSignalStrengthIcon.setImageResource(R.drawable.ic_zirconia_rs485);
        } else if (strength == Constants.RSSI_VALUE_EMPTY) {
            mSignalStrengthIcon.setImageResource(R.drawable.ic_zirconia_signal_strength0);
        } else {
            // Traced bands: -60 gives four bars, exactly -64 gives three, -70 gives two, and -75
            // or lower gives one.
            if (strength > -64) {        // excellent
                mSignalStrengthIcon.setImageResource(R.drawable.ic_zirconia_signal_strength4);
            } else if (strength > -65) {  // good
                mSignalStrengthIcon.setImageResource(R.drawable.ic_zirconia_signal_strength3);
            } else if (strength > -75) {  // bad
                mSignalStrengthIcon.setImageResource(R.drawable.ic_zirconia_signal_strength2);
            } else {   // poor
                mSignalStrengthIcon.setImageResource(R.drawable.ic_zirconia_signal_strength1);
            }
        }
        // Uses the address stored earlier, so a row whose address is 0 hides the icon whatever the
        // strength.
        mSignalStrengthIcon.setVisibility(mDeviceAddr == 0 ? View.GONE : View.VISIBLE);
    }

    public void setRepeaterLayoutVisibility(boolean bRepeater, int signal_strength) {
        boolean repeater_setup_done = SharedPreferencesManager.getInstance().isRepeaterSetupCompleted();
        // Shown only when all three hold: signal below the repeater minimum, the device is a
        // repeater, and repeater setup is not marked complete.
        mRSLayout.setVisibility(signal_strength < Constants.MIN_REPEATER_SIGNAL_STRENGTH && bRepeater && !repeater_setup_done ? VISIBLE : GONE);
    }

    public void setItemClickListener(OnClickListener listener) {
        // Covers only the device_info area; the search icon and the repeater-signal layout keep
        // their own click handlers.
        mSelector.setOnClickListener(listener);
    }

    public void setDeviceCorrupted(boolean deviceCorrupted) { mIsDeviceCorrupted = deviceCorrupted; }

    private boolean isDeviceCorrupted() { return mIsDeviceCorrupted; }

    public void setDeviceRepeater(boolean bRepeater) {
        mRepeaterIcon.setVisibility(bRepeater ? VISIBLE : GONE);
    }

    // Reacts only to selections that follow a touch, so programmatic selections are ignored.
    private class SpinnerInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
        /**
         * Set on any touch of the spinner and cleared after one handled selection or by setZoneId.
         */
        boolean userSelect = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userSelect = true;
            // Returning false leaves the touch unconsumed so the spinner still opens its dropdown.
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (userSelect) {
                // The event carries the 0-based position while the database gets pos + 1; picking
                // "Zone 3" posts 2 and stores 3.
                EventBus.getDefault().post(new ChangeDeviceZoneEvent(getDeviceAddr(), pos));
                ZirconiaDatabaseStorage.getInstance(getContext()).updateZoneId(getDeviceId(), pos + 1);
                SharedPreferencesManager.getInstance().setZoneInfoUpdated(true);
                // Resetting here means later programmatic selections are ignored until the next
                // touch.
                userSelect = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) { }
    }
}
