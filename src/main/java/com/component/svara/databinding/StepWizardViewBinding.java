/*
 * Binds the step_wizard_view layout, holding its information text and its yes and no buttons as
 * final fields that stay non-null for the binding's life. Callers either inflate the layout
 * through one of the inflate methods or pass an existing view to bind. Both paths end in bind,
 * which checks the three children in turn before constructing the binding.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class StepWizardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView stepWizardInformationText;

  @NonNull
  public final Button stepWizardNoButton;

  @NonNull
  public final Button stepWizardYesButton;

  private StepWizardViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView stepWizardInformationText, @NonNull Button stepWizardNoButton,
      @NonNull Button stepWizardYesButton) {
    this.rootView = rootView;
    this.stepWizardInformationText = stepWizardInformationText;
    this.stepWizardNoButton = stepWizardNoButton;
    this.stepWizardYesButton = stepWizardYesButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepWizardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is returned detached, for the
    // caller to add to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepWizardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_wizard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepWizardViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run in the order information text, no button, yes button, so when several are absent
    // only the first in that order appears in the exception.
    missingId: {
      id = R.id.step_wizard_information_text;
      TextView stepWizardInformationText = ViewBindings.findChildViewById(rootView, id);
      if (stepWizardInformationText == null) {
        break missingId;
      }

      id = R.id.step_wizard_no_button;
      Button stepWizardNoButton = ViewBindings.findChildViewById(rootView, id);
      if (stepWizardNoButton == null) {
        break missingId;
      }

      id = R.id.step_wizard_yes_button;
      Button stepWizardYesButton = ViewBindings.findChildViewById(rootView, id);
      if (stepWizardYesButton == null) {
        break missingId;
      }

      return new StepWizardViewBinding((RelativeLayout) rootView, stepWizardInformationText,
          stepWizardNoButton, stepWizardYesButton);
    }
    // getResourceName returns a package:type/entry string, so when the yes button is the one
    // missing, the message ends with a name ending in id/step_wizard_yes_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
