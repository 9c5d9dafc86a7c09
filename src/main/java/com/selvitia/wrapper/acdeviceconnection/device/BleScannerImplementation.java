/*
 * Runs a time-limited BLE scan with the platform LE scanner and passes devices whose advertised
 * name matches one of the name filters to the callback. scan checks the adapter and runtime
 * permissions and restarts the scanner. It then posts mScanRunnable on a Handler to end the scan
 * after mScanPeriod milliseconds; that runnable stops the scanner and reports onScanComplete. stop
 * cancels the pending runnable and stops the scanner early. The same ScanCallback instance is
 * passed to startScan and stopScan, which is how the platform matches a stop to the running scan.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class BleScannerImplementation extends BleScanner  {

    private static final String TAG = "BleScannerImplementation";
    /**
     * Set in scan after the scanner starts and kept so that a later scan or stop can cancel the
     * pending mScanRunnable; it stays null until the first successful start.
     */
    private Handler mScanHandler;
    private final int SCAN_FAILED_ERROR_CODE =2;
    /**
     * Sent to onScanFailed whenever a runtime permission is missing, whether in scan, stop, result
     * handling or the timed stop.
     */
    private final int NO_PERMISSION_ERROR_CODE =3;

    protected BleScannerImplementation(Context context, long scanPeriod, BleScanCallback callback, List<String> nameFilter) {
        super(context, scanPeriod, callback, nameFilter);
    }

    @Override
    public void scan() {

        // check adapter is available and enabled
        final BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();

        // If the adapter is missing or Bluetooth is off, scan returns silently: no callback fires
        // and no timer is posted.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {

            // Stop if scanning already in progress
            if (null != mScanHandler) mScanHandler.removeCallbacks(mScanRunnable);

            // Initiate scan
            final BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            // Android 12 and later needs BLUETOOTH_CONNECT and BLUETOOTH_SCAN and older releases need
            // ACCESS_FINE_LOCATION. Without it, onScanFailed(3) is reported and no scan starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    mBleScanCallback.onScanFailed(NO_PERMISSION_ERROR_CODE);
                    return;
                }
            }
            else{
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mBleScanCallback.onScanFailed(NO_PERMISSION_ERROR_CODE);
                    return;
                }
            }
            // Stopping first with the same callback object clears any scan still registered under
            // it before a new one is started.
            bluetoothLeScanner.stopScan(mLeScanCallback);
            bluetoothLeScanner.startScan(mLeScanCallback);

            // Stop scanning after scan period
            mScanHandler = new Handler();
            // new Handler() binds to the calling thread's Looper, so scan must be called on a
            // thread that has one, such as the main thread; the runnable then runs on that thread.
            mScanHandler.postDelayed(mScanRunnable, mScanPeriod);
        }
    }

    /**
     * The timer is cancelled before any check, so even with Bluetooth off or a permission missing
     * no onScanComplete follows; stop itself never sends onScanComplete.
     */
    @Override
    public void stop() {

        // Stop the timed stop scan runnable if running
        if (null != mScanHandler) mScanHandler.removeCallbacks(mScanRunnable);

        // check adapter is available and enabled
        final BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();

        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            final BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    // When a permission is missing here, onScanFailed(3) is reported and stopScan
                    // is not called.
                    mBleScanCallback.onScanFailed(NO_PERMISSION_ERROR_CODE);
                    return;
                }
            }
            else{
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    mBleScanCallback.onScanFailed(NO_PERMISSION_ERROR_CODE);
                    return;
                }
            }

            bluetoothLeScanner.stopScan( mLeScanCallback );
        }
    }

    /**
     * Device scan callback.
     */
    private BluetoothAdapter.LeScanCallback mOldLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            for (String nameFilter : mNameFilters) {
                if (!TextUtils.isEmpty(nameFilter)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            mBleScanCallback.onScanFailed(NO_PERMISSION_ERROR_CODE);
                            return;
                        }
                    }
                    else{
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            mBleScanCallback.onScanFailed(NO_PERMISSION_ERROR_CODE);
                            return;
                        }
                    }
                    if(device.getName().equals(nameFilter)) {
                        mBleScanCallback.onScan(device);
                    }
                }
            }
        }
    };

    /**
     * Each result is checked against every non-empty filter, case-insensitively. A device matching
     * two filters, for example "AC-1" and "ac-1", is therefore reported twice.
     */
    private ScanCallback mLeScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            for (String nameFilter : mNameFilters) {
                if (!TextUtils.isEmpty(nameFilter)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                        // On Android 12 and later only BLUETOOTH_CONNECT is checked here, because
                        // reading a device name needs it. If it is missing, onScanFailed(3) is
                        // sent and the remaining filters are skipped for this result.
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            mBleScanCallback.onScanFailed(NO_PERMISSION_ERROR_CODE);
                            return;
                        }
                    }
                    else{
                        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            mBleScanCallback.onScanFailed(NO_PERMISSION_ERROR_CODE);
                            return;
                        }
                    }
                    try{
                        // Results without a device or without an advertised name are skipped. The
                        // try keeps any exception from these calls from escaping the platform
                        // callback and only prints it.
                        if (result != null && result.getDevice() != null && result.getDevice().getName() != null) {
                            if (result.getDevice().getName().equalsIgnoreCase(nameFilter)) {
                                mBleScanCallback.onScan(result.getDevice());
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            super.onScanResult(callbackType, result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results are not forwarded to mBleScanCallback; only single results from
            // onScanResult reach it.
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Platform failure codes pass through unchanged, on the same onScanFailed path as the
            // permission code 3.
            mBleScanCallback.onScanFailed(errorCode);
            super.onScanFailed(errorCode);
        }
    };

    // Stops scanning after a pre-defined scan period.
    private Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {

            // Stop scanning
            final BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
            // If Bluetooth was turned off during the period, neither stopScan nor onScanComplete
            // runs.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                final BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        mBleScanCallback.onScanFailed(NO_PERMISSION_ERROR_CODE);
                        return;
                    }
                }
                else{
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        mBleScanCallback.onScanFailed(NO_PERMISSION_ERROR_CODE);
                        return;
                    }
                }
                bluetoothLeScanner.stopScan(mLeScanCallback);
                // onScanComplete is sent only from this timed path, after stopScan, and only when
                // the permission check passes.
                mBleScanCallback.onScanComplete();
            }
        }
    };

}
