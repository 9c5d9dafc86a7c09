package com.component.svara.activities.calima;

import android.os.Bundle;

import com.component.svara.R;
import com.component.svara.presenters.calima.HyperModePresenter;

import nucleus.factory.RequiresPresenter;

/**
 * Base screen of the hyper device flow; leaving it with back ends the device connection.
 */
@RequiresPresenter(HyperModePresenter.class)
public class HyperModeActivity extends HyperBaseActivity<HyperModePresenter> {

    public HyperModeActivity() {
        super(R.layout.hyper_multi_mode_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupBackPressToolbar();
        setupSettings();
    }

    @Override
    public void onBackPressed() {
        // Disconnect while the presenter is still attached, because super.onBackPressed finishes
        // the activity.
        if (getPresenter() != null) {
            getPresenter().disconnect();
        }
        super.onBackPressed();
    }
}
