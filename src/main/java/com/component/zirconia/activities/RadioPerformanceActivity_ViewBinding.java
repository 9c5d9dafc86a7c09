/*
 * Fills seven view fields of a RadioPerformanceActivity with views found by id and sets them all
 * back to null on unbind. The fields are the search text, the pull-to-refresh layout, the radio
 * performance layout and view, and the repeater setup text, layout and progress bar. A constructor
 * must run before the activity reads these fields, and unbind may run only once.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.RadioPerformanceView;

/**
 * Binds the radio list, the repeater search views and the pull-to-refresh layout.
 */
public class RadioPerformanceActivity_ViewBinding implements Unbinder {
  private RadioPerformanceActivity target;

  public RadioPerformanceActivity_ViewBinding(RadioPerformanceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RadioPerformanceActivity_ViewBinding(final RadioPerformanceActivity target, View source) {
    this.target = target;

    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.advSearchText, "field 'mSearchText'", TextView.class);
    // The lookup is typed, so the view with this id must be the AndroidX SwipeRefreshLayout
    // imported above, or binding throws.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRadioPerformanceLayout = Utils.findRequiredViewAsType(source, R.id.viewRadioPerformance, "field 'mRadioPerformanceLayout'", RelativeLayout.class);
    target.mRadioPerformanceView = Utils.findRequiredViewAsType(source, R.id.radioViewPerformance, "field 'mRadioPerformanceView'", RadioPerformanceView.class);
    target.mRepeaterSetupText = Utils.findRequiredViewAsType(source, R.id.repeaterSetupText, "field 'mRepeaterSetupText'", TextView.class);
    target.mRepeaterSetupLayout = Utils.findRequiredViewAsType(source, R.id.repeaterSetupLayout, "field 'mRepeaterSetupLayout'", RelativeLayout.class);
    target.mRepeaterProgressBar = Utils.findRequiredViewAsType(source, R.id.repeaterProgressBar, "field 'mRepeaterProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RadioPerformanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as spent; the fields below are then nulled so
    // the activity holds no views after unbind.
    this.target = null;

    target.mSearchText = null;
    target.mSwipeRefreshLayout = null;
    target.mRadioPerformanceLayout = null;
    target.mRadioPerformanceView = null;
    target.mRepeaterSetupText = null;
    target.mRepeaterSetupLayout = null;
    target.mRepeaterProgressBar = null;
  }
}
