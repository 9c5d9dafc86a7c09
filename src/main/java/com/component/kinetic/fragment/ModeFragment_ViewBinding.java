/*
 * Wires ModeFragment's boostButton to the view with id boostButton on construction. unbind clears
 * that field and its own target; a second unbind throws IllegalStateException.
 */
package com.component.kinetic.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.kinetic.R;
import com.component.kinetic.view.boostButton.BoostButton;

public class ModeFragment_ViewBinding implements Unbinder {
  private ModeFragment target;

  public ModeFragment_ViewBinding(ModeFragment target, View source) {
    this.target = target;

    // Fails with an exception if the id is missing or the view is not a BoostButton.
    target.boostButton = Utils.findRequiredViewAsType(source, R.id.boostButton, "field 'boostButton'", BoostButton.class);
  }

  @Override
  public void unbind() {
    ModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boostButton = null;
  }
}
