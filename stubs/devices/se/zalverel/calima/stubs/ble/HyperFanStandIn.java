/*
 * Stands in for: a fan of the Hyper family (Bluetooth LE), the unit HyperDevice drives: the
 * Calima-family characteristics, the Hyper mode, and the Hyper system data, humidity, fan and
 * fan speed records.
 */
package se.zalverel.calima.stubs.ble;

public class HyperFanStandIn extends CalimaFanStandIn {

    public static final String HYPER_MODE = "7c4adc0e-2f33-11e7-93ae-92361f002671";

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
    }
}
