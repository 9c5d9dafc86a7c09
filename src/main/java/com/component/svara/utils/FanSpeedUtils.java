package com.component.svara.utils;

import com.component.svara.SvaraConstants;

/**
 * Turns a fan speed in rpm into the other two display units. Both scale linearly with the speed
 * and reach their top at SvaraConstants.HIGHEST_FAN_SPEED.
 */
public final class FanSpeedUtils {

    /**
     * Air flow in litres per second at HIGHEST_FAN_SPEED.
     */
    public static final int HIGHEST_AIR_FLOW_LPS = 30;

    private FanSpeedUtils() {
    }

    /**
     * Share of the highest fan speed, rounded to a whole percent: 2400 rpm gives 100, 1200 gives 50.
     */
    public static int convertToPercent(int rpm) {
        return Math.round(rpm * 100f / SvaraConstants.HIGHEST_FAN_SPEED);
    }

    /**
     * Air flow in whole litres per second: 2400 rpm gives 30, 975 rpm gives 12.
     */
    public static int convertToLPS(int rpm) {
        return Math.round(rpm * (float) HIGHEST_AIR_FLOW_LPS / SvaraConstants.HIGHEST_FAN_SPEED);
    }
}
