/*
 * Checks that the Wi-Fi scanner finds the unit started by each test, reports it with the name the
 * unit gives, and brings the matching stored device's address and name up to date. Each test first
 * writes one device to the added-devices store and then starts the scanner. The results reach the
 * test only through the scanner's callback, which fills `available` and sets `listReset`. The
 * tests poll those fields until they change. The teardown stops everything and empties the store,
 * so the next test's `stored()` sees only its own device.
 */
package com.component.kinetic.api;

import static com.component.kinetic.api.MagnaSdkAdapterTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.component.kinetic.KineticDatabaseStorage;
import com.component.kinetic.api.magna.realDevice.WiFiScannerImpl;
import com.component.kinetic.model.KineticDevice;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.scanner.global.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import se.zalverel.calima.stubs.kinetic.KineticUnit;

@RunWith(RobolectricTestRunner.class)
public class WiFiScannerImplTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own unit, scanner,
     * list and flag, and the constructor runs again each time.
     */
    private final KineticUnit unit = new KineticUnit();
    private final Application app = RuntimeEnvironment.getApplication();
    private final KineticDatabaseStorage storage = KineticDatabaseStorage.getInstance(app);
    private final WiFiScannerImpl scanner;
    private List<ScannedDeviceInfo> available = new ArrayList<>();
    private boolean listReset;

    public WiFiScannerImplTest() {
        VolutionBusinessModule.getInstance().setContext(app);
        scanner = new WiFiScannerImpl();
    }

    @Before
    public void setUp() throws Exception {
        unit.start();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers a connected Wi-Fi network with the shadowed connectivity service, so the
        // scanner sees the phone as being on Wi-Fi.
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(7), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        scanner.setCallback(new Scanner.Callback() {
            @Override
            public void onAvailableDevicesListUpdated(List<ScannedDeviceInfo> availableDevices) {
                // Copies the list rather than keeping the caller's, so later changes the scanner
                // makes to its own list don't show up in the assertions.
                available = new ArrayList<>(availableDevices);
            }

            @Override
            public void resetDeviceList() {
                listReset = true;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        scanner.stop();
        // The adapter is shared by the whole process, so its binding is ended here; otherwise it
        // would carry over into the next test.
        MagnaSdkAdapter.getInstance().unbindFromService();
        unit.stop();
        // Delete reports completion through callbacks that do nothing here; the next line polls
        // the store until it is empty instead.
        storage.deleteAddedDevice(stored().getId(), () -> { }, e -> { });
        waitFor(() -> storage.readAddedDevices().isEmpty());
    }

    private void store(String address, String displayName) {
        KineticDevice device = new KineticDevice();
        device.setDeviceId(unit.deviceId());
        device.setType(1);
        device.setAddress(address);
        device.setPort(unit.port());
        device.setDisplayName(displayName);
        // Called after the address, port and device id are set.
        device.generateId(device);
        storage.writeAddedDevice(device);
    }

    private KineticDevice stored() {
        // Assumes the store holds exactly one device and returns the first. It throws if the store
        // is empty, so it is only read after `store` has run.
        return (KineticDevice) storage.readAddedDevices().get(0);
    }

    @Test
    public void reportsTheUnitAndUpdatesItsStoredAddress() throws Exception {
        // Stored under a different address from `KineticUnit.ADDRESS`, so the scan must replace
        // it.
        store("192.0.2.50", "Old name");
        scanner.start();

        waitFor(() -> available.size() == 1);
        assertEquals(unit.deviceId(), available.get(0).getDeviceId());
        assertEquals("Utility room", available.get(0).getDisplayName());

        // The list reset comes after the device is reported, and by then the stored address and
        // name have been rewritten.
        waitFor(() -> listReset);
        assertEquals(KineticUnit.ADDRESS, stored().getAddress());
        assertEquals("Utility room", stored().getDisplayName());
    }

    @Test
    public void aUnitRenamedAtTheSameAddressIsRenamedInTheStore() throws Exception {
        store(KineticUnit.ADDRESS, "Old name");
        scanner.start();

        waitFor(() -> "Utility room".equals(stored().getDisplayName()));
        // Same address and only the name differs: the store is renamed and the device list is
        // never reset.
        assertFalse(listReset);
    }
}
