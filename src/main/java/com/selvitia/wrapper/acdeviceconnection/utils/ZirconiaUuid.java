/*
 * Holds the UUID strings for the Zirconia connection service and its characteristics as implicitly
 * public static final interface constants.
 */
package com.selvitia.wrapper.acdeviceconnection.utils;

/**
 * Interface to store UUIDs of Zirconia
 */
public interface ZirconiaUuid {
    /**
     * Matches PaxUuid.SERVICE_PAX_CONNECTION, and the fan description below matches PaxUuid's.
     */
    String CONNECTION_SERVICE_CHARACTERISTIC = "e6834e4b-7b3a-48e6-91e4-f1d005f564d3";

    /**
     * Connection settings
     */
    String COMMON_CHARACTERISTIC_VALUE = "e6ec2fd8-e888-4eb2-9681-e78ed6ea89e1";
    String CHARACTERISTIC_UUID_VALUE = "98faf8a5-1ee6-4b0c-911e-dc37bff5206f";
    String CHARACTERISTIC_PSK_VALUE = "638ff62c-3823-4e0f-8179-1695c46ee8ad";
    String      CHARACTERISTIC_FAN_DESCRIPTION = "b85fa07a-9382-4838-871c-81d045dcc2ff";

}
