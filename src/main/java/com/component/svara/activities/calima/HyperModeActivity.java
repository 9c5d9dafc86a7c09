/*
 * Shows the hyper multi mode layout with back and settings toolbar items. The activity registers
 * with EventBus only while resumed, so a press on the settings cog opens SilentHoursActivity only
 * then, and the base class's connection-lost dialog can also appear only then. Pressing back asks
 * the presenter to disconnect before the normal back handling.
 */
package com.component.svara.activities.calima;

import android.content.Intent;
import android.os.Bundle;

import com.component.svara.R;
import com.component.svara.events.ShowSettingsEvent;
import com.component.svara.presenters.calima.HyperModePresenter;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(HyperModePresenter.class)
public class HyperModeActivity extends HyperBaseActivity<HyperModePresenter> {

    public HyperModeActivity() {
        super(R.layout.hyper_multi_mode_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base onCreate already set up the back arrow; calling it again also re-reads the
        // device name for the title.
        setupBackPressToolbar();
        setupSettings();
    }

    @Override
    protected void onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check avoids registering twice, which EventBus rejects with an
            // exception.
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * The settings button opens the fan's silent hours.
     */
    @Subscribe
    public void showSettings(ShowSettingsEvent event) {
        startActivity(new Intent(this, SilentHoursActivity.class));
    }

    @Override
    public void onBackPressed() {
        // With no presenter attached, back still works but no disconnect is requested.
        if (getPresenter() != null) {
            getPresenter().disconnect();
        }
        super.onBackPressed();
    }
}
