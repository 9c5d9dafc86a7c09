/*
 * Looks up three child views of a MevSettingsOptionSelectViewItem in a source view, stores them in
 * the item's fields, and nulls them again on unbind. The one-argument constructor searches the
 * item itself, and a binding can be unbound only once.
 */
package com.component.mev.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;

/**
 * Binds the name, selector and icon of an advanced settings row. Every id is required.
 */
public class MevSettingsOptionSelectViewItem_ViewBinding implements Unbinder {
  private MevSettingsOptionSelectViewItem target;

  public MevSettingsOptionSelectViewItem_ViewBinding(MevSettingsOptionSelectViewItem target) {
    this(target, target);
  }

  public MevSettingsOptionSelectViewItem_ViewBinding(MevSettingsOptionSelectViewItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // its message names the quoted field.
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.option_select_item_name, "field 'mNameTextView'", TextView.class);
    target.mSelector = Utils.findRequiredView(source, R.id.option_select_item_selector, "field 'mSelector'");
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.option_select_item_image, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MevSettingsOptionSelectViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
    target.mSelector = null;
    target.mIcon = null;
  }
}
