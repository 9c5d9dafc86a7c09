/*
 * Stands in for: an extract unit (Bluetooth LE, framed packet protocol), the unit MevDevice
 * drives. It answers its zone row with its status and takes the user overrides: command 1 (fan
 * speed, fan mode, duration in seconds) runs the fan at that speed as a user override until the
 * duration has passed on the unit's clock (android.os.SystemClock), command 2 cancels the override.
 * Status row (82 bytes, little-endian, the zone controller's zone row layout where fields are
 * shared): [0] zone id, [1..17) name, [17] fan speed 1..4, [18] fan state (2 user override,
 * 4 running normally), [19..23) override seconds, [54..58) temperature, [58..62) humidity,
 * [62..66) CO2 (floats), [70..74) device status bits, [74..78) fan speed in RPM.
 * Device row (the zone controller's device row): [4..8) device status bits, [9..13) firmware
 * version (major * 1000000 + minor * 1000 + patch), [13..29) name, [29..33) temperature,
 * [33..37) humidity.
 * Settings table: SETTINGS_COUNT little-endian 32-bit values, read whole (global data) and written
 * one at a time (global data field: id, then the value, both 32-bit). Silent hours: one slot per
 * row id, read with the row as a short and written as row id, row count (shorts), start and end
 * (seconds after midnight) and the day mask; a slot never written reads 3600/3600 (empty).
 * CO2 calibration: ppm (short), ASC flag, start flag. Clock: the time written (seconds).
 * Firmware: a 64-byte header (version at 4..7, body size at 8..11, CRC-32 of the body at 40..43)
 * followed by the body streamed raw in 20-byte writes; the update state then reads 5 (ready to
 * apply) when size and CRC match, 10 (fault) otherwise, and apply makes the header's version the
 * running one. Image info: 10-byte records (position, valid, version, checksum), 0xFF ends them.
 */
package se.zalverel.calima.stubs.ble;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class MevUnitStandIn extends FramedPeripheralStandIn {

    public static final int FAN_STATE_USER_OVERRIDE = 2;
    public static final int FAN_STATE_NORMAL = 4;
    public static final int TYPE_REAL_TIME = 36;
    public static final int TYPE_SILENT_HOURS = 49;
    public static final int TYPE_FW_HEADER = 52;
    public static final int TYPE_FW_STATUS = 54;
    public static final int TYPE_FW_APPLY = 55;
    public static final int TYPE_CO2_CALIBRATION = 116;
    public static final int TYPE_GLOBAL_DATA_FIELD = 136;
    public static final int TYPE_GLOBAL_DATA = 137;
    public static final int SETTINGS_COUNT = 26;
    public static final int FW_STATE_IDLE = 0;
    public static final int FW_STATE_READY_TO_APPLY = 5;
    public static final int FW_STATE_FAULT = 10;
    public static final int DEVICE_STATUS_NO_ERROR = 0x0001;
    public static final int EMPTY_SLOT_TIME = 3600;
    private static final int NORMAL_FAN_SPEED = 2;
    private static final int OPERATION_UPDATE = 1;
    private static final int FW_HEADER_SIZE = 64;
    private static final int IMAGE_RECORD = 10;

    /**
     * Factory settings: fan speeds of Low, Normal, Boost, Purge (%), CO2 boost and purge (ppm),
     * humidity (%), ambient and rapid rise, low and high temperature (degrees) and their actions,
     * the LS1, LS2, LS1+LS2 actions, analogue input 1 and 2 (low and high value, low and high
     * action) and the two digital input actions. Actions are fan modes 1..4.
     */
    private static final int[] FACTORY_SETTINGS = {30, 50, 70, 100, 1000, 1500, 70, 1, 0, 10, 25, 1, 3,
            3, 4, 4, 20, 80, 1, 3, 30, 70, 1, 4, 3, 4};

    private int fanState = FAN_STATE_NORMAL;
    private int fanSpeed = NORMAL_FAN_SPEED;
    private int overrideSeconds;
    private long overrideEnd;
    private int deviceStatus = DEVICE_STATUS_NO_ERROR;
    private final int[] settings = FACTORY_SETTINGS.clone();
    private final Map<Integer, int[]> silentHours = new HashMap<>();
    private int co2Calibration;
    private boolean ascEnabled;
    private boolean calibrating;
    private int clock;
    private int fwVersion = 1_002_003;
    private int fwState = FW_STATE_IDLE;
    private byte[] fwHeader;
    private ByteArrayOutputStream fwBody;

    public MevUnitStandIn(String address, int pin) {
        super(address, "MEV", pin, "01.00");
    }

    public synchronized int fanState() {
        expireOverride();
        return fanState;
    }

    public synchronized int fanSpeed() {
        expireOverride();
        return fanSpeed;
    }

    public synchronized int overrideSeconds() {
        return overrideSeconds;
    }

    public synchronized void setDeviceStatus(int bits) {
        deviceStatus = bits;
    }

    public synchronized int setting(int id) {
        return settings[id];
    }

    /**
     * The slot of that row: start, end (seconds after midnight) and day mask.
     */
    public synchronized int[] silentHours(int row) {
        return silentHours.getOrDefault(row, new int[]{EMPTY_SLOT_TIME, EMPTY_SLOT_TIME, 0}).clone();
    }

    public synchronized int co2Calibration() {
        return co2Calibration;
    }

    public synchronized boolean ascEnabled() {
        return ascEnabled;
    }

    public synchronized boolean calibrating() {
        return calibrating;
    }

    public synchronized int clock() {
        return clock;
    }

    public synchronized int fwVersion() {
        return fwVersion;
    }

    @Override
    protected byte[] answer(byte[] packet) {
        int type = packet[3] & 0xFF;
        boolean update = (packet[4] & OPERATION_UPDATE) != 0;
        ByteBuffer body = body(packet);
        switch (type) {
            case TYPE_ZONE_VIEW_HEADER:
                return packet(type, new byte[]{1});
            case TYPE_ZONE_VIEW_ROW:
                return packet(type, statusRow());
            case TYPE_DEVICE_VIEW_ROW:
                return packet(type, deviceRow());
            case TYPE_USER_OVERRIDE:
                ByteBuffer override = override(packet);
                if (override.get(0) == 1) {
                    fanState = FAN_STATE_USER_OVERRIDE;
                    fanSpeed = override.get(1);
                    overrideSeconds = override.getInt(3);
                    overrideEnd = SystemClock.uptimeMillis() + overrideSeconds * 1000L;
                } else if (override.get(0) == 2) {
                    endOverride();
                }
                return null;
            case TYPE_GLOBAL_DATA:
                ByteBuffer table = ByteBuffer.allocate(4 * SETTINGS_COUNT).order(ByteOrder.LITTLE_ENDIAN);
                for (int value : settings) {
                    table.putInt(value);
                }
                return packet(type, table.array());
            case TYPE_GLOBAL_DATA_FIELD:
                int id = body.getInt(4);
                if (id >= 0 && id < SETTINGS_COUNT) {
                    settings[id] = body.getInt(8);
                }
                return null;
            case TYPE_SILENT_HOURS:
                int row = body.getShort(0);
                if (update) {
                    silentHours.put(row, new int[]{body.getInt(4), body.getInt(8), body.get(12) & 0xFF});
                    return null;
                }
                int[] slot = silentHours(row);
                ByteBuffer reply = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
                reply.put(0, (byte) row).putInt(4, slot[0]).putInt(8, slot[1]).put(12, (byte) slot[2]);
                return packet(type, reply.array());
            case TYPE_CO2_CALIBRATION:
                co2Calibration = body.getShort(4);
                ascEnabled = body.get(6) != 0;
                calibrating = body.get(7) != 0;
                return null;
            case TYPE_REAL_TIME:
                clock = body.getInt(4);
                return null;
            case TYPE_FW_HEADER:
                fwHeader = Arrays.copyOfRange(packet, HEADER, HEADER + FW_HEADER_SIZE);
                fwBody = new ByteArrayOutputStream();
                fwState = FW_STATE_IDLE;
                return null;
            case TYPE_FW_STATUS:
                return packet(type, update ? new byte[]{(byte) fwState} : imageInfo());
            case TYPE_FW_APPLY:
                if (fwState == FW_STATE_READY_TO_APPLY) {
                    fwVersion = header(0x04);
                    fwState = FW_STATE_IDLE;
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * While a firmware body is expected, each write is the next part of it.
     */
    @Override
    protected boolean acceptRaw(byte[] value) {
        if (fwBody == null) {
            return false;
        }
        int size = header(0x08);
        fwBody.write(value, 0, Math.min(value.length, size - fwBody.size()));
        if (fwBody.size() == size) {
            CRC32 crc = new CRC32();
            crc.update(fwBody.toByteArray());
            fwState = (int) crc.getValue() == header(0x28) ? FW_STATE_READY_TO_APPLY : FW_STATE_FAULT;
            fwBody = null;
        }
        return true;
    }

    private int header(int offset) {
        return ByteBuffer.wrap(fwHeader).order(ByteOrder.LITTLE_ENDIAN).getInt(offset);
    }

    private void expireOverride() {
        if (fanState == FAN_STATE_USER_OVERRIDE && SystemClock.uptimeMillis() >= overrideEnd) {
            endOverride();
        }
    }

    private void endOverride() {
        fanState = FAN_STATE_NORMAL;
        fanSpeed = NORMAL_FAN_SPEED;
        overrideSeconds = 0;
    }

    private byte[] statusRow() {
        expireOverride();
        ByteBuffer row = ByteBuffer.allocate(82).order(ByteOrder.LITTLE_ENDIAN);
        putText(row, 1, 16, "Extract unit");
        row.put(17, (byte) fanSpeed);
        row.put(18, (byte) fanState);
        row.putInt(19, overrideSeconds);
        row.putFloat(54, 21f);
        row.putFloat(58, 48f);
        row.putFloat(62, 700f);
        row.putInt(70, deviceStatus);
        row.putInt(74, 600 + 400 * fanSpeed);
        return row.array();
    }

    private byte[] deviceRow() {
        ByteBuffer row = ByteBuffer.allocate(41).order(ByteOrder.LITTLE_ENDIAN);
        row.putInt(4, deviceStatus);
        row.putInt(9, fwVersion);
        putText(row, 13, 16, "Extract unit");
        row.putFloat(29, 21f);
        row.putFloat(33, 48f);
        return row.array();
    }

    private byte[] imageInfo() {
        ByteBuffer records = ByteBuffer.allocate(2 * IMAGE_RECORD).order(ByteOrder.LITTLE_ENDIAN);
        records.put(0, (byte) 0).put(1, (byte) 1).putInt(2, fwVersion);
        records.put(IMAGE_RECORD + 1, (byte) 0xFF);
        return records.array();
    }
}
