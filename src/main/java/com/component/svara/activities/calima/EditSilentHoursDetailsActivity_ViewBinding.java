/*
 * Binds EditSilentHoursDetailsActivity's two hour pickers and its days label to views found under
 * a source view, and routes clicks on the days row to onDaysLayoutClick through a debouncing
 * listener. The one-argument constructor uses the activity window's decor view as the source, and
 * unbind clears the fields and the listener again.
 */
package com.component.svara.activities.calima;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.svara.R;

public class EditSilentHoursDetailsActivity_ViewBinding implements Unbinder {
    private EditSilentHoursDetailsActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View daysLayoutView;

    public EditSilentHoursDetailsActivity_ViewBinding(EditSilentHoursDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditSilentHoursDetailsActivity_ViewBinding(final EditSilentHoursDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception when the view is missing or has the wrong type; the
        // quoted text names the field in that error.
        target.mStartHourPicker = Utils.findRequiredViewAsType(source, R.id.start_hour_picker, "field 'mStartHourPicker'", NumberPicker.class);
        target.mEndHourPicker = Utils.findRequiredViewAsType(source, R.id.end_hour_picker, "field 'mEndHourPicker'", NumberPicker.class);
        target.mDaysValues = Utils.findRequiredViewAsType(source, R.id.days_values, "field 'mDaysValues'", TextView.class);
        view = Utils.findRequiredView(source, R.id.days_layout, "method 'onDaysLayoutClick'");
        daysLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDaysLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        EditSilentHoursDetailsActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartHourPicker = null;
        target.mEndHourPicker = null;
        target.mDaysValues = null;

        daysLayoutView.setOnClickListener(null);
        daysLayoutView = null;
    }
}
