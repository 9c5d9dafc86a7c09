/*
 * Looks up four views of a MevOptionSelectVIewItem by id into its fields, and unbind nulls the
 * same four fields.
 */
package com.component.mev.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;

/**
 * Binds the name, selector, icon and info icon of a settings row. Every id is required.
 */
public class MevOptionSelectVIewItem_ViewBinding implements Unbinder {
  private MevOptionSelectVIewItem target;

  public MevOptionSelectVIewItem_ViewBinding(MevOptionSelectVIewItem target) {
    // With one argument, the item searches its own children.
    this(target, target);
  }

  public MevOptionSelectVIewItem_ViewBinding(MevOptionSelectVIewItem target, View source) {
    this.target = target;

    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.option_select_item_name, "field 'mNameTextView'", TextView.class);
    // The selector is bound without a class check, as a plain View.
    target.mSelector = Utils.findRequiredView(source, R.id.option_select_item_selector, "field 'mSelector'");
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.option_select_item_image, "field 'mIcon'", ImageView.class);
    target.mInfoIcon = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'mInfoIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MevOptionSelectVIewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second call fail at the check.
    this.target = null;

    target.mNameTextView = null;
    target.mSelector = null;
    target.mIcon = null;
    target.mInfoIcon = null;
  }
}
