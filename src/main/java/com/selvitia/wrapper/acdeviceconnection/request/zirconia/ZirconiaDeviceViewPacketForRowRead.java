/*
 * Reads one device view frame through readRequestWithResponse, with no packet of its own to send,
 * and wraps the raw bytes in a ZirconiaResponse.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * <p>
 * This class handles getting data about a specific a Zirconia device.
 * </p>
 *
 * @see ZirconiaRequest
 */
public class ZirconiaDeviceViewPacketForRowRead  extends ZirconiaRequest<ZirconiaResponse> {
    /**
     * Primary constructor.
     */
    public ZirconiaDeviceViewPacketForRowRead() {
        super(ZirconiaResponse.class);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            // No checksum or field parsing happens here, and the little-endian order on the
            // wrapper is never used, because only the stored array is kept.
            return getConnection().readRequestWithResponse().map(response -> {
                ByteBuffer buff = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN);
                ZirconiaResponse parsed = new ZirconiaResponse();

                parsed.setBuffer(buff.array());
                return parsed;
            });
        }
    }
}
