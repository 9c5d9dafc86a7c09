package com.component.svara.activities.calima;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ToggleButton;

import com.component.svara.R;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;

@RunWith(RobolectricTestRunner.class)
public class MultiModeActivityTest {

    private final CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:01:01", 12345678);
    private final FanSession<MultiModeActivity> session = new FanSession<>(fan, CalimaDevice::new);

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void boostStartsOnTheFanAndCountsDown() {
        MultiModeActivity screen = session.open(MultiModeActivity.class, 1);

        ToggleButton boost = screen.findViewById(R.id.boost_toggle_button);
        boost.performClick();

        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST)[0] == 1);
        ByteBuffer written = fan.read(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST);
        assertEquals(2400, written.getShort(1));
        assertEquals(900, written.getShort(3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.count_down_frame).getVisibility());
    }
}
