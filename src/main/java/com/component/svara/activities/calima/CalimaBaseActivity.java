/*
 * Base for the device screens. It sets up the layout and toolbar, wires the toolbar's back and
 * settings buttons, and keeps a stack of settings views layered inside mRootLayout. Showing a
 * settings view hides the one below it, and the toolbar settings button is hidden while more than
 * one view is stacked. Back pops that stack; at its base the back key opens the device list, while
 * the toolbar stack variant falls back to the default back behaviour. It also offers rename
 * dialogs, an Rx disconnect that returns to the device list, and a connection-lost dialog that
 * does not finish the activity.
 */
package com.component.svara.activities.calima;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.component.svara.R;
import com.component.svara.presenters.calima.CalimaBasePresenter;
import com.component.svara.views.DeviceSettingsView;
import com.component.svara.views.SkySettingsView;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.utils.utils.SDKResourceHelper;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.connection.Control;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;
import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;
import com.selvitia.wrapper.activity.DeviceListActivity;

import java.util.Stack;

import nucleus.factory.RequiresPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RequiresPresenter(CalimaBasePresenter.class)
public class CalimaBaseActivity<Presenter extends CalimaBasePresenter> extends BaseActivity<Presenter> {
    /**
     * Views currently added to mRootLayout, with the visible one on top; the back handling here
     * never removes the bottom entry.
     */
    private final Stack<View> mBackStack = new Stack<>();
    /**
     * Separate from the BaseActivity field of the same name; BaseActivity.onCreate reads its own
     * field, not this one.
     */
    protected boolean mShouldUseEventBus = false;
    protected Context mContext;
    private DeviceSettingsView mDeviceSettingsView;
    private SkySettingsView mSkySettingsView;
    private MomentoSettingScreen momentoSettingScreen;
    private int mUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The settings views are built on every create, a recreation from saved state included.
        mDeviceSettingsView = new DeviceSettingsView(this);
        mSkySettingsView = new SkySettingsView(this);

        // Defaults to 0 when the launching intent has no unit extra.
        mUnit = getIntent().getIntExtra("unit", 0);

    }

    /**
     * Assigns mRootLayout and sets toolbarRootView and mToolbar again, so it has to run before the
     * toolbar and back-stack methods here. The support action bar is set only when the inner
     * toolbar exists.
     */
    void setupLayout(int layoutId, int rootLayoutId) {
        setContentView(layoutId);

        mRootLayout = findViewById(rootLayoutId);

        toolbarRootView = findViewById(R.id.toolbar);

        if (toolbarRootView != null) {
            mToolbar = toolbarRootView.findViewById(R.id.pax_toolbar_top);

            if (mToolbar != null)
                setSupportActionBar(mToolbar);
        }
    }

    void setupBackPressToolbar() {
        Drawable drawable = SDKResourceHelper.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);

        // SRC_ATOP tints the icon's opaque pixels with the global tint colour and keeps its shape.
        drawable.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color),
                PorterDuff.Mode.SRC_ATOP);

        // The toolbar arrow runs the same logic as the system back key.
        setupToolbar(drawable, v -> onBackPressed());
    }

    void setupBackPressMomToolbar() {
        Drawable drawable = SDKResourceHelper.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);

        drawable.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color),
                PorterDuff.Mode.SRC_ATOP);

        // Here the arrow disconnects from the device instead of going back.
        setupToolbar(drawable, v -> disconnectAndOpenDeviceList());

    }

    void setupBackStackMomToolbar() {
        Drawable drawable = SDKResourceHelper.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);

        drawable.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color),
                PorterDuff.Mode.SRC_ATOP);

        // Unlike setupBackPressToolbar, at the base of the stack this falls through to the default
        // back behaviour rather than opening the device list.
        setupToolbar(drawable, v -> popBackStackOrGoBack());
    }

    @Override
    public void setupToolbar(final Drawable drawable, View.OnClickListener onClickListener) {
        // Uses mToolbar directly, so setupLayout or getToolbar must have set it first.
        mToolbar.setNavigationIcon(drawable);

        mToolbar.setNavigationOnClickListener(onClickListener);
    }

    public void setToolBarTitle(String text) {
        mToolbar.setTitleTextColor(SDKResourceHelper.getColor(this, R.color.white));
        mToolbar.setTitle(text);
    }

    public void setTitleForMode(String text) {
        mToolbar.setTitle(text);
    }

    void setupSettings() {
        Drawable drawable = SDKResourceHelper.getDrawable(this, R.drawable.settings);

        drawable.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color),
                PorterDuff.Mode.SRC_ATOP);

        // The settings button pushes the device settings view, which onCreate built, onto the back
        // stack.
        setupSettingsToolbar(drawable, v -> showDeviceSettings());
    }

    void setupMomentoSettings() {
        Drawable drawable = SDKResourceHelper.getDrawable(this, R.drawable.settings);

        drawable.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color),
                PorterDuff.Mode.SRC_ATOP);

        setupSettingsToolbar(drawable, v -> showMomentoSettings());
    }

    void setupSkySettings() {
        Drawable drawable = SDKResourceHelper.getDrawable(this, R.drawable.settings);

        drawable.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color),
                PorterDuff.Mode.SRC_ATOP);

        setupSettingsToolbar(drawable, v -> showSkyDeviceSettings());
    }

    private void showMomentoSettings() {
        // Momento settings opens as a separate activity, not as a back-stack view.
        Intent intent = new Intent(getApplicationContext(), MomentoSettingScreen.class);

        startActivity(intent);
    }

    private void showDeviceSettings() {
        addViewWithBackStack(mDeviceSettingsView);
    }

    private void showSkyDeviceSettings() {
        addViewWithBackStack(mSkySettingsView);
    }

    public void addViewWithBackStack(final View view) {
        // The previous top view is hidden rather than removed, so popping can show it again with
        // its state intact.
        if (!mBackStack.isEmpty()) {
            mBackStack.peek().setVisibility(View.GONE);
        }

        mBackStack.add(view);

        // The view must not already have a parent; ViewGroup.addView throws IllegalStateException
        // otherwise.
        mRootLayout.addView(view);

        updateActionBarButton();
    }

    public void popBackStackOrGoBack() {
        // Example: with a base view and a settings view stacked (size 2), this removes the
        // settings view and shows the base again. With size 1 or 0, nothing is popped.
        if (mBackStack.size() > 1) {
            mRootLayout.removeView(mBackStack.peek());

            mBackStack.pop();

            mBackStack.peek().setVisibility(View.VISIBLE);

            updateActionBarButton();
        } else {
            // Since BaseActivity does not override onBackPressed, this is the default back
            // handling rather than the override below.
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (mBackStack.size() > 1) {
            mRootLayout.removeView(mBackStack.peek());

            mBackStack.pop();

            mBackStack.peek().setVisibility(View.VISIBLE);

            updateActionBarButton();
        } else {
            // At the base of the stack the device list is started, and this activity is not
            // finished.
            Intent intent = new Intent(getApplicationContext(), DeviceListActivity.class);

            startActivity(intent);
        }
    }

    public void disconnectAndOpenDeviceList() {
        // The disconnect is subscribed on the io scheduler and its results are observed on the
        // main thread. The device list opens on both success and error, but the Control data is
        // cleared only on success.
        ACDeviceConnectionManager.getInstance().getDevice().disconnect().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        success -> {
                            Log.d("Disc", "Success");
                            Control.getInstance().clearData();
                            Intent intent = new Intent(getApplicationContext(), DeviceListActivity.class);

                            startActivity(intent);
                        }, error -> {
                            Intent intent = new Intent(getApplicationContext(), DeviceListActivity.class);

                            startActivity(intent);

                            Log.e("Disc", "Failure", error);
                        }
                );
    }

    private void updateActionBarButton() {
        // Example: the settings button is shown with 0 or 1 stacked views and hidden from 2
        // upward.
        if (mBackStack.size() > 1)
            hideToolbarSettings();
        else
            showToolbarSettings();
    }

    public void showChangeNameView() {
        ChangeDeviceNameDialog changeDeviceNameDialog = new ChangeDeviceNameDialog();
        // Fills the dialog with the connected device's current name, read from the Calima
        // FAN_DESCRIPTION parameter.
        String mxName = ACDeviceConnectionManager.getInstance().getDevice().
                getParam(CalimaDevice.Param.FAN_DESCRIPTION.getName(), String.class);

        changeDeviceNameDialog.setOldName(mxName);

        changeDeviceNameDialog.show(getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
    }

    public void showChangeSkyNameView() {
        ChangeDeviceNameDialog changeDeviceNameDialog = new ChangeDeviceNameDialog();
        // Same as showChangeNameView, but reads the name through the Sky parameter set.
        String mxName = ACDeviceConnectionManager.getInstance().getDevice().
                getParam(SkyDeviceParam.FAN_DESCRIPTION.getName(), String.class);

        changeDeviceNameDialog.setOldName(mxName);

        changeDeviceNameDialog.show(getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
    }

    /**
     * Takes the current name from the caller instead of reading it from the device.
     */
    public void showChangeXFLPNameView(String deviceName) {
        ChangeDeviceNameDialog changeDeviceNameDialog = new ChangeDeviceNameDialog();

        changeDeviceNameDialog.setOldName(deviceName);

        changeDeviceNameDialog.show(getSupportFragmentManager(), ChangeDeviceNameDialog.TAG);
    }

    @Override
    public void connectionLost() {
        // Overrides the base dialog: OK opens the device list but leaves this activity running.
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.connection_was_lost)
                .setPositiveButton(R.string.simple_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        Intent intent = new Intent(getApplicationContext(), DeviceListActivity.class);

                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .create();

        alertDialog.show();

        final Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        okButton.setBackgroundColor(getResources().getColor(R.color.dialog_btn_bg));
        okButton.setTextColor(getResources().getColor(R.color.dialog_btn_text_color));
    }
}
