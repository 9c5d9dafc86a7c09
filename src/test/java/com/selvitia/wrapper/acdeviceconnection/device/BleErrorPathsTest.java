/*
 * Robolectric tests that drive the Calima matcher and CalimaDevice into failure against one fan
 * installed through BleStandIns: a wrong PIN during matching, a wrong PIN at connect, a missing
 * characteristic and a dropped link. setUp gives the business module the application context and
 * installs the fan before each test. Each test then builds its own matcher or device on the same
 * address. Await blocks on or watches the returned observables and hands back their value or
 * error.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;

import com.component.svara.R;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.wrapper.acdeviceconnection.connection.error.CharacteristicNotFoundException;
import com.selvitia.wrapper.acdeviceconnection.connection.error.DisconnectionException;
import com.selvitia.wrapper.acdeviceconnection.connection.error.WriteCharacteristicException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.Arrays;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.BleStandIns;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;

/**
 * Wrong PIN, a missing characteristic and a lost link end in the errors the device layer reports.
 */
@RunWith(RobolectricTestRunner.class)
public class BleErrorPathsTest {

    /**
     * Shared by the installed fan, the drivers and the shadow lookup, so every connection in these
     * tests reaches that one fan.
     */
    private static final String ADDRESS = "C0:FF:EE:00:00:30";
    /**
     * Characteristic UUID that one test removes from the fan's CONFIG service and then expects to
     * find in the error message.
     */
    private static final String LED = "8b850c04-dc18-44d2-9501-7662d65ba36e";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The fan's PIN is 12345678; tests that must connect pass this PIN, and the wrong-PIN tests
     * pass 11112222.
     */
    private final CalimaFanStandIn fan = new CalimaFanStandIn(ADDRESS, 12345678);

    /**
     * Runs before each test, so every test starts with the business module bound to the app and a
     * freshly installed fan.
     */
    @Before
    public void setUp() {
        VolutionBusinessModule.getInstance().setContext(app);
        BleStandIns.install(app, fan);
    }

    @Test
    public void matcherWithWrongPinFindsNothingOnceTheScanEnds() {
        // The Calima flag is set in the process-wide settings store before the matcher is built.
        SharedPreferencesManager.getInstance().setDeviceTypeCalima(true);
        CalimaDeviceMatcher matcher = new CalimaDeviceMatcher(app,
                Arrays.asList(app.getResources().getStringArray(R.array.fan_name_filters_array)));

        // Subscribed without blocking, so the test can watch the fan's GATT while the match is
        // still running.
        Await.Pending<DeviceInfo> match = Await.subscribe(matcher.matchDevice("11112222"));
        // the fan is checked and let go before the scan period ends
        ShadowBluetoothDevice device = shadowOf(app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(ADDRESS));
        // Waits until a GATT to the fan has been opened and closed, which means the fan was tried
        // with the wrong PIN and released.
        Await.until(() -> !device.getBluetoothGatts().isEmpty() && shadowOf(device.getBluetoothGatts().get(0)).isClosed());
        // Moves time on by 25 s so the scan period runs out; the matcher reports failure only when
        // the scan ends.
        Await.pass(Duration.ofSeconds(25));
        assertEquals("Scan complete with no devices found.", match.error().getMessage());
    }

    @Test
    public void driverWithWrongPinIsRefusedAndDisconnects() {
        CalimaDevice device = new CalimaDevice(app, "id", ADDRESS, 11112222);

        // The fan refuses the PIN write, so connect fails with a WriteCharacteristicException
        // rather than succeeding.
        assertTrue(Await.error(device.connect()) instanceof WriteCharacteristicException);
        // After the refused PIN the link is not kept open.
        assertFalse(device.isConnected());
    }

    @Test
    public void missingCharacteristicFailsTheUpdate() {
        // Removed before the device is built and connected, so the connected service has no LED
        // characteristic.
        fan.remove(BlePeripheralStandIn.CONFIG, LED);
        CalimaDevice device = new CalimaDevice(app, "id", ADDRESS, 12345678);
        Await.value(device.connect());

        // updateParams reads every parameter, so the absent characteristic fails the whole update.
        Throwable error = Await.error(device.updateParams());
        assertTrue(error instanceof CharacteristicNotFoundException);
        assertTrue(error.getMessage().contains(LED));
        // the failed read leaves the link serving the next one
        Await.value(device.updateParam(CalimaDevice.Param.MODE.getName()));
    }

    @Test
    public void lostLinkIsReportedAsDisconnection() {
        CalimaDevice device = new CalimaDevice(app, "id", ADDRESS, 12345678);
        Await.value(device.connect());
        // Subscribed before the link is dropped, so the loss reaches this subscriber as an error.
        Await.Pending<Void> state = Await.subscribe(device.connectionState());

        fan.dropLinks();
        assertTrue(state.error() instanceof DisconnectionException);
    }
}
