/*
 * Holds a decoded device reply: acknowledgement nibbles, row count and index, a row version byte,
 * a fixed 256-byte buffer and an optional list of body fragments. The request classes create one
 * per reply and fill it through setBuffer. Its other fields are set through their setters.
 */
package com.selvitia.wrapper.acdeviceconnection.request.zirconia;

import java.util.ArrayList;
import java.util.List;

public class ZirconiaResponse {

    /**
     * High nibble of the value given to setAck.
     */
    private int ack;
    /**
     * Low nibble of the value given to setAck.
     */
    private int ackB;
    private int rowCount;
    private int row;
    private byte viewRowVersion;
    /**
     * Allocated once at 256 bytes and never replaced. setBuffer overwrites it from index 0, and
     * getBuffer hands out this same array.
     */
    private byte[] buffer;
    /**
     * Stays null until setBodyFragments is called.
     */
    private List<byte[]> bodyFragments;
    private final int BUFFER_SIZE = 256;

    public ZirconiaResponse() {
        buffer = new byte[BUFFER_SIZE];
    }


    public int getAck() {
        return ack;
    }

    public int getAckB() {
        return ackB;
    }

    public void setAck(int ack) {
        // The value is split into nibbles; for example, 0x5A gives ack 5 and ackB 10. Negative
        // input keeps its sign through the shift.
        this.ack = ack >> 4;
        this.ackB = ack & 0x0F;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return row;
    }

    public void setBuffer(byte[] buffer) {
        // Input longer than 256 bytes makes arraycopy throw. Shorter input leaves the tail holding
        // earlier contents, which are zeros on a new instance.
        System.arraycopy(buffer, 0, this.buffer, 0, buffer.length);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public byte getViewRowVersion() {
        return viewRowVersion;
    }

    public void setViewRowVersion(byte viewRowVersion) {
        this.viewRowVersion = viewRowVersion;
    }

    public void setBodyFragments(List<byte[]> bodyFragments) {
        // The list is copied into a new ArrayList, but the byte arrays inside are shared with the
        // caller. A null argument throws at addAll.
        this.bodyFragments = new ArrayList<>();
        this.bodyFragments.addAll(bodyFragments);
    }

    public List<byte[]> getBodyFragments() {
        return bodyFragments;
    }
}
