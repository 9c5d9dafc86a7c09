/*
 * Fills the four @BindView fields of BasicVentilationOptionsView by looking up each id in a source
 * view, and clears them again on unbind. findRequiredViewAsType throws an exception naming the
 * field when a view is missing or has another type.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

@SuppressWarnings("WeakerAccess")
public class BasicVentilationOptionsView_ViewBinding implements Unbinder {
	private BasicVentilationOptionsView target;

	public BasicVentilationOptionsView_ViewBinding(BasicVentilationOptionsView target) {
		// The view itself is used as the root for every lookup.
		this(target, target);
	}

	@UiThread
	public BasicVentilationOptionsView_ViewBinding(BasicVentilationOptionsView target, View source) {
		this.target = target;

		target.mWeekdaysSwitchFrame = Utils.findRequiredViewAsType(source, R.id.weekdays_switch_frame, "field 'mWeekdaysSwitchFrame'", RelativeLayout.class);
		target.weekendsImage = Utils.findRequiredViewAsType(source, R.id.weekends_image_view, "field 'weekendsImage'", ImageView.class);
		target.weekdaysImage = Utils.findRequiredViewAsType(source, R.id.weekdays_image_view, "field 'weekdaysImage'", ImageView.class);
		target.mWeekendsSwitchFrame = Utils.findRequiredViewAsType(source, R.id.weekends_switch_frame, "field 'mWeekendsSwitchFrame'", RelativeLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		BasicVentilationOptionsView target = this.target;
		// unbind may run only once; a second call finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields, so the binding no longer refers to the view.
		this.target = null;

		target.mWeekdaysSwitchFrame = null;
		target.weekendsImage = null;
		target.weekdaysImage = null;
		target.mWeekendsSwitchFrame = null;
	}
}
