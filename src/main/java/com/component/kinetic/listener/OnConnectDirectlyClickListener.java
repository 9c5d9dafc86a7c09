package com.component.kinetic.listener;

/**
 * Implemented by the installation's activity: join the unit's own WiFi network instead.
 */
public interface OnConnectDirectlyClickListener {
    void onConnectDirectlyClicked();
}
