/*
 * Butter Knife binding for XFLPBasicVentilationOptionsView. The constructor looks up the five
 * annotated views in the source view by id and assigns them to the target's fields, and unbind
 * clears them. The two switches are not listed because the view creates them itself.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

public class XFLPBasicVentilationOptionsView_ViewBinding implements Unbinder {
  private XFLPBasicVentilationOptionsView target;

  public XFLPBasicVentilationOptionsView_ViewBinding(XFLPBasicVentilationOptionsView target) {
    // With one argument, the target is also the view searched for its children.
    this(target, target);
  }

  public XFLPBasicVentilationOptionsView_ViewBinding(XFLPBasicVentilationOptionsView target,
                                                     View source) {
    this.target = target;

    // A missing id, or a view of another class, raises an exception naming the field given in the
    // text.
    target.mWeekdaysSwitchFrame = Utils.findRequiredViewAsType(source, R.id.weekdays_switch_frame, "field 'mWeekdaysSwitchFrame'", RelativeLayout.class);
    target.weekendsImage = Utils.findRequiredViewAsType(source, R.id.weekends_image_view, "field 'weekendsImage'", ImageView.class);
    target.weekdaysImage = Utils.findRequiredViewAsType(source, R.id.weekdays_image_view, "field 'weekdaysImage'", ImageView.class);
    target.mWeekendsSwitchFrame = Utils.findRequiredViewAsType(source, R.id.weekends_switch_frame, "field 'mWeekendsSwitchFrame'", RelativeLayout.class);
    target.fanModeRadioGroup = Utils.findRequiredViewAsType(source, R.id.fan_mode_rg, "field 'fanModeRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    XFLPBasicVentilationOptionsView target = this.target;
    // Can run only once; a second call throws because the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekdaysSwitchFrame = null;
    target.weekendsImage = null;
    target.weekdaysImage = null;
    target.mWeekendsSwitchFrame = null;
    target.fanModeRadioGroup = null;
  }
}
