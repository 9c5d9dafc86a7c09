/*
 * Connects a FilterMaintenanceManagerActivity to its layout. The constructor finds four required
 * views by id, stores them in the activity's fields, and sends reset-button clicks to onResetClick
 * through a debouncing listener. unbind undoes the same wiring and can run only once.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;

public class FilterMaintenanceManagerActivity_ViewBinding implements Unbinder {
  private FilterMaintenanceManagerActivity target;

  private View viewResetBtn;

  @UiThread
  public FilterMaintenanceManagerActivity_ViewBinding(FilterMaintenanceManagerActivity target) {
    // Lookups search the window's decor view, so the activity's layout must already be set when
    // this constructor runs, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterMaintenanceManagerActivity_ViewBinding(final FilterMaintenanceManagerActivity target, View source) {
    this.target = target;

    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLayout'", LinearLayout.class);
    target.mTimeValue = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'mTimeValue'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error a missing view would raise.
    View view = Utils.findRequiredView(source, R.id.reset_btn, "field 'mResetBtn' and method 'onResetClick'");
    target.mResetBtn = Utils.castView(view, R.id.reset_btn, "field 'mResetBtn'", TextView.class);
    // The view is kept here so unbind can detach the listener after the activity's own field has
    // been nulled.
    viewResetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResetClick();
      }
    });
    target.mIntervalDisabledMsg = Utils.findRequiredViewAsType(source, R.id.interval_disabled_msg, "field 'mIntervalDisabledMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterMaintenanceManagerActivity target = this.target;
    // target is nulled before the fields, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mTimeValue = null;
    target.mResetBtn = null;
    target.mIntervalDisabledMsg = null;

    // Clearing the listener drops the anonymous listener's reference to the target activity.
    viewResetBtn.setOnClickListener(null);
    viewResetBtn = null;
  }
}
