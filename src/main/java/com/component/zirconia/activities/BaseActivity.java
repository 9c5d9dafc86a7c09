/*
 * Base screen for the component's activities: it builds a shared layout with a toolbar and header,
 * inflates each subclass's own layout into its content area, and watches the device link while the
 * screen is shown. On each resume it checks that the phone is still on the device's access-point
 * Wi-Fi and retries joining it. When retries run out, or the user confirms a lost-connection
 * notice, it disconnects the device, drops Wi-Fi and returns to the device list. Static fields let
 * one screen leave profile slot data for the next, and toolbar helpers post bus events for
 * settings and button taps.
 */
package com.component.zirconia.activities;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.component.zirconia.R;
import com.component.zirconia.event.ButtonClickedEvent;
import com.component.zirconia.event.CloseActivityEvent;
import com.component.zirconia.event.ConnectionLostEvent;
import com.component.zirconia.event.ShowSettingsEvent;
import com.component.zirconia.models.VentilationProfile;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.view.HeaderView;
import com.component.zirconia.view.VentilationProfileDetailsView;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.utils.utils.WiFiConnectionUtils;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;
import com.selvitia.wrapper.activity.DeviceListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseActivity<PresenterType extends Presenter> extends NucleusAppCompatActivity<PresenterType> {

    private static final String TAG = LogUtils.makeLogTag(BaseActivity.class);
    /**
     * Number of reconnect tries allowed; the counter starts at 1, so the first two off-network
     * resumes retry and the third in a row disconnects.
     */
    private static final int maxNetworkRequestAttempt = 2;

    /**
     * Static, so these are shared by every instance of every subclass and outlive any single
     * screen.
     */
    protected static HashMap<Integer, Boolean> sUpdateDeviceTypesMap = new HashMap<>();
    protected static List<Integer> sUpdateDeviceTypes = new ArrayList<> ();
    protected static boolean sIsMasterDeviceUpdate = false;
    /**
     * Static hand-off fields: a screen stores the slot list view and the chosen slot here before
     * starting another screen, so the next screen can reach them; they keep the last values
     * written until overwritten.
     */
    protected static VentilationProfileDetailsView mBaseVentilationProfileSlots;
    protected static VentilationProfile mVentilationProfileSlot;
    /**
     * Layout resource of the subclass, inflated into the activityContent container of the base
     * layout.
     */
    protected final int layoutId;
    protected HeaderView header;
    protected View toolbarRootView;
    protected ArrayList<String> mCustomVentProfileArray;
    protected Toolbar mToolbar;
    /**
     * Counts reconnect tries in the current run of off-network resumes and is reset to 1 once the
     * phone is back on the device's network; it is per instance, so a new screen starts over.
     */
    private int activeNetworkRequestAttempt = 1;
    /**
     * True only when onResume did the EventBus registration itself, so onPause undoes just that
     * registration.
     */
    private boolean registeredOnResume;

    protected BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base layout holds the toolbar, header and content container, and every findViewById
        // below depends on it being set first.
        setContentView(R.layout.zirconia_activity_base);

        toolbarRootView = findViewById(R.id.toolbar);
        mToolbar = findViewById(R.id.pax_toolbar_top);
        setSupportActionBar(mToolbar);

        setupBackPressToolbar();

        header = findViewById(R.id.headerView);
        header.setActivity(this);
        header.setContext(this);
        header.init(this);

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        ViewGroup viewGroup = findViewById(R.id.activityContent);
        // The subclass layout is attached inside the content container, so subclasses can bind
        // their own views only after this super.onCreate returns.
        getLayoutInflater().inflate(layoutId, viewGroup, true);

        // Six room and mode names in a fixed order; the details screen uses the profile id as an
        // index into this list, so id 0 is the first name and 5 the last.
        mCustomVentProfileArray = new ArrayList<String>(){
            {
                add(getResources().getString(R.string.TextSleepingRoom));
                add(getResources().getString(R.string.TextChildrenRoom));
                add(getResources().getString(R.string.TextBathroom));
                add(getResources().getString(R.string.TextLivingRoom));
                add(getResources().getString(R.string.TextKitchen));
                add(getResources().getString(R.string.TextHoliday));
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here too, so that a screen that subscribes to nothing itself still hears
        // ConnectionLostEvent while it is in front; only this registration ends in onPause, so a
        // screen that registered itself for its life keeps it.
        registeredOnResume = !EventBus.getDefault().isRegistered(this);
        if (registeredOnResume) {
            EventBus.getDefault().register(this);
        }
        // Runs on every resume, so each return to the screen counts as one reconnect check.
        checkConnection();
    }

    @Override
    protected void onPause() {
        if (registeredOnResume && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    // Rejoins the device's Wi-Fi network when the phone is no longer on it; gives up and disconnects after a few attempts.
    private void checkConnection() {
        // Nothing is done unless a device is present with an active Wi-Fi link and the stored mode
        // for the active device is access-point mode.
        ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        if (device != null && device.isWifiConnectionActive()) {
            SvaraDatabaseStorage storage = SvaraDatabaseStorage.getInstance(this);
            String deviceId = storage.getActiveDeviceId();
            if (storage.getWifiMode(deviceId) == Constants.WIFI_MODE_AP) {
                String ssid = storage.getSSID(deviceId);
                if (!WiFiConnectionUtils.isWifiConnectedToSSID(this, ssid)) {
                    // Example with max 2: tries 1 and 2 call connectToSSID and raise the counter
                    // to 3; the next check finds 3 > 2 and disconnects with Wi-Fi teardown and a
                    // return to the device list.
                    if (activeNetworkRequestAttempt <= maxNetworkRequestAttempt) {
                        WiFiConnectionUtils.connectToSSID(this, ssid);
                        activeNetworkRequestAttempt++;
                    } else {
                        disconnect(true);
                    }
                } else {
                    // Back on the right network, so the retry budget is restored.
                    activeNetworkRequestAttempt = 1;
                }
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN is reported when the app's UI leaves the screen. The device link is closed
        // without navigating away, and Wi-Fi is then dropped directly because disconnect(false)
        // does not do that.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            disconnect(false);
            WiFiConnectionUtils.disconnect(this);
        }
    }

    private void setupToolbar(Drawable navigationIcon, View.OnClickListener listener) {
        mToolbar.setNavigationIcon(navigationIcon);
        mToolbar.setNavigationOnClickListener(listener);
        // Falls back to an empty title when the active device's record cannot be read; any
        // exception from the lookup is swallowed.
        String deviceName = "";
        try {
            deviceName = SvaraDatabaseStorage.getInstance(this).readAddedDevice(SvaraDatabaseStorage.getInstance(this).getActiveDeviceId()).getDisplayName();
        } catch (Exception e) {
        }
        mToolbar.setTitle(deviceName);
        mToolbar.setTitleTextColor(Color.WHITE);
    }

    void setupBackPressToolbar() {
        final Drawable navigationIcon = SDKResourceHelper.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        navigationIcon.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        // The back arrow is tinted with the global tint colour and just triggers normal back
        // handling.
        setupToolbar(navigationIcon, view -> onBackPressed());
    }

    /**
     * Removes both the icon and its listener, so the navigation area neither shows nor reacts.
     */
    public void hideBackButton() {
        mToolbar.setNavigationIcon(null);
        mToolbar.setNavigationOnClickListener(null);
    }

    protected void setupSettings() {
        final Drawable settingsIcon = SDKResourceHelper.getDrawable(this, R.drawable.ic_settings);
        settingsIcon.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        setupSettingsToolbar(settingsIcon, view -> showSettings());
    }

    /**
     * Shows the settings image in the toolbar and hides the overflow icon, so only this one
     * control appears.
     */
    protected void setupSettingsToolbar(Drawable navigationIcon, View.OnClickListener listener) {
        ImageView settings = toolbarRootView.findViewById(R.id.toolbar_settings_button);
        settings.setVisibility(View.VISIBLE);
        settings.setImageDrawable(navigationIcon);
        settings.setOnClickListener(listener);
        mToolbar.setOverflowIcon(null);
    }

    /**
     * Leaves the toolbar without an overflow icon.
     */
    protected void setupSettingsMenu() {
        final Drawable settingsIcon = SDKResourceHelper.getDrawable(this, R.drawable.ic_settings);
        settingsIcon.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        mToolbar.setOverflowIcon(null);
    }

    protected void setupToolbarButton() {
        setupButtonToolbar(view -> buttonClickedEvent());
    }

    /**
     * Makes the toolbar text button visible and attaches the listener; setupToolbarButton passes
     * one that posts ButtonClickedEvent.
     */
    protected void setupButtonToolbar(View.OnClickListener listener) {
        TextView button = toolbarRootView.findViewById(R.id.toolbar_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    /**
     * Settings and button taps are not handled here; they are posted on the default EventBus for
     * whichever subscriber is registered.
     */
    private void showSettings() {
        EventBus.getDefault().post(new ShowSettingsEvent());
    }

    private void buttonClickedEvent() {
        EventBus.getDefault().post(new ButtonClickedEvent());
    }

    /**
     * Delivered whenever this screen is registered, which onResume ensures while it is in front.
     */
    @Subscribe
    public void connectionLost(ConnectionLostEvent event) {
        AlertDialog alertDialog;
        // Not cancelable, so only OK dismisses it. After OK the device is disconnected with Wi-Fi
        // teardown and navigation to the device list.
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.connection_was_lost)
                .setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
                    dialog.dismiss();
                    disconnect(true);
                })
                .setCancelable(false).create();
        alertDialog.show();
        // The buttons exist only after show(); no negative button is set, so cancelButton is
        // normally null and the check skips its styling.
        Button okButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        Button cancelButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
        okButton.setBackgroundColor(this.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
        okButton.setTextColor(this.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        if (cancelButton != null) {
            cancelButton.setBackgroundColor(this.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
            cancelButton.setTextColor(this.getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        }
    }

    /**
     * The update-in-progress flag lives in SharedPreferencesManager rather than in the activity,
     * so every screen reads and writes the same value.
     */
    protected void setUpdateStateProgress(boolean status){
        SharedPreferencesManager.getInstance().setUpdateStateProgress(status);
    }

    protected boolean isUpdateInProgress() {
        return SharedPreferencesManager.getInstance().isUpdateInProgress();
    }

    /**
     * With needDisconnectWifi false nothing happens here. Otherwise Wi-Fi is dropped, and 500 ms
     * later, on the calling thread's looper, other screens are told to close via
     * CloseActivityEvent, the device list starts and this screen finishes.
     */
    private void doOnDisconnect(boolean needDisconnectWifi) {
        if (needDisconnectWifi) {
            WiFiConnectionUtils.disconnect(this);
            new Handler().postDelayed(() -> {
                EventBus.getDefault().post(new CloseActivityEvent());
                startActivity(new Intent(getApplicationContext(), DeviceListActivity.class));
                finish();
            }, 500);
        }
    }

    /**
     * Closes the device link off the main thread and handles the result on it. Success and failure
     * both go on to doOnDisconnect, so navigation happens even when the device call fails, and a
     * missing or already disconnected device goes straight there.
     */
    private void disconnect(boolean needDisconnectWifi) {
        Log.d("Disc", "Disconnect method called");
        ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        if (device != null && device.isConnected()) {
            device.disconnect()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(success -> {
                        Log.d("Disc", "Success");
                        doOnDisconnect(needDisconnectWifi);
                    }, failure -> {
                        Log.e("Disc", "Failure", failure);
                        doOnDisconnect(needDisconnectWifi);
                    });
        } else {
            doOnDisconnect(needDisconnectWifi);
        }
    }

}
