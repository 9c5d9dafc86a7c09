package com.component.svara.api;

import com.component.svara.SvaraConstants;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.BaseDevice;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

/**
 * Checks the fan speeds read from the connected fan before its mode screen opens. They are broken
 * when one is missing, lies outside the speeds a fan of the family can run at
 * (LEVANTE_LOWEST_FAN_SPEED to HIGHEST_FAN_SPEED), or when low, medium and high are out of order.
 */
public class FanParametersValidator {

    public boolean areFanParametersValid() {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        if (device == null) {
            return false;
        }
        Object low = device.getParam(CalimaDevice.Param.FAN_SPEED_LOW.getName());
        Object medium = device.getParam(CalimaDevice.Param.FAN_SPEED_MEDIUM.getName());
        Object high = device.getParam(CalimaDevice.Param.FAN_SPEED_HIGH.getName());
        // Speeds that were never read hold the driver's placeholder instead of a Short.
        if (!(low instanceof Short && medium instanceof Short && high instanceof Short)) {
            return false;
        }
        short lowSpeed = (Short) low;
        short mediumSpeed = (Short) medium;
        short highSpeed = (Short) high;
        return SvaraConstants.LEVANTE_LOWEST_FAN_SPEED <= lowSpeed
                && lowSpeed <= mediumSpeed
                && mediumSpeed <= highSpeed
                && highSpeed <= SvaraConstants.HIGHEST_FAN_SPEED;
    }
}
