/*
 * Connects MevInputPageFragment to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and assigns it. It also gives the two action-mode labels debounced
 * click listeners that call the fragment's mode handlers. unbind reverses this by clearing the
 * fields and the listeners, and each binding can be unbound only once.
 */
package com.component.mev.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.mev.R;

public class MevInputPageFragment_ViewBinding implements Unbinder {
  private MevInputPageFragment target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View lowActionModeView;

  private View highActionModeView;

  @UiThread
  public MevInputPageFragment_ViewBinding(final MevInputPageFragment target, View source) {
    this.target = target;

    View view;
    // If an id is missing or the view has the wrong type, the lookup fails with a message naming
    // the field.
    target.mSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'mSeekbarLayout'", LinearLayout.class);
    target.mAnalogLowThrValue = Utils.findRequiredViewAsType(source, R.id.low_threshold_value, "field 'mAnalogLowThrValue'", TextView.class);
    target.mAnalogHighThrValue = Utils.findRequiredViewAsType(source, R.id.high_threshold_value, "field 'mAnalogHighThrValue'", TextView.class);
    target.mLowThrSeekbar = Utils.findRequiredViewAsType(source, R.id.low_threshold_seekbar, "field 'mLowThrSeekbar'", SeekBar.class);
    target.mHighThrSeekbar = Utils.findRequiredViewAsType(source, R.id.high_threshold_seekbar, "field 'mHighThrSeekbar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.low_action_mode, "field 'mLowActionModeValue' and method 'onAnalogueLowModeClick'");
    target.mLowActionModeValue = Utils.castView(view, R.id.low_action_mode, "field 'mLowActionModeValue'", TextView.class);
    lowActionModeView = view;
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnalogueLowModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.high_action_mode, "field 'mHighActionModeValue' and method 'onAnalogueHighModeClick'");
    target.mHighActionModeValue = Utils.castView(view, R.id.high_action_mode, "field 'mHighActionModeValue'", TextView.class);
    highActionModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAnalogueHighModeClick();
      }
    });
    target.mLowActionText = Utils.findRequiredViewAsType(source, R.id.low_io_action_text, "field 'mLowActionText'", TextView.class);
    target.mHighActionText = Utils.findRequiredViewAsType(source, R.id.high_io_action_text, "field 'mHighActionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MevInputPageFragment target = this.target;
    // The first call clears target, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekbarLayout = null;
    target.mAnalogLowThrValue = null;
    target.mAnalogHighThrValue = null;
    target.mLowThrSeekbar = null;
    target.mHighThrSeekbar = null;
    target.mLowActionModeValue = null;
    target.mHighActionModeValue = null;
    target.mLowActionText = null;
    target.mHighActionText = null;

    // Clearing the listeners removes their hold on the fragment from the views, which may outlive
    // the binding.
    lowActionModeView.setOnClickListener(null);
    lowActionModeView = null;
    highActionModeView.setOnClickListener(null);
    highActionModeView = null;
  }
}
