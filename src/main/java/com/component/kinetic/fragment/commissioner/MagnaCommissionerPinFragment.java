/*
 * Asks for a commissioner PIN and checks it against the device's PIN before telling
 * MagnaControlActivity that it is confirmed. Both the continue button and the keyboard action key
 * run the same check. The keyboard is forced open on resume and the entry is cleared on pause.
 */
package com.component.kinetic.fragment.commissioner;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.kinetic.R;
import com.component.kinetic.activity.MagnaControlActivity;
import com.component.kinetic.fragment.BaseMagnaFragment;

import java.util.Locale;

public class MagnaCommissionerPinFragment extends BaseMagnaFragment {

  /**
   * Minimum entry length: shorter entries are rejected before any comparison.
   */
  private static final int NUMBER_OF_DIGITS_IN_PIN = 4;

  @BindView(R.id.pin)
  EditText inputView;

  public MagnaCommissionerPinFragment(){
    super(R.layout.fragment_magna_commissioner_pin);
  }

  @Override
  protected void initView(View rootView, Bundle savedInstanceState) {
    super.initView(rootView, savedInstanceState);

    ButterKnife.bind(this, rootView);

    // Any editor action runs the check. Returning true consumes the action so the keyboard's
    // default handling does not also run.
    inputView.setOnEditorActionListener((v, i, e) -> {
      onPinEntered();
      return true;
    });
  }

  @Override
  public void onPause() {
    // Clears the entry so a previously typed PIN is not shown when the fragment returns.
    inputView.setText("");
    super.onPause();
  }

  @OnClick(R.id.continueButton)
  public void onPinEntered() {
    String text = inputView.getText().toString();
    if (text.length() < NUMBER_OF_DIGITS_IN_PIN) {
      showToast(R.string.magna_empty_pin_error);
      return;
    }

    Integer pin = getDevice().getPin();

    // The stored PIN is zero-padded to four digits, so pin 42 matches only "0042" and an entry
    // like "00420" fails. When the device reports no PIN, any entry of four or more characters
    // goes through.
    if (pin != null && !(String.format(Locale.US, "%04d", pin).equals(text))) {
      showToast(R.string.magna_wrong_pin_error_message);
    } else {
      hideKeyboard();
      ((MagnaControlActivity)requireActivity()).onPinConfirmed();
    }
  }

  private void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) requireContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
  }

  @Override
  public void onResume() {
    super.onResume();
    InputMethodManager imm = (InputMethodManager)requireContext().getSystemService(
        Context.INPUT_METHOD_SERVICE);
    // Forces the soft keyboard open so the PIN can be typed at once; focus then moves to the
    // field.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    inputView.requestFocus();
  }
}
