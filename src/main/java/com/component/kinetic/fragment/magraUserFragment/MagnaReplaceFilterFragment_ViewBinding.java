/*
 * Binds MagnaReplaceFilterFragment's two buttons, message label and timer label from the given
 * root view. unbind sets the four fields back to null; a second unbind throws
 * IllegalStateException.
 */
package com.component.kinetic.fragment.magraUserFragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.kinetic.R;

public class MagnaReplaceFilterFragment_ViewBinding implements Unbinder {
  private MagnaReplaceFilterFragment target;

  public MagnaReplaceFilterFragment_ViewBinding(MagnaReplaceFilterFragment target, View source) {
    this.target = target;

    // Field and id names are ordered the other way round: leftButton takes R.id.buttonLeft, and
    // rightButton takes R.id.buttonRight.
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.buttonLeft, "field 'leftButton'", Button.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.buttonRight, "field 'rightButton'", Button.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerView'", TextView.class);
  }

  @Override
  public void unbind() {
    MagnaReplaceFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields is what makes the next unbind hit the check above.
    this.target = null;

    target.leftButton = null;
    target.rightButton = null;
    target.messageView = null;
    target.timerView = null;
  }
}
