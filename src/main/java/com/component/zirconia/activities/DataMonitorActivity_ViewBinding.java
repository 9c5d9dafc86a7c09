/*
 * Gives a DataMonitorActivity its data monitor view, its SwipeRefreshLayout and its message text,
 * all found by id under the window's decor view, and nulls the three fields on unbind.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.DataMonitorView;

/**
 * Binds the running-hours list, its pull-to-refresh layout and the no-fan message.
 */
public class DataMonitorActivity_ViewBinding implements Unbinder {
  private DataMonitorActivity target;

  public DataMonitorActivity_ViewBinding(DataMonitorActivity target) {
    // The decor view holds the activity's content only once the content view is set, so binding
    // must come after that.
    this(target, target.getWindow().getDecorView());
  }

  public DataMonitorActivity_ViewBinding(final DataMonitorActivity target, View source) {
    this.target = target;

    target.mDataMonitorView = Utils.findRequiredViewAsType(source, R.id.data_monitor_view, "field 'mDataMonitorView'", DataMonitorView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Each of the three lookups throws if its id is missing or the view has another class, so the
    // layout must contain all of them.
    target.mNoFCUMsg = Utils.findRequiredViewAsType(source, R.id.no_active_fcu_msg, "field 'mNoFCUMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    DataMonitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind again throws.
    this.target = null;

    target.mDataMonitorView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoFCUMsg = null;
  }
}
