/*
 * Activity for the wall switch extended-runtime settings. onCreate sets the layout, back toolbar
 * and settings, and hides the centre logo. The presenter then calls showWallSwitchExtendedRuntime
 * to build and push the runtime view, or showWallSwitchOptionsView to push an options view with a
 * running time. Description text from callbacks is relayed to the presenter.
 */
package com.component.svara.activities.calima;

import android.os.Bundle;
import android.view.View;

import com.component.svara.R;
import com.component.svara.presenters.calima.WallSwitchExtendedRuntimePresenter;
import com.component.svara.views.FanSpeedView;
import com.component.svara.views.calima.WallSwitchOptionsView;
import com.component.svara.views.calima.WallSwitchViewExtendedRuntime;
import com.selvitia.utils.listeners.GenericCallbackWithString;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(WallSwitchExtendedRuntimePresenter.class)
public class WallSwitchExtendedRuntimeActivity extends CalimaBaseActivity<WallSwitchExtendedRuntimePresenter> implements GenericCallbackWithString {

    private WallSwitchViewExtendedRuntime mWallSwitchExtendedRuntime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLayout(R.layout.activity_calima_wallswitch_runtime, R.id.calima_walls_witch_mode_root_frame);

        setupBackPressToolbar();
        setupSettings();

        getCenterLogo().setVisibility(View.GONE);
    }

    public void setUnit(int unit) {
        // Only valid after showWallSwitchExtendedRuntime, because the field stays null until then.
        mWallSwitchExtendedRuntime.setupUnit(unit);
    }

    public void showWallSwitchExtendedRuntime(FanSpeedView.SENSOR_TYPE sensorType, int savedValue, int unit, int minValue, int maxValue) {
        // A new view is built on each call and replaces the one setUnit talks to.
        mWallSwitchExtendedRuntime = new WallSwitchViewExtendedRuntime(this);
        mWallSwitchExtendedRuntime.setup(sensorType, savedValue, unit, minValue, maxValue);

        addViewWithBackStack(mWallSwitchExtendedRuntime);
    }

    public void showWallSwitchOptionsView(int runningTime) {
        WallSwitchOptionsView wallSwitchOptionsView = new WallSwitchOptionsView(this);
        wallSwitchOptionsView.setup(runningTime);
        addViewWithBackStack(wallSwitchOptionsView);
    }

    @Override
    public void callback(String text) {
        // Text arriving before the presenter is attached is ignored.
        if (getPresenter() != null) {
            getPresenter().setFanDescription(text);
        }
    }
}
