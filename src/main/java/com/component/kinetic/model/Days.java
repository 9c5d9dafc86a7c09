/*
 * A set of weekdays stored both as a bit mask, with Monday = 1 doubling up to Sunday = 64, and as
 * a boolean array in Monday-first order. Each constructor fills one form from the other. Equality,
 * hashing and parceling use only the mask.
 */
package com.component.kinetic.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Days implements Parcelable {

	public static final int MONDAY = 1;
	private static final int TUESDAY = 2;
	public static final int WEDNESDAY = 4;
	private static final int THURSDAY = 8;
	public static final int FRIDAY = 16;
	private static final int SATURDAY = 32;
	private static final int SUNDAY = 64;

	/**
	 * The index in this array is the position in the boolean form, and the value is the bit in the
	 * mask.
	 */
	public static final int[] DAYS = new int[]{MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY};

	private final boolean[] selectedBooleans = new boolean[DAYS.length];
	private int selectedInt;

	/**
	 * For example, 5 (MONDAY | WEDNESDAY) gives booleans true at indices 0 and 2.
	 */
	public Days(int selected) {
		selectedInt = selected;

		for (int i = 0; i < DAYS.length; i++) {
			selectedBooleans[i] = isDaySelected(DAYS[i]);
		}
	}

	public Days(boolean[] selected) {
		if (selected.length != selectedBooleans.length) {
			throw new IllegalArgumentException();
		}

		System.arraycopy(selected, 0, selectedBooleans, 0, selected.length);
		selectedInt = 0;
		for (int i = 0; i < selected.length; i++) {
			// The reverse mapping: true at index 4 sets bit 16.
			if (selected[i]) selectedInt |= DAYS[i];
		}
	}

	public Days(Days copyFrom) {
		this(copyFrom.getSelectedAsInt());
	}

	public static Days allDays() {
		return ALL_DAYS;
	}

	public boolean[] getSelectedAsBooleans() {
		return selectedBooleans;
	}

	public int getSelectedAsInt() {
		return selectedInt;
	}

	public boolean areAllDaysSelected() {
		return (selectedInt == ALL_DAYS.getSelectedAsInt());
	}

	public boolean isAnyDaySelected() {
		return (selectedInt != 0);
	}

	/**
	 * Passing a combined mask returns true only when every bit in it is selected.
	 */
	public boolean isDaySelected(int dayOfWeek) {
		return ((selectedInt & dayOfWeek) == dayOfWeek);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Days days = (Days) o;

		return (getSelectedAsInt() == days.getSelectedAsInt());
	}

	@Override
	public int hashCode() {
		return getSelectedAsInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(selectedInt);
	}

	public static final Parcelable.Creator<Days> CREATOR = new Parcelable.Creator<Days>() {
		public Days createFromParcel(Parcel from) {
			return new Days(from);
		}

		public Days[] newArray(int size) {
			return new Days[size];
		}
	};

	private Days(Parcel from) {
		this(from.readInt());
	}

	/**
	 * Must stay declared after DAYS, because its constructor reads DAYS.length during static
	 * initialization. Its mask is 127.
	 */
	private static final Days ALL_DAYS = new Days(MONDAY | TUESDAY | WEDNESDAY | THURSDAY | FRIDAY | SATURDAY | SUNDAY);
}
