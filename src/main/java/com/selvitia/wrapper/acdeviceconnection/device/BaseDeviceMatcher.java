package com.selvitia.wrapper.acdeviceconnection.device;

import rx.Observable;

/**
 * Finds a unit while it is being added: scans for it, completes the PIN exchange and then reads
 * and writes its setup values over the same connection.
 */
public abstract class BaseDeviceMatcher {

    protected boolean mIsMatching;

    /**
     * Emits the found unit; the argument is the serial number or PIN the user entered.
     */
    public abstract Observable<DeviceInfo> matchDevice(String id);

    /**
     * Closes the connection the match left open.
     */
    public abstract Observable<Void> finishMatching();

    public abstract Observable<Void> updateParam(String name);

    public abstract Observable<Void> updateParams();

    public abstract Observable<Void> programParams();

    public abstract Object getParam(String name);

    public abstract <T> T getParam(String name, Class<T> type);

    public abstract void setParam(String name, Object value);

    public abstract void discardParams();
}
