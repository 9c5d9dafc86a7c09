package com.selvitia.wrapper.acdeviceconnection.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Watches which fans are in range: scans in rounds of SCAN_PERIOD for devices whose advertised
 * name is one of the name filters. The list is emitted whenever a new fan shows up and at the end
 * of every round (a fan not seen in a round drops out); the next round starts at once, until
 * stopScan. Scan failures end the stream with an error.
 */
public class CalimaDeviceScanner {

    private static final long SCAN_PERIOD = 10000;

    private final BleScanner mBleScanner;
    private final Map<String, DeviceInfo> mDevices = new LinkedHashMap<>();
    private Subscriber<? super List<DeviceInfo>> mSubscriber;

    public CalimaDeviceScanner(Context context, List<String> nameFilters) {
        mBleScanner = BleScanner.createBleScanner(context, SCAN_PERIOD, new BleScanner.BleScanCallback() {
            @Override
            public void onScan(BluetoothDevice device) {
                if (!mDevices.containsKey(device.getAddress())) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setId(device.getAddress());
                    deviceInfo.setAddress(device.getAddress());
                    deviceInfo.setName(device.getName());
                    deviceInfo.setDisplayName(device.getName());
                    mDevices.put(device.getAddress(), deviceInfo);
                    emit();
                }
            }

            @Override
            public void onScanComplete() {
                emit();
                mDevices.clear();
                if (mSubscriber != null && !mSubscriber.isUnsubscribed()) {
                    mBleScanner.scan();
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                if (mSubscriber != null) {
                    mSubscriber.onError(new Exception("Scan failed: " + errorCode));
                }
            }
        }, nameFilters);
    }

    public Observable<List<DeviceInfo>> startScan() {
        return Observable.create(new Observable.OnSubscribe<List<DeviceInfo>>() {
            @Override
            public void call(Subscriber<? super List<DeviceInfo>> subscriber) {
                mSubscriber = subscriber;
                mDevices.clear();
                mBleScanner.scan();
            }
        });
    }

    public Observable<Void> stopScan() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mBleScanner.stop();
                if (mSubscriber != null) {
                    mSubscriber.onCompleted();
                    mSubscriber = null;
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    private void emit() {
        if (mSubscriber != null) {
            mSubscriber.onNext(new ArrayList<>(mDevices.values()));
        }
    }
}
