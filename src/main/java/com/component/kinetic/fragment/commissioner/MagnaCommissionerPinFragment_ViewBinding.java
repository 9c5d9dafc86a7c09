/*
 * Binds the PIN fragment's EditText field and wires the continue button to onPinEntered through a
 * debouncing listener. unbind clears both and may run only once.
 */
package com.component.kinetic.fragment.commissioner;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;

public class MagnaCommissionerPinFragment_ViewBinding implements Unbinder {
  private MagnaCommissionerPinFragment target;

  private View continueButtonView;

  public MagnaCommissionerPinFragment_ViewBinding(final MagnaCommissionerPinFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the pin view is missing or is not an EditText, naming the field in the message.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.pin, "field 'inputView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'onPinEntered'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinEntered();
      }
    });
  }

  @Override
  public void unbind() {
    MagnaCommissionerPinFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputView = null;

    // Removing the listener drops the fragment reference held by its anonymous class.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
