/*
 * Binds a section header layout whose single required view is a text view under a RelativeLayout
 * root. inflate builds the tree from the layout resource and passes its root to bind. bind looks
 * the text view up once and throws if it is absent, so the stored field is never null.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class LayoutListSectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textViewItemSection;

  private LayoutListSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textViewItemSection) {
    this.rootView = rootView;
    this.textViewItemSection = textViewItemSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root returned here is the inflated header itself, because attachToRoot was false above.
    return bind(root);
  }

  @NonNull
  public static LayoutListSectionBinding bind(@NonNull View rootView) {
    // With only one required view, a plain if replaces the labelled block that other bindings use
    // for several lookups; the result is the same.
    int id = R.id.textViewItemSection;
    TextView textViewItemSection = ViewBindings.findChildViewById(rootView, id);
    if (textViewItemSection == null) {
      // Reports the missing view by resource name rather than by its numeric id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout; another type throws ClassCastException.
    return new LayoutListSectionBinding((RelativeLayout) rootView, textViewItemSection);
  }
}
