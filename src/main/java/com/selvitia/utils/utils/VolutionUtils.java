package com.selvitia.utils.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class VolutionUtils {
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 9000;

    private VolutionUtils() {
    }

    /**
     * True when location is switched on (BLE and Wi-Fi scans need it before Android 12).
     */
    @SuppressWarnings("deprecation")
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The discovery reports an address as InetAddress.toString(), "hostname/1.2.3.4" (the host
     * name may be empty); this keeps the part after the last '/'.
     */
    public static String normalizeKineticIpAddress(String address) {
        if (address == null) {
            return null;
        }
        return address.substring(address.lastIndexOf('/') + 1).trim();
    }

    /**
     * Hides the status and navigation bars; they come back for a while when swiped in.
     */
    @SuppressWarnings("deprecation")
    public static void setSystemUiVisibility(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Colours the picker's values (the wheel from Android 10, the edited value on every level).
     */
    public static void setNumberPickerTextColor(NumberPicker numberPicker, int colorRes) {
        int color = SDKResourceHelper.getColor(numberPicker.getContext(), colorRes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            numberPicker.setTextColor(color);
        }
        for (int i = 0; i < numberPicker.getChildCount(); i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        numberPicker.invalidate();
    }

    /**
     * The camera scanners need Google Play services. When they are missing or out of date and the
     * user can fix that, Google's dialog that leads to the fix is shown.
     */
    public static void checkGooglePlayServicesAvailability(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int status = availability.isGooglePlayServicesAvailable(activity);
        if (status != ConnectionResult.SUCCESS && availability.isUserResolvableError(status)) {
            Dialog dialog = availability.getErrorDialog(activity, status, REQUEST_GOOGLE_PLAY_SERVICES);
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
