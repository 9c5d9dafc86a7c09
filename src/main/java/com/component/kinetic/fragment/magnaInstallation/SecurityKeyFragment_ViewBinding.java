/*
 * Connects SecurityKeyFragment to its views when ButterKnife.bind(this, view) is called in
 * onViewCreated. It fills each @BindView field from the layout and routes taps on R.id.connect to
 * onSecurityKeyEntered. unbind sets those fields to null and removes the click listener. After
 * that the fragment's view fields are null, which is why the fragment null-checks cameraPreview
 * and cameraIconToggleButton.
 */
package com.component.kinetic.fragment.magnaInstallation;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;
import com.component.kinetic.view.CameraPreview;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class SecurityKeyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then throws IllegalStateException.
     */
    private SecurityKeyFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View connectButtonView;

    @UiThread
    public SecurityKeyFragment_ViewBinding(final SecurityKeyFragment target, View view) {
        this.target = target;

        // Throws if an id is missing from the layout or has another view type; the quoted text
        // names the field in that error.
        target.securityKeyInputLayout = Utils.findRequiredViewAsType(view, R.id.securityKeyInputLayout, "field 'securityKeyInputLayout'", TextInputLayout.class);
        target.securityKeyEditText = Utils.findRequiredViewAsType(view, R.id.securityKeyEditText, "field 'securityKeyEditText'", TextInputEditText.class);
        target.deviceFoundTitle = Utils.findRequiredViewAsType(view, R.id.deviceFoundTitle, "field 'deviceFoundTitle'", TextView.class);
        target.errorMessageTextView = Utils.findRequiredViewAsType(view, R.id.errorMessageTextView, "field 'errorMessageTextView'", TextView.class);
        target.cameraPreview = Utils.findRequiredViewAsType(view, R.id.cameraPreview, "field 'cameraPreview'", CameraPreview.class);
        target.cameraIconToggleButton = Utils.findRequiredViewAsType(view, R.id.cameraIconToggleButton, "field 'cameraIconToggleButton'", ToggleButton.class);

        connectButtonView = Utils.findRequiredView(view, R.id.connect, "method 'onSecurityKeyEntered'");
        // Debouncing drops a repeat tap that arrives before the first is handled, so
        // onSecurityKeyEntered is not run twice for a double tap.
        connectButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSecurityKeyEntered();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityKeyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.securityKeyInputLayout = null;
        target.securityKeyEditText = null;
        target.deviceFoundTitle = null;
        target.errorMessageTextView = null;
        target.cameraPreview = null;
        target.cameraIconToggleButton = null;

        connectButtonView.setOnClickListener(null);
        connectButtonView = null;
    }
}
