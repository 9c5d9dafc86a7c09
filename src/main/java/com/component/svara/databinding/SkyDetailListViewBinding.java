/*
 * Binds the sky_detail_list_view layout under a RelativeLayout root. Its only exposed child is the
 * toolbar, wrapped in a nested ToolbarCoreBinding. inflate delegates to bind, which throws a
 * NullPointerException naming the toolbar ID if that child is absent.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class SkyDetailListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarCoreBinding toolbar;

  private SkyDetailListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarCoreBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkyDetailListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkyDetailListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching keeps parent's layout parameters for the root. A
    // true attachToParent then calls addView on parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.sky_detail_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkyDetailListViewBinding bind(@NonNull View rootView) {
    // start missingId block
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is handed to ToolbarCoreBinding.bind, so the toolbar's own children are
      // checked there and reached through this nested binding.
      ToolbarCoreBinding binding_toolbar = ToolbarCoreBinding.bind(toolbar);

      return new SkyDetailListViewBinding((RelativeLayout) rootView, binding_toolbar);
    }
    // end missingId block
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
