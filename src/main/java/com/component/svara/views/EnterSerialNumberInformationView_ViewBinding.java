/*
 * Assigns the top information text of an EnterSerialNumberInformationView from its view tree and
 * nulls it on unbind.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

public class EnterSerialNumberInformationView_ViewBinding implements Unbinder {
  private EnterSerialNumberInformationView target;

  public EnterSerialNumberInformationView_ViewBinding(EnterSerialNumberInformationView target) {
    this(target, target);
  }

  /**
   * Takes the source separately from the target, so the lookup can run in any view tree that
   * contains the id, not only in the target.
   */
  public EnterSerialNumberInformationView_ViewBinding(EnterSerialNumberInformationView target,
      View source) {
    this.target = target;

    target.informationText = Utils.findRequiredViewAsType(source, R.id.serial_number_information_view_top_text, "field 'informationText'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterSerialNumberInformationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationText = null;
  }
}
