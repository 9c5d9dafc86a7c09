/*
 * Wraps the standard_wizard_complete_view layout and exposes its cancel button, finalise button
 * and text view as typed final fields. Both inflate overloads build the layout and pass its root
 * to bind. Bind looks up every child and calls the private constructor only if all of them are
 * found, so no field of a returned binding is null.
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

public final class StandardWizardCompleteViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button standardWizardCompleteCancelButton;

  @NonNull
  public final Button standardWizardCompleteFinaliseButton;

  @NonNull
  public final TextView standardWizardCompleteText;

  private StandardWizardCompleteViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button standardWizardCompleteCancelButton,
      @NonNull Button standardWizardCompleteFinaliseButton,
      @NonNull TextView standardWizardCompleteText) {
    this.rootView = rootView;
    this.standardWizardCompleteCancelButton = standardWizardCompleteCancelButton;
    this.standardWizardCompleteFinaliseButton = standardWizardCompleteFinaliseButton;
    this.standardWizardCompleteText = standardWizardCompleteText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardWizardCompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardWizardCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout params for the root, but attaching is done
    // separately below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.standard_wizard_complete_view, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardWizardCompleteViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out with id still set to the ID just searched for; if the cancel
    // button is found but the finalise button is not, the exception names the finalise button and
    // the text view is never looked up.
    missingId: {
      id = R.id.standard_wizard_complete_cancel_button;
      Button standardWizardCompleteCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (standardWizardCompleteCancelButton == null) {
        break missingId;
      }

      id = R.id.standard_wizard_complete_finalise_button;
      Button standardWizardCompleteFinaliseButton = ViewBindings.findChildViewById(rootView, id);
      if (standardWizardCompleteFinaliseButton == null) {
        break missingId;
      }

      id = R.id.standard_wizard_complete_text;
      TextView standardWizardCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (standardWizardCompleteText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout, since getRoot and the
      // rootView field are typed to that class.
      return new StandardWizardCompleteViewBinding((RelativeLayout) rootView,
          standardWizardCompleteCancelButton, standardWizardCompleteFinaliseButton,
          standardWizardCompleteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
