/*
 * Binds VentProfileModeFragment's pager and dot tabs to views in an inflated layout and wires
 * debounced save and cancel clicks to its handlers. unbind undoes this once: it clears the
 * fragment fields and detaches and forgets both click views, and a second call throws.
 */
package com.component.zirconia.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.google.android.material.tabs.TabLayout;

public class VentProfileModeFragment_ViewBinding implements Unbinder {
  private VentProfileModeFragment target;

  /**
   * Kept so unbind can detach the save click listener.
   */
  private View view139;

  /**
   * Kept so unbind can detach the cancel click listener.
   */
  private View viewbd;

  public VentProfileModeFragment_ViewBinding(final VentProfileModeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view is not a ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_dots, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'saveClick'");
    view139 = view;
    // Debouncing drops a second click that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    viewbd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    VentProfileModeFragment target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    view139.setOnClickListener(null);
    view139 = null;
    viewbd.setOnClickListener(null);
    viewbd = null;
  }
}
