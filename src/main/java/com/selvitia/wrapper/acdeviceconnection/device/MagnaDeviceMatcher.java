package com.selvitia.wrapper.acdeviceconnection.device;

import android.content.Context;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Action0;

/**
 * Finds a WiFi heat-recovery unit while it is added from a scanned code ("va:ka:" followed by the
 * unit's id): listens to MDSDP discovery until a unit with that id answers. Such a unit has no
 * Bluetooth setup values, so there is nothing to read, write or close afterwards.
 */
public class MagnaDeviceMatcher extends BaseDeviceMatcher {

    private static final String CODE_PREFIX = "va:ka:";
    private static final long SCAN_PERIOD_SECONDS = 25;

    private final MDSDPDeviceScanner mScanner;

    public MagnaDeviceMatcher(Context context) {
        mScanner = new MDSDPDeviceScanner(context);
    }

    @Override
    public Observable<DeviceInfo> matchDevice(String code) {
        String id = code.substring(code.indexOf(CODE_PREFIX) + CODE_PREFIX.length()).trim();
        mIsMatching = true;
        AtomicBoolean stopped = new AtomicBoolean();
        Action0 stop = () -> {
            if (stopped.compareAndSet(false, true)) {
                mIsMatching = false;
                mScanner.stopScan().subscribe(ignored -> { }, error -> { });
            }
        };
        return mScanner.startScan()
                .flatMap(Observable::from)
                .filter(deviceInfo -> id.equalsIgnoreCase(deviceInfo.getId()))
                .first()
                .timeout(SCAN_PERIOD_SECONDS, TimeUnit.SECONDS)
                .doOnTerminate(stop)
                .doOnUnsubscribe(stop);
    }

    @Override
    public Observable<Void> finishMatching() {
        return Observable.just(null);
    }

    @Override
    public Observable<Void> updateParam(String name) {
        return Observable.just(null);
    }

    @Override
    public Observable<Void> updateParams() {
        return Observable.just(null);
    }

    @Override
    public Observable<Void> programParams() {
        return Observable.just(null);
    }

    @Override
    public Object getParam(String name) {
        return null;
    }

    @Override
    public <T> T getParam(String name, Class<T> type) {
        return null;
    }

    @Override
    public void setParam(String name, Object value) {
    }

    @Override
    public void discardParams() {
    }
}
