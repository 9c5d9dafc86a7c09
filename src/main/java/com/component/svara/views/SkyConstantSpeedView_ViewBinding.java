/*
 * Binds a SkyConstantSpeedView to the fan speed text, current fan speed label, animated fan image,
 * fan speed seek bar and the lowest and highest amount labels found in its view tree. Unbind nulls
 * the same six fields, after which any code reading them through the view gets null.
 */
package com.component.svara.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;

import pl.droidsonroids.gif.GifImageView;

/**
 * Assigns the bound views of a SkyConstantSpeedView from the sky_fan_speed layout; unbind clears them again.
 */
public class SkyConstantSpeedView_ViewBinding implements Unbinder {
    private SkyConstantSpeedView target;

    /**
     * Delegates with the target as source, so lookups start at the SkyConstantSpeedView and cover
     * only its own children.
     */
    public SkyConstantSpeedView_ViewBinding(SkyConstantSpeedView target) {
        this(target, target);
    }

    public SkyConstantSpeedView_ViewBinding(SkyConstantSpeedView target, View source) {
        this.target = target;

        // Each call throws IllegalStateException naming the quoted field when the id is missing or
        // the view has another class, and fields assigned before the failure stay set.
        target.fanSpeedText = Utils.findRequiredViewAsType(source, R.id.fanSpeedtxt, "field 'fanSpeedText'", TextView.class);
        target.mCurrentFanSpeedTextView = Utils.findRequiredViewAsType(source, R.id.currentFanSpeedLbl, "field 'mCurrentFanSpeedTextView'", TextView.class);
        target.mFanAnimation1ImageView = Utils.findRequiredViewAsType(source, R.id.fan_speed_animation_image_animation, "field 'mFanAnimation1ImageView'", GifImageView.class);
        target.mFanSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.fan_speed_seek_bar, "field 'mFanSpeedSeekBar'", DiscreteSeekBar.class);
        target.mLowestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_lowest_amount_text, "field 'mLowestAmountTextView'", TextView.class);
        target.mHighestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_highest_amount_text, "field 'mHighestAmountTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SkyConstantSpeedView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind throws instead of running again.
        this.target = null;

        target.fanSpeedText = null;
        target.mCurrentFanSpeedTextView = null;
        target.mFanAnimation1ImageView = null;
        target.mFanSpeedSeekBar = null;
        target.mLowestAmountTextView = null;
        target.mHighestAmountTextView = null;
    }
}
