/*
 * Binds MagnaUserFragment's tabIndicator field to the TabIndicator with id tabIndicator under the
 * given root view, and sets the field back to null on unbind.
 */
package com.component.kinetic.fragment.magraUserFragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.kinetic.R;
import com.component.kinetic.view.TabIndicator;

public class MagnaUserFragment_ViewBinding implements Unbinder {
  private MagnaUserFragment target;

  public MagnaUserFragment_ViewBinding(MagnaUserFragment target, View source) {
    this.target = target;

    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tabIndicator, "field 'tabIndicator'", TabIndicator.class);
  }

  @Override
  public void unbind() {
    MagnaUserFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabIndicator = null;
  }
}
