/*
 * Stands in for: a fan of the Sky family (Bluetooth LE), the unit SkyDevice and SkyDeviceMatcher
 * drive: device information, the connection service, the sensor data, and the humidity,
 * presence and gas, constant speed, timer, automatic cycles, pause, boost, fan test, mode and
 * reset settings.
 */
package se.zalverel.calima.stubs.ble;

public class SkyFanStandIn extends BlePeripheralStandIn {

    public static final String HUMIDITY = "7c4adc01-2f33-11e7-93ae-92361f002671";
    public static final String BOOST = "7c4adc07-2f33-11e7-93ae-92361f002671";
    public static final String SENSOR_DATA = "528b80e8-c47a-4c0a-bdf1-916a7748f412";

    public SkyFanStandIn(String address, int pin) {
        super(address, "Intellivent SKY", pin);
        add(GENERIC_ACCESS, "00002a01-0000-1000-8000-00805f9b34fb", record("Fan"));
        add(DEVICE_INFORMATION, "00002a29-0000-1000-8000-00805f9b34fb", record("Stand-in"));
        add(DEVICE_INFORMATION, "00002a24-0000-1000-8000-00805f9b34fb", record("SKY"));
        add(DEVICE_INFORMATION, "00002a25-0000-1000-8000-00805f9b34fb", record(String.valueOf(pin)));
        add(DEVICE_INFORMATION, "00002a27-0000-1000-8000-00805f9b34fb", record("01.00"));
        add(DEVICE_INFORMATION, "00002a28-0000-1000-8000-00805f9b34fb", record("3.0"));
        add(CONNECTION, FAN_DESCRIPTION, record("Living room"));
        add(STATUS, "25a824ad-3021-4de9-9f2f-60cf8d17bded", record((short) 0));
        // trigger 1, trigger 2, humidity, gas level, fan speed
        add(STATUS, SENSOR_DATA, record((byte) 0, (byte) 0, (short) 48, (short) 600, (short) 1200));
        // active, level, fan speed
        add(CONFIG, HUMIDITY, record((byte) 1, (byte) 2, (short) 1800));
        // presence active, presence level, gas active, gas level
        add(CONFIG, "7c4adc02-2f33-11e7-93ae-92361f002671", record((byte) 1, (byte) 2, (byte) 0, (byte) 1));
        // active, fan speed
        add(CONFIG, "7c4adc03-2f33-11e7-93ae-92361f002671", record((byte) 1, (short) 1000));
        // presence time (min), active, time (min), fan speed
        add(CONFIG, "7c4adc04-2f33-11e7-93ae-92361f002671", record((byte) 5, (byte) 0, (byte) 15, (short) 1500));
        // active, hour, minute, fan speed
        add(CONFIG, "7c4adc05-2f33-11e7-93ae-92361f002671", record((byte) 0, (byte) 8, (byte) 0, (short) 1400));
        // active, minutes
        add(CONFIG, "7c4adc06-2f33-11e7-93ae-92361f002671", record((byte) 0, (byte) 30));
        // active, fan speed, minutes
        add(CONFIG, BOOST, record((byte) 0, (short) 2400, (short) 15));
        // active, fan speed
        add(CONFIG, "7c4adc08-2f33-11e7-93ae-92361f002671", record((byte) 0, (short) 0));
        add(CONFIG, "7c4adc0d-2f33-11e7-93ae-92361f002671", record((byte) 0));
        add(CONFIG, "ff5f7c4f-2606-4c69-b360-15aaea58ad5f", record((byte) 0));
    }
}
