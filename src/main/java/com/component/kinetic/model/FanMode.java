package com.component.kinetic.model;

/**
 * The unit's airflows, each with the airflow number the unit uses for it. Declaration order is
 * stored (ordinals) and matches the unit's go-to values 0 to 5.
 */
public enum FanMode {
	OFF(0),
	NORMAL(1),
	USER1(2),
	USER2(3),
	USER3(4),
	MAXIMUM(5);

	/**
	 * Airflows whose supply and extract rates can be set (the unit's airflows 1 to 4).
	 */
	public static final FanMode[] CONFIGURABLE_MODES = {NORMAL, USER1, USER2, USER3};
	/**
	 * Airflows the user can switch to, one page each.
	 */
	public static final FanMode[] SWITCHABLE_MODES = {NORMAL, USER1, USER2, USER3, MAXIMUM};
	/**
	 * Indexed by the unit's go-to value.
	 */
	public static final FanMode[] MAGNA_MODES = values();

	public final int sdkId;

	FanMode(int sdkId) {
		this.sdkId = sdkId;
	}

	/**
	 * OFF for an airflow number the app does not know.
	 */
	public static FanMode parseFanMode(int sdkId) {
		for (FanMode mode : values()) {
			if (mode.sdkId == sdkId) {
				return mode;
			}
		}
		return OFF;
	}

	/**
	 * 0 for a mode that is not switchable.
	 */
	public static int getSwitchableModeIndex(FanMode mode) {
		for (int i = 0; i < SWITCHABLE_MODES.length; i++) {
			if (SWITCHABLE_MODES[i] == mode) {
				return i;
			}
		}
		return 0;
	}
}
