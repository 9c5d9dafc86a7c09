/*
 * Connects the Wi-Fi settings layout to its fragment. It fills the fragment's input, tab,
 * indicator and button fields by id and routes skip and next clicks to the fragment's handlers.
 * onViewCreated relies on these fields, so the binding must be made before they are touched.
 * unbind nulls every field and listener so the fragment holds no views after teardown.
 */
package com.component.kinetic.fragment.magnaInstallation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;
import com.component.kinetic.view.StepIndicatorView;
import com.google.android.material.tabs.TabLayout;

public class WiFiSettingsFragment_ViewBinding implements Unbinder {
  private WiFiSettingsFragment target;

  private View viewSource;

  private View viewSource1;

  public WiFiSettingsFragment_ViewBinding(final WiFiSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is of the wrong type, so
    // a layout change fails fast here.
    target.ssidEditText = Utils.findRequiredViewAsType(source, R.id.SSIDEditText, "field 'ssidEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.stepIndicatorView = Utils.findRequiredViewAsType(source, R.id.stepIndicatorView, "field 'stepIndicatorView'", StepIndicatorView.class);
    // The skip button is looked up once and serves as both the field and the click source. The
    // description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.skipButton, "field 'skipButton' and method 'onSkipButtonClick'");
    target.skipButton = Utils.castView(view, R.id.skipButton, "field 'skipButton'", Button.class);
    viewSource = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on next cannot start
    // two connects.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onNextButtonClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is kept so the fragment's fields can still be cleared after this.target is set
    // to null, and a second unbind throws.
    WiFiSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssidEditText = null;
    target.passwordEditText = null;
    target.tabLayout = null;
    target.stepIndicatorView = null;
    target.skipButton = null;
    target.nextButton = null;

    // Detaching the listeners stops clicks on views that outlive the binding from reaching a
    // torn-down fragment.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
