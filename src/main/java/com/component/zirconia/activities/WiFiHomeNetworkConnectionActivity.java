/*
 * Takes the password for the network chosen on the previous screen and asks the presenter to
 * switch the device to station mode. onCreate fills the SSID from the "NetworkName" extra and
 * hides the password field for open networks. connect shows the inherited progress dialog and
 * calls turnOnStationMode. A WiFiSetupCompleteEvent received over EventBus swaps the form for the
 * completion layout and dismisses the dialog. Which of those two layouts is visible decides where
 * back navigation goes.
 */
package com.component.zirconia.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.component.zirconia.R;
import com.component.zirconia.R2;
import com.component.zirconia.event.WiFiSetupCompleteEvent;
import com.component.zirconia.utils.Constants;
import com.selvitia.utils.utils.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WiFiHomeNetworkConnectionActivity extends WiFiConfigurationBaseActivity {

    @BindView(R2.id.home_network_connection_layout)
    protected RelativeLayout mConnectionLayout;

    @BindView(R2.id.network_setup_complete_layout)
    protected RelativeLayout mConnectionSetupCompleteLayout;

    @BindView(R2.id.hide_pswd_btn)
    protected Button mHidePasswordBtn;

    @BindView(R2.id.ssid_edit_text)
    protected EditText mSsid;

    @BindView(R2.id.password_edit_text)
    protected EditText mPassword;

    @BindView(R2.id.password_layout)
    protected LinearLayout mPasswordLayout;

    public WiFiHomeNetworkConnectionActivity() {
        super(R.layout.home_network_connection_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the mode is already in place while the base class's
        // onCreate runs.
        setWiFiMode(Constants.WiFiMode.STATION_MODE);
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        header.setVisibility(View.GONE);
        mToolbar.setTitle(getString(R.string.TxtHomeNetworkConfiguration));
        mToolbar.setTitleTextColor(Color.WHITE);

        mSsid.setText(getIntent().getStringExtra("NetworkName"));

        boolean isOpen = getIntent().getBooleanExtra("IsOpenAP", false);
        // A missing "IsOpenAP" extra gives false, so the password field is shown.
        mPasswordLayout.setVisibility(isOpen? View.GONE: View.VISIBLE);

        mConnectionLayout.setVisibility(View.VISIBLE);
        mConnectionSetupCompleteLayout.setVisibility(View.GONE);

        // The current state is read from the button text: while it reads TxtShowPassword the
        // password is masked, and a tap switches to plain text via
        // HideReturnsTransformationMethod, and back on the next tap.
        mHidePasswordBtn.setOnClickListener(view -> {
            if( mHidePasswordBtn.getText().toString().equals(getString(R.string.TxtShowPassword))) {
                mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mHidePasswordBtn.setText(getString(R.string.TxtHidePassword));
            }
            else {
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mHidePasswordBtn.setText(getString(R.string.TxtShowPassword));
            }
            // Puts the cursor back at the end of the text after the transformation change.
            mPassword.setSelection(mPassword.getText().length());
        });
    }

    @Override
    protected void onResume() {
        if( !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Form still visible means setup has not finished, so back returns to the network list;
        // otherwise it returns to SettingsActivity. Both use CLEAR_TOP, and this activity finishes
        // either way.
        if( mConnectionLayout.getVisibility() == View.VISIBLE ) {
            Intent nextIntent = new Intent(this, WiFiHomeNetworkConfigurationActivity.class);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextIntent);
        }
        else {
            Intent nextIntent = new Intent(this, SettingsActivity.class);
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextIntent);
        }
        finish();
    }

    @Subscribe
    public void onSetupCompete(WiFiSetupCompleteEvent event) {
        // Views are only touched on the UI thread, whatever thread posted the event.
        runOnUiThread(() -> {
            mConnectionLayout.setVisibility(View.GONE);
            mConnectionSetupCompleteLayout.setVisibility(View.VISIBLE);

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        });
    }

    @OnClick(R2.id.connect_btn)
    public void connect() {
        KeyboardUtils.hide(mSsid);
        KeyboardUtils.hide(mPassword);

        mProgressDialog.show(getSupportFragmentManager(), "ProgressDialogFragment");
        // The password text is sent even when its layout is hidden for an open network.
        getPresenter().turnOnStationMode(mSsid.getText().toString(), mPassword.getText().toString());
    }

    @OnClick(R2.id.config_details_btn)
    public void openConfigDetails() {
        Intent intent = new Intent(this, WiFiDeviceInfoActivity.class);
        startActivity(intent);
        // Finishing here removes this screen from the back stack, so back from the device info
        // screen skips it.
        finish();
    }
}
