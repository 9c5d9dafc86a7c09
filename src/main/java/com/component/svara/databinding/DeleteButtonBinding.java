/*
 * Wraps the delete_button layout, whose root is itself a Button, so no child lookup is needed.
 * bind casts the root and stores it both as the root and as deleteButton.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.component.svara.R;

public final class DeleteButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button deleteButton;

  private DeleteButtonBinding(@NonNull Button rootView, @NonNull Button deleteButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delete_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteButtonBinding bind(@NonNull View rootView) {
    // Gives an explicit, named NullPointerException for a null root, even though the parameter is
    // annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields reference the same Button object; a root that is not a Button throws
    // ClassCastException here.
    Button deleteButton = (Button) rootView;

    return new DeleteButtonBinding((Button) rootView, deleteButton);
  }
}
