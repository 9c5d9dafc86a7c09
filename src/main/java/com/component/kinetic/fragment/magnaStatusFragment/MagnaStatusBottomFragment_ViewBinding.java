/*
 * Connects MagnaStatusBottomFragment to its inflated layout. The constructor first lets the parent
 * binding handle the inherited views, then fills the three view fields and sends clicks on the
 * summerBypass view to showSummerBypass. unbind undoes this in reverse order and can run only
 * once.
 */
package com.component.kinetic.fragment.magnaStatusFragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;
import com.component.kinetic.fragment.MagnaTimeSlotFragment_ViewBinding;
import com.component.kinetic.view.ScheduledModeList;

public class MagnaStatusBottomFragment_ViewBinding extends MagnaTimeSlotFragment_ViewBinding {
    private MagnaStatusBottomFragment target;

    private View view2131362150;

    @UiThread
    public MagnaStatusBottomFragment_ViewBinding(final MagnaStatusBottomFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type, so layout changes must keep these ids and view classes.
        target.scheduledModesView = Utils.findRequiredViewAsType(source, R.id.scheduledModes, "field 'scheduledModesView'", ScheduledModeList.class);
        target.mCalendarImage = Utils.findRequiredViewAsType(source, R.id.calendar_image, "field 'mCalendarImage'", ImageView.class);
        target.mSilentHourImage = Utils.findRequiredViewAsType(source, R.id.silent_hour_image, "field 'mSilentHourImage'", ImageView.class);

        view2131362150 = Utils.findRequiredView(source, R.id.summerBypass, "method 'showSummerBypass'");
        // DebouncingOnClickListener drops a second click that arrives right after the first, so a
        // double tap opens the Summer Bypass screen once.
        view2131362150.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSummerBypass();
            }
        });
    }

    @Override
    public void unbind() {
        MagnaStatusBottomFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.scheduledModesView = null;
        target.mCalendarImage = null;
        target.mSilentHourImage = null;

        view2131362150.setOnClickListener(null);
        view2131362150 = null;

        // The parent's fields are cleared last, after this class has dropped its own references
        // and listener.
        super.unbind();
    }
}
