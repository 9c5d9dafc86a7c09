/*
 * Tests the two Hyper screens with the Hyper driver: the single-mode screen disconnects on back,
 * and the multi-mode screen shows the device name and starts boost. session is a wildcard that
 * each test assigns to the session it builds, because the two tests open different activity types;
 * tearDown closes whichever one was built.
 */
package com.component.svara.activities.calima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.widget.Toolbar;

import com.component.svara.R;
import com.selvitia.wrapper.acdeviceconnection.device.HyperDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;
import se.zalverel.calima.stubs.ble.HyperFanStandIn;

@RunWith(RobolectricTestRunner.class)
public class HyperActivitiesTest {

    private final HyperFanStandIn fan = new HyperFanStandIn("C0:FF:EE:00:07:01", 12345678);
    private FanSession<?> session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void hyperModeScreenLeavesTheFanOnBack() {
        FanSession<HyperModeActivity> hyper = new FanSession<>(fan, HyperDevice::new);
        session = hyper;
        HyperModeActivity screen = hyper.open(HyperModeActivity.class, 0);
        // For unit 0 the toolbar shows "Hyper", while for unit 1 it shows the stored display name.
        assertEquals("Hyper", ((Toolbar) screen.findViewById(R.id.pax_toolbar_top)).getTitle().toString());

        screen.onBackPressed();

        FanSession.until(screen::isFinishing);
        // Leaving the screen must also drop the BLE link.
        assertFalse(hyper.device.isConnected());
    }

    @Test
    public void hyperMultiModeShowsTheFanAndStartsItsBoost() {
        FanSession<HyperMultiModeActivity> hyper = new FanSession<>(fan, HyperDevice::new);
        session = hyper;
        HyperMultiModeActivity screen = hyper.open(HyperMultiModeActivity.class, 1);
        assertEquals("Bathroom", ((Toolbar) screen.findViewById(R.id.pax_toolbar_top)).getTitle().toString());

        screen.findViewById(R.id.boost_toggle_button).performClick();

        // Tapping boost sets flag byte 0 to 1, and the shorts at offsets 1 and 3 are expected to
        // hold 2400 and 900.
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST)[0] == 1);
        ByteBuffer boost = fan.read(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST);
        assertEquals(2400, boost.getShort(1));
        assertEquals(900, boost.getShort(3));
    }
}
