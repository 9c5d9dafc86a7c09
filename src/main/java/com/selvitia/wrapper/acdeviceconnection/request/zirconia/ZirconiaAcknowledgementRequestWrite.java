package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import rx.Observable;

/**
 * Acknowledges a reply: a 20-byte control frame like the fragment acknowledgements of
 * ZirconiaBleConnection, with the acknowledged packet number in byte 2 (0 for a reply that came as
 * one packet). It gets no reply.
 */
public class ZirconiaAcknowledgementRequestWrite extends ZirconiaRequest<Void> {

    private static final int CONTROL_FRAME_SIZE = 20;
    private static final int OFFSET_ACK = 2;

    public ZirconiaAcknowledgementRequestWrite(int packageNumber) {
        super(Void.class);
        byte[] frame = new byte[CONTROL_FRAME_SIZE];
        frame[OFFSET_ACK] = (byte) packageNumber;
        setData(frame);
    }

    @Override
    public Observable<Void> execute() {
        if (getConnection() == null) {
            return Observable.error(new Exception("Connection was null"));
        }
        return getConnection().writeRequest(getData());
    }
}
