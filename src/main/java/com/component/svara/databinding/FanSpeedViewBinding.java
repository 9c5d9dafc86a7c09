/*
 * Binds the fan_speed_view layout, whose root is a ScrollView, to a fan image container, three
 * image layers and two nested bindings for the Levante and Pax sub-views. inflate expands the
 * layout and calls bind. bind resolves the four image views, then the Levante sub-view, then the
 * Pax sub-view. The included views are bound as they are found, so a failure inside
 * FanSpeedViewLevanteBinding.bind occurs before the Pax id is even looked up. Any missing id here
 * raises a NullPointerException naming it.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

import pl.droidsonroids.gif.GifImageView;

public final class FanSpeedViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout fanImage;

  /**
   * The layout must declare this id as a GifImageView from the droidsonroids gif library, not as a
   * plain ImageView.
   */
  @NonNull
  public final GifImageView fanSpeedAnimationImageAnimation;

  @NonNull
  public final ImageView fanSpeedAnimationImageBackground;

  @NonNull
  public final ImageView fanSpeedAnimationImageForeground;

  /**
   * This binding is built by FanSpeedViewLevanteBinding.bind from the included view, so its eight
   * children and RelativeLayout root are already checked when this holder exists.
   */
  @NonNull
  public final FanSpeedViewLevanteBinding fanSpeedViewLevante;

  @NonNull
  public final FanSpeedViewPaxBinding fanSpeedViewPax;

  private FanSpeedViewBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout fanImage,
      @NonNull GifImageView fanSpeedAnimationImageAnimation,
      @NonNull ImageView fanSpeedAnimationImageBackground,
      @NonNull ImageView fanSpeedAnimationImageForeground,
      @NonNull FanSpeedViewLevanteBinding fanSpeedViewLevante,
      @NonNull FanSpeedViewPaxBinding fanSpeedViewPax) {
    this.rootView = rootView;
    this.fanImage = fanImage;
    this.fanSpeedAnimationImageAnimation = fanSpeedAnimationImageAnimation;
    this.fanSpeedAnimationImageBackground = fanSpeedAnimationImageBackground;
    this.fanSpeedAnimationImageForeground = fanSpeedAnimationImageForeground;
    this.fanSpeedViewLevante = fanSpeedViewLevante;
    this.fanSpeedViewPax = fanSpeedViewPax;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FanSpeedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FanSpeedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and returns the layout root, which is then
    // attached manually if requested.
    View root = inflater.inflate(R.layout.fan_speed_view, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FanSpeedViewBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early.
    int id;
    missingId: {
      id = R.id.fan_image;
      RelativeLayout fanImage = ViewBindings.findChildViewById(rootView, id);
      if (fanImage == null) {
        break missingId;
      }

      id = R.id.fan_speed_animation_image_animation;
      GifImageView fanSpeedAnimationImageAnimation = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedAnimationImageAnimation == null) {
        break missingId;
      }

      id = R.id.fan_speed_animation_image_background;
      ImageView fanSpeedAnimationImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedAnimationImageBackground == null) {
        break missingId;
      }

      id = R.id.fan_speed_animation_image_foreground;
      ImageView fanSpeedAnimationImageForeground = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedAnimationImageForeground == null) {
        break missingId;
      }

      id = R.id.fan_speed_view_levante;
      // The view is fetched as a plain View because typing its children is left to
      // FanSpeedViewLevanteBinding.bind on the next step.
      View fanSpeedViewLevante = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedViewLevante == null) {
        break missingId;
      }
      // This is the nested bind. It casts the found view to RelativeLayout and needs its eight
      // children, so a missing child throws from there with that child's id, not with
      // fan_speed_view_levante.
      FanSpeedViewLevanteBinding binding_fanSpeedViewLevante = FanSpeedViewLevanteBinding.bind(fanSpeedViewLevante);

      id = R.id.fan_speed_view_pax;
      View fanSpeedViewPax = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedViewPax == null) {
        break missingId;
      }
      // Same pattern for the Pax sub-view. Exceptions from FanSpeedViewPaxBinding.bind bypass the
      // missing-id message below.
      FanSpeedViewPaxBinding binding_fanSpeedViewPax = FanSpeedViewPaxBinding.bind(fanSpeedViewPax);

      // Reached only after both nested bindings succeed. The cast throws a ClassCastException if
      // the layout root is not a ScrollView.
      return new FanSpeedViewBinding((ScrollView) rootView, fanImage,
          fanSpeedAnimationImageAnimation, fanSpeedAnimationImageBackground,
          fanSpeedAnimationImageForeground, binding_fanSpeedViewLevante, binding_fanSpeedViewPax);
    }
    // Only ids checked directly in this method are reported here; missing views inside the
    // sub-views are reported by their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
