/*
 * Binds the fan_speed_slider_view_xflp layout, whose root is a ConstraintLayout, to typed
 * references for a DiscreteSeekBar, its container, an AutoResizeTextView for progress, and four
 * labels above and below the bar. inflate expands the layout and passes the root to bind. bind
 * looks up all seven children by id in a fixed order. The first child it cannot find stops the
 * process with a NullPointerException naming that id; otherwise an immutable holder with every
 * field set is returned.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.selvitia.utils.views.AutoResizeTextView;

public final class FanSpeedSliderViewXflpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboveSeekBarHighestAmountText;

  @NonNull
  public final TextView aboveSeekBarLowestAmountText;

  /**
   * The layout must declare this id as AutoResizeTextView from the selvitia utils package. A plain
   * TextView at the id would fail the typed assignment in bind with a ClassCastException.
   */
  @NonNull
  public final AutoResizeTextView progressText;

  /**
   * The layout must declare this id with the app's own DiscreteSeekBar class, under the same
   * typed-assignment rule as progressText.
   */
  @NonNull
  public final DiscreteSeekBar seekBar;

  @NonNull
  public final TextView seekBarHighestInfoText;

  @NonNull
  public final TextView seekBarLowestInfoText;

  @NonNull
  public final LinearLayout seekbarLayout;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private FanSpeedSliderViewXflpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboveSeekBarHighestAmountText,
      @NonNull TextView aboveSeekBarLowestAmountText, @NonNull AutoResizeTextView progressText,
      @NonNull DiscreteSeekBar seekBar, @NonNull TextView seekBarHighestInfoText,
      @NonNull TextView seekBarLowestInfoText, @NonNull LinearLayout seekbarLayout) {
    this.rootView = rootView;
    this.aboveSeekBarHighestAmountText = aboveSeekBarHighestAmountText;
    this.aboveSeekBarLowestAmountText = aboveSeekBarLowestAmountText;
    this.progressText = progressText;
    this.seekBar = seekBar;
    this.seekBarHighestInfoText = seekBarHighestInfoText;
    this.seekBarLowestInfoText = seekBarLowestInfoText;
    this.seekbarLayout = seekbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FanSpeedSliderViewXflpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FanSpeedSliderViewXflpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false gives layout params from parent and still returns the
    // ConstraintLayout root that bind casts.
    View root = inflater.inflate(R.layout.fan_speed_slider_view_xflp, parent, false);
    // If this is true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FanSpeedSliderViewXflpBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early.
    int id;
    // Every lookup first records its id, so a break leaves the missing one in id. For example, if
    // seek_bar is absent, the two amount labels and progress_text are found, id = R.id.seek_bar,
    // and the three later ids are not checked.
    missingId: {
      id = R.id.above_seek_bar_highest_amount_text;
      TextView aboveSeekBarHighestAmountText = ViewBindings.findChildViewById(rootView, id);
      if (aboveSeekBarHighestAmountText == null) {
        break missingId;
      }

      id = R.id.above_seek_bar_lowest_amount_text;
      TextView aboveSeekBarLowestAmountText = ViewBindings.findChildViewById(rootView, id);
      if (aboveSeekBarLowestAmountText == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AutoResizeTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      DiscreteSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_highest_info_text;
      TextView seekBarHighestInfoText = ViewBindings.findChildViewById(rootView, id);
      if (seekBarHighestInfoText == null) {
        break missingId;
      }

      id = R.id.seek_bar_lowest_info_text;
      TextView seekBarLowestInfoText = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLowestInfoText == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      LinearLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      // This line is reached only with all seven children found. The root cast throws a
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FanSpeedSliderViewXflpBinding((ConstraintLayout) rootView,
          aboveSeekBarHighestAmountText, aboveSeekBarLowestAmountText, progressText, seekBar,
          seekBarHighestInfoText, seekBarLowestInfoText, seekbarLayout);
    }
    // The numeric id is turned into its resource name so that the exception text identifies the
    // view from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
