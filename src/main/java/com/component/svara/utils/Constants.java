/*
 * Shared numeric constants: time conversion factors, a slot limit for silent hours, and one bit
 * per weekday so days combine with bitwise OR, for example Monday | Friday = 1 | 16 = 17.
 */
package com.component.svara.utils;

@SuppressWarnings("WeakerAccess")
public final class Constants {

	public final static int SECONDS_IN_HOUR = 3600;
	public final static int SECONDS_IN_MINUTE = 60;
	/**
	 * 3600 * 1000 = 3,600,000, well inside int range.
	 */
	public final static int MILLISECONDS_IN_HOUR = SECONDS_IN_HOUR * 1000;
	public final static int MILLISECONDS_IN_SECOND = 1000;
	public static final int SILENT_HOURS_MAX_SLOTS_NUMBER = 10;
	public static final int DAY_BITMASK_MONDAY = 1;
	public static final int DAY_BITMASK_TUESDAY = 2;
	public static final int DAY_BITMASK_WEDNESDAY = 4;
	public static final int DAY_BITMASK_THURSDAY = 8;
	public static final int DAY_BITMASK_FRIDAY = 16;
	public static final int DAY_BITMASK_SATURDAY = 32;
	public static final int DAY_BITMASK_SUNDAY = 64;
}
