/*
 * Stands in for: an XFLP Pro fan (Bluetooth LE), the unit XFLPDevice and XFLPDeviceKT drive: the
 * system data record (fan speed, status, temperature, humidity, boost time left), the fan
 * settings, and the humidity, fan mode, silent hours, automatic cycles, user speed trigger,
 * sensitivity and night mode settings. A boost command (01 01 starts, 03 01 stops) sets the boost
 * time left from the boost time setting.
 */
package se.zalverel.calima.stubs.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class XflpFanStandIn extends BlePeripheralStandIn {

    public static final String SYSTEM_DATA = "528b80e8-c47a-4c0a-bdf1-916a7748f412";
    public static final String FAN_SETTINGS = "7c4adc07-2f33-11e7-93ae-92361f002671";
    public static final String HUMIDITY = "7c4adc01-2f33-11e7-93ae-92361f002671";
    public static final String FAN_MODE = "7c4adc02-2f33-11e7-93ae-92361f002671";
    public static final String BOOST = "118c949c-28c8-4139-b0b3-36657fd055a9";

    public XflpFanStandIn(String address, int pin) {
        super(address, "XFLP Pro", pin);
        add(CONNECTION, FAN_DESCRIPTION, record("Kitchen"));
        // fan speed %, rpm, status, temperature, humidity, boost time left (s)
        add(STATUS, SYSTEM_DATA, record((byte) 40, (short) 1200, (short) 0, 21.5f, 48.0f, (short) 0));
        // trickle speed, boost speed, boost time (min)
        add(STATUS, FAN_SETTINGS, record((byte) 15, (byte) 80, (byte) 15));
        add(CONFIG, FAN_SETTINGS, record((byte) 15, (byte) 80, (byte) 15));
        // enabled, ambient response, rapid response, target fan speed, threshold
        add(CONFIG, HUMIDITY, record((byte) 1, (byte) 1, (byte) 0, (byte) 60, (byte) 70));
        // fan mode, day setting, temperature set point, speed above, speed below
        add(CONFIG, FAN_MODE, record((byte) 1, (byte) 127, (byte) 22, (byte) 60, (byte) 30));
        // entry index, entry count, days, start and end (seconds of the day)
        add(CONFIG, "7c4adc03-2f33-11e7-93ae-92361f002671", record((byte) 0, (byte) 1, (byte) 127, 22 * 3600, 6 * 3600));
        // active, interval, fan speed, time active
        add(CONFIG, "7c4adc05-2f33-11e7-93ae-92361f002671", record((byte) 0, (byte) 12, (byte) 50, (byte) 15));
        // trigger, speed value
        add(CONFIG, "7c4adc08-2f33-11e7-93ae-92361f002671", record((byte) 0, (byte) 50));
        // humidity active, spare, spare, sensitivity
        add(CONFIG, "e782e131-6ce1-4191-a8db-f4304d7610f1", record((byte) 1, (byte) 0, (byte) 1, (byte) 70));
        // active, start hour, start minute, end hour, end minute
        add(CONFIG, "b5836b55-57bd-433e-8480-46e4993c5ac0", record((byte) 0, (byte) 22, (byte) 0, (byte) 6, (byte) 0));
        add(CONFIG, BOOST, record((byte) 3, (byte) 1));
        add(CONFIG, "7c4adc04-2f33-11e7-93ae-92361f002671", record((short) 0));
    }

    @Override
    protected synchronized void onWrite(String service, String characteristic, byte[] value) {
        super.onWrite(service, characteristic, value);
        if (BOOST.equals(characteristic)) {
            short seconds = (short) (value[0] == 1 ? value(STATUS, FAN_SETTINGS)[2] * 60 : 0);
            byte[] systemData = value(STATUS, SYSTEM_DATA);
            ByteBuffer.wrap(systemData).order(ByteOrder.LITTLE_ENDIAN).putShort(13, seconds);
            super.onWrite(STATUS, SYSTEM_DATA, systemData);
        }
    }
}
