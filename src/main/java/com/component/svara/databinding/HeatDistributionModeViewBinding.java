/*
 * Binds the heat_distribution_mode_view layout, a RelativeLayout root, to sixteen typed child
 * views. Two parallel groups, for above and below, each hold a live-testing text, a seek bar and
 * four range texts. Alongside them sit an off text, a temperature spinner and two mode texts for
 * when above and when below. The inflate overloads build the tree and pass its root to bind. bind
 * checks each id in declaration order, throws for the first missing view, and otherwise fills the
 * final fields through the private constructor. Callers get each view through a public field, and
 * the root through getRoot.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.component.svara.views.PulsatingTextView;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.component.svara.views.discreteseekbar.StartOffDiscreteSeekBar;

public final class HeatDistributionModeViewBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor, so callers see the root typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and the five fields after it form the above group. Each is found by its own
   * heat_distribution_above_* id, and all six are looked up before any view of the below group.
   */
  @NonNull
  public final PulsatingTextView heatDistributionAboveLiveTestingText;

  /**
   * The above seek bar is typed DiscreteSeekBar, while the below one is a StartOffDiscreteSeekBar.
   * Each layout entry must therefore be of, or extend, the class given here.
   */
  @NonNull
  public final DiscreteSeekBar heatDistributionAboveSeekBar;

  /**
   * Some above ids, such as heat_distribution_above_seek_bar_highest_amount_text, are also looked
   * up by FanSpeedViewPaxBinding. Each binding searches only beneath its own root, so the two
   * layouts do not pick up each other's views.
   */
  @NonNull
  public final TextView heatDistributionAboveSeekBarHighestAmountText;

  @NonNull
  public final TextView heatDistributionAboveSeekBarHighestInfoText;

  @NonNull
  public final TextView heatDistributionAboveSeekBarLowestAmountText;

  @NonNull
  public final TextView heatDistributionAboveSeekBarLowestInfoText;

  /**
   * Starts the below group, which mirrors the above group field for field and is checked in the
   * same relative order.
   */
  @NonNull
  public final PulsatingTextView heatDistributionBelowLiveTestingText;

  /**
   * The only field typed StartOffDiscreteSeekBar. A plain DiscreteSeekBar under this id would make
   * bind throw ClassCastException when the result is assigned.
   */
  @NonNull
  public final StartOffDiscreteSeekBar heatDistributionBelowSeekBar;

  @NonNull
  public final TextView heatDistributionBelowSeekBarHighestAmountText;

  @NonNull
  public final TextView heatDistributionBelowSeekBarHighestInfoText;

  @NonNull
  public final TextView heatDistributionBelowSeekBarLowestAmountText;

  @NonNull
  public final TextView heatDistributionBelowSeekBarLowestInfoText;

  /**
   * These four fields fall outside both groups and are checked last, in the order off, spinner,
   * when above, when below.
   */
  @NonNull
  public final TextView heatDistributionOff;

  @NonNull
  public final Spinner heatDistributionTemperatureSpinner;

  @NonNull
  public final TextView heatDistributionWhenAbove;

  @NonNull
  public final TextView heatDistributionWhenBelow;

  /**
   * Private and called only from bind, so an instance exists only once all sixteen children are
   * found.
   */
  private HeatDistributionModeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PulsatingTextView heatDistributionAboveLiveTestingText,
      @NonNull DiscreteSeekBar heatDistributionAboveSeekBar,
      @NonNull TextView heatDistributionAboveSeekBarHighestAmountText,
      @NonNull TextView heatDistributionAboveSeekBarHighestInfoText,
      @NonNull TextView heatDistributionAboveSeekBarLowestAmountText,
      @NonNull TextView heatDistributionAboveSeekBarLowestInfoText,
      @NonNull PulsatingTextView heatDistributionBelowLiveTestingText,
      @NonNull StartOffDiscreteSeekBar heatDistributionBelowSeekBar,
      @NonNull TextView heatDistributionBelowSeekBarHighestAmountText,
      @NonNull TextView heatDistributionBelowSeekBarHighestInfoText,
      @NonNull TextView heatDistributionBelowSeekBarLowestAmountText,
      @NonNull TextView heatDistributionBelowSeekBarLowestInfoText,
      @NonNull TextView heatDistributionOff, @NonNull Spinner heatDistributionTemperatureSpinner,
      @NonNull TextView heatDistributionWhenAbove, @NonNull TextView heatDistributionWhenBelow) {
    this.rootView = rootView;
    this.heatDistributionAboveLiveTestingText = heatDistributionAboveLiveTestingText;
    this.heatDistributionAboveSeekBar = heatDistributionAboveSeekBar;
    this.heatDistributionAboveSeekBarHighestAmountText = heatDistributionAboveSeekBarHighestAmountText;
    this.heatDistributionAboveSeekBarHighestInfoText = heatDistributionAboveSeekBarHighestInfoText;
    this.heatDistributionAboveSeekBarLowestAmountText = heatDistributionAboveSeekBarLowestAmountText;
    this.heatDistributionAboveSeekBarLowestInfoText = heatDistributionAboveSeekBarLowestInfoText;
    this.heatDistributionBelowLiveTestingText = heatDistributionBelowLiveTestingText;
    this.heatDistributionBelowSeekBar = heatDistributionBelowSeekBar;
    this.heatDistributionBelowSeekBarHighestAmountText = heatDistributionBelowSeekBarHighestAmountText;
    this.heatDistributionBelowSeekBarHighestInfoText = heatDistributionBelowSeekBarHighestInfoText;
    this.heatDistributionBelowSeekBarLowestAmountText = heatDistributionBelowSeekBarLowestAmountText;
    this.heatDistributionBelowSeekBarLowestInfoText = heatDistributionBelowSeekBarLowestInfoText;
    this.heatDistributionOff = heatDistributionOff;
    this.heatDistributionTemperatureSpinner = heatDistributionTemperatureSpinner;
    this.heatDistributionWhenAbove = heatDistributionWhenAbove;
    this.heatDistributionWhenBelow = heatDistributionWhenBelow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the tree is neither attached nor given layout
   * params from a parent.
   */
  @NonNull
  public static HeatDistributionModeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeatDistributionModeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned root is this layout's RelativeLayout and not the
    // parent; attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.heat_distribution_mode_view, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    // Binding runs the same way for inflated and caller-supplied trees, so both paths share one
    // set of checks.
    return bind(root);
  }

  /**
   * A view tree inflated elsewhere can be passed straight to bind, as long as it holds every id
   * checked below.
   */
  @NonNull
  public static HeatDistributionModeViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Leaving this labelled block early keeps id at the failing lookup; only a full pass reaches
    // the constructor call.
    missingId: {
      id = R.id.heat_distribution_above_live_testing_text;
      // Only views beneath rootView are searched. The typed assignment casts the match, so a wrong
      // view class surfaces as ClassCastException instead of a null.
      PulsatingTextView heatDistributionAboveLiveTestingText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionAboveLiveTestingText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_above_seek_bar;
      DiscreteSeekBar heatDistributionAboveSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionAboveSeekBar == null) {
        break missingId;
      }

      id = R.id.heat_distribution_above_seek_bar_highest_amount_text;
      TextView heatDistributionAboveSeekBarHighestAmountText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionAboveSeekBarHighestAmountText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_above_seek_bar_highest_info_text;
      TextView heatDistributionAboveSeekBarHighestInfoText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionAboveSeekBarHighestInfoText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_above_seek_bar_lowest_amount_text;
      TextView heatDistributionAboveSeekBarLowestAmountText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionAboveSeekBarLowestAmountText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_above_seek_bar_lowest_info_text;
      TextView heatDistributionAboveSeekBarLowestInfoText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionAboveSeekBarLowestInfoText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_below_live_testing_text;
      PulsatingTextView heatDistributionBelowLiveTestingText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionBelowLiveTestingText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_below_seek_bar;
      // The generic lookup is cast to StartOffDiscreteSeekBar at this assignment, which is why the
      // layout's below seek bar must be that class.
      StartOffDiscreteSeekBar heatDistributionBelowSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionBelowSeekBar == null) {
        break missingId;
      }

      id = R.id.heat_distribution_below_seek_bar_highest_amount_text;
      TextView heatDistributionBelowSeekBarHighestAmountText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionBelowSeekBarHighestAmountText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_below_seek_bar_highest_info_text;
      TextView heatDistributionBelowSeekBarHighestInfoText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionBelowSeekBarHighestInfoText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_below_seek_bar_lowest_amount_text;
      TextView heatDistributionBelowSeekBarLowestAmountText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionBelowSeekBarLowestAmountText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_below_seek_bar_lowest_info_text;
      TextView heatDistributionBelowSeekBarLowestInfoText = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionBelowSeekBarLowestInfoText == null) {
        break missingId;
      }

      id = R.id.heat_distribution_off;
      TextView heatDistributionOff = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionOff == null) {
        break missingId;
      }

      // Example: if the temperature spinner is absent, the thirteen lookups before it succeed. id
      // then holds R.id.heat_distribution_temperature_spinner, and the two mode texts are never
      // searched for.
      id = R.id.heat_distribution_temperature_spinner;
      Spinner heatDistributionTemperatureSpinner = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionTemperatureSpinner == null) {
        break missingId;
      }

      id = R.id.heat_distribution_when_above;
      TextView heatDistributionWhenAbove = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionWhenAbove == null) {
        break missingId;
      }

      id = R.id.heat_distribution_when_below;
      TextView heatDistributionWhenBelow = ViewBindings.findChildViewById(rootView, id);
      if (heatDistributionWhenBelow == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every child is found, so a root of another
      // type fails here rather than earlier.
      return new HeatDistributionModeViewBinding((RelativeLayout) rootView,
          heatDistributionAboveLiveTestingText, heatDistributionAboveSeekBar,
          heatDistributionAboveSeekBarHighestAmountText, heatDistributionAboveSeekBarHighestInfoText,
          heatDistributionAboveSeekBarLowestAmountText, heatDistributionAboveSeekBarLowestInfoText,
          heatDistributionBelowLiveTestingText, heatDistributionBelowSeekBar,
          heatDistributionBelowSeekBarHighestAmountText, heatDistributionBelowSeekBarHighestInfoText,
          heatDistributionBelowSeekBarLowestAmountText, heatDistributionBelowSeekBarLowestInfoText,
          heatDistributionOff, heatDistributionTemperatureSpinner, heatDistributionWhenAbove,
          heatDistributionWhenBelow);
    }
    // getResourceName turns the integer id into its resource name, so the message identifies the
    // missing entry in readable form rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null ensures that each returned binding holds all sixteen
    // non-null views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
