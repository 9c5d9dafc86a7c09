/*
 * Stands in for: a zone controller (Bluetooth LE, framed packet protocol), the unit ZirconiaDevice
 * drives; TlsPskServerStandIn makes the same controller reachable over WiFi. It holds its zones
 * and the devices paired with it, answers the zone and device view headers (their counts) and
 * rows, and takes user overrides (command type, zone or 0xFF for all, fan speed, fan mode,
 * duration in seconds): 1 boost all, 2 pause all, 3 boost a zone, 4 pause a zone, 5 set a zone's
 * fan speed and ventilation mode, 7 cancel.
 * Zone row (82 bytes, little-endian): [0] zone id, [1..17) name, [17] fan speed, [18] play mode
 * (0 running, 1 paused, 2 boost), [19..23) override seconds, [23] flags (32: has devices),
 * [24] ventilation mode, [25] profile, [30..70) floats: comfort temperature, humidity, CO2 and VOC
 * thresholds, outside temperature and humidity, temperature, humidity, CO2, VOC; [70..74) status,
 * [78..82) ventilation mode seconds. Row 0 also serves as the system (banner) row.
 * Device row (57 bytes): [0] address, [1] type (1 master, 2 fan unit), [3] zone, [4..8) status
 * (bit 1 online), [8] RSSI, [9..13) firmware (major * 10^6 + minor * 10^3 + patch), [13..29) name,
 * [29..33) temperature, [33..37) humidity, [37..41) running seconds, [41] polarity, [54] repeater
 * state, [55] repeater address, [56] remote RSSI (127: none).
 */
package se.zalverel.calima.stubs.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class ZirconiaControllerStandIn extends FramedPeripheralStandIn {

    private static final int ALL_ZONES = 0xFF;
    private static final int PLAY_MODE_RUNNING = 0;
    private static final int PLAY_MODE_PAUSED = 1;
    private static final int PLAY_MODE_BOOST = 2;
    private static final int HAS_DEVICES = 32;
    private static final int ONLINE = 0x0002;

    public static final class Zone {
        public final int id;
        public final String name;
        public int fanSpeed = 2;
        public int playMode = PLAY_MODE_RUNNING;
        public int overrideSeconds;
        public int ventilationMode;
        public int ventilationSeconds;

        Zone(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final class Device {
        final int address;
        final int type;
        final int zone;
        final String name;

        Device(int address, int type, int zone, String name) {
            this.address = address;
            this.type = type;
            this.zone = zone;
            this.name = name;
        }
    }

    private final List<Zone> zones = new ArrayList<>();
    private final List<Device> devices = new ArrayList<>();

    public ZirconiaControllerStandIn(String address, int pin) {
        super(address, "MZCU", pin, "01.00");
        zones.add(new Zone(0, "Living room"));
        zones.add(new Zone(1, "Bedroom"));
        devices.add(new Device(1, 1, 0, "Controller"));
        devices.add(new Device(2, 2, 1, "Fan unit"));
    }

    public synchronized Zone zone(int id) {
        return zones.get(id);
    }

    @Override
    protected byte[] answer(byte[] packet) {
        int type = packet[3] & 0xFF;
        switch (type) {
            case TYPE_ZONE_VIEW_HEADER:
                return packet(type, new byte[]{(byte) zones.size()});
            case TYPE_ZONE_VIEW_ROW:
                int zone = body(packet).get(0) & 0xFF;
                return packet(type, zone < zones.size() ? zoneRow(zones.get(zone)) : new byte[0]);
            case TYPE_DEVICE_VIEW_HEADER:
                return packet(type, new byte[]{(byte) devices.size()});
            case TYPE_DEVICE_VIEW_ROW:
                int device = body(packet).get(0) & 0xFF;
                return packet(type, device < devices.size() ? deviceRow(devices.get(device)) : new byte[0]);
            case TYPE_USER_OVERRIDE:
                apply(override(packet));
                return null;
            default:
                return null;
        }
    }

    private void apply(ByteBuffer settings) {
        int command = settings.get(0);
        int zoneId = settings.get(1) & 0xFF;
        int fanSpeed = settings.get(2);
        int fanMode = settings.get(3);
        int seconds = settings.getInt(4);
        for (Zone zone : zones) {
            boolean global = command == 1 || command == 2 || zoneId == ALL_ZONES;
            if (!global && zone.id != zoneId) {
                continue;
            }
            switch (command) {
                case 1:
                case 3:
                    zone.playMode = PLAY_MODE_BOOST;
                    zone.overrideSeconds = seconds;
                    break;
                case 2:
                case 4:
                    zone.playMode = PLAY_MODE_PAUSED;
                    zone.overrideSeconds = seconds;
                    break;
                case 5:
                    zone.fanSpeed = fanSpeed;
                    zone.ventilationMode = fanMode;
                    zone.ventilationSeconds = seconds;
                    break;
                case 7:
                    zone.playMode = PLAY_MODE_RUNNING;
                    zone.overrideSeconds = 0;
                    break;
                default:
                    break;
            }
        }
    }

    private byte[] zoneRow(Zone zone) {
        boolean hasDevices = false;
        for (Device device : devices) {
            hasDevices |= device.zone == zone.id;
        }
        ByteBuffer row = ByteBuffer.allocate(82).order(ByteOrder.LITTLE_ENDIAN);
        row.put(0, (byte) zone.id);
        putText(row, 1, 16, zone.name);
        row.put(17, (byte) zone.fanSpeed);
        row.put(18, (byte) zone.playMode);
        row.putInt(19, zone.overrideSeconds);
        row.put(23, (byte) (hasDevices ? HAS_DEVICES : 0));
        row.put(24, (byte) zone.ventilationMode);
        float[] values = {21f, 70f, 1000f, 0f, 5.5f, 80f, 21.5f, 45f, 650f, 0f};
        for (int i = 0; i < values.length; i++) {
            row.putFloat(30 + 4 * i, values[i]);
        }
        row.putInt(78, zone.ventilationSeconds);
        return row.array();
    }

    private static byte[] deviceRow(Device device) {
        ByteBuffer row = ByteBuffer.allocate(57).order(ByteOrder.LITTLE_ENDIAN);
        row.put(0, (byte) device.address);
        row.put(1, (byte) device.type);
        row.put(3, (byte) device.zone);
        row.putInt(4, ONLINE);
        row.put(8, (byte) -60);
        row.putInt(9, 1_002_003);
        putText(row, 13, 16, device.name);
        row.putFloat(29, 21.5f);
        row.putFloat(33, 45f);
        row.putInt(37, 3600);
        row.put(56, (byte) 127);
        return row.array();
    }
}
