/*
 * Holds the int constants shared by the mev code: single-bit device status flags, firmware status
 * codes, numbered update states, firmware error codes, silent-hours values, time conversion
 * factors and a weekday bitmask. The class is final and has only static fields, so it is used
 * through static references alone.
 */
package com.component.mev.utils;

public final class Constants {
    /**
     * Each status flag takes its own bit, bits 0 through 13, so several can be ORed into one int
     * and tested with &. Declaration order does not follow bit order: bits 6, 5 and 4 come before
     * bit 1. For example, motor (2) plus SSU lost (64) gives 66.
     */
    public static final int DEVICE_STATUS_INTERNAL_THS_ERROR          = (1 << 2);
    public static final int DEVICE_STATUS_INTERNAL_CO2_ERROR          = (1 << 3);
    public static final int DEVICE_STATUS_SSU_OFFLINE_LOST            = (1 << 6);
    public static final int DEVICE_STATUS_EXTERNAL_CO2_OFFLINE_LOST   = (1 << 5);
    public static final int DEVICE_STATUS_EXTERNAL_THS_OFFLINE_LOST   = (1 << 4);
    public static final int DEVICE_STATUS_MOTOR_NOT_RUNNING           = (1 << 1);
    public static final int DEVICE_STATUS_NO_ERROR                    = (1 << 0);
    public static final int DEVICE_STATUS_ALARM_TRIGGERED             = (1 << 7);
    public static final int DEVICE_STATUS_DEVICE_LOST                 = (1 << 8);
    public static final int DEVICE_STATUS_FIRMWARE_UPDATE_FAILED      = (1 << 9);
    public static final int DEVICE_STATUS_BATTERY_CRITICAL            = (1 << 10);
    public static final int DEVICE_STATUS_FILTER_TIMEOUT              = (1 << 11);
    public static final int DEVICE_STATUS_SERVICE_TIMEOUT             = (1 << 12);
    public static final int DEVICE_STATUS_NOTIFICATION                = (1 << 13);

    /**
     * Firmware status codes run from 1 to 5. FWDeviceInfoViewItem.setUpdateStatus picks its icon
     * from them and treats any other value, including 0, like FIRMWARE_OK.
     */
    public static final int FIRMWARE_OK                             = 1;
    public static final int FIRMWARE_NEED_UPDATE                    = 2;
    public static final int FIRMWARE_DISTRIBUTION_PENDING           = 3;
    public static final int FIRMWARE_UPDATE_IN_PROGRESS             = 4;
    public static final int FIRMWARE_UPDATE_FAILED                  = 5;

    /**
     * STATE_ values are consecutive from 0 to 10, and the ERR_FW_ codes reuse that range. For
     * example, 10 is both STATE_FAULT and ERR_FW_INCORRECT_INDEX, so the group a bare int belongs
     * to must come from context.
     */
    public static final int STATE_IDLE                              = 0;
    public static final int STATE_RECORDING                         = 1;
    public static final int STATE_VALIDATING                        = 2;
    public static final int STATE_SENDING_APPLY                     = 3;
    public static final int STATE_APPLY_VALIDATING                  = 4;
    public static final int STATE_READY_TO_APPLY                    = 5;
    public static final int STATE_UPDATE_PREPARING                  = 6;
    public static final int STATE_SENDING_BINARY                    = 7;
    public static final int STATE_APPLYING                          = 8;
    public static final int STATE_UPDATE_COMPLETED                  = 9;
    public static final int STATE_FAULT                             = 10;

    public static final int ERR_FW_INCORRECT_INDEX                  = 10;
    public static final int ERR_FW_INCORRECT_CRC                    = 12;

    public static final int SILENT_HOURS_DELETED_ITEM_START_END_TIME = 3600;
    public static final int SILENT_HOURS_MAX_SLOTS_NUMBER            = 1;

    public static final int SECONDS_IN_MINUTE           = 60;
    public static final int MILLISECONDS_IN_SECOND      = 1000;
    public static final int SECONDS_IN_HOUR             = 60 * 60;
    /**
     * 1000 times 3600 gives 3,600,000, well inside int range.
     */
    public static final int MILLISECONDS_IN_HOUR        = MILLISECONDS_IN_SECOND * SECONDS_IN_HOUR;

    /**
     * Day bits go from Monday at bit 0 to Sunday at bit 6, so all seven days is 0x7F.
     * Utils.extractBitNumbers turns a mask into 1-based day numbers; for example, Monday plus
     * Friday (0x11) gives [1, 5].
     */
    public final static int DAY_BITMASK_MONDAY          = 0x01;
    public final static int DAY_BITMASK_TUESDAY         = 0x02;
    public final static int DAY_BITMASK_WEDNESDAY       = 0x04;
    public final static int DAY_BITMASK_THURSDAY        = 0x08;
    public final static int DAY_BITMASK_FRIDAY          = 0x10;
    public final static int DAY_BITMASK_SATURDAY        = 0x20;
    public final static int DAY_BITMASK_SUNDAY          = 0x40;
}
