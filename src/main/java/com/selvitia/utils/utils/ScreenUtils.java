package com.selvitia.utils.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ScreenUtils {
    /**
     * Colour matrix that inverts red, green and blue and keeps alpha (for ColorMatrixColorFilter),
     * so dark icons show on the dark background of night mode.
     */
    public static final float[] NEGATIVE = {
            -1.0f, 0, 0, 0, 255,
            0, -1.0f, 0, 0, 255,
            0, 0, -1.0f, 0, 255,
            0, 0, 0, 1.0f, 0
    };

    private ScreenUtils() {
    }

    public static boolean IsNightMode(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * dp times the screen density, e.g. 20 dp is 60 px at density 3.
     */
    public static float convertDpToPixel(Resources resources, float dp) {
        return dp * resources.getDisplayMetrics().density;
    }

    public static int getScreenHeight(Resources resources) {
        return resources.getDisplayMetrics().heightPixels;
    }

    /**
     * The y position at the given fraction of the screen height, counted from the top, or from
     * the bottom when fromBottom is true. For example 0.5 of 1920 px is 960.
     */
    public static float getYFromPercentage(Resources resources, float percentage, boolean fromBottom) {
        float height = getScreenHeight(resources);
        return fromBottom ? height - height * percentage : height * percentage;
    }
}
