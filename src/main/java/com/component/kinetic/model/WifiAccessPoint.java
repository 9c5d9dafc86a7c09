/*
 * A Wi-Fi network identified by SSID and security type, together with a password and a signal
 * level. It is built from a scan result, from explicit values, or from a Parcel. Two entries are
 * equal when SSID and security type match. Sorting puts the strongest signal first.
 */
package com.component.kinetic.model;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.component.kinetic.R;

import java.util.Locale;

public class WifiAccessPoint implements Comparable<WifiAccessPoint>, Parcelable {
	private final String ssid;
	private final SecurityType securityType;
	private String password = "";
	private int signalLevel;

	public WifiAccessPoint(Context context, ScanResult result) {
		this.ssid = result.SSID;
		this.securityType = SecurityType.parse(context, result.capabilities);
		this.signalLevel = result.level;
	}

	/**
	 * The signal level stays 0 here.
	 */
	public WifiAccessPoint(String ssid, String password, SecurityType securityType) {
		this.ssid = ssid;
		this.password = password;
		this.securityType = securityType;
	}

	public String getSSID() {
		return ssid;
	}

	public SecurityType getSecurityType() {
		return securityType;
	}

	public int getSignalLevel() {
		return signalLevel;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		WifiAccessPoint that = (WifiAccessPoint) o;

		// Password and signal level are ignored, so rescans of the same network compare equal.
		return ssid.equals(that.ssid) && securityType == that.securityType;
	}

	@Override
	public int hashCode() {
		int result = ssid.hashCode();
		result = 31 * result + securityType.hashCode();
		return result;
	}

	@Override
	public int compareTo(WifiAccessPoint o) {
		// Descending order: for this = -40 and o = -70 the result is -30, so the stronger -40
		// sorts first.
		return o.signalLevel - this.signalLevel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(ssid);
		// A null security type is written as -1 and read back as null.
		parcel.writeInt(securityType == null ? -1 : securityType.ordinal());
		parcel.writeInt(signalLevel);
		parcel.writeString(password);
	}

	public static final Parcelable.Creator<WifiAccessPoint> CREATOR = new Parcelable.Creator<WifiAccessPoint>() {
		public WifiAccessPoint createFromParcel(Parcel in) {
			return new WifiAccessPoint(in);
		}

		public WifiAccessPoint[] newArray(int size) {
			return new WifiAccessPoint[size];
		}
	};

	/**
	 * Fields must be read in the same order writeToParcel writes them: ssid, ordinal, signal,
	 * password.
	 */
	private WifiAccessPoint(Parcel from) {
		this.ssid = from.readString();
		int ordinal = from.readInt();
		this.securityType = (ordinal == -1) ? null : SecurityType.values()[ordinal];
		this.signalLevel = from.readInt();
		this.password = from.readString();
	}

	public enum SecurityType {
		WEP(R.string.security_type_wep),
		PSK(R.string.security_type_wpapsk),
		EAP(R.string.security_type_eap),
		NONE(R.string.security_type_open);

		/**
		 * Holds a string resource id; getMagnaValue resolves it to text.
		 */
		private final int magnaValue;

		SecurityType(int magnaValue) {
			this.magnaValue = magnaValue;
		}

		/**
		 * Checks are made in the order WEP, PSK, then EAP against upper-cased resource strings, so
		 * the first match wins. Null or empty capabilities give NONE.
		 */
		public static SecurityType parse(Context context, String capabilities) {
			if (!TextUtils.isEmpty(capabilities)) {
				if (capabilities.contains(context.getString(R.string.security_type_wep).toUpperCase(Locale.getDefault()))) {
					return WEP;
				} else if (capabilities.contains(context.getString(R.string.security_type_psk).toUpperCase(Locale.getDefault()))) {
					return PSK;
				} else if (capabilities.contains(context.getString(R.string.security_type_eap).toUpperCase(Locale.getDefault()))) {
					return EAP;
				}
			}
			return NONE;
		}

		public String getMagnaValue(Context context) {
			return context.getString(magnaValue);
		}
	}
}
