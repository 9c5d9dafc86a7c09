/*
 * Fills a MultiModeView's recycler view and header frame from the source view and nulls both on
 * unbind.
 */
package com.component.svara.views.calima;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;

/**
 * Assigns the bound views of a MultiModeView from its layout; unbind clears them again.
 */
public class MultiModeView_ViewBinding implements Unbinder {
    private MultiModeView target;

    /**
     * The view is searched from itself, so its content must already be inflated.
     */
    public MultiModeView_ViewBinding(MultiModeView target) {
        this(target, target);
    }

    public MultiModeView_ViewBinding(MultiModeView target, View source) {
        this.target = target;

        // The same two ids as the draft shutter and sky mode views; each lookup throws if its view
        // is absent or of another class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.multi_mode_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mHeaderRootFrame = Utils.findRequiredViewAsType(source, R.id.calima_multi_mode_header_frame, "field 'mHeaderRootFrame'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MultiModeView target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mHeaderRootFrame = null;
    }
}
