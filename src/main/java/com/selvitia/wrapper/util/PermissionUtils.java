package com.selvitia.wrapper.util;

import android.content.Context;

import com.selvitia.utils.BaseActivity;

/**
 * Permission checks for screens that don't extend {@link BaseActivity}.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when the Bluetooth scan permissions of this Android version are granted.
     */
    public static boolean hasPermissions(Context context) {
        return BaseActivity.hasPermissions(context);
    }
}
