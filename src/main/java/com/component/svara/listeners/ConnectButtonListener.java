package com.component.svara.listeners;

/**
 * Called when the user asks to connect from the serial number keyboard (the done key).
 */
public interface ConnectButtonListener {

    void onClick();
}
