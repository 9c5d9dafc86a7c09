/*
 * Binds the single text view for the fourth connection tip onto a ConnectionErrorView and releases
 * it on unbind.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

public class ConnectionErrorView_ViewBinding implements Unbinder {
  private ConnectionErrorView target;

  public ConnectionErrorView_ViewBinding(ConnectionErrorView target) {
    this(target, target);
  }

  public ConnectionErrorView_ViewBinding(ConnectionErrorView target, View source) {
    this.target = target;

    // Throws IllegalStateException when the layout lacks this id or holds a different view type
    // there; the quoted field name goes into that message.
    target.fourthTipTextView = Utils.findRequiredViewAsType(source, R.id.connection_error_fourth_tip, "field 'fourthTipTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectionErrorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fourthTipTextView = null;
  }
}
