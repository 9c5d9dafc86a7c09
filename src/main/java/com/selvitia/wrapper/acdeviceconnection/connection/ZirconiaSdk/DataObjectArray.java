/*
 * Wraps a DataArray that holds a small tagged container: a 4-byte header (16-bit little-endian
 * magic value, a type tag byte, a count byte) followed by payload bytes. Setters build the header
 * with a little-endian ByteBuffer, hand the bytes to dataMemory, then mirror magic, type and count
 * into its fields. Getters validate through isDataObjectArray or a type check before copying
 * payload out. getItemOffset turns an item index into a byte offset inside the payload. For nested
 * containers it walks embedded headers, parsing each into a scratch instance through loadItem.
 */
package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class DataObjectArray {
    /**
     * Type tags stored in the header's third byte; valid tags are below DATA_SENTINEL, which
     * isDataObjectArray uses as the upper bound.
     */
    private static final int DATA_ROW = 0; // Raw data untyped, data[0];
    private static final int DATA_OBJECT = 1; // Nested DataObject;
    private static final int DATA_OBJECT_ARRAY = 2; // Nested DataObjectArray;
    private static final int DATA_PROTOCOL = 3; // Nested Protocol;
    private static final int DATA_TEXT = 4; // Var size text, terminate 0
    private static final int DATA_INT_ARRAY = 5; // Int array.
    private static final int DATA_FLOAT_ARRAY = 6;
    private static final int DATA_ROW_WITH_ID = 7;
    private static final int DATA_SENTINEL = 8;
    /**
     * Written as the first two header bytes in little-endian order and compared by
     * isMagicNumMatches.
     */
    private static final int MAGIC_NUM = 0x0aba;

    private DataArray dataMemory;


    /**
     * The constructor sets size to this length, so getPayloadMaxSize is 24 - 4 = 20 bytes.
     */
    private static final int DEF_ARRAY_SIZE = 24;
    private byte[] defMemory;
    private static final int DEF_META_DATA_SIZE = 4;
    private int size;

    public int getMagicNum() {
        return MAGIC_NUM;
    }

    public DataObjectArray() {
        dataMemory = new DataArray();
        defMemory = new byte[DEF_ARRAY_SIZE];
        size = defMemory.length;
    }

    boolean isDataObjectArray() {
        // A container counts as valid only when the magic matches, the type tag is below 8 and the
        // count fits the 20-byte payload.
        return (isMagicNumMatches() && (getDataType() < DATA_SENTINEL) && (getCount() <= getPayloadMaxSize()));

    }

    int getTotalSize() {
        return size;
    }

    public int getDataType() {
        return dataMemory.getType();
    }

    boolean isMagicNumMatches() {
        return MAGIC_NUM == dataMemory.getMagic();
    }

    int getCount() {
        return dataMemory.getCount();
    }

    boolean setCount(byte count) {
        if (count > getPayloadMaxSize()) {
            return false;
        }
        dataMemory.setCount(count);
        return true;
    }

    int getItemsCount() {
        getItemOffset(-1);
        return -1;
    }

    /**
     * Returns a per-type size; a nested array is measured by loading the item at index into the
     * scratch container and reading its count.
     */
    public int getItemSize(int index) {
        DataObjectArray ar = new DataObjectArray();
        ProtocolPacket pp = new ProtocolPacket();

        // Containers that fail validation report size 0 whatever the index.
        if (this.isDataObjectArray() == false) return 0;

        switch (getDataType()) {
            case DATA_ROW:
                return 1;
            case DATA_OBJECT:
                return this.getTotalSize();
            case DATA_OBJECT_ARRAY:
                if (this.getDataObjectArray(ar, index) == false) return 0;
                return ar.getCount();
            case DATA_PROTOCOL:
                return 0;
            case DATA_TEXT:
                return 1;
            case DATA_INT_ARRAY:
                return 32;
            case DATA_FLOAT_ARRAY:
                return 32;
            default:
                return 0;
        }
    }

    int getPayloadMaxSize() {
        return size - DEF_META_DATA_SIZE;
    }

    public byte[] getPayload() {
        return getPayload(0);
    }

    /**
     * Copies from pos to the end of dataMemory's payload into a new array, so callers get a copy;
     * a pos past the payload length gives a negative size and throws.
     */
    byte[] getPayload(int pos) {
        byte[] dst = new byte[dataMemory.getPayload().length - pos];
        System.arraycopy(dataMemory.getPayload(), pos, dst, 0, dst.length);
        return dst;
    }

    /**
     * Only the header is set, taking the type from the DataObject with a count of 0; payload bytes
     * are left as they were.
     */
    public void assign(DataObject data) {
        dataMemory.setMagic(MAGIC_NUM);
        dataMemory.setType(data.getDataType());
        dataMemory.setCount(0);
    }

    /**
     * Needs type DATA_ROW_WITH_ID, a count of at least 4 and no more than dataSize + 4; copies
     * count - 4 bytes from payload offset 4, e.g. count 10 copies payload[4..9] into data[0..5].
     */
    boolean getRawDataWithID(int id, byte[] data, int dataSize, int currentItemIndex) {

        ///Check buffer size and raw data call on this.
        if ((dataSize + 4 < this.getCount()) || (this.isDataObjectArray() == false) || (this.getCount() < 4) || this.getDataType() != DATA_ROW_WITH_ID) {
            return false;
        }

        /// Get data size
        int len = getCount() - 4;
        if (len > 0) {
            /// Get Data bytes
            System.arraycopy(Arrays.copyOf(getPayload(4), len), 0, data, 0, len);
        }
        return true;
    }

    public boolean setBuffer(byte[] data, int dataSize) {
        // Fails only when data is null and dataSize is below 24; otherwise a null data makes the
        // put below throw.
        if ((dataSize < size) && (data == null)) {
            return false;
        }
        // The 24-byte buffer leaves 20 bytes after the 4-byte header, so data longer than 20 bytes
        // overflows the put and throws.
        ByteBuffer buffer = ByteBuffer.allocate(DEF_ARRAY_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) MAGIC_NUM);
        buffer.put((byte) 1);
        buffer.put((byte) dataSize);
        buffer.put(data);
        dataMemory.setBuffer(buffer.array());

        dataMemory.setMagic(MAGIC_NUM);
        dataMemory.setType(DATA_ROW_WITH_ID);
        dataMemory.setCount(dataSize);


        return true;
    }

    public byte[] getBuffer(byte[] data, int dataSize, int currentItemIndex) {
        if ((dataSize < size) && (data == null)) {
            return null;
        }
        // Returns a copy of the header plus count payload bytes; Arrays.copyOf pads with zeros if
        // that length exceeds the stored buffer.
        return Arrays.copyOf(dataMemory.getBuffer(), dataMemory.getCount() + DEF_META_DATA_SIZE);
    }

    public int getBufferLength() {
        return dataMemory.getCount() + DEF_META_DATA_SIZE;
    }

    public byte[] getBuffer() {
        return dataMemory.getBuffer();
    }

    /**
     * Silently does nothing when count exceeds 20; the buffer is 6 + count bytes, so data may be
     * at most count + 2 bytes long.
     */
    private void setRawDataEx(int type, byte[] data, int count) {
        if (count > getPayloadMaxSize()) return;
        ByteBuffer buffer = ByteBuffer.allocate(6 + count).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) MAGIC_NUM);
        buffer.put((byte) type);
        buffer.put((byte) count);
        buffer.put(data);
        dataMemory.setBuffer(buffer.array());

        dataMemory.setMagic(MAGIC_NUM);
        dataMemory.setType(type);
        // The stored count is count + 3, e.g. count 5 gives a buffer of 11 bytes and a count of 8.
        dataMemory.setCount(count + DEF_META_DATA_SIZE - 1);
    }

    public void setRawData(byte[] data, int count) {
        setRawDataEx(DATA_ROW, data, count);
    }

    boolean getRawData(byte[] data, int count, int ptr) {
        // The caller's count must be at least the stored count; that many bytes are copied from
        // payload offset 0 into data.
        if ((count < getCount()) || (this.isDataObjectArray() == false))
            return false;
        int len = getCount();
        System.arraycopy(Arrays.copyOf(getPayload(), len), 0, data, 0, len);
        return true;
    }

    public void setRawDataWithID(byte[] data, int id) {

        ByteBuffer buffer = ByteBuffer.allocate(DEF_ARRAY_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) MAGIC_NUM);
        buffer.put((byte) DATA_ROW_WITH_ID);
        // The header byte holds id + 1 while the field count holds id + 4, e.g. id 6 writes 7 in
        // the header and stores 10.
        buffer.put((byte) (id + 4 - 3));
        buffer.put(data);
        dataMemory.setBuffer(buffer.array());

        dataMemory.setMagic(MAGIC_NUM);
        dataMemory.setType(DATA_ROW_WITH_ID);
        dataMemory.setCount(id + 4);
    }

    boolean getText(char[] data, int dataSize, int offset) {
        if (this.getDataType() != DATA_TEXT) return false;
        return true;
    }

    void setIntArray(int[] data, int count) {
        // Each int is narrowed to its low byte, so values outside -128..127 wrap, e.g. 300 becomes
        // 44.
        byte[] ar = new byte[data.length];
        int cnt = 0;
        for (int i : data) {
            ar[cnt++] = (byte) i;
        }
        setRawDataEx(DATA_INT_ARRAY, ar, count);
    }

    boolean getIntArray(int[] data, int dataSize, int offset) {
        if (this.getDataType() != DATA_INT_ARRAY) return false;
        byte[] ar = new byte[data.length];
        int cnt = 0;
        for (int i : data) {
            ar[cnt++] = (byte) i;
        }
        return this.getRawData(ar, dataSize, offset);
    }

    void setFloatArray(float[] data, int count) {
        // Each float is cast to byte, truncating toward zero and then keeping the low byte, e.g.
        // 2.9f becomes 2.
        byte[] ar = new byte[data.length];
        int cnt = 0;
        for (float f : data) {
            ar[cnt++] = (byte) f;
        }
        setRawDataEx(DATA_FLOAT_ARRAY, ar, count);
    }

    boolean getFloatArray(float[] data, int dataSize, int offset) {
        if (this.getDataType() != DATA_FLOAT_ARRAY) return false;
        byte[] ar = new byte[data.length];
        int cnt = 0;
        for (float f : data) {
            ar[cnt++] = (byte) f;
        }
        return this.getRawData(ar, dataSize, offset);
    }

    boolean setDataObject(DataObject data, int currentItemIndex) {
        // Rejects an item whose end, (index + 1) times the DataObject size, would pass the 20-byte
        // payload.
        if (DataObject.getTotalSize() * (currentItemIndex + 1) > getPayloadMaxSize()) {
            return false;
        }
        dataMemory.setMagic(MAGIC_NUM);
        // The type must be set before getItemOffset runs, because that method picks its layout
        // from the current type.
        dataMemory.setType(DATA_OBJECT);
        int ptr = getItemOffset(currentItemIndex);
        // For DATA_OBJECT an out-of-range index maps to offset 0, so a nonzero index with offset 0
        // means there is no slot.
        if ((currentItemIndex > 0) && (ptr == 0)) {
            return false;
        }
        byte[] payload = getPayload(ptr);
        if (data.getBuffer(payload, getPayloadMaxSize() - ptr) == null) {
            return false;
        }
        // getPayload returned a copy, so the bytes data wrote into it must be copied back into
        // dataMemory after the 4-byte header.
        System.arraycopy(payload, 0, dataMemory.getBuffer(), DEF_META_DATA_SIZE + ptr, DataObject.getTotalSize());
        // Set max(after assign in loop) meta data size
        dataMemory.setCount(DataObject.getTotalSize() * (currentItemIndex + 1));
        return true;
    }

    boolean getDataObject(DataObject data, int currentItemIndex) {
        if ((currentItemIndex >= this.getItemsCount()) || (this.getDataType() != DATA_OBJECT))
            return false;
        int ptr = getItemOffset(currentItemIndex);
        if ((currentItemIndex > 0) && (ptr == 0)) {
            return false;
        }
        // Hands the payload from the item's offset, with the space left up to 20 bytes, to the
        // DataObject to parse.
        return data.setBuffer(getPayload(ptr), getPayloadMaxSize() - ptr);
    }

    public boolean setDataObject(DataObject data) {
        return setDataObject(data, 0);
    }

    boolean getDataObject(DataObject data) {
        return getDataObject(data, 0);
    }

    boolean setDataObjectArray(DataObjectArray data, int currentItemIndex) {
        int ptr = 0;
        if (currentItemIndex == 0) {
            // Index 0 only checks that the whole nested container fits; later indices also add the
            // offset where the item starts.
            if (data.getTotalSize() > getPayloadMaxSize()) return false;
        } else {
            ptr = getItemOffset(currentItemIndex);
            if ((ptr + data.getTotalSize()) > getPayloadMaxSize()) return false;
        }

        dataMemory.setMagic(MAGIC_NUM);
        dataMemory.setType(DATA_OBJECT_ARRAY);
        // True for index 0 or below, or when a nonzero offset was found for the requested item.
        return ((currentItemIndex <= 0) || (ptr != 0));
    }

    boolean getDataObjectArray(DataObjectArray data, int currentItemIndex) {
        if ((currentItemIndex >= this.getItemsCount()) || (this.getDataType() != DATA_OBJECT_ARRAY))
            return false;
        // The next item's offset marks the end of this one, so nptr - ptr is the nested
        // container's length.
        int ptr = getItemOffset(currentItemIndex), nptr = getItemOffset(currentItemIndex + 1);
        if ((currentItemIndex > 0) && (ptr == 0)) {
            return false;
        }
        return data.setBuffer(getPayload(ptr), nptr - ptr);
    }

    boolean setDataObjectArray(DataObjectArray data) {
        return setDataObjectArray(data, 0);
    }

    boolean getDataObjectArray(DataObjectArray data) {
        return getDataObjectArray(data, 0);
    }

    boolean setProtocolPacket(ProtocolPacket data, int currentItemIndex) {
        dataMemory.setMagic(MAGIC_NUM);
        dataMemory.setType(DATA_PROTOCOL);
        byte ptr = 0;
        // ptr stays 0, so the result is true only for an index of 0 or below.
        return ((currentItemIndex <= 0) || (ptr != 0));
    }

    boolean getProtocolPacket(ProtocolPacket data, int currentItemIndex) {
        if ((currentItemIndex >= getItemsCount()) || (this.getDataType() != DATA_PROTOCOL))
            return false;
        int ptr = getItemOffset(currentItemIndex);
        getItemOffset(currentItemIndex + 1);
        return ((currentItemIndex <= 0) || (ptr != 0));
    }

    boolean setProtocolPacket(ProtocolPacket data) {
        return setProtocolPacket(data, 0);
    }

    boolean getProtocolPacket(ProtocolPacket data) {
        return getProtocolPacket(data, 0);
    }

    int getItemOffset(int currentItemIndex) {
        DataObjectArray ar = new DataObjectArray();
        ProtocolPacket pp = new ProtocolPacket();
        int ptr = 0;
        int cnta = 0;

        // Returns 0 both for the first item and for an index that has no slot, which is why
        // callers check for a nonzero index with offset 0.
        switch (getDataType()) {
            case DATA_ROW:
            case DATA_TEXT:
                // For raw bytes and text the index is itself the byte offset, as long as it is
                // below the count.
                return ((currentItemIndex < getCount()) ? currentItemIndex : 0);
            case DATA_OBJECT:
                int ds = DataObject.getTotalSize();
                // Fixed-size objects sit back to back, e.g. size 8 and count 16 give index 1 → 8
                // and index 2 → 0 (out of range).
                return ((ds > 0) && (currentItemIndex < getCount() / ds)) ? currentItemIndex * ds : 0;
            // No break: after setting the start offset and counter from 32-byte items, control
            // falls through into the nested-array scan.
            case DATA_INT_ARRAY:
            case DATA_FLOAT_ARRAY:
                // Clamp the index to the number of 32-byte items, then continue with the common scan
                int items = getCount() / 32;
                if (currentItemIndex >= items) {
                    currentItemIndex = items;
                } else {
                    ptr = currentItemIndex * 32;
                }
                cnta = items;
            case DATA_OBJECT_ARRAY:
                // The scan stops when ptr reaches count minus 4, when the header at ptr fails
                // validation, or when the index is no longer below the incremented counter; each
                // step skips the nested count plus its 4 header bytes.
                for (int cnt = getCount() - DEF_META_DATA_SIZE; (ptr < cnt) && loadItem(ar, ptr).isDataObjectArray() && (currentItemIndex < ++cnta); ptr += ar.getCount() + DEF_META_DATA_SIZE) {
                }
                return ptr;
            default:
                return 0;
        }
    }

    /**
     * Parses the 4-byte header at ptr into the given scratch instance (magic as little-endian 16
     * bits, signed type, unsigned count) and returns that same instance, which is overwritten on
     * each call.
     */
    private DataObjectArray loadItem(DataObjectArray ar, int ptr) {
        byte[] p = getPayload(ptr);
        ar.dataMemory.setMagic((p[0] & 0xff) | ((p[1] & 0xff) << 8));
        ar.dataMemory.setType(p[2]);
        ar.dataMemory.setCount(p[3] & 0xff);
        return ar;
    }

    /**
     * The isData* predicates compare the stored type tag with one constant each.
     */
    boolean isDataRaw() {
        return getDataType() == DATA_ROW;
    }

    boolean isDataText() {
        return getDataType() == DATA_TEXT;
    }

    boolean isDataIntArray() {
        return getDataType() == DATA_INT_ARRAY;
    }

    boolean isDataFloatArray() {
        return getDataType() == DATA_FLOAT_ARRAY;
    }

    boolean isDataDataObject() {
        return getDataType() == DATA_OBJECT;
    }

    boolean isDataDataObjectArray() {
        return getDataType() == DATA_OBJECT_ARRAY;
    }

    boolean isDataProtocolPacket() {
        return getDataType() == DATA_PROTOCOL;
    }

    boolean isDataRawWithID() {
        return getDataType() == DATA_ROW_WITH_ID;
    }

    boolean setText(char[] data) {
        return true;
    }

    boolean setText(char[] data, int ptr) {
        return true;
    }
}
