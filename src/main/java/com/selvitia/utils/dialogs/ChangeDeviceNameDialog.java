/*
 * Shows a dialog where the user edits a device or zone name and passes the entered text to the
 * host activity. Before showing, a caller may give the old name, whether the title should be for a
 * zone, and a maximum length through the constructor. When the dialog is created it pre-fills the
 * old name and limits the input length. Pressing OK hides the keyboard and calls back the host
 * only if the host implements GenericCallbackWithString.
 */
package com.selvitia.utils.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selvitia.utils.R;
import com.selvitia.utils.listeners.GenericCallbackWithString;

public class ChangeDeviceNameDialog extends DialogFragment {
    public static final String TAG = "ChangeDeviceNameDialog";
    private GenericCallbackWithString mGenericCallbackWithString;
    /**
     * Zero means no limit was given; onCreateDialog then uses 16.
     */
    private int mMaxLength = 0;
    private boolean mIsZoneView;
    private String mOldName;

    public ChangeDeviceNameDialog() {
    }

    public ChangeDeviceNameDialog(int maxLength) {
        mMaxLength = maxLength;
    }

    public void setOldName(String oldName) {
        // oldName must be non-null because trim is called on it; the trimmed text is what gets
        // pre-filled.
        mOldName = oldName.trim();
    }

    public void setIsZoneView(boolean isZoneView) {
        this.mIsZoneView = isZoneView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is taken from the host activity only when it implements the interface;
        // otherwise OK just closes the dialog.
        if (getActivity() instanceof GenericCallbackWithString)
            mGenericCallbackWithString = (GenericCallbackWithString) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_fragment_change_device_name, null);
        EditText edtView = view.findViewById(R.id.device_name_edit_text);
        if (!TextUtils.isEmpty(mOldName)) {
            edtView.setText(mOldName);
            // Puts the cursor after the last character so typing extends the old name.
            edtView.setSelection(mOldName.length());
        }
        // Set max length for edit text, 16 when none was given
        int maxLength = mMaxLength == 0 ? 16 : mMaxLength;
        edtView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.DialogStyle);
        builder.setView(view);
        builder.setPositiveButton(getString(android.R.string.ok), (dialogInterface, i) -> {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            InputMethodManager imm = (InputMethodManager) edtView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is forced visible when the dialog opens, so it is toggled off here.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            if (mGenericCallbackWithString != null) {
                // The raw text is passed without trimming and may be empty.
                mGenericCallbackWithString.callback(edtView.getText().toString());
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());

        AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            // Opens the soft keyboard together with the dialog so the user can type at once.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Chooses between the zone title and the device title using the flag from setIsZoneView.
        alertDialog.setTitle(mIsZoneView ? R.string.TextZoneNewName : R.string.device_new_name_hint);
        // getButton returns the buttons only after the dialog is shown, so show must come before
        // the colors are applied.
        alertDialog.show();
        Button ok = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        ok.setBackgroundColor(getResources().getColor(R.color.dialog_btn_bg));
        ok.setTextColor(getResources().getColor(R.color.dialog_btn_text_color));
        negativeButton.setBackgroundColor(getResources().getColor(R.color.dialog_btn_bg));
        negativeButton.setTextColor(getResources().getColor(R.color.dialog_btn_text_color));
        return alertDialog;
    }
}
