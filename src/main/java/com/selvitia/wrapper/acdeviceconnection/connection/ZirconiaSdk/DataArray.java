package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

import java.util.Arrays;

/**
 * Memory behind a DataObjectArray: its meta fields (magic, type, count) and its buffer, whose
 * first 4 bytes are the meta bytes and the rest the payload.
 */
public class DataArray {
    private static final int META_DATA_SIZE = 4;

    private int type;
    private int magic;
    private int count;
    private byte[] buffer = new byte[0];

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMagic() {
        return magic;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    /**
     * A copy of the buffer after the meta bytes; empty while the buffer holds no more than those.
     */
    public byte[] getPayload() {
        if (buffer.length <= META_DATA_SIZE) {
            return new byte[0];
        }
        return Arrays.copyOfRange(buffer, META_DATA_SIZE, buffer.length);
    }
}
