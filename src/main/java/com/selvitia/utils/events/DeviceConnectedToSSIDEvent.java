package com.selvitia.utils.events;

/**
 * Posted on the main thread when the phone has joined the Wi-Fi network asked for by
 * WiFiConnectionUtils.connectToSSID. Carries no data.
 */
public class DeviceConnectedToSSIDEvent {
}
