/*
 * Wraps the views of the fan_speed_view_pax layout in one object of typed, non-null references
 * under a RelativeLayout root: a seek bar with its range labels, a live-testing text, an options
 * button, a resizing speed text and the seek bar's container. The inflate overloads build the view
 * tree and hand its root to bind. bind finds every required child by id, throws at the first one
 * that is missing, and otherwise builds the binding through the private constructor. All fields
 * are final, so a binding keeps pointing at the tree it was built from.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.component.svara.views.PulsatingTextView;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.selvitia.utils.views.AutoResizeTextView;

public final class FanSpeedViewPaxBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PulsatingTextView fanSpeedLiveTestingText;

  @NonNull
  public final Button fanSpeedOptionsButton;

  @NonNull
  public final DiscreteSeekBar fanSpeedSeekBar;

  @NonNull
  public final TextView fanSpeedSeekBarHighestInfoText;

  @NonNull
  public final TextView fanSpeedSeekBarLowestInfoText;

  @NonNull
  public final AutoResizeTextView fanSpeedText;

  @NonNull
  public final TextView heatDistributionAboveSeekBarHighestAmountText;

  @NonNull
  public final TextView heatDistributionAboveSeekBarLowestAmountText;

  @NonNull
  public final LinearLayout seekbarLayout;

  /**
   * Private, so bind is the only way in: every instance has had all nine child views found under a
   * root that was cast to RelativeLayout.
   */
  private FanSpeedViewPaxBinding(@NonNull RelativeLayout rootView,
      @NonNull PulsatingTextView fanSpeedLiveTestingText, @NonNull Button fanSpeedOptionsButton,
      @NonNull DiscreteSeekBar fanSpeedSeekBar, @NonNull TextView fanSpeedSeekBarHighestInfoText,
      @NonNull TextView fanSpeedSeekBarLowestInfoText, @NonNull AutoResizeTextView fanSpeedText,
      @NonNull TextView heatDistributionAboveSeekBarHighestAmountText,
      @NonNull TextView heatDistributionAboveSeekBarLowestAmountText,
      @NonNull LinearLayout seekbarLayout) {
    this.rootView = rootView;
    this.fanSpeedLiveTestingText = fanSpeedLiveTestingText;
    this.fanSpeedOptionsButton = fanSpeedOptionsButton;
    this.fanSpeedSeekBar = fanSpeedSeekBar;
    this.fanSpeedSeekBarHighestInfoText = fanSpeedSeekBarHighestInfoText;
    this.fanSpeedSeekBarLowestInfoText = fanSpeedSeekBarLowestInfoText;
    this.fanSpeedText = fanSpeedText;
    this.heatDistributionAboveSeekBarHighestAmountText = heatDistributionAboveSeekBarHighestAmountText;
    this.heatDistributionAboveSeekBarLowestAmountText = heatDistributionAboveSeekBarLowestAmountText;
    this.seekbarLayout = seekbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the inflated root gets no layout params from a parent and is not
   * attached; the caller must add getRoot() to a view group.
   */
  @NonNull
  public static FanSpeedViewPaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FanSpeedViewPaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view. With true,
    // LayoutInflater would return the parent instead. The parent still supplies layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fan_speed_view_pax, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent; with null this call throws
      // NullPointerException before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine ids in a fixed order, and that order decides which id is reported when several
   * views are missing.
   */
  @NonNull
  public static FanSpeedViewPaxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block with id still holding the failing id;
    // only the path on which all checks pass reaches the return inside it.
    missingId: {
      id = R.id.fan_speed_live_testing_text;
      // The search runs over the views beneath rootView, not rootView itself. Assigning the
      // generic result to a typed local casts it, so a view with this id but of another class
      // throws ClassCastException instead of giving null.
      PulsatingTextView fanSpeedLiveTestingText = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedLiveTestingText == null) {
        break missingId;
      }

      id = R.id.fan_speed_options_button;
      Button fanSpeedOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedOptionsButton == null) {
        break missingId;
      }

      id = R.id.fan_speed_seek_bar;
      DiscreteSeekBar fanSpeedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedSeekBar == null) {
        break missingId;
      }

      id = R.id.fan_speed_seek_bar_highest_info_text;
      TextView fanSpeedSeekBarHighestInfoText = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedSeekBarHighestInfoText == null) {
        break missingId;
      }

      id = R.id.fan_speed_seek_bar_lowest_info_text;
      TextView fanSpeedSeekBarLowestInfoText = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedSeekBarLowestInfoText == null) {
        break missingId;
      }

      id = R.id.fan_speed_text;
      AutoResizeTextView fanSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_above_seek_bar_highest_amount_text;
      TextView heatDistributionAboveSeekBarHighestAmountText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionAboveSeekBarHighestAmountText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_above_seek_bar_lowest_amount_text;
      TextView heatDistributionAboveSeekBarLowestAmountText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionAboveSeekBarLowestAmountText == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      LinearLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      // The root cast comes only after all children are found, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new FanSpeedViewPaxBinding((RelativeLayout) rootView, fanSpeedLiveTestingText,
          fanSpeedOptionsButton, fanSpeedSeekBar, fanSpeedSeekBarHighestInfoText,
          fanSpeedSeekBarLowestInfoText, fanSpeedText, heatDistributionAboveSeekBarHighestAmountText,
          heatDistributionAboveSeekBarLowestAmountText, seekbarLayout);
    }
    // The local shares its name with the block label, which Java keeps in a separate namespace.
    // Example: if fan_speed_text is missing, the five lookups before it pass, and id holds
    // R.id.fan_speed_text when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
