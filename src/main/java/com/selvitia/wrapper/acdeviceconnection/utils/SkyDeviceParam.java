/*
 * Names each device parameter the wrapper can address and binds it to a string key, the Bluetooth
 * LE service UUID and the characteristic UUID where it lives. The constructor builds each constant
 * once, its three values stay fixed, and the getters read them back. A caller picks a constant,
 * uses the UUID pair to find the characteristic on the device and uses the key to label the value.
 * The mapping runs one way: many constants share a characteristic, so a UUID pair alone cannot be
 * turned back into a single constant.
 */
package com.selvitia.wrapper.acdeviceconnection.utils;

/**
 * The constructor arguments come from PaxUuid, except the automatic cycle entries, whose
 * characteristic comes from XFLPUuid.
 */
public enum SkyDeviceParam {

    // Generic access, device information, connection and status
    DEVICE_NAME("device_name",
            PaxUuid.SERVICE_GENERIC_ACCESS_PROFILE,
            PaxUuid.CHARACTERISTIC_DEVICE_NAME),
    APPEARANCE("appearance",
            PaxUuid.SERVICE_GENERIC_ACCESS_PROFILE,
            PaxUuid.CHARACTERISTIC_APPEARANCE),
    MANUFACTURER_NAME("manufacturer_name",
            PaxUuid.SERVICE_DEVICE_INFORMATION,
            PaxUuid.CHARACTERISTIC_MANUFACTURER_NAME),
    MODEL_NUMBER("model_number",
            PaxUuid.SERVICE_DEVICE_INFORMATION,
            PaxUuid.CHARACTERISTIC_MODEL_NUMBER),
    SERIAL_NUMBER("serial_number",
            PaxUuid.SERVICE_DEVICE_INFORMATION,
            PaxUuid.CHARACTERISTIC_SERIAL_NUMBER),
    HARDWARE_REVISION("hardware_revision",
            PaxUuid.SERVICE_DEVICE_INFORMATION,
            PaxUuid.CHARACTERISTIC_HARDWARE_REVISION),
    SOFTWARE_REVISION("software_revision",
            PaxUuid.SERVICE_DEVICE_INFORMATION,
            PaxUuid.CHARACTERISTIC_SOFTWARE_REVISION),
    PIN_CODE("pin_code",
            PaxUuid.SERVICE_PAX_CONNECTION,
            PaxUuid.CHARACTERISTIC_PIN_CODE),
    PIN_CONFIRMATION("pin_confirmation",
            PaxUuid.SERVICE_PAX_CONNECTION,
            PaxUuid.CHARACTERISTIC_PIN_CONFIRMATION),
    FAN_DESCRIPTION("fan_description",
            PaxUuid.SERVICE_PAX_CONNECTION,
            PaxUuid.CHARACTERISTIC_FAN_DESCRIPTION),
    STATUS("status",
            PaxUuid.SERVICE_PAX_STATUS,
            PaxUuid.CHARACTERISTIC_STATUS),


    // Sensor Data
    SENSOR_DATA_TRIGGER1("sensor_data_trigger1",
            PaxUuid.SERVICE_PAX_STATUS,
            PaxUuid.CHARACTERISTIC_SENSOR_DATA),
    /**
     * All ten SENSOR_DATA constants, including the one above, point at the same characteristic in
     * the status service, so each names a field within that single value rather than a
     * characteristic of its own; splitting the value into fields is left to whoever reads it.
     */
    SENSOR_DATA_TRIGGER2("sensor_data_trigger2",
            PaxUuid.SERVICE_PAX_STATUS,
            PaxUuid.CHARACTERISTIC_SENSOR_DATA),
    SENSOR_DATA_HUMIDITY("sensor_data_humidity",
            PaxUuid.SERVICE_PAX_STATUS,
            PaxUuid.CHARACTERISTIC_SENSOR_DATA),
    SENSOR_DATA_GAS_LVL("sensor_data_gas_level",
            PaxUuid.SERVICE_PAX_STATUS,
            PaxUuid.CHARACTERISTIC_SENSOR_DATA),
    SENSOR_DATA_LIGHT_LVL("sensor_data_light_level",
            PaxUuid.SERVICE_PAX_STATUS,
            PaxUuid.CHARACTERISTIC_SENSOR_DATA),
    SENSOR_DATA_FAN_SPEED("sensor_data_fan_speed",
            PaxUuid.SERVICE_PAX_STATUS,
            PaxUuid.CHARACTERISTIC_SENSOR_DATA),
    SENSOR_DATA_REF_LVL("sensor_data_ref_level",
            PaxUuid.SERVICE_PAX_STATUS,
            PaxUuid.CHARACTERISTIC_SENSOR_DATA),
    SENSOR_DATA_MIN_ACTIVE("sensor_data_min_active",
            PaxUuid.SERVICE_PAX_STATUS,
            PaxUuid.CHARACTERISTIC_SENSOR_DATA),
    SENSOR_DATA_TEMP("sensor_data_temp",
            PaxUuid.SERVICE_PAX_STATUS,
            PaxUuid.CHARACTERISTIC_SENSOR_DATA),
    SENSOR_DATA_ERROR("sensor_data_error",
            PaxUuid.SERVICE_PAX_STATUS,
            PaxUuid.CHARACTERISTIC_SENSOR_DATA),

    // Humidity
    HUMIDITY_ACTIVE("humidity_active",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_HUMIDITY),
    /**
     * The humidity entries use CHARACTERISTIC_HUMIDITY, whose string equals
     * CHARACTERISTIC_SYSTEM_DATA, and FACTORY_SETTINGS_CHANGED further down points at the same
     * characteristic.
     */
    HUMIDITY_LEVEL("humidity_level",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_HUMIDITY),
    HUMIDITY_FAN_SPEED("humidity_fanSpeed",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_HUMIDITY),

    // Presence
    PRESENCE_ACTIVE("presence_active",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_FAN),
    /**
     * As with the sensor and humidity groups, all four presence entries share one characteristic,
     * CHARACTERISTIC_FAN.
     */
    PRESENCE_LEVEL("presence_level",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_FAN),
    PRESENCE_GAS_ACTIVE("presence_gas_active",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_FAN),
    PRESENCE_GAS_LEVEL("presence_gas_level",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_FAN),

    // Constant operation
    CONSTANT_OPERATION_ACTIVE("constant_active",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_SILENT_HOUR),
    CONSTANT_OPERATION_FANSPEED("constant_fanSpeed",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_SILENT_HOUR),

    // Time functions
    TIME_FUNCTIONS_TIME_PRESENCE_MIN("time_functions_time_presence_min",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_FANTEST),
    TIME_FUNCTIONS_ACTIVE("time_functions_active",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_FANTEST),
    TIME_FUNCTIONS_TIME_MIN("time_functions_time_min",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_FANTEST),
    TIME_FUNCTIONS_FAN_SPEED("time_functions_fan_speed",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_FANTEST),

    // Automatic Cycles
    AUTOMATIC_CYCLES_ACTIVE("automatic_cycles_active",
            PaxUuid.SERVICE_PAX_CONFIG,
            XFLPUuid.CHARACTERISTIC_AUTOMATIC_CYCLES),
    AUTOMATIC_CYCLES_TIME_HR("automatic_cycles_time_hr",
            PaxUuid.SERVICE_PAX_CONFIG,
            XFLPUuid.CHARACTERISTIC_AUTOMATIC_CYCLES),
    AUTOMATIC_CYCLES_TIME_MIN("automatic_cycles_time_min",
            PaxUuid.SERVICE_PAX_CONFIG,
            XFLPUuid.CHARACTERISTIC_AUTOMATIC_CYCLES),
    AUTOMATIC_CYCLES_FANSPEED("automatic_cycles_fanSpeed",
            PaxUuid.SERVICE_PAX_CONFIG,
            XFLPUuid.CHARACTERISTIC_AUTOMATIC_CYCLES),

    // Boost
    BOOST_ACTIVE("boost_active",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_FAN_SETTINGS),
    BOOST_FAN_SPEED("boost_fan_speed",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_FAN_SETTINGS),
    BOOST_FAN_TIME("boost_time",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_FAN_SETTINGS),

    /**
     * The pause entries use CHARACTERISTIC_ENABLE_SILENT_HOURS, whose string equals
     * PaxUuid.CHARACTERISTIC_RTC_CLOCK.
     */
    PAUSE_ACTIVE("pause_active",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_ENABLE_SILENT_HOURS),
    PAUSE_TIME("pause_time",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_ENABLE_SILENT_HOURS),

    // FAN Test
    FAN_TEST_ACTIVE("fan_test_active",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_USER_TRIGGER),
    FAN_TEST_FANSPEED("fan_test_fanSpeed",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_USER_TRIGGER),

    FACTORY_SETTINGS_CHANGED("factory_settings_changed",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_HUMIDITY),

	MODE("mode",
		PaxUuid.SERVICE_PAX_CONFIG,
		PaxUuid.CHARACTERISTIC_HYPER_FACTORY_SETTINGS_CHANGED),

    RESET("reset",
            PaxUuid.SERVICE_PAX_CONFIG,
            PaxUuid.CHARACTERISTIC_RESET);

    /**
     * Enum constructors are implicitly private, so these three values come only from the constant
     * list above; nothing checks them for null or UUID format.
     */
    SkyDeviceParam(String name, String serviceUuid, String characteristicUuid) {
        this.name = name;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    /**
     * Holds the lowercase key such as "device_name"; it is separate from Enum.name(), which
     * returns the constant's identifier such as "DEVICE_NAME".
     */
    private final String name;
    private final String serviceUuid;
    private final String characteristicUuid;

    /**
     * Returns the key string, not the enum identifier; Enum.name() is final and cannot be
     * overridden, so both stay available and differ in case and, for some entries, in wording, as
     * SENSOR_DATA_GAS_LVL gives "sensor_data_gas_level".
     */
    public String getName() {
        return name;
    }

    /**
     * Many constants return the same service UUID, since every entry from HUMIDITY_ACTIVE to RESET
     * sits under SERVICE_PAX_CONFIG.
     */
    public String getServiceUuid() {
        return serviceUuid;
    }

    /**
     * The same UUID comes back from many constants, so code that caches or looks up by this value
     * needs the constant itself to tell them apart.
     */
    public String getCharacteristicUuid() {
        return characteristicUuid;
    }
}
