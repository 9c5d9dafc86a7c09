/*
 * Tests the heat-distribution screen for unit 1: the temperature-limit spinner and the speed
 * slider for above the limit, which drives the fan's boost until the screen is left. The field
 * session gives each test its own connection and store entry.
 */
package com.component.svara.activities.calima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.component.svara.R;
import com.component.svara.views.DeviceSettingsView;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;

@RunWith(RobolectricTestRunner.class)
public class HeatDistributionActivityTest {

    /**
     * UUID of the heat-distributor configuration characteristic. Byte 0 is the limit, and the
     * short at offset 3 is the speed above it.
     */
    private static final String HEAT_DISTRIBUTOR = "a22eae12-dba8-49f3-9c69-1721dcff1d96";

    private final CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:05:01", 12345678);
    private final FanSession<HeatDistributionActivity> session = new FanSession<>(fan, CalimaDevice::new);

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void temperatureLimitIsWritten() {
        HeatDistributionActivity screen = session.open(HeatDistributionActivity.class, 1);
        Spinner limit = screen.findViewById(R.id.heat_distribution_temperature_spinner);
        // The spinner opens on 25°C; choosing position 5 must write 20 into byte 0.
        assertEquals("25°C", limit.getSelectedItem());

        limit.setSelection(5);
        FanSession.settle();

        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, HEAT_DISTRIBUTOR)[0] == 20);
    }

    @Test
    public void speedAboveTheLimitRunsAsBoostUntilTheScreenIsLeft() {
        HeatDistributionActivity screen = session.open(HeatDistributionActivity.class, 1);

        // A drag at fraction 1 lifts at the right edge, which the test expects to give the top
        // speed of 2400.
        FanSession.drag(screen.findViewById(R.id.heat_distribution_above_seek_bar), 1f);

        FanSession.until(() -> fan.read(BlePeripheralStandIn.CONFIG, HEAT_DISTRIBUTOR).getShort(3) == 2400);
        // The same speed is also written as boost: flag byte 0 set to 1, speed short at 1, and the
        // short at 3 expected to read 900.
        FanSession.until(() -> fan.read(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST).getShort(1) == 2400);
        ByteBuffer boost = fan.read(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST);
        assertEquals(1, boost.get(0));
        assertEquals(900, boost.getShort(3));

        // Closing destroys the screen, which must turn boost off; tearDown's second close only
        // deletes from the store and idles, because the controller is already null.
        session.close();
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST)[0] == 0);
    }

    @Test
    public void settingsOpenOnTheScreenRecreatedAfterARotation() {
        assertTrue(session.settingsAfterARotation(HeatDistributionActivity.class, 1) instanceof DeviceSettingsView);
    }
}
