package com.selvitia.wrapper.acdeviceconnection.device;

import com.selvitia.wrapper.acdeviceconnection.service.BaseService;

import rx.Observable;

/**
 * A driver for one unit: parameters are read into a local cache (updateParam, updateParams),
 * changed there (setParam) and written back together (programParams) over the given service.
 */
public abstract class BaseDevice {

    protected BaseService mService;
    /**
     * Set by the drivers while a connection is up or being set up.
     */
    protected boolean mIsConnected;

    private final String mDeviceId;

    public BaseDevice(String deviceId, BaseService service) {
        mDeviceId = deviceId;
        mService = service;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public abstract Observable<Void> connect();

    public abstract Observable<Void> disconnect();

    /**
     * Emits when the link state changes; errors when the link is lost.
     */
    public abstract Observable<Void> connectionState();

    public abstract Observable<Void> updateParam(String name);

    public abstract Observable<Void> updateParams();

    public abstract Observable<Void> programParams();

    public abstract Object getParam(String name);

    public abstract <T> T getParam(String name, Class<T> type);

    /**
     * Stages a value; nothing is sent until programParams.
     */
    public abstract void setParam(String name, Object value);

    public abstract void discardParams();

    public abstract Observable<String> readConfig(String name);

    public abstract Observable<Void> writeConfig(String name, String value);
}
