/*
 * Gives typed access to the views of the heating screen: two header text views, three images, a
 * frame, a schedule text view, a seek bar and an included toolbar with its own nested
 * ToolbarCoreBinding. inflate builds the tree from the layout resource and passes its root to
 * bind; bind can also wrap a tree inflated elsewhere. bind fetches the nine children in a fixed
 * order and stops at the first absent one. A binding is therefore created only when all nine
 * exist, and its final fields stay tied to that tree.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class MomentoHeatActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView CurrentHeatLvlTxt;

  @NonNull
  public final TextView HeatingLvlHeaderTxt;

  @NonNull
  public final ImageView calimaIconImg;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView scheduleEvtBtn;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ImageView signalImg;

  /**
   * Holds a nested binding for the included toolbar rather than the toolbar view itself; the
   * toolbar's root view is reached through it.
   */
  @NonNull
  public final ToolbarCoreBinding toolbar;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private MomentoHeatActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView CurrentHeatLvlTxt, @NonNull TextView HeatingLvlHeaderTxt,
      @NonNull ImageView calimaIconImg, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView3, @NonNull TextView scheduleEvtBtn, @NonNull SeekBar seekbar,
      @NonNull ImageView signalImg, @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.CurrentHeatLvlTxt = CurrentHeatLvlTxt;
    this.HeatingLvlHeaderTxt = HeatingLvlHeaderTxt;
    this.calimaIconImg = calimaIconImg;
    this.frameLayout = frameLayout;
    this.imageView3 = imageView3;
    this.scheduleEvtBtn = scheduleEvtBtn;
    this.seekbar = seekbar;
    this.signalImg = signalImg;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentoHeatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentoHeatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return the parent, which bind
    // would then treat as the screen root.
    View root = inflater.inflate(R.layout.momento_heat_activity, parent, false);
    // A true flag with a null parent fails here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentoHeatActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // Lookups run in declaration order, so if CurrentHeatLvlTxt and seekbar are both missing the
      // error names CurrentHeatLvlTxt.
      id = R.id.CurrentHeatLvlTxt;
      TextView CurrentHeatLvlTxt = ViewBindings.findChildViewById(rootView, id);
      if (CurrentHeatLvlTxt == null) {
        break missingId;
      }

      id = R.id.HeatingLvlHeaderTxt;
      TextView HeatingLvlHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (HeatingLvlHeaderTxt == null) {
        break missingId;
      }

      id = R.id.calimaIconImg;
      ImageView calimaIconImg = ViewBindings.findChildViewById(rootView, id);
      if (calimaIconImg == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.scheduleEvtBtn;
      TextView scheduleEvtBtn = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEvtBtn == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.signalImg;
      ImageView signalImg = ViewBindings.findChildViewById(rootView, id);
      if (signalImg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The included toolbar is found as a plain View, because its nested binding wraps it below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after the other eight views were found; checking the toolbar's inner views is
      // left to ToolbarCoreBinding.bind.
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      // The cast requires a RelativeLayout root; another root type throws ClassCastException here.
      return new MomentoHeatActivityBinding((RelativeLayout) rootView, CurrentHeatLvlTxt,
          HeatingLvlHeaderTxt, calimaIconImg, frameLayout, imageView3, scheduleEvtBtn, seekbar,
          signalImg, binding_toolbar);
    }
    // Converts the id of the first absent view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
