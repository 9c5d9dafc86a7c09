/*
 * Stands in for: a fan of the Hyper family (Bluetooth LE), the unit HyperDevice drives: the
 * Calima-family characteristics, the Hyper mode, the Hyper system data, humidity, fan and fan
 * speed records, and the silent hours: ten entries the fan hands out one read after another
 * (index, entry count, days, start and end in seconds of the day); a write stores the entry its
 * first byte names.
 */
package se.zalverel.calima.stubs.ble;

public class HyperFanStandIn extends CalimaFanStandIn {

    public static final String HYPER_MODE = "7c4adc0e-2f33-11e7-93ae-92361f002671";
    public static final String SILENT_HOURS = "7c4adc03-2f33-11e7-93ae-92361f002671";
    public static final int SILENT_HOUR_ENTRIES = 10;

    private final byte[][] silentHours = new byte[SILENT_HOUR_ENTRIES][];
    private int nextSilentHour;

    public HyperFanStandIn(String address, int pin) {
        super(address, "Hyper", pin);
        add(CONFIG, HYPER_MODE, record((byte) 1));
        // fan speed level, fan mode, spare, status, rpm, spare, temperature, humidity, boost time
        add(STATUS, "7c4adc01-2f33-11e7-93ae-92361f002671",
                record((byte) 2, (byte) 1, (byte) 0, (short) 0, (short) 1500, (short) 0, 21, 55, 0));
        // humidity enabled, ambient response, rapid response, fan speed, threshold
        add(CONFIG, "7c4adc01-2f33-11e7-93ae-92361f002671", record((byte) 1, (byte) 1, (byte) 0, (byte) 3, (byte) 70));
        // fan mode, day, temperature set point, speed above, speed below
        add(CONFIG, "7c4adc02-2f33-11e7-93ae-92361f002671", record((byte) 1, (byte) 127, (byte) 22, (byte) 3, (byte) 1));
        // trickle speed, boost speed, boost time
        add(CONFIG, "7c4adc07-2f33-11e7-93ae-92361f002671", record((byte) 1, (byte) 4, (byte) 15));
        for (int i = 0; i < SILENT_HOUR_ENTRIES; i++) {
            silentHours[i] = record((byte) i, (byte) SILENT_HOUR_ENTRIES, (byte) 0, 0, 0);
        }
        add(CONFIG, SILENT_HOURS, silentHours[0].clone());
    }

    /**
     * The silent-hour entry as the fan holds it now.
     */
    public synchronized byte[] silentHour(int index) {
        return silentHours[index].clone();
    }

    @Override
    protected synchronized byte[] onRead(String service, String characteristic) {
        if (SILENT_HOURS.equals(characteristic)) {
            byte[] entry = silentHours[nextSilentHour].clone();
            nextSilentHour = (nextSilentHour + 1) % SILENT_HOUR_ENTRIES;
            return entry;
        }
        return super.onRead(service, characteristic);
    }

    @Override
    protected synchronized void onWrite(String service, String characteristic, byte[] value) {
        if (SILENT_HOURS.equals(characteristic) && value.length == 11 && value[0] >= 0 && value[0] < SILENT_HOUR_ENTRIES) {
            silentHours[value[0]] = value.clone();
        } else {
            super.onWrite(service, characteristic, value);
        }
    }
}
