/*
 * Immutable time of day stored as one int of minutes since midnight, e.g. 13:45 as 825; hour and
 * minute come from division and remainder by 60. Equality, hash and parcelling all use that single
 * int, and formatting goes through a Calendar with the locale's time pattern.
 */
package com.component.kinetic.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * A time of day to the minute.
 */
public class Time implements Parcelable {
	private static final int MINUTES_PER_HOUR = 60;

	private final int minutesOfDay;

	public Time(int minutesOfDay) {
		this.minutesOfDay = minutesOfDay;
	}

	public Time(int hour, int minute) {
		// Hours are folded into minutes since midnight, e.g. hour 7, minute 30 gives 7 * 60 + 30 =
		// 450.
		this(hour * MINUTES_PER_HOUR + minute);
	}

	public Time(Time copyFrom) {
		this(copyFrom.minutesOfDay);
	}

	public int getHour() {
		return minutesOfDay / MINUTES_PER_HOUR;
	}

	public int getMinute() {
		return minutesOfDay % MINUTES_PER_HOUR;
	}

	public int getMinutesOfDay() {
		return minutesOfDay;
	}

	/**
	 * In the user's 12- or 24-hour format.
	 */
	public static String format(Context context, Time time) {
		// Only hour and minute are replaced; the other fields keep the current moment's values.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
		calendar.set(Calendar.MINUTE, time.getMinute());
		return DateFormat.getTimeFormat(context).format(calendar.getTime());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Time && ((Time) o).minutesOfDay == minutesOfDay;
	}

	@Override
	public int hashCode() {
		return minutesOfDay;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This single int is all CREATOR reads back to rebuild the object.
		parcel.writeInt(minutesOfDay);
	}

	public static final Parcelable.Creator<Time> CREATOR = new Parcelable.Creator<Time>() {
		public Time createFromParcel(Parcel from) {
			return new Time(from.readInt());
		}

		public Time[] newArray(int size) {
			return new Time[size];
		}
	};
}
