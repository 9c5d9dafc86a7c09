/*
 * Connects FirmwareUpdateStatusActivity's annotated fields and its OK click handler to views. The
 * constructor looks up each id under the given root and throws if a view is missing or has the
 * wrong type. unbind detaches everything again.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;

public class FirmwareUpdateStatusActivity_ViewBinding implements Unbinder {
  private FirmwareUpdateStatusActivity target;

  /**
   * Kept so unbind can remove the click listener installed below.
   */
  private View view215;

  public FirmwareUpdateStatusActivity_ViewBinding(FirmwareUpdateStatusActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public FirmwareUpdateStatusActivity_ViewBinding(final FirmwareUpdateStatusActivity target,
      View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressValue = Utils.findRequiredViewAsType(source, R.id.progress_value, "field 'mProgressValue'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", RelativeLayout.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'mResultLayout'", RelativeLayout.class);
    target.mResultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'mResultTitle'", TextView.class);
    target.mResultMsg = Utils.findRequiredViewAsType(source, R.id.result_msg, "field 'mResultMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'okClick'");
    view215 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one double tap does
    // not run okClick twice.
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
    // A second unbind fails fast here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to the views after unbinding.
    target.mProgressBar = null;
    target.mProgressValue = null;
    target.mContainer = null;
    target.mProgressLayout = null;
    target.mResultLayout = null;
    target.mResultTitle = null;
    target.mResultMsg = null;

    view215.setOnClickListener(null);
    view215 = null;
  }
}
