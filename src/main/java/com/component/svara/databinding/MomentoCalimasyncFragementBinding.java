/*
 * Binds a layout with a text view and a list view under a RelativeLayout root. inflate builds the
 * tree from the layout resource and passes its root to bind, which can also wrap an existing tree.
 * bind fetches both views in order and throws on the first absent one, so a binding holds both or
 * is never created.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class MomentoCalimasyncFragementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field shares its name with the TextView type; callers reach it as binding.TextView.
   */
  @NonNull
  public final TextView TextView;

  @NonNull
  public final ListView list;

  private MomentoCalimasyncFragementBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView TextView, @NonNull ListView list) {
    this.rootView = rootView;
    this.TextView = TextView;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentoCalimasyncFragementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentoCalimasyncFragementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.momento_calimasync_fragement, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentoCalimasyncFragementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      id = R.id.TextView;
      // The local is named like its type; once it is declared, TextView in an expression means
      // this variable, so the null check below tests the found view.
      TextView TextView = ViewBindings.findChildViewById(rootView, id);
      if (TextView == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MomentoCalimasyncFragementBinding((RelativeLayout) rootView, TextView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
