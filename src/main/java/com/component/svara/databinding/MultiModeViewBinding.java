/*
 * Gives typed access to the multi_mode_view layout, whose root is a CoordinatorLayout containing
 * an AppBarLayout, a CollapsingToolbarLayout, a FrameLayout and a RecyclerView. Unlike the
 * RelativeLayout-rooted bindings, this one exposes getRoot as a CoordinatorLayout, so callers that
 * add behaviours or snackbars can use the root without casting. As in the other bindings, inflate
 * feeds bind, which resolves four ids in order and throws at the first missing one.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * No nested binding is held; every field is a plain widget reference.
 */
public final class MultiModeViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * This is only a FrameLayout reference; what gets placed in it is decided by the callers.
   */
  @NonNull
  public final FrameLayout calimaMultiModeHeaderFrame;

  @NonNull
  public final RecyclerView multiModeRecyclerView;

  @NonNull
  public final CollapsingToolbarLayout nobsCollapseToolbar;

  /**
   * The constructor is private and reached only from bind, after each of the four lookups has
   * returned a view.
   */
  private MultiModeViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull FrameLayout calimaMultiModeHeaderFrame,
      @NonNull RecyclerView multiModeRecyclerView,
      @NonNull CollapsingToolbarLayout nobsCollapseToolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.calimaMultiModeHeaderFrame = calimaMultiModeHeaderFrame;
    this.multiModeRecyclerView = multiModeRecyclerView;
    this.nobsCollapseToolbar = nobsCollapseToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiModeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This forwards a null parent and no attachment, so the CoordinatorLayout root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiModeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned value as the layout root; when parent is
    // given it still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.multi_mode_view, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiModeViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The ids are checked in field order, so appbar is reported first if several views are
      // absent.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.calima_multi_mode_header_frame;
      FrameLayout calimaMultiModeHeaderFrame = ViewBindings.findChildViewById(rootView, id);
      if (calimaMultiModeHeaderFrame == null) {
        break missingId;
      }

      id = R.id.multi_mode_recycler_view;
      RecyclerView multiModeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (multiModeRecyclerView == null) {
        break missingId;
      }

      // This is looked up directly by id from the root, not through appbar, even if it sits inside
      // the app bar in the tree.
      id = R.id.nobs_collapse_toolbar;
      CollapsingToolbarLayout nobsCollapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nobsCollapseToolbar == null) {
        break missingId;
      }

      // bind assumes a CoordinatorLayout root; passing any other root type throws a
      // ClassCastException here.
      return new MultiModeViewBinding((CoordinatorLayout) rootView, appbar,
          calimaMultiModeHeaderFrame, multiModeRecyclerView, nobsCollapseToolbar);
    }
    // The failing id is still held in id when control leaves the labelled block, and
    // getResourceName turns it into package:type/entry text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
