/*
 * Adds this screen's delete button and its separator to the MagnaTimeSlotFragment bindings, with
 * clicks on the delete button forwarded to deleteSchedule. The parent constructor binds the time
 * slot views first. unbind releases the two views and the listener set here, then calls
 * super.unbind, which clears the rest.
 */
package com.component.kinetic.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;

public class ScheduledModeFragment_ViewBinding extends MagnaTimeSlotFragment_ViewBinding {
  private ScheduledModeFragment target;

  private View view2131230833;

  public ScheduledModeFragment_ViewBinding(final ScheduledModeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton' and method 'deleteSchedule'");
    target.deleteButton = view;
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSchedule();
      }
    });
    target.deleteButtonSeparator = Utils.findRequiredView(source, R.id.deleteButtonSeparator, "field 'deleteButtonSeparator'");
  }

  @Override
  public void unbind() {
    ScheduledModeFragment target = this.target;
    // This class keeps its own target reference, so a second unbind throws here before it reaches
    // the parent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteButton = null;
    target.deleteButtonSeparator = null;

    view2131230833.setOnClickListener(null);
    view2131230833 = null;

    super.unbind();
  }
}
