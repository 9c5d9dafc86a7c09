/*
 * Connects the zone details screen's layout to its activity. The constructor looks up each view by
 * id under a root view and stores it in the activity's fields. It also hooks six of those views to
 * click handlers on the activity. The view for each clickable element is kept here as well, so
 * that unbind can detach its listener later. unbind clears every field it filled and every
 * listener it set, and it may run only once per binding; after that, the activity's view fields
 * are null.
 */
package com.component.zirconia.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.zirconia.R;
import com.component.zirconia.view.TimerView;

public class ZoneDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets this to null and uses that null to detect a
   * second call.
   */
  private ZoneDetailsActivity target;

  /**
   * Each ...ClickView field holds a view that was given a listener, and is kept only so unbind can
   * remove that listener. The required lookups throw rather than return null, so these are
   * non-null from construction until unbind.
   */
  private View modeLayoutClickView;

  private View ventModeTitleClickView;

  private View ventModeImageClickView;

  private View fillLayoutClickView;

  private View pauseLayoutClickView;

  private View boostLayoutClickView;

  /**
   * Searches the activity's whole window, so any view in the decor view's hierarchy with a
   * matching id can be bound. Use the two-argument form to bind against another root.
   */
  public ZoneDetailsActivity_ViewBinding(ZoneDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source, and each typed lookup also throws if the
   * view is of another class; the quoted string names the field and method in that error. Lookups
   * run in order, so a missing view stops binding partway, leaving earlier fields set and later
   * ones untouched.
   */
  public ZoneDetailsActivity_ViewBinding(final ZoneDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped result so the same object can be cast
    // into a field and also given a listener.
    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mode_layout, "field 'mModeLayout' and method 'onModeCardClick'");
    target.mModeLayout = Utils.castView(view, R.id.mode_layout, "field 'mModeLayout'", LinearLayout.class);
    modeLayoutClickView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // fast double tap reaches onModeCardClick once. The same pattern repeats for the five other
    // clickable views below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModeCardClick();
      }
    });
    target.mModeIcon = Utils.findRequiredViewAsType(source, R.id.mode_icon, "field 'mModeIcon'", ImageView.class);
    target.mModeTitle = Utils.findRequiredViewAsType(source, R.id.mode_title, "field 'mModeTitle'", TextView.class);
    target.mBoostView = Utils.findRequiredViewAsType(source, R.id.boost, "field 'mBoostView'", ImageView.class);
    target.mPauseView = Utils.findRequiredViewAsType(source, R.id.pause, "field 'mPauseView'", ImageView.class);
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.play, "field 'mPlayView'", ImageView.class);
    target.mFanSpeedTitle = Utils.findRequiredViewAsType(source, R.id.fan_speed_title, "field 'mFanSpeedTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vent_mode_title, "field 'mVentModeTitle' and method 'onVentTitleClick'");
    target.mVentModeTitle = Utils.castView(view, R.id.vent_mode_title, "field 'mVentModeTitle'", TextView.class);
    ventModeTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVentTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vent_mode_image, "field 'mVentModeImage' and method 'onVentImageClick'");
    target.mVentModeImage = Utils.castView(view, R.id.vent_mode_image, "field 'mVentModeImage'", ImageView.class);
    ventModeImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVentImageClick();
      }
    });
    target.mTimerView = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimerView'", TimerView.class);
    target.mTimerValue = Utils.findRequiredViewAsType(source, R.id.timer_value, "field 'mTimerValue'", TextView.class);
    target.mTimerLayout = Utils.findRequiredViewAsType(source, R.id.timer_layout, "field 'mTimerLayout'", RelativeLayout.class);
    target.mTemperatureValue = Utils.findRequiredViewAsType(source, R.id.temperature_value, "field 'mTemperatureValue'", TextView.class);
    target.mHumidityValue = Utils.findRequiredViewAsType(source, R.id.humidity_value, "field 'mHumidityValue'", TextView.class);
    // Fill, pause and boost put the listener on the layout container, not on an icon or label
    // inside it.
    view = Utils.findRequiredView(source, R.id.fill_layout, "field 'mFillLayout' and method 'onFillClick'");
    target.mFillLayout = Utils.castView(view, R.id.fill_layout, "field 'mFillLayout'", LinearLayout.class);
    fillLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFillClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pause_layout, "field 'mPauseLayout' and method 'onPauseClick'");
    target.mPauseLayout = Utils.castView(view, R.id.pause_layout, "field 'mPauseLayout'", LinearLayout.class);
    pauseLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.boost_layout, "field 'mBoostLayout' and method 'onBoostClick'");
    target.mBoostLayout = Utils.castView(view, R.id.boost_layout, "field 'mBoostLayout'", LinearLayout.class);
    boostLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoostClick();
      }
    });
    target.mFanSpeedLayout = Utils.findRequiredViewAsType(source, R.id.fan_speed_layout, "field 'mFanSpeedLayout'", LinearLayout.class);
    target.mTempImage = Utils.findRequiredViewAsType(source, R.id.temperature_image, "field 'mTempImage'", ImageView.class);
    target.mHumidityImage = Utils.findRequiredViewAsType(source, R.id.humidity_image, "field 'mHumidityImage'", ImageView.class);
    target.mCO2Image = Utils.findRequiredViewAsType(source, R.id.co2_image, "field 'mCO2Image'", ImageView.class);
    target.mCO2Value = Utils.findRequiredViewAsType(source, R.id.co2_value, "field 'mCO2Value'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZoneDetailsActivity target = this.target;
    // A second unbind fails fast here instead of reaching the click views below, which were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding holds no reference to the activity afterwards.
    this.target = null;

    target.mRootLayout = null;
    target.mModeLayout = null;
    target.mModeIcon = null;
    target.mModeTitle = null;
    target.mBoostView = null;
    target.mPauseView = null;
    target.mPlayView = null;
    target.mFanSpeedTitle = null;
    target.mVentModeTitle = null;
    target.mVentModeImage = null;
    target.mTimerView = null;
    target.mTimerValue = null;
    target.mTimerLayout = null;
    target.mTemperatureValue = null;
    target.mHumidityValue = null;
    target.mFillLayout = null;
    target.mPauseLayout = null;
    target.mBoostLayout = null;
    target.mFanSpeedLayout = null;
    target.mTempImage = null;
    target.mHumidityImage = null;
    target.mCO2Image = null;
    target.mCO2Value = null;

    // Listeners are removed so a later click on these views cannot call a handler on an activity
    // whose fields are already null.
    modeLayoutClickView.setOnClickListener(null);
    modeLayoutClickView = null;
    ventModeTitleClickView.setOnClickListener(null);
    ventModeTitleClickView = null;
    ventModeImageClickView.setOnClickListener(null);
    ventModeImageClickView = null;
    fillLayoutClickView.setOnClickListener(null);
    fillLayoutClickView = null;
    pauseLayoutClickView.setOnClickListener(null);
    pauseLayoutClickView = null;
    boostLayoutClickView.setOnClickListener(null);
    boostLayoutClickView = null;
  }
}
