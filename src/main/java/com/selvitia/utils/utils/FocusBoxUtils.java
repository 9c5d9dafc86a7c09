/*
 * Reads the screen size in pixels from the context's display metrics.
 */
package com.selvitia.utils.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class FocusBoxUtils {
    private FocusBoxUtils() {
    }

    /**
     * Width and height of the screen in pixels.
     */
    public static Point getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The Point holds the width as x and the height as y.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
