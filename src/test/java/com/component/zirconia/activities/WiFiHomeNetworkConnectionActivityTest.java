package com.component.zirconia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.component.zirconia.R;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.UDPManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;

import se.zalverel.calima.stubs.ble.ZirconiaControllerStandIn;
import se.zalverel.calima.stubs.wifi.TlsPskServerStandIn;
import se.zalverel.calima.stubs.wifi.UdpDiscoveryResponderStandIn;

/**
 * Station mode: the controller, reached over Bluetooth, is given the home network's SSID and
 * password; the phone goes back to that network, finds the controller there by discovery and
 * reaches it over WiFi (TLS-PSK on loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiHomeNetworkConnectionActivityTest {

    private static final String PSK = "station-key";

    private final UUID uuid = UUID.randomUUID();
    /** A controller with a WiFi part, added by the user through the wizard (whose search for one writes PIN 123). */
    private final ControllerSession session = new ControllerSession(
            new ZirconiaControllerStandIn(ControllerSession.ADDRESS, 123, uuid, PSK), "Home");
    private TlsPskServerStandIn server;
    private UdpDiscoveryResponderStandIn responder;

    @Before
    public void setUp() throws IOException {
        session.controller.homeNetwork("Home", "secret-1");
        server = new TlsPskServerStandIn(session.controller, "12345", PSK);
    }

    @After
    public void tearDown() {
        session.close();
        server.close();
        if (responder != null) {
            responder.close();
        }
        System.clearProperty(UDPManager.ADDRESS_PROPERTY);
        System.clearProperty(UDPManager.PORT_PROPERTY);
    }

    @Test
    public void stationModeJoinsTheHomeNetworkAndTheControllerIsReachedOverWiFi() throws IOException {
        WiFiHomeNetworkConnectionActivity screen = connect("secret-1");
        assertTrue(session.controller.joinedHomeNetwork());
        // The controller is on the home network now and answers discovery there.
        homeNetworkAnswers(uuid);
        session.phoneOnWiFi("Home");
        session.passTimers(Duration.ofMillis(1000));
        // The phone's searches go out on the presenters' clock.
        ControllerSession.until(() -> {
            session.passTimers(Duration.ofMillis(5));
            return responder.searches() > 0;
        });

        View done = screen.findViewById(R.id.network_setup_complete_layout);
        ControllerSession.until(() -> done.getVisibility() == View.VISIBLE);
        ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        assertTrue(device.isWifiConnectionActive());
        assertTrue(device.isConnected());
        assertEquals(2, SvaraDatabaseStorage.getInstance(session.app).getWifiMode(session.stored.getId()));

        // The connected device's details, read over WiFi.
        screen.findViewById(R.id.config_details_btn).performClick();
        WiFiDeviceInfoActivity info = session.next(screen);
        ControllerSession.until(() -> info.mIPAddress.getText().toString().endsWith(": 127.0.0.1"));
        assertTrue(info.mNetworkName.getText().toString().endsWith(": Home"));
        assertTrue(info.mDeviceName.getText().toString(), info.mDeviceName.getText().toString().endsWith(": Controller"));

        // Resetting the WiFi settings puts the controller back in access-point mode and ends the session.
        shadowOf(info).clickMenuItem(R.id.action_reset);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ControllerSession.until(info::isFinishing);
        assertEquals(1, session.controller.wifiMode());
        assertFalse(SvaraDatabaseStorage.getInstance(session.app).isWiFiConfigurred(session.stored.getId()));
        assertEquals("com.selvitia.wrapper.activity.DeviceListActivity",
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordEndsInConnectionLost() throws IOException {
        WiFiHomeNetworkConnectionActivity screen = connect("secret-2");
        assertFalse(session.controller.joinedHomeNetwork());
        // Only another unit answers discovery on the home network.
        homeNetworkAnswers(UUID.randomUUID());
        session.phoneOnWiFi("Home");
        // The phone is back on the home network within a second; the controller isn't there.
        session.passTimers(Duration.ofSeconds(1));
        // The presenters' clock runs on until the connection-lost timer has fired.
        ControllerSession.until(() -> {
            session.passTimers(Duration.ofMillis(100));
            return screen.getString(R.string.connection_was_lost).equals(ControllerSession.dialogMessage());
        });
    }

    private WiFiHomeNetworkConnectionActivity connect(String password) {
        Intent intent = new Intent(session.app, WiFiHomeNetworkConnectionActivity.class)
                .putExtra("NetworkName", "Home").putExtra("IsOpenAP", false);
        WiFiHomeNetworkConnectionActivity screen = session.open(intent);
        ((EditText) screen.findViewById(R.id.password_edit_text)).setText(password);
        screen.findViewById(R.id.connect_btn).performClick();
        ControllerSession.until(() -> session.controller.wifiMode() == 2);
        ControllerSession.settle();
        return screen;
    }

    private void homeNetworkAnswers(UUID unit) throws IOException {
        responder = new UdpDiscoveryResponderStandIn(unit, server.getPort(), "MZCU");
        System.setProperty(UDPManager.ADDRESS_PROPERTY, responder.getHost());
        System.setProperty(UDPManager.PORT_PROPERTY, String.valueOf(responder.getPort()));
    }
}
