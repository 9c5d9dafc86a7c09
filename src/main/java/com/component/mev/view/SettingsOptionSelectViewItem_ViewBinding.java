/*
 * Looks up the icon, info icon, name and selector views of a SettingsOptionSelectViewItem in a
 * source view and writes them into its fields. unbind writes null back once and throws on a repeat
 * call.
 */
package com.component.mev.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.mev.R;

/**
 * Binds the icon, info icon, name and selector of a settings row. Every id is required.
 */
public class SettingsOptionSelectViewItem_ViewBinding implements Unbinder {
  private SettingsOptionSelectViewItem target;

  public SettingsOptionSelectViewItem_ViewBinding(SettingsOptionSelectViewItem target) {
    this(target, target);
  }

  public SettingsOptionSelectViewItem_ViewBinding(SettingsOptionSelectViewItem target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.option_select_item_image, "field 'mIcon'", ImageView.class);
    // info_icon is required like the others, so a row layout without it throws during
    // construction.
    target.mInfoIcon = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'mInfoIcon'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.option_select_item_name, "field 'mNameTextView'", TextView.class);
    // The selector stays a plain View; only its presence is checked.
    target.mSelector = Utils.findRequiredView(source, R.id.option_select_item_selector, "field 'mSelector'");
  }

  @Override
  public void unbind() {
    SettingsOptionSelectViewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mInfoIcon = null;
    target.mNameTextView = null;
    target.mSelector = null;
  }
}
