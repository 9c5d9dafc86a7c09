/*
 * Connects the settings screen's option view to its field. The constructor finds the required
 * MevSettingsOptionSelectView under the given root and assigns it, and unbind clears it once,
 * throwing on a second call.
 */
package com.component.mev.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;
import com.component.mev.view.MevSettingsOptionSelectView;

public class MevSettingsActivity_ViewBinding implements Unbinder {
  private MevSettingsActivity target;

  @UiThread
  public MevSettingsActivity_ViewBinding(MevSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MevSettingsActivity_ViewBinding(MevSettingsActivity target, View source) {
    this.target = target;

    target.mOptionSelectView = Utils.findRequiredViewAsType(source, R.id.option_select_view, "field 'mOptionSelectView'", MevSettingsOptionSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MevSettingsActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionSelectView = null;
  }
}
