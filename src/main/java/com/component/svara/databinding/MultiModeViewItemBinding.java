/*
 * Holds typed references to twenty required descendants of the R.layout.multi_mode_view_item tree,
 * whose root is a FrameLayout, so callers reach each child without repeated lookups. Both inflate
 * overloads build the tree and pass its root to bind. bind resolves every child by id and only
 * then calls the private constructor. If any child is absent, no binding is made and bind throws
 * instead. Every field is final and set once, so a binding never changes after it is built.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class MultiModeViewItemBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which exposes it as a FrameLayout rather than
   * a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the descendant whose id is the snake_case form of the field name, as
   * looked up in bind. None is null once a binding exists.
   */
  @NonNull
  public final RelativeLayout basicFrame;

  @NonNull
  public final RelativeLayout coverViewFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final View itemBorder;

  @NonNull
  public final RelativeLayout itemPadder;

  @NonNull
  public final Spinner levelSpinner;

  @NonNull
  public final LinearLayout levelSpinnerCover;

  @NonNull
  public final RelativeLayout levelSpinnerFrame;

  @NonNull
  public final LinearLayout rightFrame;

  @NonNull
  public final RelativeLayout sectionDescriptionFrame;

  @NonNull
  public final TextView sectionDescriptionText;

  @NonNull
  public final RelativeLayout switchFrame;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewRight;

  @NonNull
  public final RelativeLayout timeSpinnerFrame;

  @NonNull
  public final Spinner timeSpinnerFrom;

  @NonNull
  public final LinearLayout timeSpinnerFromFrame;

  @NonNull
  public final Spinner timeSpinnerTo;

  @NonNull
  public final LinearLayout timeSpinnerToFrame;

  private MultiModeViewItemBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout basicFrame, @NonNull RelativeLayout coverViewFrame,
      @NonNull ImageView imageView, @NonNull ImageView infoImageView, @NonNull View itemBorder,
      @NonNull RelativeLayout itemPadder, @NonNull Spinner levelSpinner,
      @NonNull LinearLayout levelSpinnerCover, @NonNull RelativeLayout levelSpinnerFrame,
      @NonNull LinearLayout rightFrame, @NonNull RelativeLayout sectionDescriptionFrame,
      @NonNull TextView sectionDescriptionText, @NonNull RelativeLayout switchFrame,
      @NonNull TextView textView, @NonNull TextView textViewRight,
      @NonNull RelativeLayout timeSpinnerFrame, @NonNull Spinner timeSpinnerFrom,
      @NonNull LinearLayout timeSpinnerFromFrame, @NonNull Spinner timeSpinnerTo,
      @NonNull LinearLayout timeSpinnerToFrame) {
    this.rootView = rootView;
    this.basicFrame = basicFrame;
    this.coverViewFrame = coverViewFrame;
    this.imageView = imageView;
    this.infoImageView = infoImageView;
    this.itemBorder = itemBorder;
    this.itemPadder = itemPadder;
    this.levelSpinner = levelSpinner;
    this.levelSpinnerCover = levelSpinnerCover;
    this.levelSpinnerFrame = levelSpinnerFrame;
    this.rightFrame = rightFrame;
    this.sectionDescriptionFrame = sectionDescriptionFrame;
    this.sectionDescriptionText = sectionDescriptionText;
    this.switchFrame = switchFrame;
    this.textView = textView;
    this.textViewRight = textViewRight;
    this.timeSpinnerFrame = timeSpinnerFrame;
    this.timeSpinnerFrom = timeSpinnerFrom;
    this.timeSpinnerFromFrame = timeSpinnerFromFrame;
    this.timeSpinnerTo = timeSpinnerTo;
    this.timeSpinnerToFrame = timeSpinnerToFrame;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to FrameLayout by the cast there.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout_ attributes on the layout's root element are not turned into
   * LayoutParams, so a caller adding the root later must supply params itself.
   */
  @NonNull
  public static MultiModeViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static MultiModeViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, so bind gets
    // the FrameLayout. parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.multi_mode_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here for a missing child, the root has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. The lookups search only below it, and the cast at
   * the end throws ClassCastException if it is not a FrameLayout.
   */
  @NonNull
  public static MultiModeViewItemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // Leaving the block by break skips the return, so the resource-name lookup is reached only
    // with a child missing. Example: if basic_frame is found but cover_view_frame is not, id holds
    // R.id.cover_view_frame at the break and the eighteen later lookups never run.
    missingId: {
      id = R.id.basic_frame;
      // findChildViewById is generic, so each assignment casts. A view with this id but of another
      // type throws ClassCastException rather than counting as missing.
      RelativeLayout basicFrame = ViewBindings.findChildViewById(rootView, id);
      if (basicFrame == null) {
        break missingId;
      }

      id = R.id.cover_view_frame;
      RelativeLayout coverViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (coverViewFrame == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.info_image_view;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.item_border;
      View itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      id = R.id.item_padder;
      RelativeLayout itemPadder = ViewBindings.findChildViewById(rootView, id);
      if (itemPadder == null) {
        break missingId;
      }

      id = R.id.level_spinner;
      Spinner levelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (levelSpinner == null) {
        break missingId;
      }

      id = R.id.level_spinner_cover;
      LinearLayout levelSpinnerCover = ViewBindings.findChildViewById(rootView, id);
      if (levelSpinnerCover == null) {
        break missingId;
      }

      id = R.id.level_spinner_frame;
      RelativeLayout levelSpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (levelSpinnerFrame == null) {
        break missingId;
      }

      id = R.id.right_frame;
      LinearLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.section_description_frame;
      RelativeLayout sectionDescriptionFrame = ViewBindings.findChildViewById(rootView, id);
      if (sectionDescriptionFrame == null) {
        break missingId;
      }

      id = R.id.section_description_text;
      TextView sectionDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (sectionDescriptionText == null) {
        break missingId;
      }

      id = R.id.switch_frame;
      RelativeLayout switchFrame = ViewBindings.findChildViewById(rootView, id);
      if (switchFrame == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_view_right;
      TextView textViewRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewRight == null) {
        break missingId;
      }

      id = R.id.time_spinner_frame;
      RelativeLayout timeSpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (timeSpinnerFrame == null) {
        break missingId;
      }

      id = R.id.time_spinner_from;
      Spinner timeSpinnerFrom = ViewBindings.findChildViewById(rootView, id);
      if (timeSpinnerFrom == null) {
        break missingId;
      }

      id = R.id.time_spinner_from_frame;
      LinearLayout timeSpinnerFromFrame = ViewBindings.findChildViewById(rootView, id);
      if (timeSpinnerFromFrame == null) {
        break missingId;
      }

      id = R.id.time_spinner_to;
      Spinner timeSpinnerTo = ViewBindings.findChildViewById(rootView, id);
      if (timeSpinnerTo == null) {
        break missingId;
      }

      id = R.id.time_spinner_to_frame;
      LinearLayout timeSpinnerToFrame = ViewBindings.findChildViewById(rootView, id);
      if (timeSpinnerToFrame == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the root cast is the last check.
      return new MultiModeViewItemBinding((FrameLayout) rootView, basicFrame, coverViewFrame,
          imageView, infoImageView, itemBorder, itemPadder, levelSpinner, levelSpinnerCover,
          levelSpinnerFrame, rightFrame, sectionDescriptionFrame, sectionDescriptionText,
          switchFrame, textView, textViewRight, timeSpinnerFrame, timeSpinnerFrom,
          timeSpinnerFromFrame, timeSpinnerTo, timeSpinnerToFrame);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing cover_view_frame is
    // reported as ending in :id/cover_view_frame.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as an unchecked NullPointerException, so callers are not forced
    // to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
