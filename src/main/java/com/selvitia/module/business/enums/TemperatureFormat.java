package com.selvitia.module.business.enums;

/**
 * Stored by ordinal on devices: keep the order. UNKNOWN is shown as Celsius.
 */
public enum TemperatureFormat {
    CELSIUS,
    FAHRENHEIT,
    UNKNOWN
}
