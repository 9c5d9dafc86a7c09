/*
 * Fills the five view fields of an OptionSelectViewItem from a source view and nulls them on
 * unbind. The fields are the icon, image value, name, selector and text value. Both value views
 * are required, so the layout must provide item_image and item_value together.
 */
package com.component.mev.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;

/**
 * Binds the icon, name, selector and the text or image value of an option row. Every id is required.
 */
public class OptionSelectViewItem_ViewBinding implements Unbinder {
  private OptionSelectViewItem target;

  public OptionSelectViewItem_ViewBinding(OptionSelectViewItem target) {
    this(target, target);
  }

  public OptionSelectViewItem_ViewBinding(OptionSelectViewItem target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException on a missing id or a wrong view class, and the
    // message names the field.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.option_select_item_image, "field 'mIcon'", ImageView.class);
    target.mImgValue = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mImgValue'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.option_select_item_name, "field 'mNameTextView'", TextView.class);
    // mSelector is untyped, so any view under option_select_item_selector is accepted.
    target.mSelector = Utils.findRequiredView(source, R.id.option_select_item_selector, "field 'mSelector'");
    target.mTextValue = Utils.findRequiredViewAsType(source, R.id.item_value, "field 'mTextValue'", TextView.class);
  }

  @Override
  public void unbind() {
    OptionSelectViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mImgValue = null;
    target.mNameTextView = null;
    target.mSelector = null;
    target.mTextValue = null;
  }
}
