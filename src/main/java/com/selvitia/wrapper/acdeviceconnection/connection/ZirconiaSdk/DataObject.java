package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One value of the controller's data model, a 32-bit integer sent little-endian. Inside a
 * DataObjectArray it is an item of type DATA_OBJECT (1).
 */
public class DataObject {
    private static final int DATA_OBJECT = 1;
    private static final int TOTAL_SIZE = 4;

    private int value;

    /**
     * Bytes one object takes in an array.
     */
    public static int getTotalSize() {
        return TOTAL_SIZE;
    }

    public int getDataType() {
        return DATA_OBJECT;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public byte[] getBuffer() {
        return ByteBuffer.allocate(TOTAL_SIZE).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    /**
     * Writes this object at the start of data; null when data has less than getTotalSize() bytes
     * of room.
     */
    public byte[] getBuffer(byte[] data, int dataSize) {
        if (data == null || Math.min(dataSize, data.length) < TOTAL_SIZE) {
            return null;
        }
        System.arraycopy(getBuffer(), 0, data, 0, TOTAL_SIZE);
        return data;
    }

    /**
     * Reads this object from the start of data; false when data is shorter than getTotalSize().
     */
    public boolean setBuffer(byte[] data, int dataSize) {
        if (data == null || Math.min(dataSize, data.length) < TOTAL_SIZE) {
            return false;
        }
        value = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt();
        return true;
    }
}
