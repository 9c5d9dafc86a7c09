/*
 * Shows the welcome screen and starts the setup flow. Two buttons each store a user type in
 * SharedPreferencesManager, then open SelectMomentoActivity and close this screen. A third button
 * opens the privacy policy link. An OK result for REQUEST_CODE_ADD_DEVICE marks the start screen
 * closed and moves on to the device list.
 */
package com.selvitia.wrapper.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvitia.module.business.enums.UserType;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.BaseActivity;
import com.selvitia.utils.utils.LogUtils;
import com.selvitia.wrapper.R;
import com.selvitia.wrapper.R2;

import java.util.Locale;

/**
 * Activity with startup view.
 */
public class StartActivity extends BaseActivity {

    private static final String TAG = LogUtils.makeLogTag(StartActivity.class);

    @BindView(R2.id.startScreenTitleTextView)
    protected TextView mTitleTextView;

    @BindView(R2.id.startScreenDescriptionTextView)
    protected TextView mDescriptionTextView;

    @BindView(R2.id.privacy_policy_button)
    protected Button privacyPolicyButton;

    /**
     * Default constructor.
     */
    public StartActivity() {
        super(R.layout.activity_start);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This fills the three @BindView fields, so it must run before the text and visibility
        // calls below use them.
        ButterKnife.bind(this);

        // Initialise firebase logging
        FirebaseAnalytics.getInstance(this);

        // Update UI
        mTitleTextView.setText(String.format(Locale.getDefault(), getString(R.string.start_screen_welcome), getString(R.string.app_name)));
        // Each string resource is a format template: the app name fills the welcome title and the
        // company name fills the guide text.
        mDescriptionTextView.setText(String.format(Locale.getDefault(), getString(R.string.start_screen_welcome_guide_text), getString(R.string.brand_company_name)));

        // Setup button listeners
        setOnClickListener(R.id.startButton, view -> startSetup(UserType.END_USER));
        // Both buttons lead into the same flow and differ only in the UserType they store.
        setOnClickListener(R.id.professionalInstallationButton, view -> startSetup(UserType.COMMISSIONER));

        setOnClickListener(R.id.privacy_policy_button, view -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The link comes from a string resource. ACTION_VIEW leaves it to the system to pick
            // an app that can open it.
            i.setData(Uri.parse(getString(R.string.privacy_policy_button_hyperlink)));
            startActivity(i);

        });
        privacyPolicyButton.setVisibility(View.VISIBLE);
    }


    /**
     * Launches setup flow.
     *
     * @param userType
     *         chooses type of end user
     */
    private void startSetup(UserType userType) {
        // The chosen user type is saved before the product list starts.
        SharedPreferencesManager.getInstance().setUserType(userType);
        Intent intent = new Intent(getApplicationContext(), SelectMomentoActivity.class);
        startActivity(intent);
        // Finishing here means that going back from the product list does not return to this
        // screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for REQUEST_CODE_ADD_DEVICE marks the start screen closed and moves
        // on to the device list.
        if (requestCode == REQUEST_CODE_ADD_DEVICE && resultCode == Activity.RESULT_OK) {
            SharedPreferencesManager.getInstance().setStartScreenClosed(true);
            // Start the next activity
            startActivity(DeviceListActivity.class);
            // The OK result is passed on to whatever started this screen before it closes.
            setResult(resultCode);
            finish();
        }
    }
}
