/*
 * Reads a device view header frame from the connection without sending anything first. It turns
 * the frame into a ZirconiaResponse that carries the ack byte and the raw bytes, and adds a row
 * count only under the ack condition below. A frame whose stored checksum byte differs from the
 * computed one is emitted as null instead of a response.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataConversion;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;

/**
 * <p>
 * This class handles reading the device view header table.
 * </p>
 *
 * @see ZirconiaDeviceViewHeaderRequestWrite
 * @see ZirconiaRequest
 * @see ZirconiaResponse
 */
public class ZirconiaDeviceViewHeaderRequestRead extends ZirconiaRequest<ZirconiaResponse> {
    /**
     * Primary constructor.
     */
    public ZirconiaDeviceViewHeaderRequestRead() {
        super(ZirconiaResponse.class);
    }

    @Override
    public Observable<ZirconiaResponse> execute() {
        if(getConnection() == null)
            return Observable.error(new Exception("Connection was null"));
        else {
            return getConnection().readRequest().map(response -> {
                ByteBuffer buff = ByteBuffer.wrap(response).order(ByteOrder.LITTLE_ENDIAN);
                ZirconiaResponse parsed = new ZirconiaResponse();

                // Layout used here: byte 0 is the ack, byte 1 the received CRC-8 and byte 13 the
                // row count.
                parsed.setAck(buff.get(0));
                byte crc8 = buff.get(1);
                parsed.setBuffer(buff.array());

                // The reply must be at most 17 bytes, or put throws BufferOverflowException. A
                // shorter reply leaves the tail zero, and all 17 bytes are passed to getCrc8.
                ByteBuffer crc8Buffer = ByteBuffer.allocate(17);
                crc8Buffer.put(parsed.getBuffer());

                byte calculatedCrc8 = DataConversion.getCrc8(crc8Buffer, 17);

                // The row count is set only when getAck() is at least getAckB(). It is set before
                // the checksum test, so it goes onto an object that may then be replaced by null.
                if(parsed.getAck() >= parsed.getAckB())
                    parsed.setRowCount(buff.get(13));

                if(crc8 != calculatedCrc8)
                    return null;

                return parsed;
            });
        }
    }
}
