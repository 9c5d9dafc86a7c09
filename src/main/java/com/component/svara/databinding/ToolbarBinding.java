/*
 * Binds the toolbar layout, exposing a Toolbar, a TextView and an ImageView beneath a
 * RelativeLayout root. inflate creates the layout and defers to bind, which resolves the three
 * children by ID. Bind throws NullPointerException naming the first child it cannot find, so a
 * binding is built only when all three exist.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class ToolbarBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same reference that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar paxToolbarTop;

  @NonNull
  public final TextView toolbarButton;

  @NonNull
  public final ImageView toolbarSettingsButton;

  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar paxToolbarTop,
      @NonNull TextView toolbarButton, @NonNull ImageView toolbarSettingsButton) {
    this.rootView = rootView;
    this.paxToolbarTop = paxToolbarTop;
    this.toolbarButton = toolbarButton;
    this.toolbarSettingsButton = toolbarSettingsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false in the inflater call and handled by addView, which keeps the
    // returned root the toolbar layout itself whatever attachToParent is.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.pax_toolbar_top;
      Toolbar paxToolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (paxToolbarTop == null) {
        break missingId;
      }

      id = R.id.toolbar_button;
      // toolbar_button is bound as a TextView, so the layout must declare a TextView or a subclass
      // for that ID, otherwise this assignment throws ClassCastException.
      TextView toolbarButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButton == null) {
        break missingId;
      }

      id = R.id.toolbar_settings_button;
      ImageView toolbarSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettingsButton == null) {
        break missingId;
      }

      return new ToolbarBinding((RelativeLayout) rootView, paxToolbarTop, toolbarButton,
          toolbarSettingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
