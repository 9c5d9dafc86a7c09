/*
 * Connects the firmware status activity's annotated fields and its OK click handler to the views
 * in the inflated layout, and detaches them again. The constructor looks up every view, and unbind
 * clears the fields and the listener in the same set. Calling unbind a second time throws.
 */
package com.component.mev.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.mev.R;

public class FirmwareUpdateStatusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private FirmwareUpdateStatusActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewOkBtn;

  /**
   * Uses the window's decor view as the search root, so the views are looked up in the whole
   * activity layout.
   */
  public FirmwareUpdateStatusActivity_ViewBinding(FirmwareUpdateStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FirmwareUpdateStatusActivity_ViewBinding(final FirmwareUpdateStatusActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted name
    // appears in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressValue = Utils.findRequiredViewAsType(source, R.id.progress_value, "field 'mProgressValue'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", RelativeLayout.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'mResultLayout'", RelativeLayout.class);
    target.mResultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'mResultTitle'", TextView.class);
    target.mResultMsg = Utils.findRequiredViewAsType(source, R.id.result_msg, "field 'mResultMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'okClick'");
    viewOkBtn = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so okClick is
    // not queued several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okClick();
      }
    });
  }

  @Override
  public void unbind() {
    FirmwareUpdateStatusActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mProgressValue = null;
    target.mContainer = null;
    target.mProgressLayout = null;
    target.mResultLayout = null;
    target.mResultTitle = null;
    target.mResultMsg = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    viewOkBtn.setOnClickListener(null);
    viewOkBtn = null;
  }
}
