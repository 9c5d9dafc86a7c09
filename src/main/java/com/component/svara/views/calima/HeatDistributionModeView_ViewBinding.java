/*
 * Binds each annotated field of the heat distribution view to the child view with the matching id,
 * and sets them all back to null on unbind. The one-argument constructor looks up the views inside
 * the target itself. A view that is missing or of the wrong type makes the lookup throw, naming
 * the field.
 */
package com.component.svara.views.calima;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.svara.R;
import com.component.svara.views.PulsatingTextView;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.component.svara.views.discreteseekbar.StartOffDiscreteSeekBar;

public class HeatDistributionModeView_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which also marks the bindings as cleared.
     */
    private HeatDistributionModeView target;

    public HeatDistributionModeView_ViewBinding(HeatDistributionModeView target) {
        // The target serves as its own source, so ids are found in its own hierarchy.
        this(target, target);
    }

    public HeatDistributionModeView_ViewBinding(HeatDistributionModeView target, View source) {
        this.target = target;

        // The quoted field name is used only in the error if the id is missing or the view has
        // another type.
        target.mAboveSeekBar = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar, "field 'mAboveSeekBar'", DiscreteSeekBar.class);
        target.mBelowSeekBar = Utils.findRequiredViewAsType(source, R.id.heat_distribution_below_seek_bar, "field 'mBelowSeekBar'", StartOffDiscreteSeekBar.class);
        target.mAboveLowestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_lowest_amount_text, "field 'mAboveLowestAmountTextView'", TextView.class);
        target.mAboveHighestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_seek_bar_highest_amount_text, "field 'mAboveHighestAmountTextView'", TextView.class);
        target.mBelowLowestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_below_seek_bar_lowest_amount_text, "field 'mBelowLowestAmountTextView'", TextView.class);
        target.mBelowHighestAmountTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_below_seek_bar_highest_amount_text, "field 'mBelowHighestAmountTextView'", TextView.class);
        target.mTemperatureSpinner = Utils.findRequiredViewAsType(source, R.id.heat_distribution_temperature_spinner, "field 'mTemperatureSpinner'", Spinner.class);
        target.mAboveLiveTestingTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_above_live_testing_text, "field 'mAboveLiveTestingTextView'", PulsatingTextView.class);
        target.mBelowLiveTestingTextView = Utils.findRequiredViewAsType(source, R.id.heat_distribution_below_live_testing_text, "field 'mBelowLiveTestingTextView'", PulsatingTextView.class);
    }

    @Override
    public void unbind() {
        HeatDistributionModeView target = this.target;
        // A second call to unbind throws here, since the first one has already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set back to null so the view keeps no reference to its children.
        target.mAboveSeekBar = null;
        target.mBelowSeekBar = null;
        target.mAboveLowestAmountTextView = null;
        target.mAboveHighestAmountTextView = null;
        target.mBelowLowestAmountTextView = null;
        target.mBelowHighestAmountTextView = null;
        target.mTemperatureSpinner = null;
        target.mAboveLiveTestingTextView = null;
        target.mBelowLiveTestingTextView = null;
    }
}
