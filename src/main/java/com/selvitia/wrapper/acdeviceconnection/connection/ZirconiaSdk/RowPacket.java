/*
 * Holds one packet's parts: a PacketMetadata, a PacketTail, a 256-byte raw buffer, a separate
 * payload array, a header byte, a packet size and a data length. Each field is stored as given,
 * and nothing here keeps the size, data length and arrays consistent with one another, so callers
 * must update them together.
 */
package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

/*******************************************************************************************************************
 * The Row packet class represents a single packet.
 ******************************************************************************************************************/
public class RowPacket
{
	private final short STD_PACK_TOTAL_LEN = 256;
    private final byte STD_PACK_CRC_LEN = 1;
    private final byte STD_PACK_SPECIAL_LEN = 9;
    private final byte STD_PACK_META_DATA_LEN = 10;
    /**
     * 256 - 10 leaves 246 payload bytes, the length of the initial payload array.
     */
    private final int STD_PACK_PAYLOAD_LEN = ((STD_PACK_TOTAL_LEN) - STD_PACK_META_DATA_LEN);
    PacketMetadata packetMetadata;
    PacketTail tail;

    private byte[] buffer;
	private byte[] payload;

	private byte header;
	private int packSize;
	private int dataLength;

	public RowPacket()
	{
		this.packetMetadata = new PacketMetadata();
        this.tail = new PacketTail();
        this.buffer = new byte[STD_PACK_TOTAL_LEN];
        this.payload = new byte[STD_PACK_PAYLOAD_LEN];
	}

	public PacketMetadata getPacketMetadata(){return packetMetadata;}
	public byte getHeader() {
		return header;
	}
	public void setHeader(byte header) {
		this.header = header;
	}
	public int getPacketSize() {
		return packSize;
	}
	public void setPacketSize(int size) {
		this.packSize = size;
	}
	public int getDataLength() {
		return dataLength;
	}
	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}

	/**
	 * diffSize is a signed byte, so it can shrink the size by up to 128 or grow it by up to 127.
	 */
	public boolean updatePacketSize( byte diffSize )                                                     /* Update packet size according given diffSize *************/
	{
		this.packSize += diffSize;
		return true;
	}

	/**
	 * Returns the internal array itself, so writes to it change the packet.
	 */
	public byte[] getPayload() {                                                                 /*  Get payload.					*************/
		return payload;
	}

	public void setPayload( byte [] data )                                                  /* Set payload data                               **************/
	{
		// The payload is replaced by a copy sized to data, so after this call its length follows
		// the last data, not 246.
		this.payload = new byte[data.length];
		System.arraycopy( data, 0, payload, 0, data.length );
	}
/*************************************************************************************************************/

	public byte[] getBuffer(){return buffer;}
	public byte getBuffer(int index) { return buffer[index];}
	/**
	 * Copies into the existing 256-byte buffer from index 0; bytes past data.length keep their old
	 * values, and data longer than 256 throws.
	 */
	public void setBuffer( byte [] data){System.arraycopy(data, 0, buffer, 0, data.length);}
	public void setElement(int index, byte data){ buffer[index] = data;}
}
