/*
 * Wraps the settings_option_select_view layout and gives typed access to its root and its
 * RecyclerView. Both inflate overloads end in bind, so the lookup and its failure path live in one
 * place. The root is not looked up; it is cast and reused as the content frame.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class SettingsOptionSelectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout optionSelectContentFrame;

  @NonNull
  public final RecyclerView optionSelectRecyclerView;

  private SettingsOptionSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout optionSelectContentFrame,
      @NonNull RecyclerView optionSelectRecyclerView) {
    this.rootView = rootView;
    this.optionSelectContentFrame = optionSelectContentFrame;
    this.optionSelectRecyclerView = optionSelectRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsOptionSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsOptionSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root can take layout parameters from it
    // without being added. Adding is done by hand below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.settings_option_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsOptionSelectViewBinding bind(@NonNull View rootView) {
    // The root layout doubles as the content frame
    LinearLayout rootView1 = (LinearLayout) rootView;
    int id;
    // ViewBindings.findChildViewById searches the views below the root but never matches the root
    // itself, which is why the frame is taken from the root. Any failed lookup breaks out of this
    // labeled block to the shared throw, with id still holding the missing ID.
    missingId: {
      id = R.id.option_select_recyclerView;
      RecyclerView optionSelectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionSelectRecyclerView == null) {
        break missingId;
      }

      return new SettingsOptionSelectViewBinding((LinearLayout) rootView, rootView1,
          optionSelectRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
