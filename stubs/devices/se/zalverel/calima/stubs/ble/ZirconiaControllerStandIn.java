/*
 * Stands in for: a zone controller (Bluetooth LE, framed packet protocol), the unit ZirconiaDevice
 * drives; TlsPskServerStandIn makes the same controller reachable over WiFi. It holds its zones,
 * the devices paired with it, its clock, its system settings, its filter and maintenance timers and
 * its ventilation profiles, answers the requests for them and applies the writes. Byte 4 of a
 * request header tells a read (2) from a write (1); most request bodies start with the 4 bytes of
 * the data array's meta data (magic, type, count), then the data.
 * Zone row (82 bytes, little-endian): [0] zone id, [1..17) name, [17] fan speed, [18] play mode
 * (0 running, 1 paused, 2 boost, 4 shut down), [19..23) override seconds, [23] flags (4: outside
 * sensor, on the system row; 8: a fan unit serves the zone; 32: has devices), [24] ventilation
 * mode (1 heat recovery, 2 ventilation, 3 fan stop), [25] profile, [30..70) floats: comfort
 * temperature, humidity, CO2 and VOC thresholds, outside temperature and humidity, temperature,
 * humidity, CO2, VOC; [70..74) status, [78..82) ventilation mode seconds. Row 0 is the system
 * (banner) row: zone 0 holds the controller itself and never reports devices, so the zone view
 * shows zones 1 and up; its status holds the warning and notification bits of all devices.
 * Device row (57 bytes): [0] address, [1] type (1 master, 2 fan unit), [3] zone, [4..8) status
 * (bit 1 online), [8] RSSI, [9..13) firmware (major * 10^6 + minor * 10^3 + patch), [13..29) name,
 * [29..33) temperature, [33..37) humidity, [37..41) running seconds, [41] polarity, [54] repeater
 * state, [55] repeater address, [56] remote RSSI (127: none).
 * User overrides (command type, zone or 0xFF for all, fan speed, fan mode, seconds): 1 boost all,
 * 2 pause all (a pause with no end, -1 s, shuts the system down), 3 boost a zone, 4 pause a zone,
 * 5 set a zone's fan speed and ventilation mode, 7 cancel.
 * Real time: [4..8) the controller's clock, local time in seconds since 1970, read and written.
 * Global data: a read answers the fan speeds of levels 1 to 4 in [1..5); field writes: [0..4) 32
 * to 35 sets a level's speed to [4], 0x8000 / 0x8001 restart the filter / maintenance timer, 0 / 1
 * set the filter / maintenance interval to [4]; a field read of 0x4000 / 0x4001 answers the
 * filter / maintenance time left as a float in [8..12) (255 when the timer is off).
 * Zone fields ([0..2) field, [2..4) zone, [4..) value): 0 name, 1 ventilation profile, 4 humidity
 * and 5 CO2 threshold (float; a read answers it in [8..12)).
 * Device fields ([0..2) field, [2..4) address, [4..) value): 0 name, 1 zone, 32 polarity, 0xFFFF
 * delete (value 0x1234).
 * Profile slots ([0..2) profile, [2..4) row, then for a write [4..8) start second, [8] days, [9]
 * mode, [10] level, [11] type): a read answers the slot in the same layout; an unused slot has no
 * days.
 * WiFi settings (12) and status (13): see wifiConfig and wifiStatus.
 * Firmware: header (52), data (53), status (54: a read answers the image records of the flash,
 * a write the upload's state) and apply (55), see firmwareHeader and below.
 * Identify (target address in header byte 5, [0] 1 starts, 0 stops), hard reset and restore
 * defaults are recorded.
 * A controller with a WiFi part (hardware revision 02.00) tells its UUID (16 bytes, big-endian)
 * and its TLS key before the PIN is written.
 */
package se.zalverel.calima.stubs.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ZirconiaControllerStandIn extends FramedPeripheralStandIn {

    public static final int TYPE_IDENTIFY_DEVICE = 60;
    public static final int TYPE_HARD_RESET = 61;
    public static final int TYPE_RESTORE_DEFAULTS = 62;
    public static final int TYPE_REAL_TIME = 36;
    public static final int TYPE_PROFILE = 48;
    public static final int TYPE_GLOBAL_DATA_FIELD = 136;
    public static final int TYPE_GLOBAL_DATA = 137;
    public static final int TYPE_DEVICE_ROW_FIELD = 140;
    public static final int TYPE_ZONE_FIELD = 144;
    public static final int TYPE_WIFI_CONFIG = 12;
    public static final int TYPE_WIFI_STATUS = 13;
    public static final int TYPE_FW_HEADER = 52;
    public static final int TYPE_FW_DATA = 53;
    public static final int TYPE_FW_STATUS = 54;
    public static final int TYPE_FW_APPLY = 55;
    public static final String UNIT_UUID = "98faf8a5-1ee6-4b0c-911e-dc37bff5206f";
    public static final String UNIT_PSK = "638ff62c-3823-4e0f-8179-1695c46ee8ad";

    public static final int PLAY_MODE_RUNNING = 0;
    public static final int PLAY_MODE_PAUSED = 1;
    public static final int PLAY_MODE_BOOST = 2;
    public static final int PLAY_MODE_SHUT_DOWN = 4;
    public static final int TIMER_OFF = 255;

    private static final int ALL_ZONES = 0xFF;
    private static final int HAS_DEVICES = 32;
    private static final int OUTSIDE_SENSOR = 4;
    private static final int FAN_UNIT_PRESENT = 8;
    private static final int ONLINE = 0x0002;
    private static final int OPERATION_UPDATE = 1;
    private static final int META = 4;

    public static final class Zone {
        public final int id;
        public String name;
        public int fanSpeed = 2;
        public int playMode = PLAY_MODE_RUNNING;
        public int overrideSeconds;
        public int ventilationMode;
        public int ventilationSeconds;
        public int profile;
        public float humidityThreshold = 70f;
        public float co2Threshold = 1000f;

        Zone(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static final class Device {
        public final int address;
        public final int type;
        public int zone;
        public String name;
        public int polarity;
        /** Warning and notification bits of the row's status, beside the online bit. */
        public int status;
        /** Running firmware, major * 10^6 + minor * 10^3 + patch. */
        public int firmware = 1_002_003;

        Device(int address, int type, int zone, String name) {
            this.address = address;
            this.type = type;
            this.zone = zone;
            this.name = name;
        }
    }

    /**
     * One event of a ventilation profile: from this second of the day, on these days (bit 0
     * Monday), this mode (0 stop, 1 heat recovery, 2 ventilation) at this level.
     */
    public static final class Slot {
        public int start;
        public int days;
        public int mode;
        public int level;
        public int type;
    }

    /**
     * A filter or maintenance timer, in days.
     */
    public static final class Timer {
        public int interval;
        public float remaining;

        Timer(int interval, float remaining) {
            this.interval = interval;
            this.remaining = remaining;
        }
    }

    private final List<Zone> zones = new ArrayList<>();
    private final List<Device> devices = new ArrayList<>();
    private final Map<Integer, Slot> slots = new HashMap<>();
    private final int[] fanSpeeds = {25, 50, 75, 100};
    public final Timer filter = new Timer(180, 42f);
    public final Timer maintenance = new Timer(365, 200f);
    private long clockOffsetSeconds;
    private boolean answering = true;
    /** Uploaded firmware images not yet applied: version, checksum and device type. */
    private final List<int[]> images = new ArrayList<>();
    /** The home network in reach (SSID, password), and the WiFi settings: mode 1 AP, 2 station. */
    private String homeSsid;
    private String homePassword;
    private static final String ACCESS_POINT = "MZCU";
    private int wifiMode = 1;
    private String wifiSsid = ACCESS_POINT;
    private String wifiPassword = "";
    /** The upload in progress: its 64-byte header, the body received so far and its state. */
    private byte[] uploadHeader;
    private final java.io.ByteArrayOutputStream uploadBody = new java.io.ByteArrayOutputStream();
    private int uploadState;
    private int identifying = -1;
    private int hardResets;
    private int restores;

    public ZirconiaControllerStandIn(String address, int pin) {
        this(address, pin, "01.00");
    }

    /**
     * A controller with a WiFi part, known on the network by this UUID and keyed by this PSK.
     */
    public ZirconiaControllerStandIn(String address, int pin, java.util.UUID uuid, String psk) {
        this(address, pin, "02.00");
        add(CONNECTION, UNIT_UUID, ByteBuffer.allocate(16)
                .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array());
        add(CONNECTION, UNIT_PSK, record(psk));
    }

    private ZirconiaControllerStandIn(String address, int pin, String hardwareRevision) {
        super(address, "MZCU", pin, hardwareRevision);
        zones.add(new Zone(0, "Living room"));
        zones.add(new Zone(1, "Bedroom"));
        devices.add(new Device(1, 1, 0, "Controller"));
        devices.add(new Device(2, 2, 1, "Fan unit"));
    }

    public synchronized Zone zone(int id) {
        return zones.get(id);
    }

    /**
     * A further zone, with the next id.
     */
    public synchronized Zone addZone(String name) {
        Zone zone = new Zone(zones.size(), name);
        zones.add(zone);
        return zone;
    }

    /**
     * A further device, with the next address.
     */
    public synchronized Device addDevice(int type, int zone, String name) {
        int address = devices.isEmpty() ? 1 : devices.get(devices.size() - 1).address + 1;
        Device device = new Device(address, type, zone, name);
        devices.add(device);
        return device;
    }

    /**
     * Takes the device of this address off the controller, as its delete field does.
     */
    public synchronized void removeDevice(int address) {
        devices.remove(device(address));
    }

    /**
     * The paired device of this address, or null once it was deleted.
     */
    public synchronized Device device(int address) {
        for (Device device : devices) {
            if (device.address == address) {
                return device;
            }
        }
        return null;
    }

    /**
     * The slot of a profile, or null for an unused one.
     */
    public synchronized Slot slot(int profile, int row) {
        return slots.get(profile << 8 | row);
    }

    public synchronized Slot putSlot(int profile, int row, int start, int days, int mode, int level) {
        Slot slot = new Slot();
        slot.start = start;
        slot.days = days;
        slot.mode = mode;
        slot.level = level;
        slot.type = 1;
        slots.put(profile << 8 | row, slot);
        return slot;
    }

    public synchronized int fanSpeed(int level) {
        return fanSpeeds[level - 1];
    }

    /**
     * Moves the controller's clock away from the phone's.
     */
    public synchronized void setClockOffset(int seconds) {
        clockOffsetSeconds = seconds;
    }

    /**
     * How far the controller's clock is ahead of the phone's, in seconds.
     */
    public synchronized long clockOffset() {
        return clockOffsetSeconds;
    }

    /**
     * The controller's clock: local time, in seconds since 1970.
     */
    public synchronized long clock() {
        long now = System.currentTimeMillis();
        return (now + TimeZone.getDefault().getOffset(now)) / 1000 + clockOffsetSeconds;
    }

    /**
     * A hung controller takes every request from now on and answers none.
     */
    public synchronized void stopAnswering() {
        answering = false;
    }

    /**
     * The address of the device blinking to be identified, or -1.
     */
    public synchronized int identifying() {
        return identifying;
    }

    public synchronized int hardResets() {
        return hardResets;
    }

    public synchronized int restores() {
        return restores;
    }

    @Override
    protected boolean open(String service, String characteristic) {
        return super.open(service, characteristic) || UNIT_UUID.equals(characteristic) || UNIT_PSK.equals(characteristic);
    }

    @Override
    protected synchronized byte[] answer(byte[] packet) {
        if (!answering) {
            return null;
        }
        int type = packet[3] & 0xFF;
        boolean write = (packet[4] & OPERATION_UPDATE) != 0;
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
            case TYPE_REAL_TIME:
                return realTime(packet, write);
            case TYPE_GLOBAL_DATA:
                return packet(type, new byte[]{1, (byte) fanSpeeds[0], (byte) fanSpeeds[1], (byte) fanSpeeds[2], (byte) fanSpeeds[3]});
            case TYPE_GLOBAL_DATA_FIELD:
                return globalField(packet, write);
            case TYPE_ZONE_FIELD:
                return zoneField(packet, write);
            case TYPE_DEVICE_ROW_FIELD:
                deviceField(packet);
                return null;
            case TYPE_PROFILE:
                return profile(packet, write);
            case TYPE_IDENTIFY_DEVICE:
                identifying = body(packet).get(META) == 1 ? packet[5] & 0xFF : -1;
                return null;
            case TYPE_HARD_RESET:
                hardResets++;
                return null;
            case TYPE_RESTORE_DEFAULTS:
                restores++;
                return null;
            case TYPE_WIFI_CONFIG:
                if (write) {
                    wifiConfig(body(packet));
                    return null;
                }
                return packet(type, wifiConfig());
            case TYPE_WIFI_STATUS:
                return packet(type, wifiStatus());
            case TYPE_FW_HEADER:
                firmwareHeader(body(packet));
                return null;
            case TYPE_FW_DATA:
                firmwareData(body(packet));
                return null;
            case TYPE_FW_STATUS:
                return packet(type, write ? firmwareStatus() : imageInfo());
            case TYPE_FW_APPLY:
                applyFirmware();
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
                    zone.playMode = seconds < 0 ? PLAY_MODE_SHUT_DOWN : PLAY_MODE_PAUSED;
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

    private byte[] realTime(byte[] packet, boolean write) {
        if (write) {
            long now = System.currentTimeMillis();
            long phoneLocal = (now + TimeZone.getDefault().getOffset(now)) / 1000;
            clockOffsetSeconds = (body(packet).getInt(META) & 0xFFFFFFFFL) - phoneLocal;
            return null;
        }
        ByteBuffer reply = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        reply.putInt(4, (int) clock());
        return packet(TYPE_REAL_TIME, reply.array());
    }

    private byte[] globalField(byte[] packet, boolean write) {
        ByteBuffer data = body(packet);
        int field = data.getInt(META);
        if (!write) {
            Timer timer = field == 0x4000 ? filter : maintenance;
            ByteBuffer reply = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            reply.putInt(0, field);
            reply.putInt(4, timer.interval);
            reply.putFloat(8, timer.interval == 0 ? TIMER_OFF : timer.remaining);
            return packet(TYPE_GLOBAL_DATA_FIELD, reply.array());
        }
        int value = data.get(META + 4) & 0xFF;
        if (field >= 32 && field <= 35) {
            fanSpeeds[field - 32] = value;
        } else if (field == 0x8000 || field == 0x8001) {
            Timer timer = field == 0x8000 ? filter : maintenance;
            timer.remaining = timer.interval;
        } else if (field == 0 || field == 1) {
            (field == 0 ? filter : maintenance).interval = value;
        }
        return null;
    }

    private byte[] zoneField(byte[] packet, boolean write) {
        ByteBuffer data = body(packet);
        int field = data.getShort(META) & 0xFFFF;
        int zoneId = data.getShort(META + 2) & 0xFFFF;
        Zone zone = zoneId < zones.size() ? zones.get(zoneId) : null;
        if (!write) {
            ByteBuffer reply = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            reply.putShort(0, (short) field);
            reply.putShort(2, (short) zoneId);
            if (zone != null) {
                reply.putFloat(8, field == 4 ? zone.humidityThreshold : zone.co2Threshold);
            }
            return packet(TYPE_ZONE_FIELD, reply.array());
        }
        if (zone == null) {
            return null;
        }
        switch (field) {
            case 0:
                zone.name = text(data, META + 4);
                break;
            case 1:
                zone.profile = data.get(META + 4);
                break;
            case 4:
                zone.humidityThreshold = data.getFloat(META + 4);
                break;
            case 5:
                zone.co2Threshold = data.getFloat(META + 4);
                break;
            default:
                break;
        }
        return null;
    }

    private void deviceField(byte[] packet) {
        ByteBuffer data = body(packet);
        int field = data.getShort(META) & 0xFFFF;
        Device device = device(data.get(META + 2) & 0xFF);
        if (device == null) {
            return;
        }
        switch (field) {
            case 0:
                device.name = text(data, META + 4);
                break;
            case 1:
                device.zone = data.get(META + 4);
                break;
            case 32:
                device.polarity = data.get(META + 4);
                break;
            case 0xFFFF:
                if (data.getShort(META + 4) == 0x1234) {
                    devices.remove(device);
                }
                break;
            default:
                break;
        }
    }

    private byte[] profile(byte[] packet, boolean write) {
        ByteBuffer data = body(packet);
        int profile = data.getShort(0);
        int row = data.getShort(2);
        if (write) {
            if (data.get(8) == 0) {
                slots.remove(profile << 8 | row);
            } else {
                putSlot(profile, row, data.getInt(4), data.get(8), data.get(9), data.get(10)).type = data.get(11);
            }
            return null;
        }
        ByteBuffer reply = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        reply.putShort(0, (short) profile);
        reply.putShort(2, (short) row);
        Slot slot = slot(profile, row);
        if (slot != null) {
            reply.putInt(4, slot.start);
            reply.put(8, (byte) slot.days);
            reply.put(9, (byte) slot.mode);
            reply.put(10, (byte) slot.level);
            reply.put(11, (byte) slot.type);
        }
        return packet(TYPE_PROFILE, reply.array());
    }

    /**
     * NUL-ended text from the offset to the end of the data.
     */
    private static String text(ByteBuffer data, int offset) {
        byte[] bytes = new byte[data.limit() - offset];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(offset + i);
        }
        return new String(bytes, StandardCharsets.UTF_8).split("\u0000")[0];
    }

    private byte[] zoneRow(Zone zone) {
        boolean hasDevices = false;
        boolean hasFanUnit = false;
        int status = 0;
        for (Device device : devices) {
            status |= device.status;
            boolean inZone = zone.id > 0 && device.zone == zone.id;
            hasDevices |= inZone;
            hasFanUnit |= inZone && (device.type == 2 || device.type == 3 || device.type == 27 || device.type == 28);
        }
        ByteBuffer row = ByteBuffer.allocate(82).order(ByteOrder.LITTLE_ENDIAN);
        row.put(0, (byte) zone.id);
        putText(row, 1, 16, zone.name);
        row.put(17, (byte) zone.fanSpeed);
        row.put(18, (byte) zone.playMode);
        row.putInt(19, zone.overrideSeconds);
        row.put(23, (byte) ((hasDevices ? HAS_DEVICES : 0) | (hasFanUnit ? FAN_UNIT_PRESENT : 0)
                | (zone.id == 0 ? OUTSIDE_SENSOR : 0)));
        row.put(24, (byte) zone.ventilationMode);
        row.put(25, (byte) zone.profile);
        float[] values = {21f, zone.humidityThreshold, zone.co2Threshold, 0f, 5.5f, 80f, 21.5f, 45f, 650f, 0f};
        for (int i = 0; i < values.length; i++) {
            row.putFloat(30 + 4 * i, values[i]);
        }
        row.putInt(70, zone.id == 0 ? status : 0);
        row.putInt(78, zone.ventilationSeconds);
        return row.array();
    }

    /**
     * Puts a home network in the controller's reach; station mode joins it when SSID and password
     * match.
     */
    public synchronized void homeNetwork(String ssid, String password) {
        homeSsid = ssid;
        homePassword = password;
    }

    /**
     * The WiFi mode last set: 1 access point, 2 station.
     */
    public synchronized int wifiMode() {
        return wifiMode;
    }

    /**
     * Whether the controller is on its home network (station mode with the right credentials).
     */
    public synchronized boolean joinedHomeNetwork() {
        return wifiMode == 2 && wifiSsid.equals(homeSsid) && wifiPassword.equals(homePassword);
    }

    /**
     * A WiFi settings write: [0] mode (1 AP, 2 station), [1..33) SSID, [33..97) password, NUL-padded,
     * and one spare byte.
     */
    private void wifiConfig(ByteBuffer body) {
        byte[] config = new byte[98];
        body.position(body.remaining() - 98);
        body.get(config);
        wifiMode = config[0];
        // Access-point mode puts up the controller's own open network, whatever names came with it.
        wifiSsid = wifiMode == 1 ? ACCESS_POINT : text(config, 1, 32);
        wifiPassword = wifiMode == 1 ? "" : text(config, 33, 64);
    }

    private static String text(byte[] bytes, int from, int length) {
        int end = from;
        while (end < from + length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, from, end - from, StandardCharsets.UTF_8);
    }

    private byte[] wifiConfig() {
        ByteBuffer config = ByteBuffer.allocate(97);
        config.put(0, (byte) wifiMode);
        byte[] ssid = wifiSsid.getBytes(StandardCharsets.UTF_8);
        byte[] password = wifiPassword.getBytes(StandardCharsets.UTF_8);
        config.position(1);
        config.put(ssid, 0, Math.min(32, ssid.length));
        config.position(33);
        config.put(password, 0, Math.min(64, password.length));
        return config.array();
    }

    /**
     * [0..4) IPv4 (loopback: this machine), [4] RSSI, [5] clients, [6] bits: 0 WiFi up, 1 IP
     * assigned, 2 TCP server listening; all set in AP mode or once joined in station mode.
     */
    private byte[] wifiStatus() {
        boolean up = wifiMode == 1 || joinedHomeNetwork();
        return new byte[]{127, 0, 0, 1, (byte) -55, (byte) (wifiMode == 1 ? 1 : 0), (byte) (up ? 7 : 0)};
    }

    /**
     * A header starts (or, with a non-zero offset at [50..54), resumes) an upload: recording.
     */
    private void firmwareHeader(ByteBuffer body) {
        uploadHeader = new byte[64];
        body.position(body.remaining() - 64);
        body.get(uploadHeader);
        int offset = ByteBuffer.wrap(uploadHeader).order(ByteOrder.LITTLE_ENDIAN).getInt(50);
        byte[] kept = uploadBody.toByteArray();
        uploadBody.reset();
        uploadBody.write(kept, 0, Math.min(offset, kept.length));
        uploadState = 1;
    }

    /**
     * A 92-byte container: [0..3) byte offset, [3] length, then the data. Data that doesn't start
     * where the received body ends is refused (error 10, incorrect index). Once the body's CRC-32
     * equals the header's checksum ([40..44)), the image is stored and ready to apply.
     */
    private void firmwareData(ByteBuffer body) {
        if (uploadState != 1) {
            return;
        }
        ByteBuffer container = body.position(body.remaining() - 92).slice().order(ByteOrder.LITTLE_ENDIAN);
        int offset = container.getInt(0) & 0xFFFFFF;
        int length = container.get(3) & 0xFF;
        if (offset != uploadBody.size()) {
            uploadState = 10;
            return;
        }
        byte[] data = new byte[length];
        container.position(4);
        container.get(data);
        uploadBody.write(data, 0, length);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(uploadBody.toByteArray());
        ByteBuffer header = ByteBuffer.wrap(uploadHeader).order(ByteOrder.LITTLE_ENDIAN);
        if ((int) crc.getValue() == header.getInt(40)) {
            uploadState = 5;
            images.add(new int[]{header.getInt(4), header.getInt(40), header.getInt(16)});
        }
    }

    /**
     * [0] state (0 idle, 1 recording, 5 ready to apply, 10 fault), [1] last error, [2..6) blocks
     * received, [6..10) bytes received: the offset the next fragment must carry.
     */
    private byte[] firmwareStatus() {
        ByteBuffer status = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
        status.put(0, (byte) uploadState);
        status.put(1, (byte) (uploadState == 10 ? 10 : 0));
        status.putInt(2, uploadBody.size() / 88);
        status.putInt(6, uploadBody.size());
        return status.array();
    }

    /**
     * Applying, once the last upload is ready, runs every stored image on the devices of its
     * header's type ([16..20): 1 controller, 2 fan units of types 2 and 3).
     */
    private void applyFirmware() {
        if (uploadState != 5) {
            return;
        }
        for (int[] image : images) {
            for (Device device : devices) {
                if (device.type == image[2] || image[2] == 2 && device.type == 3) {
                    device.firmware = image[0];
                }
            }
        }
        images.clear();
        uploadBody.reset();
        uploadState = 0;
    }

    /**
     * The firmware images held in the controller's flash, 10 bytes each: [0] position, [1] valid,
     * [2..6) version, [6..10) checksum; a record whose valid byte is 0xFF ends the list.
     */
    private byte[] imageInfo() {
        ByteBuffer info = ByteBuffer.allocate(10 * (images.size() + 1)).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < images.size(); i++) {
            info.put(i * 10, (byte) i);
            info.put(i * 10 + 1, (byte) 1);
            info.putInt(i * 10 + 2, images.get(i)[0]);
            info.putInt(i * 10 + 6, images.get(i)[1]);
        }
        info.put(images.size() * 10 + 1, (byte) 0xFF);
        return info.array();
    }

    private static byte[] deviceRow(Device device) {
        ByteBuffer row = ByteBuffer.allocate(57).order(ByteOrder.LITTLE_ENDIAN);
        row.put(0, (byte) device.address);
        row.put(1, (byte) device.type);
        row.put(3, (byte) device.zone);
        row.putInt(4, ONLINE | device.status);
        row.put(8, (byte) -60);
        row.putInt(9, device.firmware);
        putText(row, 13, 16, device.name);
        row.putFloat(29, 21.5f);
        row.putFloat(33, 45f);
        row.putInt(37, 3600);
        row.put(41, (byte) device.polarity);
        row.put(56, (byte) 127);
        return row.array();
    }
}
