/*
 * Wires SkySettingsView's two buttons to its click methods and undoes that in unbind. The
 * constructor finds each required view in source and installs a debouncing listener that calls the
 * target method. unbind may be called once, and it clears the listeners and every held reference.
 */
package com.component.svara.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.svara.R;

public class SkySettingsView_ViewBinding implements Unbinder {
  private SkySettingsView target;

  private View deleteButtonView;

  private View changeNameButtonView;

  public SkySettingsView_ViewBinding(SkySettingsView target) {
    // Uses the view itself as the source for the lookups.
    this(target, target);
  }

  public SkySettingsView_ViewBinding(final SkySettingsView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this method if the id is not found in source.
    view = Utils.findRequiredView(source, R.id.device_settings_delete_button, "method 'onDeleteButtonClick'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.device_settings_change_name_button, "method 'onChangeNameClick'");
    changeNameButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeNameClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    changeNameButtonView.setOnClickListener(null);
    changeNameButtonView = null;
  }
}
