/*
 * A Realm-persisted device record that implements VolutionDevice. Its public getters and setters
 * route through the realmGet$ and realmSet$ accessors, which read and write the plain fields; a
 * Realm proxy subclass overrides those accessors to reach stored data. Mode, name, pin and Wi-Fi
 * state are not kept: their getters return constants and their setters do nothing. Device
 * availability is a transient, in-memory flag.
 */
package com.component.kinetic.model;

import com.selvitia.module.business.models.VolutionDevice;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_component_kinetic_model_KineticDeviceRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Locale;

public class KineticDevice extends RealmObject implements VolutionDevice,
		com_component_kinetic_model_KineticDeviceRealmProxyInterface {

	/**
	 * The primary key is built by generateId from type and deviceId.
	 */
	@PrimaryKey
	@Required
	private String id;
	private int type;
	private String deviceId;
	private String displayName;
	private int port;
	private String address;
	private String secretKey;
	private int temperatureFormat;
	@Ignore
	private boolean isDeviceAvailable;

	/**
	 * A Realm proxy needs its object context injected before any accessor is used.
	 */
	public KineticDevice() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Goes through the accessor rather than the field so that managed instances read stored data.
	 */
	public String getSecretKey() {
		return realmGet$secretKey();
	}

	public void setSecretKey(String secretKey) {
		realmSet$secretKey(secretKey);
	}

	/**
	 * Sets the id on the device passed in, not on this object. Locale.US keeps the digits ASCII:
	 * type 3 with deviceId "ab" gives "3_ab".
	 */
	@Override
	public void generateId(VolutionDevice volutionDevice) {
		volutionDevice.setId(String.format(Locale.US, "%d_%s", volutionDevice.getType(), volutionDevice.getDeviceId()));
	}

	/**
	 * Fixed at 0; setMode ignores its argument, so a mode never round-trips through this class.
	 */
	@Override
	public int getMode() {
		return 0;
	}

	@Override
	public void setMode(int mode) {

	}

	@Override
	public int getTemperatureFormat() {
		return realmGet$temperatureFormat();
	}

	@Override
	public void setTemperatureFormat(int temperatureFormat) {
		realmSet$temperatureFormat(temperatureFormat);
	}

	/**
	 * Always empty; use getDisplayName for the stored name.
	 */
	@Override
	public String getName() {
		return "";
	}

	@Override
	public void setName(String name) {

	}

	/**
	 * These pin and Wi-Fi members return fixed defaults and their setters discard values, so
	 * nothing here reports real Wi-Fi state.
	 */
	@Override
	public int getPin() {
		return 0;
	}

	@Override
	public void setPin(int pin) {

	}

	@Override
	public boolean getWiFiState() {
		return false;
	}

	@Override
	public void setWiFiState(boolean wiFiState) {

	}

	@Override
	public boolean isDeviceAvailableViaWifi() {
		return false;
	}

	@Override
	public void setDeviceAvailableViaWifi(boolean deviceAvailableViaWifi) {

	}

	@Override
	public String getId() {
		return realmGet$id();
	}

	@Override
	public void setId(String id) {
		realmSet$id(id);
	}

	@Override
	public int getType() {
		return realmGet$type();
	}

	@Override
	public void setType(int type) {
		realmSet$type(type);
	}

	@Override
	public String getDeviceId() {
		return realmGet$deviceId();
	}

	@Override
	public void setDeviceId(String deviceId) {
		realmSet$deviceId(deviceId);
	}

	@Override
	public String getDisplayName() {
		return realmGet$displayName();
	}

	@Override
	public void setDisplayName(String displayName) {
		realmSet$displayName(displayName);
	}

	@Override
	public int getPort() {
		return realmGet$port();
	}

	@Override
	public void setPort(int port) {
		realmSet$port(port);
	}

	@Override
	public String getAddress() {
		return realmGet$address();
	}

	@Override
	public void setAddress(String address) {
		realmSet$address(address);
	}

	@Override
	public boolean isDeviceAvailable() {
		return isDeviceAvailable;
	}

	@Override
	public void setDeviceAvailable(boolean deviceAvailable) {
		isDeviceAvailable = deviceAvailable;
	}

	/**
	 * Direct field access; on a managed object the proxy overrides these.
	 */
	@Override
	public String realmGet$address() {
		return address;
	}

	@Override
	public String realmGet$deviceId() {
		return deviceId;
	}

	@Override
	public String realmGet$displayName() {
		return displayName;
	}

	@Override
	public String realmGet$id() {
		return id;
	}

	@Override
	public int realmGet$port() {
		return port;
	}

	@Override
	public String realmGet$secretKey() {
		return secretKey;
	}

	@Override
	public int realmGet$temperatureFormat() {
		return temperatureFormat;
	}

	@Override
	public int realmGet$type() {
		return type;
	}

	@Override
	public void realmSet$address(String address) {
		this.address = address;
	}

	@Override
	public void realmSet$deviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public void realmSet$displayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public void realmSet$id(String id) {
		this.id = id;
	}

	@Override
	public void realmSet$port(int port) {
		this.port = port;
	}

	@Override
	public void realmSet$secretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	@Override
	public void realmSet$temperatureFormat(int temperatureFormat) {
		this.temperatureFormat = temperatureFormat;
	}

	@Override
	public void realmSet$type(int type) {
		this.type = type;
	}

}
