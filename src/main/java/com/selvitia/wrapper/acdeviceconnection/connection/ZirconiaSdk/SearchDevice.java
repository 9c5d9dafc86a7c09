package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

import java.nio.ByteBuffer;

/**
 * Makes a device show itself (blink): a started flag byte, then the primary colour, the secondary
 * colour (0xRRGGBB) and the duration in seconds, each a 4-byte int.
 */
public class SearchDevice
{
    private boolean searchStarted;
    private int primaryColor;
    private int secondaryColor;
    private int timeoutSec;
    private int size;

    public byte[] getBuffer(SearchDevice searchDevice)
    {
        ByteBuffer buffer = ByteBuffer.allocate(13);

        buffer.put((byte) (searchDevice.searchStarted ? 1 : 0));
        buffer.putInt(searchDevice.primaryColor);
        buffer.putInt(searchDevice.secondaryColor);
        buffer.putInt(searchDevice.timeoutSec);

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

    public void setSearchStarted(boolean searchStarted)
    {
        this.searchStarted = searchStarted;
    }

    public void setPrimaryColor(int primaryColor)
    {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(int secondaryColor)
    {
        this.secondaryColor = secondaryColor;
    }

    public void setTimeoutSec(int timeoutSec)
    {
        this.timeoutSec = timeoutSec;
    }
}
