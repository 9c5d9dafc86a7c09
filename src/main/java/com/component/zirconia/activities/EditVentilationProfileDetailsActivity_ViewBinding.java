/*
 * Connects EditVentilationProfileDetailsActivity to its layout by finding each view by id and
 * storing it in the matching field. It gives the four row layouts click listeners that call the
 * activity's row handlers. The constructor does all of the binding at once. unbind clears the
 * fields and listeners and can run only once per instance.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;

public class EditVentilationProfileDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private EditVentilationProfileDetailsActivity target;

  /**
   * Row views are kept so unbind can remove their click listeners.
   */
  private View viewTimerLayout;

  private View viewCalendarLayout;

  private View viewLevelLayout;

  private View viewModeLayout;

  public EditVentilationProfileDetailsActivity_ViewBinding(
      EditVentilationProfileDetailsActivity target) {
    // Searches the whole window, using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public EditVentilationProfileDetailsActivity_ViewBinding(
      final EditVentilationProfileDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.timer_layout, "field 'mTimerLayout' and method 'onTimerLayoutClick'");
    target.mTimerLayout = Utils.castView(view, R.id.timer_layout, "field 'mTimerLayout'", RelativeLayout.class);
    viewTimerLayout = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the day picker or
    // mode dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimerLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_layout, "field 'mCalendarLayout' and method 'onCalendarLayoutClick'");
    target.mCalendarLayout = Utils.castView(view, R.id.calendar_layout, "field 'mCalendarLayout'", RelativeLayout.class);
    viewCalendarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCalendarLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.level_layout, "field 'mLevelLayout' and method 'onLevelLayoutClick'");
    target.mLevelLayout = Utils.castView(view, R.id.level_layout, "field 'mLevelLayout'", RelativeLayout.class);
    viewLevelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLevelLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mode_layout, "field 'mModeLayout' and method 'onModeLayoutClick'");
    target.mModeLayout = Utils.castView(view, R.id.mode_layout, "field 'mModeLayout'", RelativeLayout.class);
    viewModeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModeLayoutClick();
      }
    });
    // The remaining views are only stored and get no listeners.
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'mStartTime'", TextView.class);
    target.mCalendarTime = Utils.findRequiredViewAsType(source, R.id.calendar_value, "field 'mCalendarTime'", TextView.class);
    target.mSeekBarFanLevel = Utils.findRequiredViewAsType(source, R.id.seekBar_fan_level, "field 'mSeekBarFanLevel'", SeekBar.class);
    target.mVentProfileLevel = Utils.findRequiredViewAsType(source, R.id.level_value, "field 'mVentProfileLevel'", TextView.class);
    target.mModeIcon = Utils.findRequiredViewAsType(source, R.id.mode_value, "field 'mModeIcon'", ImageView.class);
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'mPicker'", NumberPicker.class);
    target.mTimerImage = Utils.findRequiredViewAsType(source, R.id.timer_image, "field 'mTimerImage'", ImageView.class);
    target.mCalendarImage = Utils.findRequiredViewAsType(source, R.id.calendar_image, "field 'mCalendarImage'", ImageView.class);
    target.mFanImage = Utils.findRequiredViewAsType(source, R.id.fan_image, "field 'mFanImage'", ImageView.class);
    target.mModeImage = Utils.findRequiredViewAsType(source, R.id.mode_image, "field 'mModeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditVentilationProfileDetailsActivity target = this.target;
    // A second unbind throws instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields so it no longer holds the views.
    target.mTimerLayout = null;
    target.mCalendarLayout = null;
    target.mLevelLayout = null;
    target.mModeLayout = null;
    target.mStartTime = null;
    target.mCalendarTime = null;
    target.mSeekBarFanLevel = null;
    target.mVentProfileLevel = null;
    target.mModeIcon = null;
    target.mPicker = null;
    target.mTimerImage = null;
    target.mCalendarImage = null;
    target.mFanImage = null;
    target.mModeImage = null;

    // Removes the listeners so the row views no longer call into the activity.
    viewTimerLayout.setOnClickListener(null);
    viewTimerLayout = null;
    viewCalendarLayout.setOnClickListener(null);
    viewCalendarLayout = null;
    viewLevelLayout.setOnClickListener(null);
    viewLevelLayout = null;
    viewModeLayout.setOnClickListener(null);
    viewModeLayout = null;
  }
}
