/*
 * Packs a command type, fan settings and a timeout into a fixed 7-byte payload and records that
 * length. getBuffer reads the fields of the instance it is passed but stores the size on the
 * instance it is called on.
 */
package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

import java.nio.ByteBuffer;

public class MevUserSettings
{
    private byte commandType;
    private byte fanSpeed;
    private byte fanMode;
    private int timeoutSec;
    private int size;

    public byte[] getBuffer(MevUserSettings userSettings)
    {
        // Layout is command type, fan speed, fan mode, then timeoutSec as four big-endian bytes
        // (ByteBuffer's default order), so 1+1+1+4 = 7; a timeout of 300 ends in 00 00 01 2C.
        ByteBuffer buffer = ByteBuffer.allocate(7);

        buffer.put(userSettings.commandType);
        buffer.put(userSettings.getFanSpeed());
        buffer.put(userSettings.getFanMode());
        buffer.putInt(userSettings.getTimeoutSec());

        setSize(buffer.capacity());
        return buffer.array();
    }

    private void setSize(int size)
    {
        this.size = size;
    }

    /**
     * Returns 0 until getBuffer has run on this instance, then 7.
     */
    public int getSize()
    {
        return size;
    }

    public void setCommandType(byte commandType)
    {
        this.commandType = commandType;
    }

    public int getTimeoutSec()
    {
        return timeoutSec;
    }

    public void setTimeoutSec(int timeoutSec)
    {
        this.timeoutSec = timeoutSec;
    }

    public byte getFanSpeed()
    {
        return fanSpeed;
    }

    public void setFanSpeed(byte fanSpeed)
    {
        this.fanSpeed = fanSpeed;
    }

    public byte getFanMode()
    {
        return fanMode;
    }

    public void setFanMode(byte fanMode)
    {
        this.fanMode = fanMode;
    }
}
