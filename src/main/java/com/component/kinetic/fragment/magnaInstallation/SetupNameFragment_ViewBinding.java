/*
 * Connects SetupNameFragment to its layout when ButterKnife.bind is called in onViewCreated. It
 * fills the deviceName field and sends taps on R.id.nextButton to onNextButtonClick, with repeat
 * taps debounced. unbind sets the field to null and removes the listener, and after unbind the
 * binding cannot be cleared a second time.
 */
package com.component.kinetic.fragment.magnaInstallation;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;

public class SetupNameFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then throws if called again.
     */
    private SetupNameFragment target;

    private View nextButtonView;

    @UiThread
    public SetupNameFragment_ViewBinding(final SetupNameFragment target, View view) {
        this.target = target;

        // Throws if the id is missing or is not an EditText.
        target.deviceName = Utils.findRequiredViewAsType(view, R.id.deviceName, "field 'deviceName'", EditText.class);

        nextButtonView = Utils.findRequiredView(view, R.id.nextButton, "method 'onNextButtonClick'");
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetupNameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.deviceName = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
