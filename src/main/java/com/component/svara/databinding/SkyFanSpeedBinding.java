/*
 * Binds the sky_fan_speed layout under a LinearLayout root, exposing ten child views, among them a
 * GIF image view, a DiscreteSeekBar and a RecyclerView. inflate builds the tree and always ends in
 * bind. bind checks each ID in declaration order and returns a binding only when all ten are
 * present. The first missing view stops the checks, and its resource name is put into a
 * NullPointerException, so later views are never looked up.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;

import pl.droidsonroids.gif.GifImageView;

public final class SkyFanSpeedBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is private, so callers reach the tree only through getRoot or the
   * named child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout currentFanSpeed;

  @NonNull
  public final TextView currentFanSpeedLbl;

  @NonNull
  public final RelativeLayout discreetView;

  @NonNull
  public final GifImageView fanSpeedAnimationImageAnimation;

  @NonNull
  public final DiscreteSeekBar fanSpeedSeekBar;

  @NonNull
  public final TextView fanSpeedtxt;

  @NonNull
  public final RelativeLayout fanView;

  @NonNull
  public final TextView heatDistributionAboveSeekBarHighestAmountText;

  @NonNull
  public final TextView heatDistributionAboveSeekBarLowestAmountText;

  @NonNull
  public final RecyclerView recyclerViewActivityExample;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * found non-null.
   */
  private SkyFanSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout currentFanSpeed, @NonNull TextView currentFanSpeedLbl,
      @NonNull RelativeLayout discreetView,
      @NonNull GifImageView fanSpeedAnimationImageAnimation,
      @NonNull DiscreteSeekBar fanSpeedSeekBar, @NonNull TextView fanSpeedtxt,
      @NonNull RelativeLayout fanView,
      @NonNull TextView heatDistributionAboveSeekBarHighestAmountText,
      @NonNull TextView heatDistributionAboveSeekBarLowestAmountText,
      @NonNull RecyclerView recyclerViewActivityExample) {
    this.rootView = rootView;
    this.currentFanSpeed = currentFanSpeed;
    this.currentFanSpeedLbl = currentFanSpeedLbl;
    this.discreetView = discreetView;
    this.fanSpeedAnimationImageAnimation = fanSpeedAnimationImageAnimation;
    this.fanSpeedSeekBar = fanSpeedSeekBar;
    this.fanSpeedtxt = fanSpeedtxt;
    this.fanView = fanView;
    this.heatDistributionAboveSeekBarHighestAmountText = heatDistributionAboveSeekBarHighestAmountText;
    this.heatDistributionAboveSeekBarLowestAmountText = heatDistributionAboveSeekBarLowestAmountText;
    this.recyclerViewActivityExample = recyclerViewActivityExample;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkyFanSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkyFanSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout parameters from parent without being attached. The addView below
    // attaches it only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.sky_fan_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkyFanSpeedBinding bind(@NonNull View rootView) {
    // start missingId block
    int id;
    // For example, if the layout has current_fan_speed and currentFanSpeedLbl but lacks
    // discreet_View, the third check breaks out with id equal to R.id.discreet_View. The remaining
    // seven lookups never run, and that one name appears in the exception.
    missingId: {
      id = R.id.current_fan_speed;
      RelativeLayout currentFanSpeed = ViewBindings.findChildViewById(rootView, id);
      if (currentFanSpeed == null) {
        break missingId;
      }

      id = R.id.currentFanSpeedLbl;
      TextView currentFanSpeedLbl = ViewBindings.findChildViewById(rootView, id);
      if (currentFanSpeedLbl == null) {
        break missingId;
      }

      id = R.id.discreet_View;
      RelativeLayout discreetView = ViewBindings.findChildViewById(rootView, id);
      if (discreetView == null) {
        break missingId;
      }

      id = R.id.fan_speed_animation_image_animation;
      // findChildViewById searches all views below the root, not only its direct children, so
      // these views may sit inside containers found earlier. Its generic result takes the declared
      // type, so a view with this ID of another class fails with ClassCastException, not the
      // NullPointerException below.
      GifImageView fanSpeedAnimationImageAnimation = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedAnimationImageAnimation == null) {
        break missingId;
      }

      id = R.id.fan_speed_seek_bar;
      DiscreteSeekBar fanSpeedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedSeekBar == null) {
        break missingId;
      }

      id = R.id.fanSpeedtxt;
      TextView fanSpeedtxt = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedtxt == null) {
        break missingId;
      }

      id = R.id.fan_View;
      RelativeLayout fanView = ViewBindings.findChildViewById(rootView, id);
      if (fanView == null) {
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

      id = R.id.recyclerViewActivityExample;
      RecyclerView recyclerViewActivityExample = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewActivityExample == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, the type getRoot promises.
      return new SkyFanSpeedBinding((LinearLayout) rootView, currentFanSpeed, currentFanSpeedLbl,
          discreetView, fanSpeedAnimationImageAnimation, fanSpeedSeekBar, fanSpeedtxt, fanView,
          heatDistributionAboveSeekBarHighestAmountText,
          heatDistributionAboveSeekBarLowestAmountText, recyclerViewActivityExample);
    }
    // end missingId block
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
