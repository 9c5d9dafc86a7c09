package com.selvitia.utils.utils;

import android.util.Log;

public final class LogUtils {
    /**
     * Longest tag that android.util.Log accepts on every API level.
     */
    private static final int MAX_TAG_LENGTH = 23;

    private LogUtils() {
    }

    /**
     * The class's simple name, cut to 23 characters.
     */
    public static String makeLogTag(Class<?> cls) {
        String name = cls.getSimpleName();
        return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
    }

    public static void LOGE(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }

    public static void LOGI(String tag, String message) {
        Log.i(tag, message);
    }
}
