/*
 * Binder for DayPickerActivity. It sets mWeekdaysListView to the weekday_view found in the given
 * source view, or in the window's decor view by default, and sets the field back to null on
 * unbind.
 */
package com.component.svara.activities.calima;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

public class DayPickerActivity_ViewBinding implements Unbinder {
    private DayPickerActivity target;

    public DayPickerActivity_ViewBinding(DayPickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DayPickerActivity_ViewBinding(DayPickerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or belongs to another view type,
        // naming the field in the message.
        target.mWeekdaysListView = Utils.findRequiredViewAsType(source, R.id.weekday_view, "field 'mWeekdaysListView'", ListView.class);
    }

    @Override
    public void unbind() {
        DayPickerActivity target = this.target;
        // A second unbind fails, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeekdaysListView = null;
    }
}
