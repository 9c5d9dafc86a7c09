/*
 * Binds the RelativeLayout root of R.layout.professional_wizard_complete_view to its single
 * required child, an ImageView with id checkmark. inflate builds the tree, and bind checks that
 * child before constructing the binding.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class ProfessionalWizardCompleteViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkmark;

  private ProfessionalWizardCompleteViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkmark) {
    this.rootView = rootView;
    this.checkmark = checkmark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfessionalWizardCompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfessionalWizardCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.professional_wizard_complete_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfessionalWizardCompleteViewBinding bind(@NonNull View rootView) {
    // With only one child to find, a plain if replaces the labeled block used by the longer
    // bindings. A missing checkmark still yields the same message format.
    ImageView checkmark = ViewBindings.findChildViewById(rootView, R.id.checkmark);
    if (checkmark == null) {
      String missingId = rootView.getResources().getResourceName(R.id.checkmark);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a RelativeLayout.
    return new ProfessionalWizardCompleteViewBinding((RelativeLayout) rootView, checkmark);
  }
}
