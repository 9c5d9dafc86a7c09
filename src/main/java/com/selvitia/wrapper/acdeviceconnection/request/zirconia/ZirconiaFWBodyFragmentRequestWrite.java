package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import rx.Observable;

/**
 * <p>
 * This class handles writing the image body in fragments to the connection.
 * </p>
 *
 * @see ZirconiaRequest
 * @see ZirconiaResponse
 * @see ZirconiaFWHeaderRequestWrite
 */
public class ZirconiaFWBodyFragmentRequestWrite extends ZirconiaRequest<Void>{
    /**
     * Primary constructor.
     * @param fragment - data to write to the service
     */
    public ZirconiaFWBodyFragmentRequestWrite(byte[] fragment) {
        // No ProtocolPacket is built here. The fragment reaches the request only through setData.
        super(Void.class);
        setData(fragment);
    }

    @Override
    public Observable<Void> execute() {
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().writeRequest(getProtocolPacket());
        }
    }
}
