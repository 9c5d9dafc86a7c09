/*
 * Gives typed access to the eight views of the multi-mode screen: a boost text view, two option
 * views, three sub-option views with their own layout, and a switch. inflate builds the tree from
 * the layout resource and hands its root to bind; bind can also wrap a tree inflated elsewhere.
 * bind fetches the eight children in a fixed order and stops at the first absent one. A binding
 * therefore exists only when all eight were found, and its final fields stay tied to that one
 * tree.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class HyperMultiModeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView boostButton;

  @NonNull
  public final TextView option1;

  @NonNull
  public final TextView option2;

  @NonNull
  public final TextView subOption1;

  @NonNull
  public final TextView subOption2;

  @NonNull
  public final TextView subOption3;

  @NonNull
  public final LinearLayout subOptionLayout;

  @NonNull
  public final Switch switchButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private HyperMultiModeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView boostButton, @NonNull TextView option1, @NonNull TextView option2,
      @NonNull TextView subOption1, @NonNull TextView subOption2, @NonNull TextView subOption3,
      @NonNull LinearLayout subOptionLayout, @NonNull Switch switchButton) {
    this.rootView = rootView;
    this.boostButton = boostButton;
    this.option1 = option1;
    this.option2 = option2;
    this.subOption1 = subOption1;
    this.subOption2 = subOption2;
    this.subOption3 = subOption3;
    this.subOptionLayout = subOptionLayout;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HyperMultiModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is left unattached and the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HyperMultiModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root, which bind needs; with true the
    // inflater would return the parent.
    View root = inflater.inflate(R.layout.hyper_multi_mode_activity, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HyperMultiModeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // Lookups run in declaration order, so if both sub_option_2 and switch_button are absent the
    // error names sub_option_2, the earlier one.
    missingId: {
      id = R.id.boost_button;
      TextView boostButton = ViewBindings.findChildViewById(rootView, id);
      if (boostButton == null) {
        break missingId;
      }

      id = R.id.option_1;
      TextView option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option_2;
      TextView option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.sub_option_1;
      TextView subOption1 = ViewBindings.findChildViewById(rootView, id);
      if (subOption1 == null) {
        break missingId;
      }

      id = R.id.sub_option_2;
      TextView subOption2 = ViewBindings.findChildViewById(rootView, id);
      if (subOption2 == null) {
        break missingId;
      }

      id = R.id.sub_option_3;
      TextView subOption3 = ViewBindings.findChildViewById(rootView, id);
      if (subOption3 == null) {
        break missingId;
      }

      id = R.id.sub_option_layout;
      // Every lookup starts from the root, so finding the sub-option text views above does not
      // depend on this layout having been found first.
      LinearLayout subOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subOptionLayout == null) {
        break missingId;
      }

      id = R.id.switch_button;
      Switch switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new HyperMultiModeActivityBinding((LinearLayout) rootView, boostButton, option1,
          option2, subOption1, subOption2, subOption3, subOptionLayout, switchButton);
    }
    // Converts the id of the first absent view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
