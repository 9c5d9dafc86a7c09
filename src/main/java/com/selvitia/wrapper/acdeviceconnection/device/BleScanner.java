/*
 * Base type for a time-limited Bluetooth LE scan that reports devices through BleScanCallback. The
 * factory returns the one concrete implementation, which drives scan and stop. That implementation
 * uses the context, scan period, callback and name filters stored by the constructor, plus an
 * adapter fetched on first use.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.List;

public abstract class BleScanner {

    private static final String TAG = "BleScanner";
    protected Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    protected long mScanPeriod;
    protected BleScanCallback mBleScanCallback;
    protected List<String> mNameFilters;

    protected BleScanner(Context context, long scanPeriod, BleScanCallback callback, List<String> nameFilters) {
        mContext = context;
        mScanPeriod = scanPeriod;
        mBleScanCallback = callback;
        mNameFilters = nameFilters;
    }

    /**
     * Creates platform specific scanner and returns it
     */
    public static BleScanner createBleScanner(Context context, long scanPeriod, BleScanCallback bleScanCallback, List<String> nameFilter) {
        return new BleScannerImplementation(context, scanPeriod, bleScanCallback, nameFilter);
    }

    /**
     * Returns the Bluetooth Adapter, initialising it on first use
     */
    protected BluetoothAdapter getBluetoothAdapter() {

        // Initialise local bluetooth adapter once
        if (null == mBluetoothAdapter) {
            final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
            // A null adapter is cached as null and looked up again on the next call, because the
            // guard above only skips the lookup once a non-null value is held.
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }

        return mBluetoothAdapter;
    }

    public abstract void scan();
    public abstract void stop();

    public interface BleScanCallback {

        /**
         * onScan fires for each matching scan result, onScanComplete when the timed period ends,
         * and onScanFailed with either a platform error code or the implementation's permission
         * code.
         */
        void onScan(BluetoothDevice device);
        void onScanComplete();
        void onScanFailed(int errorCode);
    }

}
