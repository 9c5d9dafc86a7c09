/*
 * Binds MagnaStatusTopFragment's pager, page indicator and current-mode name label from the given
 * root view. unbind nulls those three fields and may run only once.
 */
package com.component.kinetic.fragment.magnaStatusFragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.kinetic.R;

import me.relex.circleindicator.CircleIndicator;

public class MagnaStatusTopFragment_ViewBinding implements Unbinder {
  private MagnaStatusTopFragment target;

  public MagnaStatusTopFragment_ViewBinding(MagnaStatusTopFragment target, View source) {
    this.target = target;

    // The pager field takes R.id.modesPager and must be a ViewPager, or the lookup throws.
    target.pager = Utils.findRequiredViewAsType(source, R.id.modesPager, "field 'pager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.currentModeNameView = Utils.findRequiredViewAsType(source, R.id.currentModeName, "field 'currentModeNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    MagnaStatusTopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.pager = null;
    target.indicator = null;
    target.currentModeNameView = null;
  }
}
