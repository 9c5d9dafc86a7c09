/*
 * Collects a device name. It inflates a name-entry layout and, on request, fills its edit text
 * with a brand-name string and forces the soft keyboard up. The keyboard is shown again on every
 * focus change until the user presses Done. Done hands the text to the caller's callback and hides
 * the keyboard. A single flag, shared by the focus and editor listeners, records that Done has
 * happened.
 */
package com.component.svara.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.component.svara.R;
import com.selvitia.utils.listeners.GenericCallbackWithString;
import com.selvitia.utils.views.BaseView;

public class EnterDeviceNameView extends BaseView {

    /**
     * Set to true on the first Done and never reset, so after a name is chosen, focus changes no
     * longer bring the keyboard back.
     */
    private boolean mHasDecidedName = false;

    public EnterDeviceNameView(Context context) {
        super(context);
    }

    public EnterDeviceNameView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EnterDeviceNameView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        // Inflated without a parent and then installed as this view's root by setRootView.
        mRootView = inflate(mContext, R.layout.device_enter_name_view, null);
        setRootView(mRootView);
    }

    public void showKeyboardAndEnterName(GenericCallbackWithString callback) {
        EditText editTextView = mRootView.findViewById(R.id.device_name_edit_text);
        editTextView.setText(getContext().getString(com.selvitia.wrapper.R.string.brand_name_fresh));

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextView, InputMethodManager.SHOW_FORCED);
        // Restarting input lets the input method pick up the text that was just set.
        imm.restartInput(editTextView);

        // Keep the keyboard up until a name has been confirmed
        editTextView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!mHasDecidedName) {
                // Posting defers the show call until the focus change has finished, so the
                // keyboard is requested once the field's state has settled.
                editTextView.post(() -> {
                    InputMethodManager imm1 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.showSoftInput(editTextView, InputMethodManager.SHOW_IMPLICIT);
                });
            }
        });
        // Focus is requested after the focus listener is installed, so this change also goes
        // through the keep-keyboard-up logic.
        editTextView.requestFocus();
        editTextView.setOnEditorActionListener((v, actionId, ev) -> {
            // Only the Done action is consumed, by returning true. Every other action returns
            // false and falls through to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mHasDecidedName = true;
                // The callback gets the raw text, which may be empty or just the prefilled brand
                // name if the user did not edit it.
                callback.callback(v.getText().toString());
                imm.hideSoftInputFromWindow(editTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        });
    }

}
