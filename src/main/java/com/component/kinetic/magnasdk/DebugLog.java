/*
 * Writes SDK debug messages to the Android log under one tag.
 */
package com.component.kinetic.magnasdk;

import android.util.Log;

class DebugLog {
    private static final String TAG = "MagnaSdk";

    static void log(String message) {
        Log.d(TAG, message);
    }
}
