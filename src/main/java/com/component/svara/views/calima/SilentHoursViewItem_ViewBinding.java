/*
 * Binds three fields of a SilentHoursViewItem to child views found by ID and clears them again on
 * unbind.
 */
package com.component.svara.views.calima;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

public class SilentHoursViewItem_ViewBinding implements Unbinder
{
  private SilentHoursViewItem target;

  public SilentHoursViewItem_ViewBinding(SilentHoursViewItem target)
  {
    // The item itself is the view searched for its child views.
    this(target, target);
  }

  public SilentHoursViewItem_ViewBinding(SilentHoursViewItem target, View source)
  {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or has the wrong
    // type.
    target.mVentProfileTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mVentProfileTime'", TextView.class);
    target.mActivePeriod = Utils.findRequiredViewAsType(source, R.id.days, "field 'mActivePeriod'", TextView.class);
    target.mSelector = Utils.findRequiredView(source, R.id.item_selector, "field 'mSelector'");
  }

  @Override
  public void unbind()
  {
    SilentHoursViewItem target = this.target;
    // unbind works only once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVentProfileTime = null;
    target.mActivePeriod = null;
    target.mSelector = null;
  }
}
