/*
 * Connects a MagnaSummerBypassFragment to its inflated layout with ButterKnife. The constructor
 * looks up each view by id, assigns the seven widget fields on the fragment and attaches click
 * listeners that call the fragment's click handlers. Four further views get listeners only. A
 * reference to every clicked view is kept so unbind can detach the listeners and clear the
 * fragment's fields. After that, the binding refuses a second unbind.
 */
package com.component.kinetic.fragment.summerBypass;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;

public class MagnaSummerBypassFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null target marks the bindings as already cleared.
     */
    private MagnaSummerBypassFragment target;
    /**
     * These view references are kept only so unbind can remove the listener set on each view.
     */
    private View currentBypassModeView;
    private View currentIndoorTempView;
    private View currentOutdoorTempView;
    private View currentGoToModeView;
    private View numberPickerDoneView;
    private View numberPickerCancelView;
    private View bypassModeView;
    private View goToModeView;
    private View indoorTempView;
    private View outdoorTempView;

    public MagnaSummerBypassFragment_ViewBinding(final MagnaSummerBypassFragment target, View view) {
        this.target = target;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        currentBypassModeView = Utils.findRequiredView(view, R.id.currentBypassMode, "field 'currentBypassMode' and method 'clickOnCurrentBypassMode'");
        // castView fails if the view is not a TextView, so the layout's widget type must match the
        // field.
        target.currentBypassMode = Utils.castView(currentBypassModeView, R.id.currentBypassMode, "field 'currentBypassMode'", TextView.class);
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap runs the handler once.
        currentBypassModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnCurrentBypassMode();

            }
        });
        currentIndoorTempView = Utils.findRequiredView(view, R.id.currentIndoorTemp, "field 'currentIndoorTemp' and method 'clickOnCurrentIndoorTemp'");
        target.currentIndoorTemp = Utils.castView(currentIndoorTempView, R.id.currentIndoorTemp, "field 'currentIndoorTemp'", TextView.class);
        currentIndoorTempView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnCurrentIndoorTemp();

            }
        });
        currentOutdoorTempView = Utils.findRequiredView(view, R.id.currentOutdoorTemp, "field 'currentOutdoorTemp' and method 'clickOnCurrentOutdoorTemp'");
        target.currentOutdoorTemp = Utils.castView(currentOutdoorTempView, R.id.currentOutdoorTemp, "field 'currentOutdoorTemp'", TextView.class);
        currentOutdoorTempView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnCurrentOutdoorTemp();

            }
        });
        currentGoToModeView = Utils.findRequiredView(view, R.id.currentGoToMode, "field 'currentGoToMode' and method 'clickOnCurrentGoToMode'");
        target.currentGoToMode = Utils.castView(currentGoToModeView, R.id.currentGoToMode, "field 'currentGoToMode'", TextView.class);
        currentGoToModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnCurrentGoToMode();

            }
        });
        // The picker is only assigned to a field and gets no listener. Its value is read in
        // clickOnNumberPickerDone.
        target.numberPicker = Utils.findRequiredViewAsType(view, R.id.numberPicker, "field 'numberPicker'", NumberPicker.class);
        numberPickerDoneView = Utils.findRequiredView(view, R.id.numberPickerDone, "field 'numberPickerDone' and method 'clickOnNumberPickerDone'");
        target.numberPickerDone = Utils.castView(numberPickerDoneView, R.id.numberPickerDone, "field 'numberPickerDone'", TextView.class);
        numberPickerDoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnNumberPickerDone();

            }
        });
        numberPickerCancelView = Utils.findRequiredView(view, R.id.numberPickerCancel, "field 'numberPickerCancel' and method 'clickOnNumberPickerCancel'");
        target.numberPickerCancel = Utils.castView(numberPickerCancelView, R.id.numberPickerCancel, "field 'numberPickerCancel'", TextView.class);
        numberPickerCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnNumberPickerCancel();

            }
        });
        // The layout rows without fields (bypassMode, goToMode, indoorTemp, oudoorTemp) get only
        // listeners, each leading to the same action as its matching value text.
        bypassModeView = Utils.findRequiredView(view, R.id.bypassMode, "method 'clickOnBypassMode'");
        bypassModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnBypassMode();

            }
        });
        goToModeView = Utils.findRequiredView(view, R.id.goToMode, "method 'clickOnGoToMode'");
        goToModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnGoToMode();

            }
        });
        indoorTempView = Utils.findRequiredView(view, R.id.indoorTemp, "method 'clickOnIndoorTemp'");
        indoorTempView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnIndoorTemp();

            }
        });
        // The id oudoorTemp is bound to clickOnOutdoorTemp, so the id and the handler name differ.
        outdoorTempView = Utils.findRequiredView(view, R.id.oudoorTemp, "method 'clickOnOutdoorTemp'");
        outdoorTempView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnOutdoorTemp();

            }
        });
    }

    @Override
    public void unbind() {
        MagnaSummerBypassFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the check above catches any later call.
        this.target = null;
        // The fragment's fields are nulled so it holds no views from a released layout.
        target.currentBypassMode = null;
        target.currentIndoorTemp = null;
        target.currentOutdoorTemp = null;
        target.currentGoToMode = null;
        target.numberPicker = null;
        target.numberPickerDone = null;
        target.numberPickerCancel = null;
        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the fragment.
        currentBypassModeView.setOnClickListener(null);
        currentBypassModeView = null;
        currentIndoorTempView.setOnClickListener(null);
        currentIndoorTempView = null;
        currentOutdoorTempView.setOnClickListener(null);
        currentOutdoorTempView = null;
        currentGoToModeView.setOnClickListener(null);
        currentGoToModeView = null;
        numberPickerDoneView.setOnClickListener(null);
        numberPickerDoneView = null;
        numberPickerCancelView.setOnClickListener(null);
        numberPickerCancelView = null;
        bypassModeView.setOnClickListener(null);
        bypassModeView = null;
        goToModeView.setOnClickListener(null);
        goToModeView = null;
        indoorTempView.setOnClickListener(null);
        indoorTempView = null;
        // The last view handled here is the one found under oudoorTemp, completing the ten
        // listeners attached in the constructor.
        outdoorTempView.setOnClickListener(null);
        outdoorTempView = null;
    }
}
