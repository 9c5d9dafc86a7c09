/*
 * Hosts a subclass's layout inside a shared base screen with a top toolbar, and gives subclasses
 * helpers for launching activities, showing an alert and getting Bluetooth ready. A subclass
 * passes its layout id to the constructor, and onCreate places that layout under the toolbar and
 * creates the alert manager, so the toolbar and alert helpers work only after onCreate. UI changes
 * sent through requestStateChange run at once while the activity is resumed; otherwise they are
 * queued and run on the next onResume. The Bluetooth helpers choose permissions by Android version
 * and either ask for Bluetooth to be switched on or request the missing permissions.
 */
package com.selvitia.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.selvitia.utils.utils.AlertManager;
import com.selvitia.utils.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

// activity with bluetooth, to be extended by activity with bluetooth
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = LogUtils.makeLogTag(BaseActivity.class);
    /**
     * Inflated into the activityContent container in onCreate; fixed per subclass through the
     * constructor.
     */
    protected final int layoutId;
    protected Toolbar toolbar;
    /**
     * Null until onCreate runs, which is why showNoConnectionAlertDialog checks it.
     */
    protected AlertManager alertManager;

    /**
     * Runs in the order added on the next onResume and is then emptied; the same Runnable added
     * twice runs twice.
     */
    private final List<Runnable> pendingStateChangeRequests = new ArrayList<>();
    /**
     * True only between onResume and onPause, and false at first, so requests made before the
     * first resume are queued.
     */
    private boolean mVisible;

    protected BaseActivity(int layoutId) {
        super();
        this.layoutId = layoutId;
    }

    /**
     * Any exception is logged and swallowed, so the caller cannot tell whether the activity
     * started.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "startActivitySafely", e);
        }
    }

    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Starting an activity from a non-Activity context needs NEW_TASK, and the context here
        // may be one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseActivity.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set first because the toolbar and the activityContent container
        // are found inside it.
        setContentView(R.layout.activity_base);

        toolbar = findViewById(R.id.pax_toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ViewGroup contentLayout = findViewById(R.id.activityContent);
        // attachToRoot is true, so the subclass layout becomes a child of activityContent rather
        // than being returned detached.
        getLayoutInflater().inflate(layoutId, contentLayout, true);

        alertManager = new AlertManager(this);
    }

    /**
     * Only ActivityNotFoundException is caught here; other exceptions from the launch propagate,
     * unlike startActivitySafely.
     */
    public void startActivity(Class<? extends Activity> cls) {
        try {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Log.e(TAG, "startActivityForResult", anfe);
        }
    }

    public void startActivityForResult(Class<? extends Activity> cls, int reqCode) {
        try {
            Intent intent = new Intent(this, cls);
            startActivityForResult(intent, reqCode);
        } catch (ActivityNotFoundException anfe) {
            Log.e(TAG, "startActivityForResult", anfe);
        }
    }

    public void setOnClickListener(int id, View.OnClickListener onClick) {
        // The id must be present in the current view tree, because findViewById returns null
        // otherwise and setOnClickListener then throws.
        View view = findViewById(id);
        view.setOnClickListener(onClick);
    }

    public void setupToolbar(Drawable navigationIcon, View.OnClickListener onClick) {
        // The toolbar is set in onCreate, so calling this earlier fails.
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(onClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before draining the queue so a Runnable that calls requestStateChange runs at once
        // instead of adding to the list while it is being iterated.
        mVisible = true;
        for (Runnable stateChangeRequest : pendingStateChangeRequests) {
            stateChangeRequest.run();
        }
        pendingStateChangeRequests.clear();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so requests arriving during or after pausing are queued.
        mVisible = false;
        super.onPause();
    }

    public void requestStateChange(Runnable stateChangeRequest) {
        if (mVisible) {
            stateChangeRequest.run();
        } else {
            pendingStateChangeRequests.add(stateChangeRequest);
        }
    }

    protected void showNoConnectionAlertDialog(int title, int message) {
        showNoConnectionAlertDialog(title, message, null);
    }

    protected void showNoConnectionAlertDialog(int title, int message, AlertManager.OnAlertViewDismissListener onAlertViewDismissListener) {
        if (alertManager != null) {
            alertManager.showAlertDialog(getString(title), getString(message), onAlertViewDismissListener);
        }
    }

    public static final int REQUEST_CODE_ADD_DEVICE = 0;
    protected static final int REQUEST_ENABLE_BT = 1;
    private static final int BLUETOOTH_PERMISSIONS_ALL = 3;

    /**
     * On Android 12 and above both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted, for
     * example SCAN granted with CONNECT denied gives false; below 12 only fine location is
     * checked. A null context skips the check and returns true.
     */
    public static boolean hasPermissions(Context context) {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        } else {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        if (context != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    protected boolean isBluetoothEnable() {
        BluetoothManager btMgr = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = btMgr.getAdapter();
        // A device with no Bluetooth adapter reports false.
        return adapter != null && adapter.isEnabled();
    }

    protected void startRequestEnableBluetooth() {
        boolean hasPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and above only BLUETOOTH_CONNECT is checked here, not BLUETOOTH_SCAN.
            hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        if (hasPermission) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            // This path does not enable Bluetooth; the caller must start again after the
            // permission result arrives.
            requestBluetoothPermissions();
        }
    }

    protected void requestBluetoothPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        } else {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        // The answer comes asynchronously to onRequestPermissionsResult with request code
        // BLUETOOTH_PERMISSIONS_ALL.
        ActivityCompat.requestPermissions(
                this,
                permissions,
                BLUETOOTH_PERMISSIONS_ALL
        );
    }
}
