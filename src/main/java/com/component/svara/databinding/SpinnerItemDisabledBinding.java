/*
 * Binds the spinner_item_disabled layout, whose root is a single TextView with no children to look
 * up. inflate delegates to bind, which checks the root for null, casts it and returns it through
 * getRoot.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.component.svara.R;

public final class SpinnerItemDisabledBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerItemDisabledBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemDisabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemDisabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout parameters. The addView below
    // attaches the root only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.spinner_item_disabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemDisabledBinding bind(@NonNull View rootView) {
    // A null root, though annotated @NonNull, is rejected here with a NullPointerException whose
    // message is rootView, before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a TextView; any other view type throws
    // ClassCastException.
    return new SpinnerItemDisabledBinding((TextView) rootView);
  }
}
