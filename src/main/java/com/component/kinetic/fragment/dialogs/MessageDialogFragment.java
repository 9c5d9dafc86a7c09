/*
 * Shows a message from a string resource with a single OK button and, whenever the dialog is
 * dismissed, posts a DialogDismissedEvent carrying an optional id chosen by the caller. The id
 * lets subscribers tell which message dialog closed when several of them share the same event
 * type.
 */
package com.component.kinetic.fragment.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.component.kinetic.R;
import com.component.kinetic.event.DialogDismissedEvent;

import org.greenrobot.eventbus.EventBus;

public class MessageDialogFragment extends DialogFragment {
    private static final String EXTRA_MESSAGE_ID = "message";
    private static final String EXTRA_ID = "id";

    /**
     * Passes a null id, so the dismissal event carries null.
     */
    public static MessageDialogFragment create(int messageId) {
        return create(messageId, null);
    }

    public static MessageDialogFragment create(int messageId, String id) {
        MessageDialogFragment dialog = new MessageDialogFragment();

        Bundle args = new Bundle();
        args.putInt(EXTRA_MESSAGE_ID, messageId);
        args.putString(EXTRA_ID, id);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int messageId = args.getInt(EXTRA_MESSAGE_ID);

        Context context = new ContextThemeWrapper(getContext(), R.style.AppTheme);

        return new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    /**
     * This runs on every dismissal, so closing by OK or in any other way posts the event, and the
     * id is read back from the arguments each time.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Bundle args = requireArguments();
        String id = args.getString(EXTRA_ID);

        EventBus.getDefault().post(new DialogDismissedEvent(id));
    }
}
