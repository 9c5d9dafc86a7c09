/*
 * Connects the duration screen's list view to its field. The constructor finds the required
 * ListView under the given root and assigns it, throwing if the id is missing, and unbind clears
 * the field once and throws if called again.
 */
package com.component.mev.activities;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;

public class MevOverrideDurationActivity_ViewBinding implements Unbinder {
  private MevOverrideDurationActivity target;

  @UiThread
  public MevOverrideDurationActivity_ViewBinding(MevOverrideDurationActivity target) {
    // Uses the decor view as root, so the layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MevOverrideDurationActivity_ViewBinding(MevOverrideDurationActivity target, View source) {
    this.target = target;

    target.mDurationListView = Utils.findRequiredViewAsType(source, R.id.duration_view, "field 'mDurationListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MevOverrideDurationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDurationListView = null;
  }
}
