/*
 * Lists nearby Wi-Fi networks that the user can pick as the home network, then passes the chosen
 * one to WiFiHomeNetworkConnectionActivity. On each resume and each swipe-to-refresh it first
 * checks location services. If they are off it asks the user to enable them; if they are on it
 * registers mWifiScanReceiver and starts a scan. When results arrive, the receiver unregisters
 * itself, filters them, and fills mWiFiNetworkInfoList and an icon list in the same order. It then
 * shows the SSIDs in mOptionSelectView. A tap comes back as an OpenOptionEvent whose position
 * indexes that same list, so the list and the shown options must stay aligned.
 */
package com.component.zirconia.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.component.zirconia.R;
import com.component.zirconia.R2;
import com.component.zirconia.event.OpenOptionEvent;
import com.component.zirconia.models.WiFiNetworkInfo;
import com.component.zirconia.view.SettingsOptionSelectView;
import com.selvitia.utils.dialogs.ProgressDialogFragment;
import com.selvitia.utils.utils.VolutionUtils;
import com.selvitia.utils.utils.WiFiConnectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WiFiHomeNetworkConfigurationActivity extends BaseActivity {

    @BindView(R2.id.network_selection_view)
    protected SettingsOptionSelectView mOptionSelectView;

    @BindView(R2.id.network_searching_layout)
    protected LinearLayout mNetworkSearchingLayout;

    /**
     * Lowercase so they can be matched against the lowercased capability string in isOpenAP; any
     * string containing "wpa2" also contains "wpa".
     */
    private final static String WPA = "WPA".toLowerCase();
    private final static String WEP = "WEP".toLowerCase();
    private final static String WPA2 = "WPA2".toLowerCase();

    @BindView(R2.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    private WifiManager mWifiManager;

    /**
     * Networks that passed isAllowedNetwork, in scan order: entry i is option i and icon i in
     * mOptionSelectView. Cleared at the start of every scan.
     */
    private List<WiFiNetworkInfo> mWiFiNetworkInfoList = new ArrayList<>();

    private static String WIFI_LOCK_ICON_PATH = "ic_zirconia_wifi_lock";
    private static String WIFI_OPEN_ICON_PATH = "ic_zirconia_wifi_open";

    /**
     * True when the "WiFiSwitchingMode" extra was set; it changes only where onBackPressed
     * navigates.
     */
    private boolean mISWiFiSwitchingMode = false;

    /**
     * Non-null only while a scan started with showProgress is pending; both the receiver and
     * onPause dismiss it and reset it to null.
     */
    private DialogFragment mProgressDialog;

    public WiFiHomeNetworkConfigurationActivity() {
        super(R.layout.home_network_configuration_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        header.setVisibility(View.GONE);
        mToolbar.setTitle(getString(R.string.TxtHomeNetworkConfiguration));
        mToolbar.setTitleTextColor(Color.WHITE);

        // A missing extra defaults to false, giving normal back navigation.
        mISWiFiSwitchingMode = getIntent().getBooleanExtra("WiFiSwitchingMode", false);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false because SwipeRefreshLayout already shows its own indicator, which
                // the receiver stops with setRefreshing(false).
                checkForLocationService(false);
            }
        });
    }

    @Override
    protected void onResume() {
        // EventBus throws if an already registered subscriber registers again, so the check guards
        // repeated resumes.
        if( !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs on every resume, including the return from the system location settings screen, so
        // enabling location there leads straight to a scan.
        checkForLocationService(true);
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        // A pending scan is dropped here; onResume starts a new one with its own dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // as happens after it has unregistered itself or when no scan was started because location
        // was off.
        try {
            unregisterReceiver(mWifiScanReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered: no scan was pending.
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if( mISWiFiSwitchingMode ) {
            // In switching mode, go straight back to SettingsActivity
            Intent nextIntent = new Intent(this, SettingsActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing SettingsActivity in the task and finishes
            // the activities above it.
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextIntent);
            finish();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * A scan starts only when location is on; otherwise the dialog sends the user away, and the
     * check repeats in the next onResume.
     */
    private void checkForLocationService(boolean showProgress) {
        if( !VolutionUtils.isLocationEnabled(this)) {
            startRequestEnableLocationService();
        }
        else if( VolutionUtils.isLocationEnabled(this)) {
            startScan(showProgress);
        }
    }

    private void startRequestEnableLocationService() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.TxtLocationEnableMsg);

        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Opens the system location settings; when the user comes back, onResume checks again.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            dialog.dismiss();
        });

        builder.setNegativeButton(com.selvitia.wrapper.R.string.simple_no, (dialog, which) -> {
            dialog.dismiss();
            // Declining closes the screen, since no scan is started without location.
            finish();
        });

        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // AlertDialog creates its buttons during show(), so they can only be fetched and styled
        // after that call.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        positiveButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        positiveButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        negativeButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        negativeButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
    }

    private void startScan(boolean showProgress) {
        // Clearing here keeps the list aligned with the next results; the option view stays hidden
        // until they arrive.
        mWiFiNetworkInfoList.clear();
        mOptionSelectView.setVisibility(View.GONE);

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Registered before startScan so the results broadcast cannot arrive before a receiver is
        // listening.
        registerReceiver(mWifiScanReceiver,
                new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        mWifiManager.startScan();

        if(showProgress) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        }

        Toast.makeText(this, this.getString(R.string.TxtWiFiScanning), Toast.LENGTH_LONG).show();
    }

    private final BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                if (mProgressDialog != null) {
                    // dismissAllowingStateLoss does not throw if the activity's state was already
                    // saved, where dismiss would.
                    mProgressDialog.dismissAllowingStateLoss();
                    mProgressDialog = null ;
                }

                mSwipeRefreshLayout.setRefreshing(false);

                // Unregistering makes each scan handled once, so the list is not appended to
                // twice.
                unregisterReceiver(mWifiScanReceiver);

                List<ScanResult> results = mWifiManager.getScanResults();
                List<String> icons = new ArrayList<>();
                for (ScanResult result : results) {
                    if( isAllowedNetwork(result) ) {
                        WiFiNetworkInfo wiFiNetworkInfo = new WiFiNetworkInfo();
                        wiFiNetworkInfo.setSSID(result.SSID);
                        wiFiNetworkInfo.setCapabilities(result.capabilities);
                        mWiFiNetworkInfoList.add(wiFiNetworkInfo);
                        // Added in the same order as the list entries, so icon i belongs to option
                        // i.
                        icons.add(isOpenAP(result.capabilities) ? WIFI_OPEN_ICON_PATH: WIFI_LOCK_ICON_PATH);
                    }
                }

                List<String> optionList = new ArrayList<>();
                for( WiFiNetworkInfo wiFiNetworkInfo: mWiFiNetworkInfoList ) {
                    optionList.add(wiFiNetworkInfo.getSSID());
                }

                mOptionSelectView.updateOptionsList(optionList, icons);
                mOptionSelectView.setVisibility(View.VISIBLE);
            }
        }
    };

    private boolean isAllowedNetwork(ScanResult result) {
        // Drops entries with an empty SSID and those whose frequency WiFiConnectionUtils.is5GHz
        // reports as 5 GHz.
        return !result.SSID.isEmpty() && !WiFiConnectionUtils.is5GHz(result.frequency);
    }

    @Subscribe
    public void openOption(OpenOptionEvent event) {
        Intent intent = new Intent(this, WiFiHomeNetworkConnectionActivity.class);
        // The event position indexes mWiFiNetworkInfoList; "NetworkName" and "IsOpenAP" are the
        // extras WiFiHomeNetworkConnectionActivity.onCreate reads.
        intent.putExtra("NetworkName", mWiFiNetworkInfoList.get(event.getPosition()).getSSID());
        intent.putExtra("IsOpenAP", isOpenAP(mWiFiNetworkInfoList.get(event.getPosition()).getCapabilities()));
        startActivity(intent);
    }

    /**
     * A network counts as open when its capabilities mention no WPA, WEP, RSN, SAE or EAP. For example,
     * "[WPA2-PSK-CCMP][ESS]" contains "wpa" and gives false, while "[ESS]" gives true.
     */
    private boolean isOpenAP(String capabilities) {
        // Lowercasing lets "[WPA2-PSK-CCMP]" match the lowercase constants and literals below.
        String cap = capabilities.toLowerCase();
        return !(cap.contains(WPA) || cap.contains(WEP) || cap.contains(WPA2)
                || cap.contains("rsn") || cap.contains("sae") || cap.contains("eap"));
    }
}
