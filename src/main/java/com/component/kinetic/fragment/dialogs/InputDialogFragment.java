/*
 * Collects one line of text in an AlertDialog and posts it as a ValueEnteredEvent on the default
 * EventBus. Builder packs the prompt, default text, password flag and empty check into the
 * fragment arguments, and inflateView reads them to build the layout with either a plain or a
 * password EditText. onStart takes over the OK button, and onComplete, also reached from the
 * keyboard action, either shows an error on the TextInputLayout or posts the value and dismisses.
 * The text watcher hides that error once the field holds text.
 */
package com.component.kinetic.fragment.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.component.kinetic.R;
import com.component.kinetic.event.ValueEnteredEvent;
import com.google.android.material.textfield.TextInputLayout;
import com.selvitia.utils.utils.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

public class InputDialogFragment extends DialogFragment {
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_DEFAULT_INPUT = "default";
    private static final String EXTRA_IS_PASSWORD = "isPassword";
    private static final String EXTRA_CAN_BE_EMPTY = "canBeEmpty";

    /**
     * Both are set by inflateView during onCreateDialog and are null before that, and onComplete
     * and the text watcher use them.
     */
    private TextInputLayout inputLayout;
    private EditText inputView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = inflateView();

        // OK gets a null listener here only so the button exists; onStart attaches its real
        // handler.
        return new AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    private View inflateView() {
        Bundle args = requireArguments();
        CharSequence message = args.getCharSequence(EXTRA_MESSAGE);
        boolean isPassword = args.getBoolean(EXTRA_IS_PASSWORD);
        // Bundle.getString with a default also returns "" when the stored value is null, so a
        // builder without setDefaultInput still gives an empty field.
        String defaultInput = args.getString(EXTRA_DEFAULT_INPUT, "");

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_input, null);

        inputLayout = view.findViewById(R.id.inputLayout);

        int layoutId = isPassword ? R.layout.dialog_input_edittext_password : R.layout.dialog_input_edittext_normal;
        // The EditText takes its layout params from the TextInputLayout but is not attached yet;
        // it is added by hand after its listeners are set.
        inputView = (EditText) inflater.inflate(layoutId, inputLayout, false);

        inputView.setText(defaultInput);
        // Any editor action, such as the keyboard's done key, runs the same check as OK, and
        // returning true marks the action as handled.
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            onComplete();
            return true;
        });
        inputView.addTextChangedListener(textWatcher);
        inputLayout.addView(inputView);
        inputLayout.setPasswordVisibilityToggleEnabled(isPassword);

        TextView suggestionView = view.findViewById(R.id.suggestionText);
        suggestionView.setText(message);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        AlertDialog dialog = (AlertDialog) getDialog();

        if (dialog != null) {
            // Replace the default handler so the dialog stays open when validation fails
            View positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(v -> onComplete());
        }

        // Posting to the main looper defers showing the keyboard to a later message instead of
        // running it inside onStart.
        new Handler(Looper.getMainLooper()).post(() -> KeyboardUtils.show(inputView));
    }

    private void onComplete() {
        String value = inputView.getText().toString();
        boolean canBeEmpty = requireArguments().getBoolean(EXTRA_CAN_BE_EMPTY);

        // With canBeEmpty true any text, "" included, is accepted; with it false, an empty field
        // keeps the dialog open and shows field_is_empty_error.
        if (!canBeEmpty && TextUtils.isEmpty(value)) {
            inputLayout.setError(getString(R.string.field_is_empty_error));
        } else {
            EventBus.getDefault().post(new ValueEnteredEvent(value));
            dismiss();
        }
    }

    /**
     * Defaults are a plain field that may be left empty, with no prompt and no default text; each
     * setter returns this so calls can be chained before build.
     */
    public static class Builder {
        private boolean canBeEmpty;
        private String defaultInput;
        private CharSequence message;
        private boolean isPassword;

        public Builder() {
            isPassword = false;
            canBeEmpty = true;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setDefaultInput(String defaultInput) {
            this.defaultInput = defaultInput;
            return this;
        }

        public Builder setPassword() {
            isPassword = true;
            return this;
        }

        public Builder setCannotBeEmpty() {
            canBeEmpty = false;
            return this;
        }

        public InputDialogFragment build() {
            InputDialogFragment dialog = new InputDialogFragment();

            Bundle args = new Bundle();
            args.putCharSequence(EXTRA_MESSAGE, message);
            args.putString(EXTRA_DEFAULT_INPUT, defaultInput);
            args.putBoolean(EXTRA_IS_PASSWORD, isPassword);
            args.putBoolean(EXTRA_CAN_BE_EMPTY, canBeEmpty);
            dialog.setArguments(args);

            return dialog;
        }
    }

    /**
     * The error is hidden only when the text becomes non-empty, and clearing the field again
     * brings nothing back until the next failed submit.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                inputLayout.setErrorEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
