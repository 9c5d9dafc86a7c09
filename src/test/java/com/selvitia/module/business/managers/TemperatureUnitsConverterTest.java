/*
 * Checks the conversion between the Celsius values devices use and the user's chosen format, in
 * both directions.
 */
package com.selvitia.module.business.managers;

import static org.junit.Assert.assertEquals;

import com.selvitia.module.business.enums.TemperatureFormat;

import org.junit.Test;

public class TemperatureUnitsConverterTest {

    @Test
    public void convertsBetweenDeviceCelsiusAndTheUsersFormat() {
        // 25 × 9 / 5 + 32 = 77, and converting 77 back gives 25.
        assertEquals(77.0, TemperatureUnitsConverter.toUserFormat(25, TemperatureFormat.FAHRENHEIT), 1e-9);
        assertEquals(25.0, TemperatureUnitsConverter.toDeviceFormat(77, TemperatureFormat.FAHRENHEIT), 1e-9);
        assertEquals(25.0, TemperatureUnitsConverter.toUserFormat(25, TemperatureFormat.CELSIUS), 1e-9);
        // UNKNOWN passes the value through unchanged, as Celsius does.
        assertEquals(25.0, TemperatureUnitsConverter.toDeviceFormat(25, TemperatureFormat.UNKNOWN), 1e-9);
    }
}
