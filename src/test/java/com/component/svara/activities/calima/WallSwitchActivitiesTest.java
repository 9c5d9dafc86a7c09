/*
 * Checks both wall-switch screens against a CalimaFanStandIn. It tests that the slider writes the
 * high speed, that only the extended-runtime screen offers a runtime choice, and that settings
 * open after a rotation. session is typed FanSession<?> so each test can create a session for its
 * own activity type and tearDown can still close it.
 */
package com.component.svara.activities.calima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.component.svara.R;
import com.component.svara.views.DeviceSettingsView;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;

@RunWith(RobolectricTestRunner.class)
public class WallSwitchActivitiesTest {

    private static final String TIME_FUNCTIONS = "49c616de-02b1-4b67-b237-90f66793a6f2";

    private final CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:04:01", 12345678);
    /**
     * Every test must assign it, since tearDown calls close on it.
     */
    private FanSession<?> session;

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * The high speed is the short at offset 0 of the fan speeds record.
     */
    private static int highSpeed(CalimaFanStandIn fan) {
        return fan.read(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.FAN_SPEEDS).getShort(0);
    }

    @Test
    public void extendedRuntimeTakesTheHighSpeedAndTheRunningTime() {
        FanSession<WallSwitchExtendedRuntimeActivity> wallSwitch = new FanSession<>(fan, CalimaDevice::new);
        session = wallSwitch;
        WallSwitchExtendedRuntimeActivity screen = wallSwitch.open(WallSwitchExtendedRuntimeActivity.class, 1);
        View shown = FanSession.shown(screen);

        // On this screen the far end of the slider gives 2400.
        FanSession.drag(shown.findViewById(R.id.fan_speed_seek_bar), 1f);
        FanSession.until(() -> highSpeed(fan) == 2400);

        shown.findViewById(R.id.fan_speed_options_button).performClick();
        FanSession.settle();
        FanSession.shown(screen).findViewById(R.id.extended_runtime_thirty_minutes_radio_button).performClick();
        // Thirty minutes is stored in byte 1 of the time functions record.
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, TIME_FUNCTIONS)[1] == 30);
    }

    @Test
    public void withoutExtendedRuntimeOnlyTheHighSpeedIsOffered() {
        FanSession<WallSwitchNoExtendedRuntimeActivity> wallSwitch = new FanSession<>(fan, CalimaDevice::new);
        session = wallSwitch;
        WallSwitchNoExtendedRuntimeActivity screen = wallSwitch.open(WallSwitchNoExtendedRuntimeActivity.class, 1);
        View shown = FanSession.shown(screen);
        // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it.
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.fan_speed_options_button).getVisibility());

        // On this screen the near end of the slider gives 2100.
        FanSession.drag(shown.findViewById(R.id.fan_speed_seek_bar), 0f);

        FanSession.until(() -> highSpeed(fan) == 2100);
        // the fan runs at the speed being tried
        FanSession.until(() -> fan.read(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST).getShort(1) == 2100);
    }

    @Test
    public void extendedRuntimeSettingsOpenOnTheScreenRecreatedAfterARotation() {
        FanSession<WallSwitchExtendedRuntimeActivity> wallSwitch = new FanSession<>(fan, CalimaDevice::new);
        session = wallSwitch;
        assertTrue(wallSwitch.settingsAfterARotation(WallSwitchExtendedRuntimeActivity.class, 1) instanceof DeviceSettingsView);
    }

    @Test
    public void settingsWithoutExtendedRuntimeOpenOnTheScreenRecreatedAfterARotation() {
        FanSession<WallSwitchNoExtendedRuntimeActivity> wallSwitch = new FanSession<>(fan, CalimaDevice::new);
        session = wallSwitch;
        assertTrue(wallSwitch.settingsAfterARotation(WallSwitchNoExtendedRuntimeActivity.class, 1) instanceof DeviceSettingsView);
    }
}
