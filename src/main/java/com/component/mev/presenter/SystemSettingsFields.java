package com.component.mev.presenter;

/**
 * The unit's settings table. The ordinal of a field is its setting id in a system_settings write
 * and its index in the read_system_settings reply, which holds one little-endian 32-bit value per
 * field in this order. Reordering the fields changes what the unit receives.
 */
public enum SystemSettingsFields {
    FAN_SPEED_1,
    FAN_SPEED_2,
    FAN_SPEED_3,
    FAN_SPEED_4,
    CO2_BOOST_THR,
    CO2_PURGE_THR,
    HUMIDITY_THRESHOLD,
    AMBIENT_RESPONSE_ENABLE,
    RAPID_RESPONSE_ENABLE,
    LOW_TEMP_THR,
    HIGH_TEMP_THR,
    LOW_THR_ACTION,
    HIGH_THR_ACTION,
    LS_1_ACTION,
    LS_2_ACTION,
    LS_3_ACTION,
    ANA_INP_1_LOW_THR_VALUE,
    ANA_INP_1_HIGH_THR_VALUE,
    ANA_INP_1_LOW_THR_ACTION,
    ANA_INP_1_HIGH_THR_ACTION,
    ANA_INP_2_LOW_THR_VALUE,
    ANA_INP_2_HIGH_THR_VALUE,
    ANA_INP_2_LOW_THR_ACTION,
    ANA_INP_2_HIGH_THR_ACTION,
    DIGITAL_INPUT_1,
    DIGITAL_INPUT_2
}
