/*
 * Connects MagnaMaintenanceFragment to its inflated layout. The constructor fills the four text
 * fields and attaches click listeners to the buyFilter, changeOrCleanFilter and contact views,
 * each forwarding to the fragment method of the same name. The three clicked views are kept in
 * fields so unbind can detach their listeners, and unbind may be called at most once per binding.
 */
package com.component.kinetic.fragment.magraUserFragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;

public class MagnaMaintenanceFragment_ViewBinding  implements Unbinder {
    private MagnaMaintenanceFragment target;

    private View view2131362122;
    private View view2131362124;
    private View view2131362132;

    @UiThread
    public MagnaMaintenanceFragment_ViewBinding(final MagnaMaintenanceFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not a TextView, so
        // renaming an id in the layout breaks binding at runtime.
        target.filterRemainingView = Utils.findRequiredViewAsType(source, R.id.filterRemaining, "field 'filterRemainingView'", TextView.class);
        target.serviceRemainingView = Utils.findRequiredViewAsType(source, R.id.serviceRemaining, "field 'serviceRemainingView'", TextView.class);
        target.monthsLeft = Utils.findRequiredViewAsType(source, R.id.monthsLeft, "field 'monthsLeft'", TextView.class);
        target.monthsOverdue = Utils.findRequiredViewAsType(source, R.id.monthsOverdue, "field 'monthsOverdue'", TextView.class);

        // Debouncing drops a click that arrives right after another, so a quick double tap does
        // not open two pages or two dialers.
        view2131362122 = Utils.findRequiredView(source, R.id.buyFilter, "method 'buyFilter'");
        view2131362122.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyFilter();
            }
        });

        view2131362124 = Utils.findRequiredView(source, R.id.changeOrCleanFilter, "method 'changeOrCleanFilter'");
        view2131362124.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeOrCleanFilter();
            }
        });

        view2131362132 = Utils.findRequiredView(source, R.id.contact, "method 'contact'");
        view2131362132.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contact();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the method null the field first and still clear the
        // fragment's views.
        MagnaMaintenanceFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.filterRemainingView = null;
        target.serviceRemainingView = null;
        target.monthsLeft = null;
        target.monthsOverdue = null;

        // Listeners are removed so the views no longer hold the anonymous classes, which reference
        // the fragment.
        view2131362122.setOnClickListener(null);
        view2131362122 = null;

        view2131362124.setOnClickListener(null);
        view2131362124 = null;

        view2131362132.setOnClickListener(null);
        view2131362132 = null;
    }
}
