package com.selvitia.utils.events;

/**
 * Posted on the main thread when the Wi-Fi network asked for by WiFiConnectionUtils.connectToSSID
 * could not be joined. Carries no data.
 */
public class DeviceConnectionErrorEvent {
}
