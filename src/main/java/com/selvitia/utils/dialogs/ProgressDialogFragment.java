package com.selvitia.utils.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selvitia.utils.R;

/**
 * A small "please wait" dialog with a spinner. Back and touches outside do not close it; the
 * screen that showed it dismisses it.
 */
public class ProgressDialogFragment extends DialogFragment {
    /**
     * The tag the screens show it with.
     */
    public static final String TAG = "ProgressDialogFragment";

    /**
     * Dismisses the progress dialog shown under TAG in fragmentManager, if any.
     */
    public static void hide(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.progress_spinner_view, null);
        AlertDialog dialog = new AlertDialog.Builder(requireContext(), R.style.ProgressDialogStyle)
                .setView(view)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Does nothing when the dialog was never shown, and also works after the screen's state was
     * saved, since screens dismiss it from callbacks that may come late.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void dismiss() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
