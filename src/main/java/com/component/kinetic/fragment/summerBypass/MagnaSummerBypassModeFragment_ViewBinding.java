/*
 * Connects the four mode views in the fragment's layout to its click methods and keeps references
 * to them so they can be detached later. The constructor finds each view by id, stores it, and
 * gives it a debouncing listener that calls the matching fragment method. Every id must exist in
 * the layout, or construction throws. unbind clears the target and all four listeners, and it may
 * run only once.
 */
package com.component.kinetic.fragment.summerBypass;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;

public class MagnaSummerBypassModeFragment_ViewBinding implements Unbinder {
  private MagnaSummerBypassModeFragment target;

  /**
   * Each view is kept only so that unbind can remove its listener.
   */
  private View viewc4;

  private View viewc3;

  private View viewc1;

  private View viewc2;

  @UiThread
  public MagnaSummerBypassModeFragment_ViewBinding(MagnaSummerBypassModeFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names the bound method, so the error raised for a missing view says which
    // click handler could not be wired.
    view = Utils.findRequiredView(source, R.id.modeOff, "method 'clickOnModeOff'");
    viewc4 = view;
    // The debouncing listener drops a click that arrives too soon after an earlier one, so a quick
    // double tap calls setMode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnModeOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.modeNormal, "method 'clickOnModeNormal'");
    viewc3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnModeNormal();
      }
    });
    view = Utils.findRequiredView(source, R.id.modeEveningFresh, "method 'clickOnModeEveningFresh'");
    viewc1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnModeEveningFresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.modeNightTimeFresh, "method 'clickOnModeNightTimeFresh'");
    viewc2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnModeNightTimeFresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks the bindings as already cleared, so a second unbind fails fast instead
    // of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the fragment.
    viewc4.setOnClickListener(null);
    viewc4 = null;
    viewc3.setOnClickListener(null);
    viewc3 = null;
    viewc1.setOnClickListener(null);
    viewc1 = null;
    viewc2.setOnClickListener(null);
    viewc2 = null;
  }
}
