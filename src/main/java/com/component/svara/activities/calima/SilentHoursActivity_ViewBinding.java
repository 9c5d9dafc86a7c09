/*
 * Binds SilentHoursActivity's views by hand in ButterKnife's binder form. The constructor finds
 * the slots view and the add button in the given root, stores the view on the activity and
 * forwards debounced clicks on the button to fabOnClick. unbind reverses this once and throws on a
 * second call.
 */
package com.component.svara.activities.calima;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.component.svara.views.calima.SilentHoursView;

public class SilentHoursActivity_ViewBinding implements Unbinder {
    private SilentHoursActivity target;

    private View addSlotFab;

    public SilentHoursActivity_ViewBinding(SilentHoursActivity target) {
        // With no root given, lookups search the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SilentHoursActivity_ViewBinding(final SilentHoursActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail when the id is missing, and the string names the field or
        // method in that error.
        target.mMevSilentHoursView = Utils.findRequiredViewAsType(source, R.id.silent_hours_details_view, "field 'mMevSilentHoursView'", SilentHoursView.class);
        view = Utils.findRequiredView(source, R.id.add_slot_fab, "method 'fabOnClick'");
        addSlotFab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fabOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        SilentHoursActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMevSilentHoursView = null;

        // Clearing the listener stops the button from calling into the released activity.
        addSlotFab.setOnClickListener(null);
        addSlotFab = null;
    }
}
