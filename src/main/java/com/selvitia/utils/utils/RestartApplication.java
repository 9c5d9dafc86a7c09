package com.selvitia.utils.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app again from its launcher screen in a fresh task, closing every open screen.
 */
public class RestartApplication {

    public void restart(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
