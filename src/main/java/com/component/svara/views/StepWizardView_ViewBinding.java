/*
 * Wires a StepWizardView to its information text and its yes and no buttons, each looked up by id
 * in a source view, and clears those three fields again on unbind.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

public class StepWizardView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private StepWizardView target;

  public StepWizardView_ViewBinding(StepWizardView target) {
    // With no separate source the view searches itself, so its layout must already be inflated
    // into it.
    this(target, target);
  }

  public StepWizardView_ViewBinding(StepWizardView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the view found is not of the
    // requested class.
    target.mInformationTextView = Utils.findRequiredViewAsType(source, R.id.step_wizard_information_text, "field 'mInformationTextView'", TextView.class);
    target.mNoButton = Utils.findRequiredViewAsType(source, R.id.step_wizard_no_button, "field 'mNoButton'", Button.class);
    target.mYesButton = Utils.findRequiredViewAsType(source, R.id.step_wizard_yes_button, "field 'mYesButton'", Button.class);
  }

  @Override
  public void unbind() {
    StepWizardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInformationTextView = null;
    target.mNoButton = null;
    target.mYesButton = null;
  }
}
