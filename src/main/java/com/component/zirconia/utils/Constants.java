/*
 * Shared numeric codes for the app: time conversions, ventilation profile ids and their slot
 * positions, device and hardware type codes, device status bit flags, signal strength thresholds,
 * weekday bitmasks, a colour matrix, zone profile modes, icon tables, and firmware and update
 * states. Utils tests status words against the DEVICE_STATUS_* bits and compares the stored master
 * firmware version with REPEATER_FW_VERSION. ZoneInfoHelper stores ventilation modes in the same
 * index order as mVentilationModeIcon.
 */
package com.component.zirconia.utils;

import com.component.zirconia.R;

public final class Constants {

    public static final int MILLISECONDS_IN_SECOND = 1000;
    public static final int SECONDS_IN_MINUTE = 60;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which fits in an int.
     */
    public static final int MILLISECONDS_IN_HOUR = 60*SECONDS_IN_MINUTE*MILLISECONDS_IN_SECOND;
    /**
     * 60 * 60 = 3600 seconds.
     */
    public static final int SECONDS_IN_HOUR = 60*SECONDS_IN_MINUTE;

    public static final String MZCU_STM_HARDWARE_REVISION = "01.00";
    public static final String MZCU_ESP_HARDWARE_REVISION = "02.00";

    public static final int VENTILATION_PROFILE_DEFAULT = 0;
    public static final int VENTILATION_PROFILE_SLEEPING_ROOM = 1;
    public static final int VENTILATION_PROFILE_CHILDREN_ROOM = 2;
    public static final int VENTILATION_PROFILE_BATHROOM = 3;
    public static final int VENTILATION_PROFILE_LIVING_ROOM = 4;
    public static final int VENTILATION_PROFILE_KITCHEN = 5;
    public static final int VENTILATION_PROFILE_HOLIDAY = 6;

    /**
     * The special modes use negative ids, so they cannot collide with the room profiles 0 to 6.
     * Their slot positions, 7 to 10, come straight after the holiday profile (6) and stay inside
     * the 20 slots.
     */
    public static final int VENTILATION_PROFILE_HEAT_RECOVERY = -3;
    public static final int VENTILATION_PROFILE_VENTILATION = -2;
    public static final int VENTILATION_PROFILE_SUMMER_MODE = -4;
    public static final int VENTILATION_PROFILE_WINTER_MODE = -5;

    /**
     * The four *_POSITION values place the special modes in slots 7 to 10 of these 20 slots.
     */
    public static final int VENT_PROFILE_SLOTS_NUMBER = 20;
    public static final int VENTILATION_PROFILE_HEAT_RECOVERY_POSITION = 7;
    public static final int VENTILATION_PROFILE_VENTILATION_POSITION = 8;
    public static final int VENTILATION_PROFILE_SUMMER_MODE_POSITION = 9;
    public static final int VENTILATION_PROFILE_WINTER_MODE_POSITION = 10;

    public static final int RADIO_PERFORMANCE_OPTION  = 7;
    public static final int SETTING_OPTION_WIFI_SETTINGS  = 8;

    public static final int DEVICE_TYPE_NOT_SET = 0;
    public static final int DEVICE_TYPE_MZCU = 1;
    /**
     * The two MZCU variants use different codes in the two tables: STM32 is 129 here and as a
     * hardware type, while ESP32 is 11 here and 6 as a hardware type.
     */
    public static final int DEVICE_TYPE_MZCU_ESP32 = 11;
    public static final int DEVICE_TYPE_MZCU_STM32 = 129;
    public static final int DEVICE_TYPE_FCU_SLAVE_ONLY = 2;
    public static final int DEVICE_TYPE_FCU = 3;
    public static final int DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR = 4;
    public static final int DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR = 5;
    public static final int DEVICE_TYPE_INTERNAL_CO2_SENSOR = 6;
    public static final int DEVICE_TYPE_INTERNAL_ENV_SENSOR = 7;
    public static final int DEVICE_TYPE_ALARM_INTERFACE_MODULE = 8;
    public static final int DEVICE_TYPE_INTERNAL_POWERED_TEMP_HUM_SENSOR = 9;
    public static final int DEVICE_TYPE_VOC_SENSOR = 10;
    public static final int DEVICE_TYPE_FCU_TWIN_SLAVE_ONLY = 27;
    public static final int DEVICE_TYPE_FCU_TWIN = 28;

    /* Hardware type IDs */
    public static final int HW_TYPE_FCU = 2;
    public static final int HW_TYPE_SENSOR = 3;
    public static final int HW_TYPE_MZCU = 1;
    public static final int HW_TYPE_MZCU_STM32 = 129;
    public static final int HW_TYPE_MZCU_ESP32 = 6;

    /**
     * Each status is its own bit, so one int can carry several at once. For example, online plus
     * battery low is 0x0002 | 0x0040 = 0x0042. The highest bit used is 1 << 17, well inside an
     * int.
     */
    public static final int DEVICE_STATUS_OFFLINE = 1 << 0;                             // 0x0001
    public static final int DEVICE_STATUS_ONLINE = 1 << 1;                              // 0x0002
    public static final int DEVICE_STATUS_CONFIG_UPDATE_PENDING = 1 << 2;               // 0x0004
    public static final int DEVICE_STATUS_FIRMWARE_UPDATE_IN_PROGRESS = 1 << 3;         // 0x0008
    public static final int DEVICE_STATUS_FIRMWARE_UPDATE_READY_TO_INSTALL = 1 << 4;    // 0x0010
    public static final int DEVICE_STATUS_FIRMWARE_UPDATE_FAILED = 1 << 5;              // 0x0020
    public static final int DEVICE_STATUS_BATTERY_LOW = 1 << 6;                         // 0x0040
    public static final int DEVICE_STATUS_BATTERY_CRITICAL = 1 << 7;                    // 0x0080
    public static final int DEVICE_STATUS_RH_ABOVE_THRESHOLD = 1 << 8;                  // 0x0100
    public static final int DEVICE_STATUS_CO2_ABOVE_THRESHOLD = 1 << 9;                 // 0x0200
    public static final int DEVICE_STATUS_DEVICE_LOST = 1 << 10;                        // 0x0400
    public static final int DEVICE_STATUS_ALARM_TRIGGERED = 1 << 11;                    // 0x0800
    public static final int DEVICE_STATUS_DEVICE_TABLE_TOBE_DELETED = 1 << 12;          // 0x1000
    public static final int DEVICE_STATUS_MAINTENANCE_DUE = 1 << 13;                    // 0x2000
    public static final int DEVICE_STATUS_FILTER_REPLACE_DUE = 1 << 14;                 // 0x4000
    public static final int DEVICE_STATUS_MAINTENANCE_TIMEOUT  = 1 << 15;               // 0x8000
    public static final int DEVICE_STATUS_FILTER_REPLACE_TIMEOUT = 1 << 16;             // 0x10000
    public static final int DEVICE_STATUS_TIME_NOT_SET = 1 << 17;                       // 0x20000


    /**
     * Same value as SIGNAL_STRENGTH_NORMAL. In the thresholds below, GOOD (-65) > NORMAL (-80) >
     * BAD (-85).
     */
    public static final int MIN_REPEATER_SIGNAL_STRENGTH = -80;

    public static final int SIGNAL_STRENGTH_NORMAL = -80;
    public static final int SIGNAL_STRENGTH_GOOD = -65;
    public static final int SIGNAL_STRENGTH_BAD = -85;

    /**
     * 127 and -127 lie outside the three thresholds above. They differ from the RS485 marker 126,
     * so the three special readings can be told apart.
     */
    public static final int NOT_SET_RSSI_VALUE = 127;
    public static final int RSSI_VALUE_EMPTY = -127;
    // RS485 signal strength indicator 126 (0x7E)
    public static final int RS_485_SIGNAL_STRENGTH = 126;

    /**
     * One bit per day, with Monday as bit 0 and Sunday as bit 6. Days combine with OR: Monday |
     * Friday = 0x11, and every day = 0x7F.
     */
    public static final int DAY_BITMASK_MONDAY = 0x01;
    public static final int DAY_BITMASK_TUESDAY = 0x02;
    public static final int DAY_BITMASK_WEDNESDAY = 0x04;
    public static final int DAY_BITMASK_THURSDAY = 0x08;
    public static final int DAY_BITMASK_FRIDAY = 0x10;
    public static final int DAY_BITMASK_SATURDAY = 0x20;
    public static final int DAY_BITMASK_SUNDAY = 0x40;

    // color matrix that inverts RGB
    public static final float[] NEGATIVE = { -1.0f,     0f,     0f,    0f, 255f, //red
            0f, -1.0f,     0f,    0f, 255f, //green
            0f,     0f, -1.0f,    0f, 255f, //blue
            0f,     0f,     0f, 1.0f,   0f }; //alpha

    /**
     * The values 0 to 6 match VENTILATION_PROFILE_DEFAULT to VENTILATION_PROFILE_HOLIDAY. The
     * modes 252 to 254 are codes outside that range.
     */
    public static int ZONE_PROFILE_MODE_DEFAULT = 0;
    public static int ZONE_PROFILE_MODE_SLEEPING_ROOM = 1;
    public static int ZONE_PROFILE_MODE_CHILDREN_ROOM = 2;
    public static int ZONE_PROFILE_MODE_BATHROOM = 3;
    public static int ZONE_PROFILE_MODE_LIVING_ROOM = 4;
    public static int ZONE_PROFILE_MODE_KITCHEN = 5;
    public static int ZONE_PROFILE_MODE_HOLIDAY = 6;
    public static int ZONE_PROFILE_MODE_SUMMER = 252;
    public static int ZONE_PROFILE_MODE_CELLAR_WITH_VENT = 254;
    public static int ZONE_PROFILE_MODE_CELLAR_WITH_HEAT_RECOVERY = 253;
    /**
     * Ten entries, indexed 0 to 9. Indices 0 to 6 follow the room profiles. Indices 7, 8 and 9
     * (heat recovery, ventilation, summer) match the *_POSITION constants for those modes.
     */
    public static int[] mVentProfileIcon = {
            R.drawable.ic_zirconia_default, R.drawable.ic_zirconia_sleeping_room,
            R.drawable.ic_zirconia_children_room, R.drawable.ic_zirconia_bathroom,
            R.drawable.ic_zirconia_living_room, R.drawable.ic_zirconia_kitchen,
            R.drawable.ic_zirconia_holiday, R.drawable.ic_zirconia_cellar_heat_recovery,
            R.drawable.ic_zirconia_cellar_ventilation, R.drawable.ic_zirconia_summer_mode };

    /**
     * Index 0 is fan stop, 1 is ventilation and 2 is heat recovery, the order that ZoneInfoHelper
     * writes into the zone's ventilation mode.
     */
    public static int[] mVentilationModeIcon = {
            R.drawable.ic_zirconia_fan_stop, R.drawable.ic_zirconia_ventilation_mode,
            R.drawable.ic_zirconia_heat_recovery_fan };

    /**
     * The ordinals NONE = 0, AP_MODE = 1 and STATION_MODE = 2 line up with WIFI_MODE_AP and
     * WIFI_MODE_STATION below.
     */
    public enum WiFiMode {
        NONE, AP_MODE, STATION_MODE
    }

    /**
     * Utils.IsRepeaterWFVersion returns true when the stored master firmware version is at least
     * this number.
     */
    public static final int REPEATER_FW_VERSION = 5025034;

    public static final int FIRMWARE_OK = 1;
    public static final int FIRMWARE_NEED_UPDATE = 2;
    public static final int FIRMWARE_DISTRIBUTION_PENDING = 3;
    public static final int FIRMWARE_UPDATE_IN_PROGRESS = 4;
    public static final int FIRMWARE_UPDATE_FAILED = 5;

    public static final int WIFI_MODE_AP = 1;
    public static final int WIFI_MODE_STATION = 2;

    // zone info flag
    public static final int EXT_SENSOR_FLAG = 4;
    /**
     * Bit 4 of the zone info flag byte. ZoneInfoHelper keeps its own copies of this flag and of
     * EXT_SENSOR_FLAG, with the same values.
     */
    public static final int GLOBAL_COMMAND_FLAG = 16;

    /**
     * States run from 0 (idle) to 10 (fault).
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_VALIDATING = 2;
    public static final int STATE_SENDING_APPLY = 3;
    public static final int STATE_APPLY_VALIDATING = 4;
    public static final int STATE_READY_TO_APPLY = 5;
    public static final int STATE_UPDATE_PREPARING = 6;
    public static final int STATE_SENDING_BINARY = 7;
    public static final int STATE_APPLYING = 8;
    public static final int STATE_UPDATE_COMPLETED = 9;
    public static final int STATE_FAULT = 10;

    /**
     * These error codes are not contiguous: 10, 12 and 20.
     */
    public static final int ERR_FW_INCORRECT_CRC = 12;
    public static final int ERR_FW_INCORRECT_INDEX = 10;
    public static final int ERR_FW_SEND_RESPONSE_FAILED = 20;
}
