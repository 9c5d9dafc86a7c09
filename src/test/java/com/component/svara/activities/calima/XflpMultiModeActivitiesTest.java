package com.component.svara.activities.calima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.component.svara.R;
import com.component.svara.views.DeviceSettingsView;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.wrapper.acdeviceconnection.device.XFLPDevice;
import com.selvitia.wrapper.acdeviceconnection.device.XFLPDeviceKT;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.XflpFanStandIn;

@RunWith(RobolectricTestRunner.class)
public class XflpMultiModeActivitiesTest {

    private static final String USER_SPEED_TRIGGER = "7c4adc08-2f33-11e7-93ae-92361f002671";

    private final XflpFanStandIn fan = new XflpFanStandIn("C0:FF:EE:00:08:01", 12345678);
    private final TimeZone zone = TimeZone.getDefault();
    private FanSession<?> session;

    @After
    public void tearDown() {
        // Every test assigns session, so it is never null here; the default zone is put back
        // because clockAtNoon changes it for the whole JVM and later tests would inherit it.
        session.close();
        TimeZone.setDefault(zone);
    }

    /**
     * The phone's clock shows about noon, outside the fan's silent hours (22:00 to 06:00).
     */
    private static void clockAtNoon() {
        int minuteOfDay = (int) (System.currentTimeMillis() / 60_000 % (24 * 60));
        // The offset is the shift that makes the UTC minute read 12:00, folded into -12 h..+12 h:
        // at 15:30 UTC, 930 gives (720 - 930) mod 1440 = 1230, above 720, so -210 min, a UTC-3:30
        // zone; at 03:00 UTC, 180 gives 540, so UTC+9.
        int offset = Math.floorMod(12 * 60 - minuteOfDay, 24 * 60);
        TimeZone.setDefault(new SimpleTimeZone((offset > 12 * 60 ? offset - 24 * 60 : offset) * 60_000, "Noon"));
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

        // 15 * 60 = 900 s, so the boost the Java screen starts must run for fifteen minutes.
        FanSession.until(() -> boostSecondsLeft() == 15 * 60);
    }

    @Test
    public void javaScreenOpensItsSettingsAfterARotation() {
        FanSession<XFLPMultiModeActivity> xflp = new FanSession<>(fan, XFLPDevice::new);
        session = xflp;
        assertTrue(xflp.settingsAfterARotation(XFLPMultiModeActivity.class, 0) instanceof DeviceSettingsView);
    }

    @Test
    public void javaScreenStoresTheUnitSwitchedBackTo() {
        FanSession<XFLPMultiModeActivity> xflp = new FanSession<>(fan, XFLPDevice::new);
        session = xflp;
        XFLPMultiModeActivity screen = xflp.open(XFLPMultiModeActivity.class, 0);
        screen.findViewById(R.id.toolbar_settings_button_core).performClick();
        FanSession.settle();
        SvaraDatabaseStorage store = SvaraDatabaseStorage.getInstance(xflp.app);

        // Choosing rpm must store unit type 1; waiting on the store proves the write happened, not
        // just the tap.
        FanSession.shown(screen).findViewById(R.id.show_rpm).performClick();
        FanSession.until(() -> store.readAddedDevice(xflp.stored.getId()).getUnitType() == 1);
        // back to the unit the screen opened with
        FanSession.shown(screen).findViewById(R.id.show_percentage).performClick();

        // Switching back must be stored too, as type 0, so a screen that writes only the first
        // change fails here.
        FanSession.until(() -> store.readAddedDevice(xflp.stored.getId()).getUnitType() == 0);
    }

    @Test
    public void kotlinScreenStartsTheBoostAtNoon() {
        // Set before the session and the screen exist, so everything they read from the clock sees
        // noon.
        clockAtNoon();
        FanSession<XFLPMultiModeActivityKT> xflp = new FanSession<>(fan, XFLPDeviceKT::new);
        session = xflp;
        XFLPMultiModeActivityKT screen = xflp.open(XFLPMultiModeActivityKT.class, 0);

        screen.findViewById(R.id.boost_toggle_button).performClick();

        // boost is the user speed trigger 1 at speed value 1
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, USER_SPEED_TRIGGER)[0] == 1);
        // The trigger's second byte is the speed value.
        assertEquals(1, fan.value(BlePeripheralStandIn.CONFIG, USER_SPEED_TRIGGER)[1]);
    }
}
