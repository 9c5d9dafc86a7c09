package com.component.svara.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.scanner.global.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import se.zalverel.calima.stubs.ble.BleStandIns;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;
import se.zalverel.calima.stubs.ble.SkyFanStandIn;

/**
 * Background discovery reports the fans in range to the component's scanner callback.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothScannerImplTest {

    @Test
    public void fansInRangeAreReportedAsAvailableDevices() {
        Application app = RuntimeEnvironment.getApplication();
        VolutionBusinessModule.getInstance().setContext(app);
        BleStandIns.install(app, new CalimaFanStandIn("C0:FF:EE:00:00:51", 11223344),
                new SkyFanStandIn("C0:FF:EE:00:00:52", 55667788));
        List<ScannedDeviceInfo> reported = new ArrayList<>();
        BluetoothScannerImpl scanner = new BluetoothScannerImpl();
        scanner.setCallback(new Scanner.Callback() {
            @Override
            public void onAvailableDevicesListUpdated(List<ScannedDeviceInfo> availableDevices) {
                // Each update carries the whole list, so only the latest one is kept.
                reported.clear();
                reported.addAll(availableDevices);
            }

            @Override
            public void resetDeviceList() {
            }
        });

        scanner.start();
        // Allows up to 10 s of real time, each pass moving the main looper clock 100 ms; the loop
        // ends early once two fans are reported.
        long end = System.currentTimeMillis() + 10_000;
        while (reported.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        scanner.stop();

        assertEquals(2, reported.size());
        assertEquals("C0:FF:EE:00:00:51", reported.get(0).getAddress());
        assertEquals("Calima", reported.get(0).getDisplayName());
        assertEquals("C0:FF:EE:00:00:52", reported.get(1).getAddress());
        assertTrue(scanner.getAvailableDevices().containsAll(reported));
    }
}
