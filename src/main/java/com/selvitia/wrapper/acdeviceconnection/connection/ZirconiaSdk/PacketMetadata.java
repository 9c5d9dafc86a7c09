/*
 * Holds six header bytes of a packet (target, source, packet type, communication type, operation
 * type, and a combined priority/TTL byte) and moves them between fields and a ByteBuffer. extract
 * reads them in that order from the buffer's position, and getBuffer writes them in the same
 * order. Priority and ttl keep only their low 4 bits and are packed with ttl in the high nibble
 * and priority in the low one.
 */
package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

import java.nio.ByteBuffer;

public class PacketMetadata implements Cloneable
{
	public static final byte SIZE = 6;
	private byte target;
	private byte source;
	private byte packType;
	private byte commType;
	private byte operType;
	private byte priority;
	private byte ttl;

	public PacketMetadata(){
		clean();
	}

    public void clean()
    {
        target = 0;
        source = 0;
        packType = 0;
        commType = 0;
        operType = 0;
        priority = 0;
        ttl = 0;
    }

	@Override
	public PacketMetadata clone() throws CloneNotSupportedException {
		// Object.clone already copies each field; priority and ttl are then set again by unpacking
		// the combined byte.
		PacketMetadata clone = (PacketMetadata) super.clone();
		clone.setTarget(this.getTarget());
		clone.setSource(this.getSource());
		clone.setType(this.getType());
		clone.setCommType(this.getCommType());
		clone.setOperType(this.getOperType());
		clone.setPriorityTTL(this.getPriorityTTL());
		return clone;
	}

	public byte getTarget()
	{
		return target;
	}

	public byte getSource()
	{
		return source;
	}

	public byte getType()
	{
		return packType;
	}

	public byte getCommType()
	{
		return commType;
	}

	public byte getOperType()
	{
		return operType;
	}

	public byte getPriority()
	{
		return (byte) (priority & 15);
	}

	public byte getTimeToLeave()
	{
		return (byte) (ttl & 15);
	}

	public byte getPriorityTTL(){
		// For example ttl 5 and priority 3 give 0x53.
		return (byte) ((getTimeToLeave() << 4) | getPriority());
	}

	public boolean swapAddressing()
	{
		byte tmp = source;
		source = target;
		target = tmp;
		return true;
	}

	public void setTarget(byte target)
	{
		this.target = target;
	}

	public void setSource(byte source)
	{
		this.source = source;
	}

	public void setType(byte type)
	{
		this.packType = type;
	}

	public void setCommType(byte commType)
	{
		this.commType = commType;
	}

	public void setOperType(byte operType)
	{
		this.operType = operType;
	}

	private void setPriority(byte priorityTTL)
	{
		priority = (byte) (priorityTTL & 15);
	}

	public void setTimeToLeave(byte priorityTTL)
	{
		ttl = (byte) (priorityTTL & 15);
		// Zeroing priority here means setPriorityTTL must call this before setPriority, or the
		// priority just set would be lost.
		setPriority((byte) 0);
	}

	private void setPriorityTTL(byte priorityTTL){
		// The byte shift sign-extends, but the 4-bit mask in setTimeToLeave keeps only the nibble,
		// e.g. 0xA3 gives ttl 10 and priority 3.
		setTimeToLeave((byte) (priorityTTL >> 4));
		setPriority(priorityTTL);
	}

	public boolean extract(ByteBuffer buffer)
	{
		// Space is measured up to the buffer's limit.
		if (buffer.remaining() < getSize())
			return false;
		setTarget(buffer.get());
		setSource(buffer.get());
		setType(buffer.get());
		setCommType(buffer.get());
		setOperType(buffer.get());
		setPriorityTTL(buffer.get());
		return true;
	}

	public ByteBuffer getBuffer(int extraBufferSize)
	{
		// The buffer is not flipped: its position is left after the sixth byte, ready for
		// extraBufferSize more bytes.
		ByteBuffer buffer = ByteBuffer.allocate(getSize() + extraBufferSize);
		buffer.put(getTarget());
		buffer.put(getSource());
		buffer.put(getType());
		buffer.put(getCommType());
		buffer.put(getOperType());
		buffer.put(getPriorityTTL());
		return buffer;
	}

	public ByteBuffer getBuffer()
	{
		return getBuffer(0);
	}

	public byte getSize()
	{
		return SIZE;
	}
}
