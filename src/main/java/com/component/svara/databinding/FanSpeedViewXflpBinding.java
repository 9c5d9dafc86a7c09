/*
 * Binds the fan_speed_view_xflp layout, a ConstraintLayout root, to typed references: a fan image
 * group with animated, background and foreground images, a live-testing text, an options button, a
 * scrolling settings container and three slider sections. The inflate overloads create the tree
 * and pass its root to bind. bind resolves the plain views by id, and it turns each of the three
 * slider views into its own FanSpeedSliderViewXflpBinding as soon as that view is found. The first
 * missing id ends the process with an exception naming it; otherwise the private constructor
 * stores everything in final fields.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.component.svara.views.PulsatingTextView;

import pl.droidsonroids.gif.GifImageView;

public final class FanSpeedViewXflpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout fanImage;

  @NonNull
  public final GifImageView fanSpeedAnimationImageAnimation;

  @NonNull
  public final ImageView fanSpeedAnimationImageBackground;

  @NonNull
  public final ImageView fanSpeedAnimationImageForeground;

  @NonNull
  public final PulsatingTextView fanSpeedLiveTestingText;

  @NonNull
  public final Button fanSpeedOptionsButton;

  @NonNull
  public final ScrollView settingsContainer;

  /**
   * The three slider fields share one binding type, but each instance wraps a different included
   * view, found under slider_view, slider_view_second and slider_view_third.
   */
  @NonNull
  public final FanSpeedSliderViewXflpBinding sliderView;

  @NonNull
  public final FanSpeedSliderViewXflpBinding sliderViewSecond;

  @NonNull
  public final FanSpeedSliderViewXflpBinding sliderViewThird;

  /**
   * Reached only from bind, after all ten lookups and the three nested binds have succeeded.
   */
  private FanSpeedViewXflpBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout fanImage, @NonNull GifImageView fanSpeedAnimationImageAnimation,
      @NonNull ImageView fanSpeedAnimationImageBackground,
      @NonNull ImageView fanSpeedAnimationImageForeground,
      @NonNull PulsatingTextView fanSpeedLiveTestingText, @NonNull Button fanSpeedOptionsButton,
      @NonNull ScrollView settingsContainer, @NonNull FanSpeedSliderViewXflpBinding sliderView,
      @NonNull FanSpeedSliderViewXflpBinding sliderViewSecond,
      @NonNull FanSpeedSliderViewXflpBinding sliderViewThird) {
    this.rootView = rootView;
    this.fanImage = fanImage;
    this.fanSpeedAnimationImageAnimation = fanSpeedAnimationImageAnimation;
    this.fanSpeedAnimationImageBackground = fanSpeedAnimationImageBackground;
    this.fanSpeedAnimationImageForeground = fanSpeedAnimationImageForeground;
    this.fanSpeedLiveTestingText = fanSpeedLiveTestingText;
    this.fanSpeedOptionsButton = fanSpeedOptionsButton;
    this.settingsContainer = settingsContainer;
    this.sliderView = sliderView;
    this.sliderViewSecond = sliderViewSecond;
    this.sliderViewThird = sliderViewThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached tree with no parent layout params, the same as calling
   * inflate(inflater, null, false).
   */
  @NonNull
  public static FanSpeedViewXflpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FanSpeedViewXflpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the layout's own ConstraintLayout and not the parent that
    // LayoutInflater would return with attach set to true; the parent only shapes layout params.
    View root = inflater.inflate(R.layout.fan_speed_view_xflp, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise a
      // NullPointerException is thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FanSpeedViewXflpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A failed check leaves the block with id set to the missing view's id; success returns from
    // inside the block.
    missingId: {
      id = R.id.fan_image;
      // Lookups cover descendants of rootView only. Each typed local casts the match, so a view of
      // the wrong class throws ClassCastException.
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

      id = R.id.fan_speed_live_testing_text;
      PulsatingTextView fanSpeedLiveTestingText = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedLiveTestingText == null) {
        break missingId;
      }

      id = R.id.fan_speed_options_button;
      Button fanSpeedOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedOptionsButton == null) {
        break missingId;
      }

      id = R.id.settings_container;
      ScrollView settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.slider_view;
      // Found as a plain View because only the nested binding below needs its contents.
      View sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found. If that bind throws, the
      // exception passes straight out and the later ids are never checked.
      FanSpeedSliderViewXflpBinding binding_sliderView = FanSpeedSliderViewXflpBinding.bind(sliderView);

      id = R.id.slider_view_second;
      View sliderViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (sliderViewSecond == null) {
        break missingId;
      }
      FanSpeedSliderViewXflpBinding binding_sliderViewSecond = FanSpeedSliderViewXflpBinding.bind(sliderViewSecond);

      id = R.id.slider_view_third;
      View sliderViewThird = ViewBindings.findChildViewById(rootView, id);
      if (sliderViewThird == null) {
        break missingId;
      }
      // The third slider follows the same pattern; the order of the three decides which one is
      // reported first when more than one is absent.
      FanSpeedSliderViewXflpBinding binding_sliderViewThird = FanSpeedSliderViewXflpBinding.bind(sliderViewThird);

      // rootView must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new FanSpeedViewXflpBinding((ConstraintLayout) rootView, fanImage,
          fanSpeedAnimationImageAnimation, fanSpeedAnimationImageBackground,
          fanSpeedAnimationImageForeground, fanSpeedLiveTestingText, fanSpeedOptionsButton,
          settingsContainer, binding_sliderView, binding_sliderViewSecond, binding_sliderViewThird);
    }
    // Example: if slider_view_second is missing, the eight lookups before it pass and the first
    // slider is bound. id then holds R.id.slider_view_second, and slider_view_third is never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception instead of null guarantees that no partially built binding reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
