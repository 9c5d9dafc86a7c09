/*
 * Binds the RelativeLayout root of R.layout.nobs_reycler_view_layout to seven required
 * descendants: an AppBarLayout, a CollapsingToolbarLayout, two FrameLayouts, a CoordinatorLayout,
 * a TabLayout and a Toolbar. inflate builds the tree, and bind resolves each child by id before
 * the private constructor stores them. A binding therefore exists only when all seven were found.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class NobsReyclerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout nobsAppbar;

  @NonNull
  public final CollapsingToolbarLayout nobsCollapseToolbar;

  @NonNull
  public final FrameLayout nobsContent;

  @NonNull
  public final FrameLayout nobsHeader;

  @NonNull
  public final CoordinatorLayout nobsMainContent;

  @NonNull
  public final TabLayout nobsTabs;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. The cast in bind fails
   * with ClassCastException if the layout holds only the platform one.
   */
  @NonNull
  public final Toolbar nobsToolbar;

  private NobsReyclerViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout nobsAppbar, @NonNull CollapsingToolbarLayout nobsCollapseToolbar,
      @NonNull FrameLayout nobsContent, @NonNull FrameLayout nobsHeader,
      @NonNull CoordinatorLayout nobsMainContent, @NonNull TabLayout nobsTabs,
      @NonNull Toolbar nobsToolbar) {
    this.rootView = rootView;
    this.nobsAppbar = nobsAppbar;
    this.nobsCollapseToolbar = nobsCollapseToolbar;
    this.nobsContent = nobsContent;
    this.nobsHeader = nobsHeader;
    this.nobsMainContent = nobsMainContent;
    this.nobsTabs = nobsTabs;
    this.nobsToolbar = nobsToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NobsReyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NobsReyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the RelativeLayout root that bind
    // casts, never parent.
    View root = inflater.inflate(R.layout.nobs_reycler_view_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NobsReyclerViewLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and stop at the first absent id. Later ids are not checked, so
    // correcting one missing view can reveal the next on the following run.
    missingId: {
      id = R.id.nobs_appbar;
      AppBarLayout nobsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (nobsAppbar == null) {
        break missingId;
      }

      id = R.id.nobs_collapse_toolbar;
      // Each lookup searches from rootView independently, so where a view sits in the tree below
      // the root does not change whether it is found.
      CollapsingToolbarLayout nobsCollapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nobsCollapseToolbar == null) {
        break missingId;
      }

      id = R.id.nobs_content;
      FrameLayout nobsContent = ViewBindings.findChildViewById(rootView, id);
      if (nobsContent == null) {
        break missingId;
      }

      id = R.id.nobs_header;
      FrameLayout nobsHeader = ViewBindings.findChildViewById(rootView, id);
      if (nobsHeader == null) {
        break missingId;
      }

      id = R.id.nobs_main_content;
      CoordinatorLayout nobsMainContent = ViewBindings.findChildViewById(rootView, id);
      if (nobsMainContent == null) {
        break missingId;
      }

      id = R.id.nobs_tabs;
      TabLayout nobsTabs = ViewBindings.findChildViewById(rootView, id);
      if (nobsTabs == null) {
        break missingId;
      }

      id = R.id.nobs_toolbar;
      Toolbar nobsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nobsToolbar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes every lookup and then fails here with
      // ClassCastException.
      return new NobsReyclerViewLayoutBinding((RelativeLayout) rootView, nobsAppbar,
          nobsCollapseToolbar, nobsContent, nobsHeader, nobsMainContent, nobsTabs, nobsToolbar);
    }
    // Turns the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
