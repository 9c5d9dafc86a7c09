/*
 * Packs CO2 calibration settings into a 4-byte little-endian record: a 16-bit calibration value
 * followed by one byte each for the ASC flag and the start flag, 1 for true and 0 for false.
 * getBuffer reads from its argument, not this instance, and stores the record length here, so
 * getSize stays 0 until getBuffer has run on this object.
 */
package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
* A simple class for packing a co2 Calibration info
*/
public class MevCo2Calibration {
    private short co2_calibration;
    private boolean asc_enabeld;
    private boolean startCalib;
    private int size;

    public byte[] getBuffer(MevCo2Calibration co2_data_packet){
        ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short)co2_data_packet.getCo2_calibration());
        buffer.put((byte)(co2_data_packet.getAsc_enabeld() ? 1 : 0));
        buffer.put((byte)(co2_data_packet.getStartCalib() ? 1 : 0));
        dataSize(buffer.capacity());
        return buffer.array();
    }

    private void dataSize(int sz) {
        size = sz;
    }

    public int getSize() {
        return size;
    }

    public int getCo2_calibration() {
        return co2_calibration;
    }

    /**
     * The int is narrowed to 16 bits, e.g. 70000 is stored and later read back as 4464.
     */
    public void setCo2_calibration(int co2_calibration) {
        this.co2_calibration = (short) co2_calibration;
    }

    public boolean getAsc_enabeld() {
        return asc_enabeld;
    }

    public void setAsc_enabeld(boolean asc_enabeld) {
        this.asc_enabeld = asc_enabeld;
    }

    public boolean getStartCalib() {
        return startCalib;
    }

    public void setStartCalib(boolean startCalib) {
        this.startCalib = startCalib;
    }
}
