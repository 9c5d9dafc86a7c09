/*
 * Static helpers convert temperatures between the devices' Celsius and the user's chosen format
 * and pick matching unit strings. Every method branches only on FAHRENHEIT, so CELSIUS, UNKNOWN
 * and null all take the Celsius path.
 */
package com.selvitia.module.business.managers;

import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.selvitia.module.business.R;
import com.selvitia.module.business.enums.TemperatureFormat;

/**
 * Devices work in Celsius; the user sees the chosen format. Every format but FAHRENHEIT is
 * Celsius.
 */
public final class TemperatureUnitsConverter {

    private TemperatureUnitsConverter() {
    }

    public static double toUserFormat(double celsius, TemperatureFormat temperatureFormat) {
        if (temperatureFormat == TemperatureFormat.FAHRENHEIT) {
            // Example: 20 °C gives 20 × 9 / 5 + 32 = 68 °F.
            return celsius * 9.0 / 5.0 + 32.0;
        }
        return celsius;
    }

    public static double toDeviceFormat(double userValue, TemperatureFormat temperatureFormat) {
        if (temperatureFormat == TemperatureFormat.FAHRENHEIT) {
            // Inverse of toUserFormat: 68 gives (68 − 32) × 5 / 9 = 20, so a round trip returns
            // the value up to rounding.
            return (userValue - 32.0) * 5.0 / 9.0;
        }
        return userValue;
    }

    /**
     * A format string: the Fahrenheit one takes an int, the Celsius one a double.
     */
    @StringRes
    public static int getShortTemperatureType(TemperatureFormat temperatureFormat) {
        if (temperatureFormat == TemperatureFormat.FAHRENHEIT) {
            return R.string.temperature_system_fahrenheit_short_format;
        }
        return R.string.temperature_system_celsius_short_format;
    }

    /**
     * Unlike getShortTemperatureType, returns resolved text, not a resource id.
     */
    public static String getFullTemperatureType(TemperatureFormat temperatureFormat, Resources resources) {
        if (temperatureFormat == TemperatureFormat.FAHRENHEIT) {
            return resources.getString(R.string.temperature_system_fahrenheit_full_format);
        }
        return resources.getString(R.string.temperature_system_celsius_full_format);
    }
}
