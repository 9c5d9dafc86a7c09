package com.selvitia.wrapper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.BaseActivity;
import com.selvitia.wrapper.R;

/**
 * How to put the chosen product into pairing mode, then the Bluetooth add flow for it. The
 * product comes from the device-type flags the product picker stored.
 */
public class ConnectionActivity extends BaseActivity {

    private static final int REQUEST_ADD_DEVICE = 0;

    public ConnectionActivity() {
        super(R.layout.connection_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = findViewById(R.id.connectionImage);
        image.setImageResource(getInstructionImage());
        setOnClickListener(R.id.connectBtn, view -> startActivityForResult(new Intent(this,
                VolutionBusinessModule.getInstance().getVolutionComponentsManager().getVolutionComponents().get(0).getAddDeviceActivity()),
                REQUEST_ADD_DEVICE));
    }

    private int getInstructionImage() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance();
        if (prefs.isDeviceTypeSky()) {
            return R.drawable.sky_connect;
        } else if (prefs.isDeviceTypeZirconiaFCU()) {
            return R.drawable.ic_zirconia_fcu_connection;
        } else if (prefs.isDeviceTypeZirconia()) {
            return R.drawable.ic_zirconia_mzcu_connection;
        } else if (prefs.isDeviceTypeMomento()) {
            return R.drawable.momento_connection;
        } else if (prefs.isDeviceTypeMev()) {
            return R.drawable.mev_connection;
        } else if (prefs.isDeviceTypeXFLPPro()) {
            return R.drawable.xflp_pro_connection;
        } else if (prefs.isDeviceTypeLevante()) {
            return R.drawable.va_levante;
        }
        return R.drawable.connection;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An added device is handed on to the product picker, which opens the device list.
        if (requestCode == REQUEST_ADD_DEVICE && resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }
}
