/*
 * Gives a SkyModeView its header frame and recycler view, looked up by id in the source, and nulls
 * them on unbind.
 */
package com.component.svara.views.calima;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * Assigns the bound views of a SkyModeView from its layout; unbind clears them again.
 */
public class SkyModeView_ViewBinding implements Unbinder {
    private SkyModeView target;

    public SkyModeView_ViewBinding(SkyModeView target) {
        // Searching the view itself requires its layout to be inflated before binding.
        this(target, target);
    }

    public SkyModeView_ViewBinding(SkyModeView target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw, so both views are
        // required.
        target.mHeaderRootFrame = Utils.findRequiredViewAsType(source, R.id.calima_multi_mode_header_frame, "field 'mHeaderRootFrame'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.multi_mode_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SkyModeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail with the exception above.
        this.target = null;

        target.mHeaderRootFrame = null;
        target.mRecyclerView = null;
    }
}
