/*
 * Finds a WallSwitchOptionsView's radio group by id in the source view and clears it again on
 * unbind.
 */
package com.component.svara.views.calima;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * Assigns the bound views of a WallSwitchOptionsView from its layout; unbind clears them again.
 */
public class WallSwitchOptionsView_ViewBinding implements Unbinder {
    private WallSwitchOptionsView target;

    public WallSwitchOptionsView_ViewBinding(WallSwitchOptionsView target) {
        // The view searches itself, so its layout must be in place before binding.
        this(target, target);
    }

    public WallSwitchOptionsView_ViewBinding(WallSwitchOptionsView target, View source) {
        this.target = target;

        // Throws if extended_runtime_radio_group is missing or is not a RadioGroup; setup depends
        // on this field being set.
        target.mExtendedRuntimeRadioGroup = Utils.findRequiredViewAsType(source, R.id.extended_runtime_radio_group, "field 'mExtendedRuntimeRadioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        WallSwitchOptionsView target = this.target;
        // target is nulled first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExtendedRuntimeRadioGroup = null;
    }
}
