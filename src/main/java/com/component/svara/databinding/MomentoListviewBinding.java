/*
 * Wraps a layout whose only view is a TextView root, exposing it both as label and through
 * getRoot(). bind does no child lookup; it checks the root for null and casts it.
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

public final class MomentoListviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private MomentoListviewBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentoListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentoListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the TextView itself, which bind needs; with
    // true the parent would be returned and the cast would fail.
    View root = inflater.inflate(R.layout.momento_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentoListviewBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // label is the same object as the root; the cast throws ClassCastException if the root is not
    // a TextView.
    TextView label = (TextView) rootView;

    return new MomentoListviewBinding((TextView) rootView, label);
  }
}
