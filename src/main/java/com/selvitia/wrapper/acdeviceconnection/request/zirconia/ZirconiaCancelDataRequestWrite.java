package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

/**
 * Tells the device to drop the reply it holds: the control frame with 0xFF in byte 2, the same
 * cancel ZirconiaBleConnection writes before it repeats a request.
 */
public class ZirconiaCancelDataRequestWrite extends ZirconiaAcknowledgementRequestWrite {

    private static final int CANCEL = 0xFF;

    public ZirconiaCancelDataRequestWrite() {
        super(CANCEL);
    }
}
