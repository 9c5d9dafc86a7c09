/*
 * Shows a yes/no question whose text comes from a string resource id, and posts an
 * ActionConfirmedEvent on the default EventBus when the user presses OK, while Cancel just closes
 * the dialog. The id travels in the fragment arguments, which the fragment framework keeps when it
 * recreates the fragment, so onCreateDialog can read it back.
 */
package com.component.kinetic.fragment.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.component.kinetic.R;
import com.component.kinetic.event.ActionConfirmedEvent;

import org.greenrobot.eventbus.EventBus;

public class ConfirmationDialogFragment extends DialogFragment {
    private static final String EXTRA_QUESTION_ID = "question";

    public static ConfirmationDialogFragment create(int questionId) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_QUESTION_ID, questionId);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int questionId = args.getInt(EXTRA_QUESTION_ID);

        // Wrapping the context applies AppTheme to the AlertDialog whatever theme the host uses.
        Context context = new ContextThemeWrapper(getContext(), R.style.AppTheme);

        return new AlertDialog.Builder(context)
                .setMessage(questionId)
                .setPositiveButton(R.string.ok, (dialog, which) -> EventBus.getDefault().post(new ActionConfirmedEvent()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
