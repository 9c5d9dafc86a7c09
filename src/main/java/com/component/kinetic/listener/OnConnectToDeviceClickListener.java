package com.component.kinetic.listener;

/**
 * Implemented by the installation's activity: connect to the unit with this id and key.
 */
public interface OnConnectToDeviceClickListener {
    void onConnectToDeviceClicked(String deviceId, String securityKey);
}
