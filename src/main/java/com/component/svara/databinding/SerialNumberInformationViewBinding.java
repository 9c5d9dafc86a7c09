/*
 * Binds the serial_number_information_view layout, whose RelativeLayout root doubles as
 * serialNumberInformationFrame and contains one required TextView. Both inflate overloads end in
 * bind, which needs only that single lookup to succeed.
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

public final class SerialNumberInformationViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, so getRoot and this field return the identical view.
   */
  @NonNull
  public final RelativeLayout serialNumberInformationFrame;

  @NonNull
  public final TextView serialNumberInformationViewTopText;

  private SerialNumberInformationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout serialNumberInformationFrame,
      @NonNull TextView serialNumberInformationViewTopText) {
    this.rootView = rootView;
    this.serialNumberInformationFrame = serialNumberInformationFrame;
    this.serialNumberInformationViewTopText = serialNumberInformationViewTopText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SerialNumberInformationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SerialNumberInformationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView only when asked; a null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.serial_number_information_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerialNumberInformationViewBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a RelativeLayout throws a
    // ClassCastException before the TextView is searched.
    RelativeLayout serialNumberInformationFrame = (RelativeLayout) rootView;

    int id = R.id.serial_number_information_view_top_text;
    TextView serialNumberInformationViewTopText = ViewBindings.findChildViewById(rootView, id);
    // With only one required child, a direct check replaces the labeled block, and the message
    // names the missing TextView's ID.
    if (serialNumberInformationViewTopText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SerialNumberInformationViewBinding((RelativeLayout) rootView,
        serialNumberInformationFrame, serialNumberInformationViewTopText);
  }
}
