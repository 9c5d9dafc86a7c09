/*
 * Sends one eight-byte time-slot record over the attached connection: the constructor lays out the
 * identifier strings, a zero int and the slot bytes, and execute issues the write and maps success
 * to a CalimaResponseWrite.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class MomentoRequestSlotDataWrite extends CalimaRequest<CalimaResponseWrite> {


    public MomentoRequestSlotDataWrite(byte slotNum, byte active, byte weekdays, byte startHour, byte startMinute, byte endHour, byte endMinute, byte visible) {
        super(CalimaResponseWrite.class);

        // 84 = 36 + 36 + 4 + 8; a ninth slot field would throw BufferOverflowException.
        ByteBuffer b = ByteBuffer.allocate(84).order(ByteOrder.LITTLE_ENDIAN);
        b.put("75430500-d8c7-11e6-88f3-8fb4792b4153".getBytes()); // 36 bytes    Service UUID
        b.put("75430508-d8c7-11e6-88f3-8fb4792b4153".getBytes()); // 36 bytes    Characteristic UUID
        // 00 is octal zero, written as four zero bytes; the slot fields then occupy offsets 76 to
        // 83 in parameter order.
        b.putInt(00); // 4 bytes    PaddingLength 0 bytes
        b.put(slotNum);     //slot number
        b.put(active);      //active
        b.put(weekdays);     //weekdays
        b.put(startHour);      //start hour
        b.put(startMinute);      //start minute
        b.put(endHour);      //end hour
        b.put(endMinute);  //end minute
        b.put(visible);      // visible

        setData(b.array());
    }

    @Override
    public Observable<CalimaResponseWrite> execute() {
        if (getConnection() != null) {

            return getConnection().write(getData()).map(new Func1<Void, CalimaResponseWrite>() {
                @Override
                public CalimaResponseWrite call(Void aVoid) {
                    return new CalimaResponseWrite();
                }
            });
        } else {
            // A missing connection is reported through the Observable, not thrown.
            return Observable.error(new Exception("Connection was null"));
        }
    }
}
