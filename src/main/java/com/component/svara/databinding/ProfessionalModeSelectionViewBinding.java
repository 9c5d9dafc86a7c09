/*
 * Binds the RelativeLayout root of R.layout.professional_mode_selection_view to nine required
 * descendants: two RelativeLayout frames, a LinearLayout, one RadioGroup and five RadioButtons.
 * The inflate overloads build that tree and hand its root to bind. bind resolves each child by id
 * and calls the private constructor only after all nine are found. The binding only holds
 * references. It sets no checked state, listener or text, so the buttons start as the layout
 * inflates them.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class ProfessionalModeSelectionViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout professionalModeSelectionContinueFrame;

  @NonNull
  public final LinearLayout professionalModeSelectionFrame;

  /**
   * The five RadioButton fields are independent lookups. This class does not tie them to
   * professionalModeSelectionRadiogroup, so any grouping comes from the layout itself.
   */
  @NonNull
  public final RadioButton professionalModeSelectionRadiobuttonDraftShutterMode;

  @NonNull
  public final RadioButton professionalModeSelectionRadiobuttonHeatDistributionMode;

  @NonNull
  public final RadioButton professionalModeSelectionRadiobuttonMultiMode;

  @NonNull
  public final RadioButton professionalModeSelectionRadiobuttonWallMode;

  @NonNull
  public final RadioButton professionalModeSelectionRadiobuttonWallTMode;

  /**
   * Typed as RadioGroup so callers can use group-level methods such as getCheckedRadioButtonId and
   * check without casting.
   */
  @NonNull
  public final RadioGroup professionalModeSelectionRadiogroup;

  @NonNull
  public final RelativeLayout professionalModeSelectionTypeFrame;

  /**
   * Private: instances come only from bind, after every argument has been checked for null.
   */
  private ProfessionalModeSelectionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout professionalModeSelectionContinueFrame,
      @NonNull LinearLayout professionalModeSelectionFrame,
      @NonNull RadioButton professionalModeSelectionRadiobuttonDraftShutterMode,
      @NonNull RadioButton professionalModeSelectionRadiobuttonHeatDistributionMode,
      @NonNull RadioButton professionalModeSelectionRadiobuttonMultiMode,
      @NonNull RadioButton professionalModeSelectionRadiobuttonWallMode,
      @NonNull RadioButton professionalModeSelectionRadiobuttonWallTMode,
      @NonNull RadioGroup professionalModeSelectionRadiogroup,
      @NonNull RelativeLayout professionalModeSelectionTypeFrame) {
    this.rootView = rootView;
    this.professionalModeSelectionContinueFrame = professionalModeSelectionContinueFrame;
    this.professionalModeSelectionFrame = professionalModeSelectionFrame;
    this.professionalModeSelectionRadiobuttonDraftShutterMode = professionalModeSelectionRadiobuttonDraftShutterMode;
    this.professionalModeSelectionRadiobuttonHeatDistributionMode = professionalModeSelectionRadiobuttonHeatDistributionMode;
    this.professionalModeSelectionRadiobuttonMultiMode = professionalModeSelectionRadiobuttonMultiMode;
    this.professionalModeSelectionRadiobuttonWallMode = professionalModeSelectionRadiobuttonWallMode;
    this.professionalModeSelectionRadiobuttonWallTMode = professionalModeSelectionRadiobuttonWallTMode;
    this.professionalModeSelectionRadiogroup = professionalModeSelectionRadiogroup;
    this.professionalModeSelectionTypeFrame = professionalModeSelectionTypeFrame;
  }

  /**
   * Returns the view passed to bind, typed as RelativeLayout by the cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfessionalModeSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root-level layout_ attributes produce no LayoutParams and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfessionalModeSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, then calling addView separately, keeps the inflated root, not parent, as
    // the view bound below.
    View root = inflater.inflate(R.layout.professional_mode_selection_view, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path. The root is already attached if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfessionalModeSelectionViewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // The radio buttons are looked up before the RadioGroup. Every search starts from rootView, so
    // that order only decides which id is reported when several are missing.
    missingId: {
      id = R.id.professional_mode_selection_continue_frame;
      RelativeLayout professionalModeSelectionContinueFrame = ViewBindings.findChildViewById(rootView, id);
      if (professionalModeSelectionContinueFrame == null) {
        break missingId;
      }

      id = R.id.professional_mode_selection_frame;
      LinearLayout professionalModeSelectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (professionalModeSelectionFrame == null) {
        break missingId;
      }

      id = R.id.professional_mode_selection_radiobutton_draft_shutter_mode;
      // A view with this id that is not a RadioButton throws ClassCastException at this assignment
      // instead of being treated as missing.
      RadioButton professionalModeSelectionRadiobuttonDraftShutterMode = ViewBindings.findChildViewById(rootView, id);
      if (professionalModeSelectionRadiobuttonDraftShutterMode == null) {
        break missingId;
      }

      id = R.id.professional_mode_selection_radiobutton_heat_distribution_mode;
      RadioButton professionalModeSelectionRadiobuttonHeatDistributionMode = ViewBindings.findChildViewById(rootView, id);
      if (professionalModeSelectionRadiobuttonHeatDistributionMode == null) {
        break missingId;
      }

      id = R.id.professional_mode_selection_radiobutton_multi_mode;
      RadioButton professionalModeSelectionRadiobuttonMultiMode = ViewBindings.findChildViewById(rootView, id);
      if (professionalModeSelectionRadiobuttonMultiMode == null) {
        break missingId;
      }

      id = R.id.professional_mode_selection_radiobutton_wall_mode;
      RadioButton professionalModeSelectionRadiobuttonWallMode = ViewBindings.findChildViewById(rootView, id);
      if (professionalModeSelectionRadiobuttonWallMode == null) {
        break missingId;
      }

      id = R.id.professional_mode_selection_radiobutton_wall_t_mode;
      RadioButton professionalModeSelectionRadiobuttonWallTMode = ViewBindings.findChildViewById(rootView, id);
      if (professionalModeSelectionRadiobuttonWallTMode == null) {
        break missingId;
      }

      id = R.id.professional_mode_selection_radiogroup;
      RadioGroup professionalModeSelectionRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (professionalModeSelectionRadiogroup == null) {
        break missingId;
      }

      id = R.id.professional_mode_selection_type_frame;
      RelativeLayout professionalModeSelectionTypeFrame = ViewBindings.findChildViewById(rootView, id);
      if (professionalModeSelectionTypeFrame == null) {
        break missingId;
      }

      // All nine lookups succeeded. The cast of rootView is the final check and throws
      // ClassCastException for a root that is not a RelativeLayout.
      return new ProfessionalModeSelectionViewBinding((RelativeLayout) rootView,
          professionalModeSelectionContinueFrame, professionalModeSelectionFrame,
          professionalModeSelectionRadiobuttonDraftShutterMode,
          professionalModeSelectionRadiobuttonHeatDistributionMode,
          professionalModeSelectionRadiobuttonMultiMode,
          professionalModeSelectionRadiobuttonWallMode,
          professionalModeSelectionRadiobuttonWallTMode, professionalModeSelectionRadiogroup,
          professionalModeSelectionTypeFrame);
    }
    // For example, if only the wall_t_mode button is absent, id is
    // R.id.professional_mode_selection_radiobutton_wall_t_mode. The message then ends with
    // :id/professional_mode_selection_radiobutton_wall_t_mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
