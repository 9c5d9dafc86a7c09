/*
 * Binds the speed seek bar, the two amount labels and the fan animation view of a SkyFanSpeedView
 * from a source view, and nulls them in unbind. The one-argument constructor uses the view itself
 * as the source, and unbind throws if the bindings were already cleared.
 */
package com.component.svara.activities.calima;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;

import pl.droidsonroids.gif.GifImageView;

/**
 * Assigns the bound views of a SkyFanSpeedView from the sky_fan_speed layout; unbind clears them again.
 */
public class SkyFanSpeedView_ViewBinding implements Unbinder {
    private SkyFanSpeedView target;

    public SkyFanSpeedView_ViewBinding(SkyFanSpeedView target) {
        this(target, target);
    }

    public SkyFanSpeedView_ViewBinding(SkyFanSpeedView target, View source) {
        this.target = target;

        target.mFanSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.fan_speed_seek_bar, "field 'mFanSpeedSeekBar'", DiscreteSeekBar.class);
        // The highest and lowest labels come from ids under heat_distribution_above_seek_bar, so
        // the layout must declare those ids or construction throws.
        target.mHighestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_highest_amount_text, "field 'mHighestAmountTextView'", TextView.class);
        target.mLowestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_lowest_amount_text, "field 'mLowestAmountTextView'", TextView.class);
        // The animation field is typed GifImageView, so the view under that id must be one or the
        // lookup throws.
        target.mFanAnimation1ImageView = Utils.findRequiredViewAsType(source, R.id.fan_speed_animation_image_animation, "field 'mFanAnimation1ImageView'", GifImageView.class);
    }

    @Override
    public void unbind() {
        SkyFanSpeedView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFanSpeedSeekBar = null;
        target.mHighestAmountTextView = null;
        target.mLowestAmountTextView = null;
        target.mFanAnimation1ImageView = null;
    }
}
