package com.component.kinetic.fragment.commissioner;

import com.component.kinetic.fragment.BaseMagnaFragment;
import com.component.kinetic.model.FanMode;

/**
 * Base for screens that run the unit in commissioning mode, where airflows can be run and their
 * supply and extract rates set. Starting it runs the airflow these screens begin on, NORMAL.
 */
public abstract class BaseMagnaCommissionerFragment extends BaseMagnaFragment {
    private static final FanMode SELECTED_AIRFLOW = FanMode.NORMAL;

    private boolean inCommissionerMode;

    protected BaseMagnaCommissionerFragment(int layoutId) {
        super(layoutId);
    }

    protected void startCommissionerMode() {
        getDevice().requestCommissionerMode();
        inCommissionerMode = true;
        runSelectedAirflow();
    }

    protected void stopCommissionerMode() {
        getDevice().stopCommissionerMode();
        inCommissionerMode = false;
    }

    protected boolean isInCommissionerMode() {
        return inCommissionerMode;
    }

    protected void runSelectedAirflow() {
        getDevice().runFanModeAsCommissioner(SELECTED_AIRFLOW);
    }
}
