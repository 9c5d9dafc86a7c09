/*
 * Static helpers: convert dp to pixels, detect night mode, render byte arrays as hex, and read
 * firmware and hardware facts from the SharedPreferencesManager singleton. The three status
 * predicates each test a device status word against a different set of Constants DEVICE_STATUS_*
 * bits. None of them keeps any state.
 */
package com.component.zirconia.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.selvitia.module.business.managers.SharedPreferencesManager;

public class Utils {

    /**
     * applyDimension scales dp by the display density, and the int cast truncates the result. For
     * example, 10 dp at density 2.75 gives 27.5, which becomes 27.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static boolean IsNightMode(Context context)
    {
        boolean nightMode = false;
        // Only the night bits of uiMode are compared. Any value other than UI_MODE_NIGHT_YES,
        // including UNDEFINED, leaves the result false.
        switch(context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
        {
            case Configuration.UI_MODE_NIGHT_YES:
                nightMode = true;
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                nightMode = false;
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                nightMode = false;
                break;
        }
        return nightMode;
    }

    /**
     * Writes each byte as two lowercase hex digits, puts a space after every 4 bytes, and wraps
     * each run of 20 bytes in < and >. For five bytes 01 to 05 the result is "\n<01020304 05", and
     * a closing ">" is written only after a full run of 20. An empty array returns "\n<". A null
     * array throws at array.length, which the catch swallows, and "\n<" is returned.
     */
    public static String byteArrayToString(byte [] array) {
        StringBuilder builder = new StringBuilder();

        try {
            int counter = 0;
            builder.append("\n");
            builder.append("<");
            int length = array.length;

            for(int index = 0; index < length; ++index) {
                // The byte is boxed so that %02x formats it as a Byte, and a negative byte prints
                // as two digits: -1 becomes "ff".
                Byte value = array[index];
                builder.append(String.format("%02x", new Object[]{value}));
                ++counter;
                // The space is skipped on the 20th byte, so ">" follows the last byte of a run
                // directly.
                if (counter % 4 == 0 && counter % 20 != 0) {
                    builder.append(" ");
                }

                if (counter % 20 == 0) {
                    builder.append(">");
                    builder.append("\n");
                }

                // A new "<" opens only when more bytes follow, so an array of exactly 20 bytes
                // ends with ">\n" and no stray "<".
                if (counter % 20 == 0 && counter != array.length) {
                    builder.append("<");
                }
            }
        } catch (Exception e) {
        }

        return builder.toString();
    }

    /**
     * For example, a stored version of 5025034 or higher returns true, and 5025033 returns false.
     */
    public static boolean IsRepeaterWFVersion()
    {
        if(SharedPreferencesManager.getInstance().getMasterFWVersion() >= Constants.REPEATER_FW_VERSION)
            return true;
        else
            return false;
    }

    public static boolean isEspMzcuHardwareRevision() {
        return SharedPreferencesManager.getInstance().isEspMzcuHardwareRevision();
    }

    /**
     * True if any of offline, battery low, RH above threshold, CO2 above threshold, maintenance
     * due or filter replace due is set. This is the same as testing mStatus against the combined
     * mask 0x6341. A status of just 0x0002 (online) returns false.
     */
    public static boolean IsNotificationStatus(int mStatus)   {
        boolean returnStatus = false;
        if( (mStatus & Constants.DEVICE_STATUS_OFFLINE) !=0) //0x01
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_BATTERY_LOW) !=0) //0x40
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_RH_ABOVE_THRESHOLD) !=0) //	0x100
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_CO2_ABOVE_THRESHOLD) !=0) //	0x200
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_MAINTENANCE_DUE) !=0) //0x2000
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_FILTER_REPLACE_DUE) !=0) //	0x4000
        {
            returnStatus = true;
        }

        return returnStatus;
    }

    /**
     * True if mStatus shares any bit with 0x38CAC: config update pending, firmware in progress or
     * failed, battery critical, device lost, alarm, maintenance or filter timeout, or time not
     * set. The else-if chain stops at the first match, but the result equals the OR test.
     */
    public static boolean IsWarningActive(int mStatus)
    {
        boolean returnStatus = false;

        if( (mStatus & Constants.DEVICE_STATUS_CONFIG_UPDATE_PENDING) !=0) //0x04
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_FIRMWARE_UPDATE_IN_PROGRESS) !=0) // 0x08
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_FIRMWARE_UPDATE_FAILED) !=0) // 0x20
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_BATTERY_CRITICAL) !=0) // 0x80
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_DEVICE_LOST) !=0) // 0x400
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_ALARM_TRIGGERED) !=0) //	0x800
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_MAINTENANCE_TIMEOUT) !=0) //	0x8000
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_FILTER_REPLACE_TIMEOUT) !=0) // 0x10000
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_TIME_NOT_SET) !=0) // 0x20000
        {
            returnStatus = true;
        }

        return returnStatus;
    }

    /**
     * Checks the same bits as IsWarningActive except config update pending, so the mask is
     * 0x38CA8. A status of 0x0004 alone returns true from IsWarningActive and false here.
     */
    public static boolean IsWarningStatus(int mStatus)  {
        boolean returnStatus = false;

        if( (mStatus & Constants.DEVICE_STATUS_FIRMWARE_UPDATE_IN_PROGRESS) !=0) // 0x08
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_FIRMWARE_UPDATE_FAILED) !=0) // 0x20
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_BATTERY_CRITICAL) !=0) // 0x80
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_DEVICE_LOST) !=0) // 0x400
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_ALARM_TRIGGERED) !=0) //	0x800
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_MAINTENANCE_TIMEOUT) !=0) //	0x8000
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_FILTER_REPLACE_TIMEOUT) !=0) // 0x10000
        {
            returnStatus = true;
        }
        else if( (mStatus & Constants.DEVICE_STATUS_TIME_NOT_SET) !=0) // 0x20000
        {
            returnStatus = true;
        }

        return returnStatus;
    }
}
