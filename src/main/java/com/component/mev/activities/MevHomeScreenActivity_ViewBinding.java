/*
 * Binds the home screen's views and click handlers by ID for ButterKnife, and undoes that binding
 * on unbind. The constructor looks up each required view under the given root and stores it in the
 * activity's fields. For the four mode buttons it also keeps the view and attaches a click
 * listener that forwards to the matching handler. unbind clears the activity's fields and detaches
 * those listeners.
 */
package com.component.mev.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.mev.R;
import com.component.mev.view.OptionSelectView;

public class MevHomeScreenActivity_ViewBinding implements Unbinder {
  private MevHomeScreenActivity target;

  private View lowBtnView;
  private View normalBtnView;
  private View boostBtnView;
  private View purgeBtnView;

  /**
   * Uses the window's decor view as the root, so every ID is looked up across the whole activity
   * layout.
   */
  public MevHomeScreenActivity_ViewBinding(MevHomeScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MevHomeScreenActivity_ViewBinding(final MevHomeScreenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.low, "field 'mLowBtn' and method 'onLowBtnClick'");
    target.mLowBtn = Utils.castView(view, R.id.low, "field 'mLowBtn'", TextView.class);
    lowBtnView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has
    // finished with the first, so a fast double tap gives one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLowBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.normal, "field 'mNormalBtn' and method 'onNormalBtnClick'");
    target.mNormalBtn = Utils.castView(view, R.id.normal, "field 'mNormalBtn'", TextView.class);
    normalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNormalBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.boost, "field 'mBoostBtn' and method 'onBootBtnClick'");
    target.mBoostBtn = Utils.castView(view, R.id.boost, "field 'mBoostBtn'", TextView.class);
    boostBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBootBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.purge, "field 'mPurgeBtn' and method 'onPurgeBtnClick'");
    target.mPurgeBtn = Utils.castView(view, R.id.purge, "field 'mPurgeBtn'", TextView.class);
    purgeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurgeBtnClick();
      }
    });
    target.mRpmValue = Utils.findRequiredViewAsType(source, R.id.rpm, "field 'mRpmValue'", TextView.class);
    target.fanstatus = Utils.findRequiredViewAsType(source, R.id.fanstatusImg, "field 'fanstatus'", ImageView.class);
    target.mOptionSelectView = Utils.findRequiredViewAsType(source, R.id.option_select_view, "field 'mOptionSelectView'", OptionSelectView.class);
  }

  @Override
  public void unbind() {
    MevHomeScreenActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLowBtn = null;
    target.mNormalBtn = null;
    target.mBoostBtn = null;
    target.mPurgeBtn = null;
    target.mRpmValue = null;
    target.fanstatus = null;
    target.mOptionSelectView = null;

    // Detaching the listeners stops these views from calling into the activity after unbinding.
    lowBtnView.setOnClickListener(null);
    lowBtnView = null;
    normalBtnView.setOnClickListener(null);
    normalBtnView = null;
    boostBtnView.setOnClickListener(null);
    boostBtnView = null;
    purgeBtnView.setOnClickListener(null);
    purgeBtnView = null;
  }
}
