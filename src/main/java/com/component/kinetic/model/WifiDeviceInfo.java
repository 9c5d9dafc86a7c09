package com.component.kinetic.model;

import com.component.kinetic.magnasdk.MagnaDeviceInfo;
import com.selvitia.module.business.enums.TemperatureFormat;
import com.selvitia.utils.utils.VolutionUtils;

import java.io.Serializable;

/**
 * What the app keeps of a unit to reach it: its id, address (without the "host/" part discovery
 * gives), TLS port and security key, with the name and temperature format shown for it.
 */
public class WifiDeviceInfo implements Serializable {
	private final String deviceId;
	private final String address;
	private final int port;
	private final String secretKey;
	private String displayName;
	private int temperatureFormat = TemperatureFormat.UNKNOWN.ordinal();

	public WifiDeviceInfo(MagnaDeviceInfo deviceInfo, String secretKey) {
		this.deviceId = deviceInfo.deviceId;
		this.address = VolutionUtils.normalizeKineticIpAddress(deviceInfo.address);
		this.port = deviceInfo.port;
		this.displayName = deviceInfo.displayName;
		this.secretKey = secretKey;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public TemperatureFormat getTemperatureFormat() {
		return TemperatureFormat.values()[temperatureFormat];
	}

	public void setTemperatureFormat(int ordinal) {
		temperatureFormat = ordinal;
	}
}
