/*
 * Binds SelectVentModeFragment's annotated fields and click handlers to views in an inflated
 * layout. The constructor looks up each required view by id, assigns it to the fragment, then
 * attaches debounced click listeners for save and cancel. unbind undoes this only once: it clears
 * the fragment fields, detaches both listeners and drops its own references.
 */
package com.component.zirconia.fragments;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.google.android.material.tabs.TabLayout;

public class SelectVentModeFragment_ViewBinding implements Unbinder {
  private SelectVentModeFragment target;

  /**
   * Keeps the save view so unbind can remove its listener.
   */
  private View view139;

  /**
   * Keeps the cancel view so unbind can remove its listener.
   */
  private View viewbd;

  public SelectVentModeFragment_ViewBinding(final SelectVentModeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // string names the field in that message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_dots, "field 'mTabLayout'", TabLayout.class);
    target.mSeekBarFanSpeed = Utils.findRequiredViewAsType(source, R.id.seekBar_fan_speed, "field 'mSeekBarFanSpeed'", SeekBar.class);
    target.mSeekBarVentilationTime = Utils.findRequiredViewAsType(source, R.id.seekBar_ventilation_time, "field 'mSeekBarVentilationTime'", SeekBar.class);
    target.mFanSpeedValue = Utils.findRequiredViewAsType(source, R.id.fan_speed_value, "field 'mFanSpeedValue'", TextView.class);
    target.mVentTimeValue = Utils.findRequiredViewAsType(source, R.id.vent_time_value, "field 'mVentTimeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'saveClick'");
    view139 = view;
    // DebouncingOnClickListener drops further clicks until the current one is handled, so a fast
    // double tap does not run saveClick twice.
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
    SelectVentModeFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mSeekBarFanSpeed = null;
    target.mSeekBarVentilationTime = null;
    target.mFanSpeedValue = null;
    target.mVentTimeValue = null;

    // Detaching the listeners stops them from calling into the fragment after unbind.
    view139.setOnClickListener(null);
    view139 = null;
    viewbd.setOnClickListener(null);
    viewbd = null;
  }
}
