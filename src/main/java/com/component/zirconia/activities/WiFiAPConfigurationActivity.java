/*
 * Runs the access-point mode of the WiFi setup flow on top of WiFiConfigurationBaseActivity. It
 * sets AP mode and hides the back button. It keeps the completion layout hidden until a
 * WiFiSetupCompleteEvent arrives, then shows the configured message and clears the inherited
 * progress dialog. The details button moves on to WiFiDeviceInfoActivity and closes this screen.
 */
package com.component.zirconia.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.event.WiFiSetupCompleteEvent;
import com.component.zirconia.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WiFiAPConfigurationActivity extends WiFiConfigurationBaseActivity {

    @BindView(R.id.text_item)
    protected TextView mTextView;

    @BindView(R.id.ap_setup_complete_layout)
    protected RelativeLayout mAPSetupCompleteLayout;

    public WiFiAPConfigurationActivity() {
        super(R.layout.ap_configuration_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the mode is already in place while the base class's
        // onCreate runs.
        setWiFiMode(Constants.WiFiMode.AP_MODE);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //Hide device header
        header.setVisibility(View.GONE);
        mToolbar.setTitle(getString(R.string.TxtAccessPointConfiguration));
        mToolbar.setTitleTextColor(Color.WHITE);
        //Hide back button
        hideBackButton();
        mAPSetupCompleteLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }



    @Subscribe
    public void onSetupCompete(WiFiSetupCompleteEvent event) {
        // The event may be posted from a background thread, so the view changes are moved to the
        // UI thread.
        runOnUiThread(() -> {
            mTextView.setText(R.string.TxtAccessPointConfigured);
            mAPSetupCompleteLayout.setVisibility(View.VISIBLE);
            // mProgressDialog is inherited and may never have been created, hence the null check.
            if(mProgressDialog !=null)
                mProgressDialog.dismiss();
        });
    }

    @OnClick(R.id.config_details_btn)
    public void openConfigDetails() {
        startActivity(new Intent(this, WiFiDeviceInfoActivity.class));
        // Finishing here means pressing back on the device info screen does not return to this
        // one.
        finish();
    }
}
