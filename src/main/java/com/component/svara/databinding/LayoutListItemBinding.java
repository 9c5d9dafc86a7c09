/*
 * Binds a list row made of a selection check box and a text view under a RelativeLayout root.
 * inflate builds a row from the layout resource and hands it to bind, and bind can also wrap an
 * existing row view. bind looks up both views and throws if either is absent, so a binding always
 * holds both.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class LayoutListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView textViewItemList;

  private LayoutListItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull TextView textViewItemList) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.textViewItemList = textViewItemList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the row, while attachToRoot stays false so the row
    // view itself is returned for bind.
    View root = inflater.inflate(R.layout.layout_list_item, parent, false);
    // Passing true with a null parent fails here, since addView is called on the parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // The check box is looked up first, so if both views are missing the message names cbSelect.
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.textViewItemList;
      TextView textViewItemList = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new LayoutListItemBinding((RelativeLayout) rootView, cbSelect, textViewItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
