/*
 * Links StartActivity's three view fields to views looked up by id under a root view. The
 * one-argument constructor uses the activity window's decor view as that root. unbind sets the
 * fields back to null and can run only once per binding.
 */
package com.selvitia.wrapper.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvitia.wrapper.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Using the decor view as the root lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type causes an exception, and the quoted field name
    // appears in its message.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.startScreenTitleTextView, "field 'mTitleTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.startScreenDescriptionTextView, "field 'mDescriptionTextView'", TextView.class);
    target.privacyPolicyButton = Utils.findRequiredViewAsType(source, R.id.privacy_policy_button, "field 'privacyPolicyButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind call throws.
    this.target = null;

    target.mTitleTextView = null;
    target.mDescriptionTextView = null;
    target.privacyPolicyButton = null;
  }
}
