package com.component.mev.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.component.mev.R;
import com.component.mev.event.ButtonClickedEvent;
import com.component.mev.event.ConnectionLostEvent;
import com.component.mev.event.ShowSettingsEvent;
import com.component.mev.models.MevSilentHours;
import com.component.mev.view.MevSilentHoursView;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.wrapper.activity.DeviceListActivity;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.BaseDevice;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the extract unit's screens: the frame with the toolbar (back arrow, title, warnings icon
 * or action button) with the screen's own layout inflated into activityContent. Subclasses
 * register on the EventBus themselves, from onResume until onPause, or until onDestroy where a
 * read may finish while the screen is paused.
 */
public class BaseActivity<PresenterType extends Presenter> extends NucleusAppCompatActivity<PresenterType> {

    /**
     * Fan action codes of the settings (1 Low, 2 Normal, 3 Boost, 4 Purge).
     */
    private static final int FAN_MODE_LOW = 1;
    private static final int FAN_MODE_NORMAL = 2;
    private static final int FAN_MODE_BOOST = 3;
    private static final int FAN_MODE_PURGE = 4;

    /**
     * Handed from the silent-hours list to the edit screen it starts (two instances, hence static).
     */
    protected static MevSilentHoursView mBaseSilentHoursSlots;
    protected static MevSilentHours mSilentHoursSlot;

    protected final int layoutId;
    protected View toolbarRootView;
    protected Toolbar mToolbar;
    /**
     * True while the unit's firmware is older than the bundled file.
     */
    protected boolean isUpdateNeeded;

    protected BaseActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame comes first, so a subclass binding after super.onCreate finds its own views.
        setContentView(R.layout.mev_activity_base);

        toolbarRootView = findViewById(R.id.toolbar);
        mToolbar = findViewById(R.id.pax_toolbar_top);
        setupBackPressToolbar();

        ViewGroup viewGroup = findViewById(R.id.activityContent);
        getLayoutInflater().inflate(layoutId, viewGroup, true);
    }

    private void setupBackPressToolbar() {
        final Drawable navigationIcon = SDKResourceHelper.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        navigationIcon.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        mToolbar.setNavigationIcon(navigationIcon);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        // The stored name of the open device; screens set their own title afterwards.
        String deviceName = "";
        try {
            deviceName = SvaraDatabaseStorage.getInstance(this).readAddedDevice(SvaraDatabaseStorage.getInstance(this).getActiveDeviceId()).getDisplayName();
        } catch (Exception e) {
        }
        mToolbar.setTitle(deviceName);
        mToolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Shows the warnings icon; a tap posts ShowSettingsEvent.
     */
    protected void setupSettings() {
        ImageView settings = toolbarRootView.findViewById(R.id.toolbar_settings_button);
        settings.setVisibility(View.VISIBLE);
        settings.setOnClickListener(view -> EventBus.getDefault().post(new ShowSettingsEvent()));
    }

    /**
     * Shows the toolbar's action button; a tap posts ButtonClickedEvent.
     */
    protected void setupToolbarButton() {
        TextView button = toolbarRootView.findViewById(R.id.toolbar_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(view -> EventBus.getDefault().post(new ButtonClickedEvent()));
    }

    /**
     * Label of a fan action code; any other code shows Low.
     */
    protected String getFanMode(int fanMode) {
        switch (fanMode) {
            case FAN_MODE_NORMAL:
                return getString(R.string.TxtMevNormal);
            case FAN_MODE_BOOST:
                return getString(R.string.TxtMevBoost);
            case FAN_MODE_PURGE:
                return getString(R.string.TxtMevPurge);
            case FAN_MODE_LOW:
            default:
                return getString(R.string.TxtMevLow);
        }
    }

    /**
     * The link to the unit is gone: after OK the device is dropped and the device list opens.
     */
    @Subscribe
    public void connectionLost(ConnectionLostEvent event) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.TxtMevConnectionLost)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    disconnect(true);
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Kept in SharedPreferencesManager, so every screen sees whether an update is running.
     */
    protected void setUpdateStateProgress(boolean status) {
        SharedPreferencesManager.getInstance().setUpdateStateProgress(status);
    }

    /**
     * Disconnects the unit; with openDeviceList, the device list then opens and this screen closes,
     * whether or not the disconnect succeeded.
     */
    protected void disconnect(boolean openDeviceList) {
        BaseDevice device = ACDeviceConnectionManager.getInstance().getDevice();
        if (device != null && device.isConnected()) {
            device.disconnect()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(done -> doOnDisconnect(openDeviceList), error -> doOnDisconnect(openDeviceList));
        } else {
            doOnDisconnect(openDeviceList);
        }
    }

    private void doOnDisconnect(boolean openDeviceList) {
        if (openDeviceList) {
            startActivity(new Intent(getApplicationContext(), DeviceListActivity.class));
            finish();
        }
    }


    /**
     * Which thresholds MevThresholdSettingsActivity edits (its "screenType" extra).
     */
    public enum ScreenType {
        CO2,
        HUMIDITY,
        TEMPERATURE
    }
}
