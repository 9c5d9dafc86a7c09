/*
 * Reads the pause characteristic and passes its first two bytes, the active flag and then the
 * pause minutes, to SkyDevicePause. This is the layout SkyDeviceRequestPauseWrite sends.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.utils.SkyDeviceParam;

import rx.Observable;

/**
 * Reads the pause function.
 */
public class SkyDeviceRequestPauseRead extends CalimaRequest<SkyDevicePause> {

    public SkyDeviceRequestPauseRead() {
        super(SkyDevicePause.class);
        setData(readData(SkyDeviceParam.PAUSE_ACTIVE.getServiceUuid(), SkyDeviceParam.PAUSE_ACTIVE.getCharacteristicUuid()));
    }

    /**
     * Both fields are signed bytes, so a stored 200 comes back as -56.
     */
    @Override
    public Observable<SkyDevicePause> execute() {
        // 2 bytes, little-endian; a shorter value fails the request.
        return readValue().map(b -> new SkyDevicePause(b.get(0), b.get(1)));
    }
}
