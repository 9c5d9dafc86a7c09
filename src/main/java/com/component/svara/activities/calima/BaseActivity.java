/*
 * Base activity for the app's screens. It binds views after each setContentView and can register
 * with the default EventBus between onCreate and onDestroy. It finds and sets up a shared toolbar,
 * keeps the system navigation bar hidden once asked to, and asks the user to turn Bluetooth on at
 * each resume until they decline. The toolbar helpers share toolbarRootView, which getToolbar,
 * getCenterLogo or a subclass must set before the settings and button helpers run. connectionLost
 * shows a blocking dialog that opens the device list and closes this screen.
 */
package com.component.svara.activities.calima;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.component.svara.R;
import com.component.svara.events.ButtonClickedEvent;
import com.selvitia.utils.utils.VolutionUtils;
import com.selvitia.wrapper.activity.DeviceListActivity;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity<PresenterType extends Presenter> extends NucleusAppCompatActivity<PresenterType> {
    protected Toolbar mToolbar;
    protected View toolbarRootView;
    /**
     * Read once in onCreate, after super.onCreate, so a subclass must set it before calling
     * super.onCreate for registration to happen. onDestroy unregisters on the same flag, so the
     * flag has to hold the same value at both points to keep the pair balanced.
     */
    boolean mShouldUseEventBus = false;
    /**
     * Set by hideSystemNavigationUI and never cleared here; onWindowFocusChanged checks it to hide
     * the bar again.
     */
    private boolean mHideSystemNavigation;
    protected FrameLayout mRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mShouldUseEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(final int layoutResId) {
        super.setContentView(layoutResId);
        // Binding runs after the layout is inflated, so subclass @BindView fields resolve against
        // the new view tree; each setContentView call binds again.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (mShouldUseEventBus) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Looks up the toolbar once and caches it: first the include with id toolbar, then the inner
     * toolbar. It returns null if the layout has no toolbar, and a null result is looked up again
     * on the next call.
     */
    Toolbar getToolbar() {
        if (mToolbar == null) {
            toolbarRootView = findViewById(R.id.toolbar);

            if (toolbarRootView != null) {
                mToolbar = toolbarRootView.findViewById(R.id.pax_toolbar_top);
            }
        }

        return mToolbar;
    }

    protected ImageView getCenterLogo() {
        // Looks up toolbarRootView again on every call and returns null when the layout has no
        // toolbar root.
        toolbarRootView = findViewById(R.id.toolbar);
        ImageView imageView = null;

        if (null != toolbarRootView)
            imageView = toolbarRootView.findViewById(R.id.toolbar_center_logo);

        return imageView;
    }

    protected void setupToolbar(Drawable drawable, View.OnClickListener onClickListener) {
        // getToolbar can return null, so the current layout must contain the toolbar before this
        // is called.
        getToolbar().setNavigationIcon(drawable);

        getToolbar().setNavigationOnClickListener(onClickListener);
    }

    protected void setupSettingsToolbar(final Drawable drawable, View.OnClickListener onClickListener) {
        // Uses toolbarRootView as it stands; it is null until getToolbar, getCenterLogo or a
        // subclass layout setup has assigned it.
        ImageButton toolbarSettingsButton = toolbarRootView.findViewById(R.id.toolbar_settings_button_core);

        toolbarSettingsButton.setImageDrawable(drawable);

        toolbarSettingsButton.setOnClickListener(onClickListener);
    }

    protected void setupToolbarButton() {
        // The click posts a ButtonClickedEvent on the default EventBus, so the response is
        // whatever the currently registered subscribers do with it.
        setupButtonToolbar(v -> buttonClickedEvent());
    }

    private void buttonClickedEvent() {
        EventBus.getDefault().post(new ButtonClickedEvent());
    }

    protected void setupButtonToolbar(View.OnClickListener onClickListener) {
        TextView button = toolbarRootView.findViewById(R.id.toolbar_button);

        button.setVisibility(View.VISIBLE);

        button.setOnClickListener(onClickListener);
    }

    protected void showToolbarSettings() {
        ImageButton btn = toolbarRootView.findViewById(R.id.toolbar_settings_button_core);

        btn.setVisibility(View.VISIBLE);
    }

    protected void hideToolbarSettings() {
        ImageButton btn = toolbarRootView.findViewById(R.id.toolbar_settings_button_core);

        btn.setVisibility(View.GONE);
    }

    protected void hideSystemNavigationUI() {
        // Remembered so the hidden state can be applied again each time the window regains focus.
        mHideSystemNavigation = true;

        // Hide Navigation bar :
        VolutionUtils.setSystemUiVisibility(getWindow().getDecorView());
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Applied on each focus gain, but only after hideSystemNavigationUI has been called at
        // least once.
        if (hasFocus && mHideSystemNavigation) {
            // Hide Navigation bar :
            VolutionUtils.setSystemUiVisibility(getWindow().getDecorView());
        }
    }

    /**
     * Request code that onActivityResult matches to pick out the answer to the Bluetooth enable
     * prompt.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private boolean mBluetoothRequestDeclined;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK counts as a decline, a cancel included.
        if (requestCode == REQUEST_ENABLE_BT && resultCode != RESULT_OK) {
            mBluetoothRequestDeclined = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume. If the user declines the enable prompt, it is not asked again
        // for this activity.
        if (!mBluetoothRequestDeclined) {
            CheckForBluetooth();
        }
    }

    private void CheckForBluetooth() {
        // The adapter is null on devices without Bluetooth; that case starts the enable request
        // too.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            startRequestEnableBluetooth();
        }
    }

    private void startRequestEnableBluetooth() {
        // The system shows its own enable dialog, and its answer comes back through
        // onActivityResult under REQUEST_ENABLE_BT.
        final Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBluetoothIntent, REQUEST_ENABLE_BT);
    }

    public void connectionLost() {
        // Not cancelable, so OK is the only way out: it opens the device list and finishes this
        // activity.
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.connection_was_lost)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        Intent intent = new Intent(getApplicationContext(), DeviceListActivity.class);

                        startActivity(intent);
                        finish();
                    }
                })
                .setCancelable(false)
                .create();

        alertDialog.show();

        // getButton returns the button only once show has built the dialog views, so the styling
        // has to come after show.
        final Button okButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        okButton.setBackgroundColor(getResources().getColor(R.color.dialog_btn_bg));
        okButton.setTextColor(getResources().getColor(R.color.dialog_btn_text_color));
    }

    public Context getContext() {
        return this;
    }
}
