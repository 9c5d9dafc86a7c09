/*
 * Activity for the wall switch screen without extended runtime. onCreate sets the layout, back
 * toolbar and settings. showWallSwitchNoExtendedRuntime builds, configures and pushes the runtime
 * view that setUnit later updates. Description text from callbacks goes to the presenter.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.view.View;

import com.component.svara.R;
import com.component.svara.presenters.calima.WallSwitchNoExtendedRuntimePresenter;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.calima.WallSwitchViewNoExtendedRuntime;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(WallSwitchNoExtendedRuntimePresenter.class)
public class WallSwitchNoExtendedRuntimeActivity extends CalimaBaseActivity implements GenericCallbackWithString {

    private WallSwitchViewNoExtendedRuntime mWallSwitchNoExtendedRuntime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLayout(R.layout.activity_calima_wallswitch_runtime, R.id.calima_walls_witch_mode_root_frame);

        setupBackPressToolbar();

        setupSettings();

        getCenterLogo().setVisibility(View.GONE);
    }

    public void setUnit(int unit) {
        // Only valid after showWallSwitchNoExtendedRuntime has created the view.
        mWallSwitchNoExtendedRuntime.setupUnit(unit);
    }

    public void showWallSwitchNoExtendedRuntime(FanSpeedView.SENSOR_TYPE sensorType, int savedValue, int unit, int minValue, int maxValue) {
        mWallSwitchNoExtendedRuntime = new WallSwitchViewNoExtendedRuntime(this);
        mWallSwitchNoExtendedRuntime.setup(sensorType, savedValue, unit, minValue, maxValue);

        addViewWithBackStack(mWallSwitchNoExtendedRuntime);
    }

    @Override
    public void callback(String text) {
        // The cast is needed to reach setFanDescription, because the raw base class returns an
        // untyped presenter.
        if (getPresenter() != null) {
            ((WallSwitchNoExtendedRuntimePresenter) getPresenter()).setFanDescription(text);
        }
    }
}
