/*
 * Tests MagnaSdkAdapter, a shared singleton, against a KineticUnit stub. Each test starts the unit
 * and binds the adapter to a service on the test application, and tearDown undoes both in reverse
 * order. Results arrive asynchronously through callbacks, so the local waitFor advances the main
 * looper and sleeps in 10 ms steps until a condition holds. Tests connect either by device id and
 * key, leaving the adapter to find the unit, or through connectToStoredUnit with a hand-built
 * MagnaDeviceInfo. They then read the resulting WifiDevice or the stub's named values.
 */
package com.component.kinetic.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.component.kinetic.NewDeviceConnectionHelper;
import com.component.kinetic.event.MagnaDidErrorEvent;
import com.component.kinetic.magnasdk.MagnaDeviceInfo;
import com.component.kinetic.magnasdk.MagnaTimeSlot;
import com.component.kinetic.model.Days;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.model.ScheduledMode;
import com.component.kinetic.model.Time;
import com.component.kinetic.model.WifiDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import se.zalverel.calima.stubs.kinetic.KineticUnit;

@RunWith(RobolectricTestRunner.class)
public class MagnaSdkAdapterTest {
    private final KineticUnit unit = new KineticUnit();
    /**
     * getInstance returns one process-wide adapter, so every test shares it and tearDown must
     * unbind it.
     */
    private final MagnaSdkAdapter adapter = MagnaSdkAdapter.getInstance();
    private WifiDevice device;
    /**
     * Set by the error runnable in the wrong-key test.
     */
    private String error;
    /**
     * Set by the event-bus subscriber below.
     */
    private boolean errorEvent;

    /** Runs the main looper, its clock keeping pace with the real one, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds each advance the looper clock 10 ms and sleep 10 ms, about 10
        // seconds in all, before the assertion fails with "timed out".
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        unit.start();
        adapter.bindToService(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        adapter.unbindFromService();
        unit.stop();
    }

    private WifiDevice connectToStoredUnit(String key) throws InterruptedException {
        MagnaDeviceInfo found = new MagnaDeviceInfo();
        // The stub's address is given with a leading slash, and the connection is still expected
        // to succeed.
        found.address = "/" + KineticUnit.ADDRESS;
        found.port = unit.port();
        found.deviceId = unit.deviceId();
        // The connected device comes back through the first callback, so the helper polls until it
        // is set; the failure callback fails the test.
        adapter.connectToDevice(new WifiDeviceInfo(found, key), d -> device = d, () -> fail("not connected"));
        waitFor(() -> device != null);
        return device;
    }

    private int unitNumber(String name) {
        return ((Number) unit.value(name)).intValue();
    }

    @Test
    public void findsTheUnitByIdAndKeyAndConnects() throws Exception {
        // Only id and key are given, so the adapter must discover the address and port itself.
        adapter.connectToDevice(unit.deviceId(), KineticUnit.DEFAULT_KEY, d -> device = d, () -> fail("not found"));
        waitFor(() -> device != null);

        assertEquals(KineticUnit.ADDRESS, device.getDeviceInfo().getAddress());
        assertEquals(unit.port(), device.getDeviceInfo().getPort());
        assertEquals("Utility room", device.getDeviceInfo().getDisplayName());
        assertTrue(device.isConnected());
    }

    @Test
    public void aWrongKeyEndsInTheTlsFailure() throws Exception {
        adapter.connectToDevice(unit.deviceId(), "not-the-key", d -> fail("connected"),
                new NewDeviceConnectionHelper.DeviceConnectionErrorRunnable(message -> error = message));
        waitFor(() -> error != null);

        // A wrong key surfaces as a TLS bad_record_mac failure, and the adapter must not count the
        // unit as connected afterwards.
        assertTrue(error, error.contains("bad_record_mac"));
        assertFalse(adapter.isDeviceConnected(unit.deviceId()));
    }

    @Test
    public void readsTheUnitsStateIntoAWifiDevice() throws Exception {
        WifiDevice device = connectToStoredUnit(KineticUnit.DEFAULT_KEY);

        // These expectations are the stub's preset state as read through the connected device.
        assertEquals(Integer.valueOf(1234), device.getPin());
        assertEquals(21.4, device.getExtractTemperature(), 1e-9);
        assertEquals(6.1, device.getOutdoorTemperature(), 1e-9);
        assertEquals(19.2, device.getSupplyTemperature(), 1e-9);
        assertEquals(2160, device.getFilterHoursRemaining(), 0);
        assertEquals("0123 456 789", device.getServicePhone());
        assertEquals(FanMode.NORMAL, device.getCurrentFanMode());
        assertEquals("%", device.getAirflowUnits());
        assertEquals(45, device.getFanModeSettings(FanMode.USER1).getSupplyPercent());
        assertEquals("Cooking", device.getFanModeName(RuntimeEnvironment.getApplication(), FanMode.USER1));
        assertEquals("Normal", device.getSummerBypass().getBypassModeInDeviceFormat());
        assertEquals(230, device.getSummerBypass().getIndoorTemperature(), 0);
        assertEquals(new Time(22, 0), device.getSilentHours().getStartTime());
        // The unit allows eight scheduled modes and holds one, on USER2.
        assertEquals(8, device.getMaxScheduledModesNumber());
        assertEquals(1, device.getScheduledModes().size());
        assertEquals(FanMode.USER2, device.getScheduledModes().get(0).getFanMode());
        assertNotNull(device.getCalendar());
    }

    @Test
    public void aModeWithBoostMinutesRunsOnTheUnit() throws Exception {
        WifiDevice device = connectToStoredUnit(KineticUnit.DEFAULT_KEY);

        // A 30-minute boost is sent as 1800 seconds in as_rs.
        device.switchToMode(FanMode.USER3, 30);
        waitFor(() -> unitNumber("as_oa") == FanMode.USER3.sdkId);
        assertEquals(30 * 60, unitNumber("as_rs"));

        // The device keeps its last read state until updateState, so each poll refreshes it before
        // comparing.
        waitFor(() -> {
            device.updateState();
            return device.getCurrentFanMode() == FanMode.USER3;
        });
        // After the refresh, the override is attributed to WiFi and the requested boost reads back
        // as 1800 seconds.
        assertTrue(device.isOverrideSourceWiFi());
        assertEquals(30 * 60, device.getRequestedBoostSeconds());
    }

    @Test
    public void aScheduledModeAndSilentHoursAreWrittenToTheUnit() throws Exception {
        WifiDevice device = connectToStoredUnit(KineticUnit.DEFAULT_KEY);

        // With INVALID_INDEX the new mode is expected in slot ts1, as read below.
        device.addScheduleMode(new ScheduledMode(ScheduledMode.INVALID_INDEX, FanMode.USER1, new Time(18, 0),
                new Time(19, 30), new Days(Days.MONDAY | Days.FRIDAY)));
        // Setting only the start time is expected to write silent hours to the unit.
        device.getSilentHours().setStartTime(new Time(23, 15));

        // Both writes are asynchronous, so one poll waits for both.
        waitFor(() -> unitNumber("ts1") != 0 && new MagnaTimeSlot(unitNumber("sh")).getOnMins() == 23 * 60 + 15);
        MagnaTimeSlot slot = new MagnaTimeSlot(unitNumber("ts1"));
        assertEquals(FanMode.USER1.sdkId, slot.getAirflow());
        assertEquals(18 * 60, slot.getOnMins());
        assertEquals(19 * 60 + 30, slot.getOffMins());
        // The days mask comes back as the OR of the Monday and Friday bits, unchanged.
        assertEquals(Days.MONDAY | Days.FRIDAY, slot.getDaysMask());
        // The silent-hours end time stays at 06:00, 360 minutes.
        assertEquals(6 * 60, new MagnaTimeSlot(unitNumber("sh")).getOffMins());
    }

    @Subscribe
    public void onError(MagnaDidErrorEvent event) {
        errorEvent = true;
    }

    @Test
    public void afterTheUnitEndedTheSessionAModeSwitchPostsAnError() throws Exception {
        WifiDevice device = connectToStoredUnit(KineticUnit.DEFAULT_KEY);
        // The stub drops the session, and the test waits until the device sees the disconnect
        // before switching modes.
        unit.endSessions();
        waitFor(() -> !device.isConnected());

        // Registration is limited to this test and undone in finally, because the event bus is
        // global and would otherwise keep delivering to this object.
        EventBus.getDefault().register(this);
        try {
            device.switchToMode(FanMode.MAXIMUM, 15);
            waitFor(() -> errorEvent);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // No boost reached the unit, so its boost seconds stay 0.
        assertEquals(0, unitNumber("as_rs"));
    }
}
