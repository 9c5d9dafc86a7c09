/*
 * Fills four view fields of an option row from the given root: two icons, a name and a click area.
 * unbind() sets them back to null. The lookups run in field order, so a missing or mistyped id
 * throws IllegalStateException and leaves the fields after it unset.
 */
package com.component.zirconia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.zirconia.R;

/**
 * Binds the icons, name and click area of one option row, by the ids of the row layout the
 * extract unit's option rows share.
 */
public class SettingsOptionSelectViewItem_ViewBinding implements Unbinder {
  private SettingsOptionSelectViewItem target;

  public SettingsOptionSelectViewItem_ViewBinding(SettingsOptionSelectViewItem target) {
    this(target, target);
  }

  public SettingsOptionSelectViewItem_ViewBinding(final SettingsOptionSelectViewItem target, View source) {
    this.target = target;

    target.mInfoIcon = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'mInfoIcon'", ImageView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.option_select_item_image, "field 'mIcon'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.option_select_item_name, "field 'mNameTextView'", TextView.class);
    // The selector is typed as a plain View, so it may be any view class.
    target.mSelector = Utils.findRequiredViewAsType(source, R.id.option_select_item_selector, "field 'mSelector'", View.class);
  }

  @Override
  public void unbind() {
    SettingsOptionSelectViewItem target = this.target;
    // Only the first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoIcon = null;
    target.mIcon = null;
    target.mNameTextView = null;
    target.mSelector = null;
  }
}
