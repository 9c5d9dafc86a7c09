/*
 * Builds the fixed 98-byte Wi-Fi configuration block sent to a device. The block holds one mode
 * byte, a 32-byte SSID field and a 64-byte password field. The setters fill the two text fields
 * from UTF-8 and pad them with zeros, and getBuffer packs all three fields in that order.
 */
package com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class WiFiConfig {
    /**
     * The three fields add up to 97 bytes (1 + 32 + 64), so the last byte of the returned buffer
     * is always left zero.
     */
    private static final int CONFIG_STRUCTURE_SIZE = 98;
    private static final int SSID_MAX_LENGTH = 32;
    private static final int PASSWORD_MAX_LENGTH = 64;

    public static final int WIFI_MODE_AP = 1;
    public static final int WIFI_MODE_STATION = 2;

    private byte currentMode;
    private int size;
    private byte[] SSID;
    private byte[] password;

    public WiFiConfig() {
        currentMode =0;
        SSID = new byte[SSID_MAX_LENGTH];
        password = new byte[PASSWORD_MAX_LENGTH];
    }

    public byte[] getBuffer() {
        ByteBuffer buf = ByteBuffer.allocate(CONFIG_STRUCTURE_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        buf.put(getCurrentMode());
        buf.put(getSSID());
        buf.put(getPassword());
        // size is set only here, so getSize returns 0 until getBuffer has been called once, and 98
        // after that.
        setSize(buf.capacity());
        return buf.array();
    }

    public byte getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(byte currentMode) {
        this.currentMode = currentMode;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the live 32-byte array rather than a copy, so writing into it changes what getBuffer
     * packs.
     */
    public byte[] getSSID() {
        return SSID;
    }

    public void setSSID(String newSSID) {
        try
        {
            byte[] bytes = newSSID.getBytes("UTF-8");
            // A null SSID, or one over 32 UTF-8 bytes, throws inside the try and leaves the stored
            // bytes unchanged. Bytes past a shorter value are cleared.
            System.arraycopy(bytes, 0, SSID, 0, bytes.length);
            Arrays.fill(SSID, bytes.length, SSID.length, (byte) 0);
        }
        catch (Exception ex)
        {
        }
    }

    public byte[] getPassword() {
        return password;
    }

    public void setPassword(String newPassword) {
        try
        {
            byte[] bytes = newPassword.getBytes("UTF-8");
            // Same rules as the SSID, with a limit of 64 bytes. For example, an 8-byte password
            // fills bytes 0 to 7 and zeroes bytes 8 to 63, while a 65-byte one throws and the old
            // password stays.
            System.arraycopy(bytes, 0, password, 0, bytes.length);
            Arrays.fill(password, bytes.length, password.length, (byte) 0);
        }
        catch (Exception ex)
        {
        }
    }
}
