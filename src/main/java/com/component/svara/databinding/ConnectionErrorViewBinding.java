/*
 * Gives typed access to the connection_error_view layout: a RelativeLayout root holding a subject
 * TextView and four tip TextViews. The inflate overloads inflate that layout and pass its root to
 * bind. bind looks up each child by id and stops at the first one that is absent. Otherwise it
 * builds the holder, whose final public fields keep those views for the holder's life.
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

public final class ConnectionErrorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectionErrorFirstTip;

  @NonNull
  public final TextView connectionErrorFourthTip;

  @NonNull
  public final TextView connectionErrorSecondTip;

  @NonNull
  public final TextView connectionErrorSubject;

  @NonNull
  public final TextView connectionErrorThirdTip;

  private ConnectionErrorViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView connectionErrorFirstTip, @NonNull TextView connectionErrorFourthTip,
      @NonNull TextView connectionErrorSecondTip, @NonNull TextView connectionErrorSubject,
      @NonNull TextView connectionErrorThirdTip) {
    this.rootView = rootView;
    this.connectionErrorFirstTip = connectionErrorFirstTip;
    this.connectionErrorFourthTip = connectionErrorFourthTip;
    this.connectionErrorSecondTip = connectionErrorSecondTip;
    this.connectionErrorSubject = connectionErrorSubject;
    this.connectionErrorThirdTip = connectionErrorThirdTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; the
    // parent, if given, only shapes layout params. Attaching is done separately by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.connection_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionErrorViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run first tip, fourth tip, second tip, subject, third tip, and id is reassigned
      // before each. For example, if the second tip is absent, the break leaves id at
      // connection_error_second_tip, and only that name is reported even if later views are
      // missing too.
      id = R.id.connection_error_first_tip;
      TextView connectionErrorFirstTip = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorFirstTip == null) {
        break missingId;
      }

      id = R.id.connection_error_fourth_tip;
      TextView connectionErrorFourthTip = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorFourthTip == null) {
        break missingId;
      }

      id = R.id.connection_error_second_tip;
      TextView connectionErrorSecondTip = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorSecondTip == null) {
        break missingId;
      }

      id = R.id.connection_error_subject;
      TextView connectionErrorSubject = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorSubject == null) {
        break missingId;
      }

      id = R.id.connection_error_third_tip;
      TextView connectionErrorThirdTip = ViewBindings.findChildViewById(rootView, id);
      if (connectionErrorThirdTip == null) {
        break missingId;
      }

      // The cast expects the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new ConnectionErrorViewBinding((RelativeLayout) rootView, connectionErrorFirstTip,
          connectionErrorFourthTip, connectionErrorSecondTip, connectionErrorSubject,
          connectionErrorThirdTip);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
