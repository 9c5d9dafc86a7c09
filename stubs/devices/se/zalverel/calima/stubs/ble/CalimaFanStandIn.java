/*
 * Stands in for: a fan of the Calima family (Bluetooth LE), the unit CalimaDevice and
 * CalimaDeviceMatcher drive: device information, the connection service (PIN, fan description),
 * the status service (status, sensor data) and the settings service (mode, fan speeds, triggers,
 * timers, boost, LED, clock, night mode, basic ventilation, reset).
 */
package se.zalverel.calima.stubs.ble;

public class CalimaFanStandIn extends BlePeripheralStandIn {

    public static final String MODE = "90cabcd1-bcda-4167-85d8-16dcd8ab6a6b";
    public static final String FAN_SPEEDS = "1488a757-35bc-4ec8-9a6b-9ecf1502778e";
    public static final String BOOST = "118c949c-28c8-4139-b0b3-36657fd055a9";
    public static final String SENSOR_DATA = "528b80e8-c47a-4c0a-bdf1-916a7748f412";
    public static final String CLOCK = "6dec478e-ae0b-4186-9d82-13dda03c0682";

    public CalimaFanStandIn(String address, int pin) {
        this(address, "Calima", pin);
    }

    protected CalimaFanStandIn(String address, String name, int pin) {
        super(address, name, pin);
        add(GENERIC_ACCESS, "00002a01-0000-1000-8000-00805f9b34fb", record("Fan"));
        add(DEVICE_INFORMATION, "00002a29-0000-1000-8000-00805f9b34fb", record("Stand-in"));
        add(DEVICE_INFORMATION, "00002a24-0000-1000-8000-00805f9b34fb", record(name));
        add(DEVICE_INFORMATION, "00002a25-0000-1000-8000-00805f9b34fb", record(String.valueOf(pin)));
        add(DEVICE_INFORMATION, "00002a27-0000-1000-8000-00805f9b34fb", record("01.00"));
        add(DEVICE_INFORMATION, "00002a26-0000-1000-8000-00805f9b34fb", record((short) 0x0102));
        add(DEVICE_INFORMATION, "00002a28-0000-1000-8000-00805f9b34fb", record("2.1"));
        add(CONNECTION, FAN_DESCRIPTION, record("Bathroom"));
        add(CONNECTION, "638ff62c-3823-4e0f-8179-1695c46ee8af", record((byte) 0xC0, (byte) 0xFF, (byte) 0xEE, (byte) 0, (byte) 0, (byte) 1));
        add(STATUS, "25a824ad-3021-4de9-9f2f-60cf8d17bded", record((short) 0));
        // humidity, temperature, light, fan speed (rpm), current trigger, spare
        add(STATUS, SENSOR_DATA, record((short) 55, (short) 21, (short) 300, (short) 1500, (byte) 0, (byte) 0));
        add(CONFIG, "63b04af9-24c0-4e5d-a69c-94eb9c5707b4", record((byte) 0));
        add(CONFIG, MODE, record((byte) 0));
        // high, medium, low
        add(CONFIG, FAN_SPEEDS, record((short) 2250, (short) 1625, (short) 950));
        // humidity active, humidity sensitivity, presence active, presence sensitivity
        add(CONFIG, "e782e131-6ce1-4191-a8db-f4304d7610f1", record((byte) 1, (byte) 2, (byte) 1, (byte) 2));
        // delayed start, running time
        add(CONFIG, "49c616de-02b1-4b67-b237-90f66793a6f2", record((byte) 2, (byte) 10));
        // temperature limit, fan speed below, fan speed above
        add(CONFIG, "a22eae12-dba8-49f3-9c69-1721dcff1d96", record((byte) 25, (short) 1000, (short) 1800));
        // active, fan speed, time remaining
        add(CONFIG, BOOST, record((byte) 0, (short) 2400, (short) 900));
        add(CONFIG, "8b850c04-dc18-44d2-9501-7662d65ba36e", record((byte) 1));
        add(CONFIG, "f508408a-508b-41c6-aa57-61d1fd0d5c39", record((byte) 0));
        // weekday, hour, minute, second
        add(CONFIG, CLOCK, record((byte) 1, (byte) 0, (byte) 0, (byte) 0));
        // active, start hour, start minute, end hour, end minute
        add(CONFIG, "b5836b55-57bd-433e-8480-46e4993c5ac0", record((byte) 0, (byte) 22, (byte) 0, (byte) 6, (byte) 0));
        // weekdays, weekends
        add(CONFIG, "faa49e09-a79c-4725-b197-bdc57c67dc32", record((byte) 1, (byte) 1));
        add(CONFIG, "ff5f7c4f-2606-4c69-b360-15aaea58ad5f", record((byte) 0));
    }
}
