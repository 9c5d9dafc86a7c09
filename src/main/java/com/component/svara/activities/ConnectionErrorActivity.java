package com.component.svara.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.component.svara.R;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.utils.SDKResourceHelper;

public class ConnectionErrorActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_error);
        // The toolbar is new on every create, a recreation from saved state included, so its back
        // button is set up each time.
        Drawable drawable = SDKResourceHelper.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        drawable.setColorFilter(SDKResourceHelper.getColor(this, R.color.global_tint_color), PorterDuff.Mode.SRC_ATOP);
        setupToolbar(drawable, v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // For the Calima device type, the add-device screen is opened again before the base
        // handling finishes this screen, and takes over the result this screen owes its caller.
        if (SharedPreferencesManager.getInstance().isDeviceTypeCalima()){
            Intent intent = new Intent(this, AddBluetoothDeviceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
