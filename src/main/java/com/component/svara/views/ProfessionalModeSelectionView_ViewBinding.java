/*
 * Butter Knife binding that connects ProfessionalModeSelectionView to its inflated layout. The
 * constructor puts the required radio group into the target's mModeRadioGroup field and sends
 * debounced clicks on the continue frame to target.continueClick(). unbind() undoes both, and it
 * can run only once.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.svara.R;

public class ProfessionalModeSelectionView_ViewBinding implements Unbinder {
  private ProfessionalModeSelectionView target;

  private View continueFrameView;

  /**
   * The single-argument form looks for the child views inside the target view itself.
   */
  public ProfessionalModeSelectionView_ViewBinding(ProfessionalModeSelectionView target) {
    this(target, target);
  }

  public ProfessionalModeSelectionView_ViewBinding(final ProfessionalModeSelectionView target,
      View source) {
    this.target = target;

    View view;
    target.mModeRadioGroup = Utils.findRequiredViewAsType(source, R.id.professional_mode_selection_radiogroup, "field 'mModeRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.professional_mode_selection_continue_frame, "method 'continueClick'");
    continueFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfessionalModeSelectionView target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of clearing
    // the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModeRadioGroup = null;

    // Clearing the listener stops later clicks from reaching a target whose bindings are gone.
    continueFrameView.setOnClickListener(null);
    continueFrameView = null;
  }
}
