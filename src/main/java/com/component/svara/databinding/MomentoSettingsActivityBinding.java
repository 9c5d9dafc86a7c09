/*
 * Gives typed access to the views of the momento_settings_activity layout: a RelativeLayout root
 * with two TextViews, an ImageButton and a ListView. Unlike the other screens, no toolbar binding
 * is nested here. Either inflate method builds the tree and passes it to bind, which resolves the
 * four ids in order and either returns a complete instance or throws with the name of the first
 * missing id.
 */
package com.component.svara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.component.svara.R;

public final class MomentoSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name starts with an upper-case letter because it matches the id SettingsTxtView
   * exactly.
   */
  @NonNull
  public final TextView SettingsTxtView;

  @NonNull
  public final ImageButton backBtnSetting;

  @NonNull
  public final TextView backBtnText;

  @NonNull
  public final ListView listView;

  /**
   * Arguments are stored as given; bind has already ensured that none of the views is null.
   */
  private MomentoSettingsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView SettingsTxtView, @NonNull ImageButton backBtnSetting,
      @NonNull TextView backBtnText, @NonNull ListView listView) {
    this.rootView = rootView;
    this.SettingsTxtView = SettingsTxtView;
    this.backBtnSetting = backBtnSetting;
    this.backBtnText = backBtnText;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentoSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentoSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which is the view
    // that bind must wrap.
    View root = inflater.inflate(R.layout.momento_settings_activity, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentoSettingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order sets which id is reported: with both backBtnText and listView absent,
      // only backBtnText appears in the message.
      id = R.id.SettingsTxtView;
      TextView SettingsTxtView = ViewBindings.findChildViewById(rootView, id);
      if (SettingsTxtView == null) {
        break missingId;
      }

      id = R.id.backBtnSetting;
      ImageButton backBtnSetting = ViewBindings.findChildViewById(rootView, id);
      if (backBtnSetting == null) {
        break missingId;
      }

      id = R.id.backBtnText;
      TextView backBtnText = ViewBindings.findChildViewById(rootView, id);
      if (backBtnText == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // This cast requires a RelativeLayout root; any other root type throws a ClassCastException
      // here.
      return new MomentoSettingsActivityBinding((RelativeLayout) rootView, SettingsTxtView,
          backBtnSetting, backBtnText, listView);
    }
    // This is reached only by a break, with id holding the lookup that returned null;
    // getResourceName converts it to its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
