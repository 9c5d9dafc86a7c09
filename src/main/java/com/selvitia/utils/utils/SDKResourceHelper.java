/*
 * Each method hands its arguments unchanged to the matching ContextCompat call and returns the
 * result; AlertManager uses getColor for its dialog button colours.
 */
package com.selvitia.utils.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Reads colours and drawables with the context's theme on every API level.
 */
public final class SDKResourceHelper {
    private SDKResourceHelper() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        // The result may be null, as ContextCompat.getDrawable allows.
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
