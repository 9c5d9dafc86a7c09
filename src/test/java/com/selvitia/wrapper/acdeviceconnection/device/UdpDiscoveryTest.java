/*
 * Robolectric tests of WiFi unit discovery against a UDP responder on loopback. setUp starts the
 * responder and writes its host and port into the system properties that UDPManager reads. It also
 * registers the test on the default EventBus, where found units arrive as DeviceWifiStateChanged
 * events. One test runs UdpScanner until an event arrives. The other sends two searches through
 * UDPManager and counts the raw reply packets. tearDown unregisters the test, clears both
 * properties and closes the responder, so later tests start from the defaults.
 */
package com.selvitia.wrapper.acdeviceconnection.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selvitia.wrapper.event.DeviceWifiStateChanged;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import se.zalverel.calima.stubs.wifi.UdpDiscoveryResponderStandIn;

/**
 * WiFi discovery against a responder on loopback, which the discovery settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public class UdpDiscoveryTest {

    /**
     * The unit identity the responder announces; the scanner must report it back unchanged as the
     * event's UUID string.
     */
    private static final UUID UNIT = UUID.fromString("5a1c0e2d-0000-4000-8000-00000000a001");
    /**
     * The TLS port the responder announces, expected again as the event's port.
     */
    private static final int TLS_PORT = 47820;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written from the thread that posts the event and polled by the test thread, so a
     * copy-on-write list is used.
     */
    private final List<DeviceWifiStateChanged> found = new CopyOnWriteArrayList<>();
    private UdpDiscoveryResponderStandIn responder;

    @Before
    public void setUp() throws IOException {
        // The responder starts before the properties are set, because they take its host and port.
        responder = new UdpDiscoveryResponderStandIn(UNIT, TLS_PORT, "MZCU-A001");
        System.setProperty(UDPManager.ADDRESS_PROPERTY, responder.getHost());
        System.setProperty(UDPManager.PORT_PROPERTY, String.valueOf(responder.getPort()));
        // Registered so onDeviceFound receives DeviceWifiStateChanged events posted during the
        // scan.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // System properties last for the whole process, so both are cleared to keep them from
        // leaking into later tests.
        System.clearProperty(UDPManager.ADDRESS_PROPERTY);
        System.clearProperty(UDPManager.PORT_PROPERTY);
        responder.close();
    }

    @Subscribe
    public void onDeviceFound(DeviceWifiStateChanged event) {
        found.add(event);
    }

    @Test
    public void scannerFindsTheUnitAndReportsItsAddressAndPort() {
        UdpScanner scanner = new UdpScanner(app);
        scanner.startScan();
        // stopScan and close sit in finally, so the scanner is shut down even when the wait times
        // out.
        try {
            Await.until(() -> !found.isEmpty());
        } finally {
            scanner.stopScan();
            scanner.close();
        }

        DeviceWifiStateChanged unit = found.get(0);
        assertEquals(UNIT.toString(), unit.getUuid());
        // The responder runs on loopback, so the reported IP address is 127.0.0.1.
        assertEquals("127.0.0.1", unit.getIpAddress());
        assertEquals(TLS_PORT, unit.getPort());
        assertEquals("MZCU-A001", unit.getSsid());
    }

    @Test
    public void repliesToLaterSearchesAreTakenToo() {
        UDPManager manager = new UDPManager(app);
        List<byte[]> replies = new CopyOnWriteArrayList<>();
        // Subscribed before any search is sent, so no reply packet can arrive unobserved.
        manager.packets().subscribe(replies::add);
        try {
            manager.sendSearchMessage().blockingAwait();
            // Waiting for the first reply before the second search tells the replies apart: one
            // reply per search.
            Await.until(() -> replies.size() == 1);
            manager.sendSearchMessage().blockingAwait();
            Await.until(() -> replies.size() == 2);
        } finally {
            // Pauses the manager and then closes it, each waited on, even if a wait above failed.
            manager.pause().blockingAwait();
            manager.close().blockingAwait();
        }
        // The responder saw both searches, so the second search went out on the same manager.
        assertEquals(2, responder.searches());
    }
}
