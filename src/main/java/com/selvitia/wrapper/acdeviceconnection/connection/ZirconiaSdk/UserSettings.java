package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

import java.nio.ByteBuffer;

/**
 * A user override for the zone controller, packed like MevUserSettings with the zone after the
 * command type: command type, zone, fan speed, fan mode (one byte each), then the duration in
 * seconds as a 4-byte int.
 */
public class UserSettings
{
    private byte commandType;
    private byte zoneID;
    private byte fanSpeed;
    private byte fanMode;
    private int timeoutSec;
    private int size;

    public byte[] getBuffer(UserSettings userSettings)
    {
        ByteBuffer buffer = ByteBuffer.allocate(8);

        buffer.put(userSettings.commandType);
        buffer.put(userSettings.zoneID);
        buffer.put(userSettings.fanSpeed);
        buffer.put(userSettings.fanMode);
        buffer.putInt(userSettings.timeoutSec);

        size = buffer.capacity();
        return buffer.array();
    }

    /**
     * 0 until getBuffer has run.
     */
    public int getSize()
    {
        return size;
    }

    public void setCommandType(byte commandType)
    {
        this.commandType = commandType;
    }

    public void setZoneID(byte zoneID)
    {
        this.zoneID = zoneID;
    }

    public void setFanSpeed(byte fanSpeed)
    {
        this.fanSpeed = fanSpeed;
    }

    public void setFanMode(byte fanMode)
    {
        this.fanMode = fanMode;
    }

    public void setTimeoutSec(int timeoutSec)
    {
        this.timeoutSec = timeoutSec;
    }
}
