/*
 * Binds the toolbar_core layout, holding its Toolbar, a centre ImageView and an ImageButton as
 * final fields under a RelativeLayout root. Construction goes only through bind, reached directly
 * or via either inflate overload. Bind returns a binding only after every child has been found;
 * otherwise it throws with the name of the missing ID.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class ToolbarCoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar paxToolbarTop;

  @NonNull
  public final ImageView toolbarCenterLogo;

  @NonNull
  public final ImageButton toolbarSettingsButtonCore;

  /**
   * Private so that every instance comes from bind, which has already checked that the three
   * children passed here are non-null.
   */
  private ToolbarCoreBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar paxToolbarTop,
      @NonNull ImageView toolbarCenterLogo, @NonNull ImageButton toolbarSettingsButtonCore) {
    this.rootView = rootView;
    this.paxToolbarTop = paxToolbarTop;
    this.toolbarCenterLogo = toolbarCenterLogo;
    this.toolbarSettingsButtonCore = toolbarSettingsButtonCore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached, with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_core, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCoreBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The shared id variable carries the failing ID out of the block. For example, with
    // pax_toolbar_top present and toolbar_center_logo absent, the block exits at the second check
    // and the message names toolbar_center_logo, while toolbar_settings_button_core is never
    // looked up.
    missingId: {
      id = R.id.pax_toolbar_top;
      Toolbar paxToolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (paxToolbarTop == null) {
        break missingId;
      }

      id = R.id.toolbar_center_logo;
      ImageView toolbarCenterLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCenterLogo == null) {
        break missingId;
      }

      id = R.id.toolbar_settings_button_core;
      ImageButton toolbarSettingsButtonCore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSettingsButtonCore == null) {
        break missingId;
      }

      return new ToolbarCoreBinding((RelativeLayout) rootView, paxToolbarTop, toolbarCenterLogo,
          toolbarSettingsButtonCore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
