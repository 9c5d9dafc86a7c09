/*
 * First Wi-Fi settings screen. If ZirconiaUtils reports an active Wi-Fi connection, it forwards to
 * WiFiDeviceInfoActivity and finishes; otherwise it shows two options with icons from an array
 * resource. Taps come back as an OpenOptionEvent: position 0 opens WiFiAPConfigurationActivity and
 * position 1 opens WiFiHomeNetworkConfigurationActivity. It registers with EventBus in onResume
 * but unregisters only in onDestroy, so it still receives events while later screens are on top
 * and finishes on WiFiSetupCompleteEvent.
 */
package com.component.zirconia.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.R2;
import com.component.zirconia.event.OpenOptionEvent;
import com.component.zirconia.event.WiFiSetupCompleteEvent;
import com.component.zirconia.view.SettingsOptionSelectView;
import com.selvitia.utils.utils.ZirconiaUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * WiFiSettingsActivity: This Activity will show WiFi related options.
 * If the device is already connected to Accessory AP then, this Activity will launch WiFiDeviceInfoActivity
 */
public class WiFiSettingsActivity extends BaseActivity {

    @BindView(R2.id.wifi_option_select_view)
    protected SettingsOptionSelectView mWiFiOptionSelectView;

    /**
     * Option positions; they match the order in which onCreate adds the options.
     */
    private final static int  SETTING_OPTION_AP_CONFIGURATION                  = 0;
    private final static int  SETTING_OPTION_ADD_DEVICE_TO_HOME_NETWORK        = 1;

    public WiFiSettingsActivity() {
        super(R.layout.wifi_settings_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        header.setVisibility(View.GONE);
        mToolbar.setTitle(getString(R.string.TxtWiFiSettings));
        mToolbar.setTitleTextColor(Color.WHITE);

        if( isWiFiDeviceConnected() ) {
            Intent nextIntent = new Intent(this, WiFiDeviceInfoActivity.class);
            startActivity(nextIntent);
            finish();
        }
        else {
            // Insertion order here fixes positions 0 and 1 used by openOption.
            List<String> settingOptionList = new ArrayList<String>() {{
                add(getResources().getString(R.string.TxtAccessPointConfiguration));
                add(getResources().getString(R.string.TxtHomeNetworkConfiguration));
            }};

            // The icon array is paired by index with the option list, so its order must match.
            mWiFiOptionSelectView.updateOptionsList(settingOptionList,
                    Arrays.asList(getResources().getStringArray(R.array.wifi_connection_settings_icon_path_array)));
        }
    }

    @Override
    protected void onResume() {
        // Needed because onResume runs on every return while the only unregister is in onDestroy,
        // and EventBus throws on a second registration.
        if( !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean isWiFiDeviceConnected() {
        return ZirconiaUtils.isWiFiConnectionActive(this);
    }

    @Subscribe
    public void onSetupCompete(WiFiSetupCompleteEvent event) {
        // Closes this screen when setup completes elsewhere, so it does not stay on the back
        // stack.
        finish();
    }

    @Subscribe
    public void openOption(OpenOptionEvent event) {
        // Positions other than 0 and 1 are ignored.
        switch (event.getPosition()) {
            case SETTING_OPTION_AP_CONFIGURATION:
                Intent apConfigIntent = new Intent(this, WiFiAPConfigurationActivity.class);
                startActivity(apConfigIntent);
                break;

            case SETTING_OPTION_ADD_DEVICE_TO_HOME_NETWORK:
                Intent networkConfigIntent = new Intent(this, WiFiHomeNetworkConfigurationActivity.class);
                startActivity(networkConfigIntent);
                break;
        }
    }
}
