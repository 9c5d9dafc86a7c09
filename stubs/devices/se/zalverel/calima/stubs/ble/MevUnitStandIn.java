/*
 * Stands in for: an extract unit (Bluetooth LE, framed packet protocol), the unit MevDevice
 * drives. It answers its zone row with its status and takes the user overrides: command 1 (fan
 * speed, fan mode, duration in seconds) runs the fan at that speed as a user override, command 2
 * cancels the override.
 * Status row (82 bytes, little-endian, the zone controller's zone row layout where fields are
 * shared): [0] zone id, [1..17) name, [17] fan speed 1..4, [18] fan state (2 user override,
 * 4 running normally), [19..23) override seconds, [54..58) temperature, [58..62) humidity,
 * [62..66) CO2 (floats), [70..74) device status bits, [74..78) fan speed in RPM.
 */
package se.zalverel.calima.stubs.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MevUnitStandIn extends FramedPeripheralStandIn {

    public static final int FAN_STATE_USER_OVERRIDE = 2;
    public static final int FAN_STATE_NORMAL = 4;
    private static final int NORMAL_FAN_SPEED = 2;

    private int fanState = FAN_STATE_NORMAL;
    private int fanSpeed = NORMAL_FAN_SPEED;
    private int overrideSeconds;

    public MevUnitStandIn(String address, int pin) {
        super(address, "MEV", pin, "01.00");
    }

    public synchronized int fanState() {
        return fanState;
    }

    public synchronized int fanSpeed() {
        return fanSpeed;
    }

    public synchronized int overrideSeconds() {
        return overrideSeconds;
    }

    @Override
    protected byte[] answer(byte[] packet) {
        int type = packet[3] & 0xFF;
        switch (type) {
            case TYPE_ZONE_VIEW_HEADER:
                return packet(type, new byte[]{1});
            case TYPE_ZONE_VIEW_ROW:
                return packet(type, statusRow());
            case TYPE_USER_OVERRIDE:
                ByteBuffer settings = override(packet);
                if (settings.get(0) == 1) {
                    fanState = FAN_STATE_USER_OVERRIDE;
                    fanSpeed = settings.get(1);
                    overrideSeconds = settings.getInt(3);
                } else if (settings.get(0) == 2) {
                    fanState = FAN_STATE_NORMAL;
                    fanSpeed = NORMAL_FAN_SPEED;
                    overrideSeconds = 0;
                }
                return null;
            default:
                return null;
        }
    }

    private byte[] statusRow() {
        ByteBuffer row = ByteBuffer.allocate(82).order(ByteOrder.LITTLE_ENDIAN);
        putText(row, 1, 16, "Extract unit");
        row.put(17, (byte) fanSpeed);
        row.put(18, (byte) fanState);
        row.putInt(19, overrideSeconds);
        row.putFloat(54, 21f);
        row.putFloat(58, 48f);
        row.putFloat(62, 700f);
        row.putInt(74, 600 + 400 * fanSpeed);
        return row.array();
    }
}
