/*
 * Connects MagnaPerformanceFragment to its inflated layout. The three temperature TextViews and
 * the GifImageView are looked up and assigned, and clicks on learnMoreButton are forwarded to
 * onLearnMoreClick. The button is kept in view2131362114 so unbind can remove its listener; unbind
 * clears every field and refuses a second call.
 */
package com.component.kinetic.fragment.magraUserFragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.kinetic.R;

import pl.droidsonroids.gif.GifImageView;

public class MagnaPerformanceFragment_ViewBinding implements Unbinder {
    private MagnaPerformanceFragment target;

    private View view2131362114;

    @UiThread
    public MagnaPerformanceFragment_ViewBinding(final MagnaPerformanceFragment target, View source) {
        this.target = target;

        // Required lookups throw when an id is missing or the view has the wrong class, so these
        // ids and types must stay in the layout.
        target.outdoorTemperatureView = Utils.findRequiredViewAsType(source, R.id.outdoorTemperatureValue, "field 'outdoorTemperatureView'", TextView.class);
        target.extractTemperatureView = Utils.findRequiredViewAsType(source, R.id.extractTemperatureValue, "field 'extractTemperatureView'", TextView.class);
        target.supplyTemperatureView = Utils.findRequiredViewAsType(source, R.id.supplyTemperatureValue, "field 'supplyTemperatureView'", TextView.class);
        target.recoveredGifImageView = Utils.findRequiredViewAsType(source, R.id.recoveredGifImageView, "field 'recoveredGifImageView'", GifImageView.class);

        view2131362114 = Utils.findRequiredView(source, R.id.learnMoreButton, "method 'onLearnMoreClick'");
        // Debouncing ignores a click that arrives right after another, so a double tap opens the
        // page once.
        view2131362114.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLearnMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        MagnaPerformanceFragment target = this.target;
        // A second call throws because the first one already set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.outdoorTemperatureView = null;
        target.extractTemperatureView = null;
        target.supplyTemperatureView = null;
        target.recoveredGifImageView = null;

        view2131362114.setOnClickListener(null);
        view2131362114 = null;
    }
}
