/*
 * Base activity for the Bluetooth screens, built on a Nucleus presenter activity. It adds view
 * binding, a lazily found toolbar, hidden system bars and a Bluetooth access flow. Subclasses call
 * checkBluetoothState: with permissions held and the adapter on, the callback runs at once;
 * otherwise a permission explanation or an enable-Bluetooth request is shown. An OK from the
 * enable request leads to a location check before S and to a LocationEnabledEvent on the default
 * EventBus. Cancelling the enable request, or rejecting either dialog, finishes the activity.
 */
package com.component.svara.activities;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.component.svara.R;
import com.component.svara.events.LocationEnabledEvent;
import com.selvitia.utils.utils.VolutionUtils;
import com.selvitia.wrapper.util.PermissionUtils;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity<PresenterType extends Presenter> extends NucleusAppCompatActivity<PresenterType> {

    protected FrameLayout mRootLayout;
    /**
     * Set by getToolbar from the layout's toolbar include; it stays null until the first lookup,
     * or if the layout has none.
     */
    protected View toolbarRootView;

    /**
     * Cached after the first successful lookup in getToolbar.
     */
    private Toolbar mToolbar;

    /**
     * Set by hideSystemNavigationUI and never cleared, so every later focus gain reapplies the
     * system UI flags.
     */
    private boolean mHideSystemNavigation;
    private final boolean mShouldUseEventBus = false;

    /**
     * Assigned in onCreate; startRequestEnableBluetooth reads it for permission checks.
     */
    Context mContext;


    /**
     * Request code that onActivityResult matches to recognise the answer from the enable-Bluetooth
     * screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int BLUETOOTH_PERMISSIONS_ALL = 3;

    private AlertDialog mEnableLocationAlertDialog;
    /**
     * Rebuilt each time it is shown, unlike the location dialog, which is built once and reused.
     */
    private AlertDialog bluetoothPermissionExplanationDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // ButterKnife can bind views only once the layout is inflated, so binding follows
        // super.setContentView and subclasses get it by calling this overload.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Showing dialogs are dismissed before destruction so they do not outlive the window they
        // are attached to.
        if (bluetoothPermissionExplanationDialog != null && bluetoothPermissionExplanationDialog.isShowing()) {
            bluetoothPermissionExplanationDialog.dismiss();
        }
        bluetoothPermissionExplanationDialog = null;
        if (mEnableLocationAlertDialog != null && mEnableLocationAlertDialog.isShowing()) {
            mEnableLocationAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    private Toolbar getToolbar() {
        // The layout must contain the toolbar include with the inner toolbar id before
        // setupToolbar is called, since its result is used without a null check.
        if (mToolbar == null) {
            toolbarRootView = findViewById(R.id.toolbar);
            if (toolbarRootView != null) {
                mToolbar = toolbarRootView.findViewById(R.id.pax_toolbar_top);
            }
        }
        return mToolbar;
    }

    void setupToolbar(Drawable drawable, View.OnClickListener onClickListener) {
        getToolbar().setNavigationIcon(drawable);
        getToolbar().setNavigationOnClickListener(onClickListener);
    }

    /**
     * Hides the system default UI bars.
     * Applied again in onWindowFocusChanged() whenever the window regains focus.
     */
    void hideSystemNavigationUI() {
        mHideSystemNavigation = true;
        VolutionUtils.setSystemUiVisibility(getWindow().getDecorView());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mHideSystemNavigation) {
            VolutionUtils.setSystemUiVisibility(getWindow().getDecorView());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    interface RequestBluetoothAccessCallback {
        void onAccessGranted();
    }

    /**
     * Calls back when the permissions are granted and bluetooth is on;
     * otherwise explains the missing permissions or asks to turn bluetooth on.
     *
     * @param callback notified when bluetooth can be used
     */
    protected void checkBluetoothState(RequestBluetoothAccessCallback callback) {
        // Permission is checked before the adapter state. On the other two paths the callback is
        // not kept, so it does not run later from this call.
        if (PermissionUtils.hasPermissions(this)) {
            if (isBluetoothEnable()) {
                callback.onAccessGranted();
            } else {
                startRequestEnableBluetooth();
            }
        } else {
            showBluetoothPermissionExplanation();
        }

    }


    private void showBluetoothPermissionExplanation() {
        // Only one explanation dialog is shown at a time. Once it has closed, a later call
        // builds and shows it again.
        if (bluetoothPermissionExplanationDialog != null && bluetoothPermissionExplanationDialog.isShowing()) {
            return;
        }
        // The message embeds the app name and the privacy-policy text, and Linkify turns any
        // link-like text in it into clickable spans.
        SpannableString message = new SpannableString(getString(R.string.alertNearbyDevicesPermission, getString(R.string.app_name), getString(R.string.privacy_policy_button_hyperlink)));
        Linkify.addLinks(message, Linkify.ALL);


        bluetoothPermissionExplanationDialog = getAlertBuilder()
                .setMessage(message)
                .setPositiveButton(R.string.accept_button, (dialog, which) -> {
                    requestBluetoothPermissions();
                    if (!isBluetoothEnable()) {
                        startRequestEnableBluetooth();
                    }
                })
                .setNegativeButton(R.string.reject_button, (dialog, which) -> finish())
                .setCancelable(false)
                .show();


        // The message view exists only after show(), and it needs LinkMovementMethod for the link
        // spans to respond to taps.
        View messageView = bluetoothPermissionExplanationDialog.findViewById(android.R.id.message);
        if (messageView instanceof TextView) {
            ((TextView) messageView).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void requestBluetoothPermissions() {
        // On S and later the nearby-device permissions are requested; before S, fine location is
        // requested instead.
        ActivityCompat.requestPermissions(this,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT} :
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BLUETOOTH_PERMISSIONS_ALL);
    }

    /**
     * Method to check if device is supported/ turned on
     * @return True if bluetooth is on
     */
    public boolean isBluetoothEnable() {
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // A null adapter means the device has no Bluetooth, which counts as not enabled.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Request bluetooth adapter to turn on the device if it is switched off
     */
    void startRequestEnableBluetooth() {
        // Uses the same version split as requestBluetoothPermissions, with && binding tighter than
        // ||. Without the matching permission the method does nothing.
        boolean hasPermissionToEnableBluetooth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (hasPermissionToEnableBluetooth) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * This Callback is called when user responds to the request to turn bluetooth on
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK moves on to the location step, and a cancel returns RESULT_CANCELED to the caller and
        // closes. Other request codes pass through untouched.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            checkForLocationService();
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            // Notify finish
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void checkForLocationService() {
        // From S on, the location setting is not checked and the event is posted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EventBus.getDefault().post(new LocationEnabledEvent());
        } else {
            if (!VolutionUtils.isLocationEnabled(this)) {
                startRequestEnableLocationService();
            } else {
                EventBus.getDefault().post(new LocationEnabledEvent());
            }
        }
    }

    void startRequestEnableLocationService() {
        // Built once and reused; a later call only shows it again if it is not already visible, so
        // repeated checks do not stack dialogs.
        if (mEnableLocationAlertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
            builder.setTitle(R.string.enable_location_dialog_title)
                    .setMessage(R.string.enable_location_dialog_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, id) -> startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                    .setNegativeButton(R.string.cancel, (dialog, id) -> {
                        // Notify finish
                        finish();
                    });
            mEnableLocationAlertDialog = builder.create();
        }

        if (!mEnableLocationAlertDialog.isShowing()) {
            mEnableLocationAlertDialog.show();

            // The buttons exist only after show(), so their colours are applied after it, again on
            // each show.
            Button positiveButton = mEnableLocationAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = mEnableLocationAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            positiveButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
            positiveButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
            negativeButton.setBackgroundColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_bg));
            negativeButton.setTextColor(getResources().getColor(com.selvitia.wrapper.R.color.dialog_btn_text_color));
        }
    }

    /**
     * Supplies the builder for the permission explanation dialog; subclasses may override it.
     */
    protected AlertDialog.Builder getAlertBuilder() {
        return new AlertDialog.Builder(this);
    }

    public Context getContext() {
        return this;
    }
}
