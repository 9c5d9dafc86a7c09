package com.component.svara.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.component.svara.activities.calima.FanSession;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.zalverel.calima.stubs.ble.CalimaFanStandIn;

/**
 * The fan speeds read from a fan decide whether its mode screen may open.
 */
@RunWith(RobolectricTestRunner.class)
public class FanParametersValidatorTest {

    private FanSession<Activity> session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    private boolean validWithSpeeds(short high, short medium, short low) {
        CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:09:01", 12345678) {
            {
                add(CONFIG, FAN_SPEEDS, record(high, medium, low));
            }
        };
        session = new FanSession<>(fan, CalimaDevice::new);
        return new FanParametersValidator().areFanParametersValid();
    }

    @Test
    public void orderedSpeedsInsideTheFanRangeAreValid() {
        assertTrue(validWithSpeeds((short) 2250, (short) 1625, (short) 950));
    }

    @Test
    public void speedsOutOfOrderAreBroken() {
        // Medium 2000 is above high 1500, so the order fails although every value stays below the
        // valid case's 2250.
        assertFalse(validWithSpeeds((short) 1500, (short) 2000, (short) 950));
    }

    @Test
    public void speedBeyondTheFanRangeIsBroken() {
        // The order still holds (2600 > 1625 > 950), so only the high speed's range can make this
        // fail.
        assertFalse(validWithSpeeds((short) 2600, (short) 1625, (short) 950));
    }

    @Test
    public void speedsNeverReadAreBroken() {
        // No session is made here, so tearDown finds it null; the device goes straight into the
        // connection manager, and this test never connects it.
        ACDeviceConnectionManager.getInstance().setDevice(
                new CalimaDevice(RuntimeEnvironment.getApplication(), "id", "C0:FF:EE:00:09:02", 12345678));

        assertFalse(new FanParametersValidator().areFanParametersValid());
    }
}
