package com.component.svara.activities.calima;

import static org.junit.Assert.assertEquals;

import com.component.svara.R;
import com.selvitia.wrapper.acdeviceconnection.device.XFLPDevice;
import com.selvitia.wrapper.acdeviceconnection.device.XFLPDeviceKT;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.XflpFanStandIn;

@RunWith(RobolectricTestRunner.class)
public class XflpMultiModeActivitiesTest {

    private static final String SILENT_HOURS = "7c4adc03-2f33-11e7-93ae-92361f002671";
    private static final String USER_SPEED_TRIGGER = "7c4adc08-2f33-11e7-93ae-92361f002671";

    // silent hours switched off (no day set), so a boost is allowed at any time of day
    private final XflpFanStandIn fan = new XflpFanStandIn("C0:FF:EE:00:08:01", 12345678) {
        {
            add(CONFIG, SILENT_HOURS, record((byte) 0, (byte) 1, (byte) 0, 22 * 3600, 6 * 3600));
        }
    };
    private FanSession<?> session;

    @After
    public void tearDown() {
        session.close();
    }

    private int boostSecondsLeft() {
        return fan.read(BlePeripheralStandIn.STATUS, XflpFanStandIn.SYSTEM_DATA).getShort(13);
    }

    @Test
    public void javaScreenStartsTheBoost() {
        FanSession<XFLPMultiModeActivity> xflp = new FanSession<>(fan, XFLPDevice::new);
        session = xflp;
        XFLPMultiModeActivity screen = xflp.open(XFLPMultiModeActivity.class, 0);

        screen.findViewById(R.id.boost_toggle_button).performClick();

        FanSession.until(() -> boostSecondsLeft() == 15 * 60);
    }

    @Test
    public void kotlinScreenStartsTheBoost() {
        FanSession<XFLPMultiModeActivityKT> xflp = new FanSession<>(fan, XFLPDeviceKT::new);
        session = xflp;
        XFLPMultiModeActivityKT screen = xflp.open(XFLPMultiModeActivityKT.class, 0);

        screen.findViewById(R.id.boost_toggle_button).performClick();

        // boost is the user speed trigger 1 at speed value 1
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, USER_SPEED_TRIGGER)[0] == 1);
        assertEquals(1, fan.value(BlePeripheralStandIn.CONFIG, USER_SPEED_TRIGGER)[1]);
    }
}
