/*
 * Connects a StandardWizardCompleteView to its views. The constructor looks up the text view and
 * both buttons under source, stores the text view on the target and routes each button's clicks to
 * the target's handler. unbind reverses all of this.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.svara.R;

public class StandardWizardCompleteView_ViewBinding implements Unbinder {
  private StandardWizardCompleteView target;

  private View finaliseButton;
  private View cancelButton;

  public StandardWizardCompleteView_ViewBinding(StandardWizardCompleteView target) {
    // The view is its own source, so the lookups search its own hierarchy.
    this(target, target);
  }

  public StandardWizardCompleteView_ViewBinding(final StandardWizardCompleteView target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or its view is not a TextView.
    target.mCompleteText = Utils.findRequiredViewAsType(source, R.id.standard_wizard_complete_text, "field 'mCompleteText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.standard_wizard_complete_finalise_button, "method 'onFinaliseClick'");
    finaliseButton = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before it calls the target's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinaliseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.standard_wizard_complete_cancel_button, "method 'onCancelClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    StandardWizardCompleteView target = this.target;
    // A second unbind throws. target is cleared first so that any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompleteText = null;

    // The button references are kept so their listeners can be removed here.
    finaliseButton.setOnClickListener(null);
    finaliseButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
