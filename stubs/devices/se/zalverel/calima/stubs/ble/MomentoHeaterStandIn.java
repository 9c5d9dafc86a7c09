/*
 * Stands in for: a Momento heater (Bluetooth LE), the unit MomentoDevice and MomentoDeviceMatcher
 * drive: device information, the connection service, the sensor data, and the heater service
 * (factory settings flag, clock, heating level, fan link, number of slots, schedule slots, reset,
 * mode). The heater holds 28 schedule slots and hands them out one read after another; a slot
 * write stores the slot its first byte names.
 */
package se.zalverel.calima.stubs.ble;

public class MomentoHeaterStandIn extends BlePeripheralStandIn {

    public static final String HEATER = "75430500-d8c7-11e6-88f3-8fb4792b4153";
    public static final String CLOCK = "75430502-d8c7-11e6-88f3-8fb4792b4153";
    public static final String HEATING_LEVEL = "75430503-d8c7-11e6-88f3-8fb4792b4153";
    public static final String NUMBER_OF_SLOTS = "75430506-d8c7-11e6-88f3-8fb4792b4153";
    public static final String SLOT = "75430508-d8c7-11e6-88f3-8fb4792b4153";
    public static final int SLOTS = 28;

    private final byte[][] slots = new byte[SLOTS][];
    private int nextSlot;

    public MomentoHeaterStandIn(String address, int pin) {
        super(address, "Pax Momento", pin);
        add(GENERIC_ACCESS, "00002a01-0000-1000-8000-00805f9b34fb", record("Heater"));
        add(DEVICE_INFORMATION, "00002a29-0000-1000-8000-00805f9b34fb", record("Stand-in"));
        add(DEVICE_INFORMATION, "00002a24-0000-1000-8000-00805f9b34fb", record("Momento"));
        add(DEVICE_INFORMATION, "00002a25-0000-1000-8000-00805f9b34fb", record(String.valueOf(pin)));
        add(DEVICE_INFORMATION, "00002a27-0000-1000-8000-00805f9b34fb", record("01.00"));
        add(DEVICE_INFORMATION, "00002a28-0000-1000-8000-00805f9b34fb", record("1.4"));
        add(CONNECTION, FAN_DESCRIPTION, record("Hall"));
        add(STATUS, "25a824ad-3021-4de9-9f2f-60cf8d17bded", record((short) 0));
        // button, frequency, trigger, temperature, fan link active
        add(STATUS, "528b80e8-c47a-4c0a-bdf1-916a7748f412", record((byte) 0, (byte) 50, (byte) 0, (short) 19, (byte) 0));
        add(HEATER, "75430501-d8c7-11e6-88f3-8fb4792b4153", record((byte) 0));
        // weekday, hour, minute, second
        add(HEATER, CLOCK, record((byte) 1, (byte) 0, (byte) 0, (byte) 0));
        add(HEATER, HEATING_LEVEL, record((byte) 2));
        // activated, fan address (6), status, signal strength, fan PIN (4)
        add(HEATER, "75430504-d8c7-11e6-88f3-8fb4792b4153", new byte[16]);
        add(HEATER, NUMBER_OF_SLOTS, record((byte) 0));
        add(HEATER, SLOT, new byte[8]);
        add(HEATER, "7543050c-d8c7-11e6-88f3-8fb4792b4153", record((byte) 0));
        add(HEATER, "7543050e-d8c7-11e6-88f3-8fb4792b4153", record((byte) 0));
        for (int i = 0; i < SLOTS; i++) {
            // slot number, active, weekdays, start hour, start minute, end hour, end minute, visible
            slots[i] = record((byte) i, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        }
        slots[0] = record((byte) 0, (byte) 1, (byte) 31, (byte) 6, (byte) 30, (byte) 8, (byte) 0, (byte) 1);
    }

    /**
     * The slot as the heater holds it now.
     */
    public synchronized byte[] slot(int number) {
        return slots[number].clone();
    }

    @Override
    protected synchronized byte[] onRead(String service, String characteristic) {
        if (SLOT.equals(characteristic)) {
            byte[] slot = slots[nextSlot].clone();
            nextSlot = (nextSlot + 1) % SLOTS;
            return slot;
        }
        if (NUMBER_OF_SLOTS.equals(characteristic)) {
            int inUse = 0;
            for (byte[] slot : slots) {
                inUse += slot[1] != 0 ? 1 : 0;
            }
            return record((byte) inUse);
        }
        return super.onRead(service, characteristic);
    }

    @Override
    protected synchronized void onWrite(String service, String characteristic, byte[] value) {
        if (SLOT.equals(characteristic) && value.length == 8 && value[0] >= 0 && value[0] < SLOTS) {
            slots[value[0]] = value.clone();
        } else {
            super.onWrite(service, characteristic, value);
        }
    }
}
