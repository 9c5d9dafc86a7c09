/*
 * Copies the activity's view pager and its tab strip into the activity's fields and clears them
 * again in unbind. The one-argument constructor searches from the window's decor view, so the
 * content view must be set first.
 */
package com.component.mev.activities;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the pager and its tabs. unbind clears them and throws if called twice.
 */
public class MevIOFunctionActivity_ViewBinding implements Unbinder {
  private MevIOFunctionActivity target;

  public MevIOFunctionActivity_ViewBinding(MevIOFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MevIOFunctionActivity_ViewBinding(MevIOFunctionActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or names a view of another class.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MevIOFunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
