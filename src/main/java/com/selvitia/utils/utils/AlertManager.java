package com.selvitia.utils.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.selvitia.utils.R;

/**
 * Shows a message in an AlertDialog with one OK button, on top of the given activity.
 */
public class AlertManager {

    /**
     * Called once the dialog has gone, by OK or by Back.
     */
    public interface OnAlertViewDismissListener {
        void onDismiss();
    }

    private final Activity mActivity;

    public AlertManager(Activity activity) {
        mActivity = activity;
    }

    public void showAlertDialog(String title, String message) {
        showAlertDialog(title, message, null);
    }

    /**
     * A null or empty title shows the message alone. Nothing is shown when the activity is
     * missing or finishing.
     */
    public void showAlertDialog(String title, String message, OnAlertViewDismissListener onAlertViewDismissListener) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.DialogStyle);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
        if (onAlertViewDismissListener != null) {
            builder.setOnDismissListener(dialog -> onAlertViewDismissListener.onDismiss());
        }
        AlertDialog alertDialog = builder.create();
        // The button exists only once the dialog is shown.
        alertDialog.show();
        Button ok = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (ok != null) {
            ok.setBackgroundColor(SDKResourceHelper.getColor(mActivity, R.color.dialog_btn_bg));
            ok.setTextColor(SDKResourceHelper.getColor(mActivity, R.color.dialog_btn_text_color));
        }
    }
}
