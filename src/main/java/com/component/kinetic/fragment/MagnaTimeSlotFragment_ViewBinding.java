/*
 * Connects the four required views of a MagnaTimeSlotFragment layout to its fields and click
 * handlers, and later undoes that connection. The constructor looks up each view in the source
 * hierarchy, casts it to TextView, stores it on the target, keeps its own reference to it, and
 * attaches a debouncing listener that forwards clicks to one target method. unbind may run only
 * once: it clears the target's fields and detaches every listener, and a second call throws
 * IllegalStateException.
 */
package com.component.kinetic.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;

public class MagnaTimeSlotFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private MagnaTimeSlotFragment target;

  /**
   * Kept only so unbind can remove the click listener from the start time view.
   */
  private View view2131231105;

  private View view2131230990;

  private View view2131231084;

  private View view2131230806;

  public MagnaTimeSlotFragment_ViewBinding(final MagnaTimeSlotFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.startTimeValue, "field 'startTimeView' and method 'onSilentHoursFromClick'");
    target.startTimeView = Utils.castView(view, R.id.startTimeValue, "field 'startTimeView'", TextView.class);
    view2131231105 = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onSilentHoursFromClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSilentHoursFromClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeValue, "field 'endTimeView' and method 'onSilentHoursToClick'");
    target.endTimeView = Utils.castView(view, R.id.endTimeValue, "field 'endTimeView'", TextView.class);
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSilentHoursToClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.modeValue, "field 'modeValue' and method 'selectMode'");
    target.modeValue = Utils.castView(view, R.id.modeValue, "field 'modeValue'", TextView.class);
    view2131231084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.daysButton, "field 'daysView' and method 'selectDays'");
    target.daysView = Utils.castView(view, R.id.daysButton, "field 'daysView'", TextView.class);
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDays();
      }
    });
  }

  @Override
  public void unbind() {
    MagnaTimeSlotFragment target = this.target;
    // Guards against a second unbind, after which the fields below would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails at the guard above.
    this.target = null;

    target.startTimeView = null;
    target.endTimeView = null;
    target.modeValue = null;
    target.daysView = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into the released fragment.
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131231084.setOnClickListener(null);
    view2131231084 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
  }
}
