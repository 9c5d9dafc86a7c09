/*
 * Covers the WiFi entry of the settings menu, reached at row 8 once the hardware-revision flag
 * shows it. The network list is fed by shadow scan results and a scan-results broadcast, and the
 * tests check which networks it offers and whether the connection screen asks for a password.
 * Access-point mode runs against a loopback TLS-PSK server that stands in for the controller's
 * WiFi side. It also follows how often returning to the screen off the controller's network asks
 * the phone to rejoin before the session ends.
 */
package com.component.zirconia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.component.zirconia.R;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;

import java.io.IOException;
import java.util.Arrays;

import se.zalverel.calima.stubs.wifi.TlsPskServerStandIn;

/**
 * The WiFi settings entry of the settings menu: the home network list and access-point mode.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiSettingsActivityTest {

    private final ControllerSession session = new ControllerSession();
    /**
     * Created only by the access-point test, so tearDown closes it only when set.
     */
    private TlsPskServerStandIn server;

    @After
    public void tearDown() {
        session.close();
        if (server != null) {
            server.close();
        }
    }

    private WiFiSettingsActivity wifiSettings() {
        // The WiFi row shows for controllers with the WiFi module.
        SharedPreferencesManager.getInstance().setHardwareRevisionInfo(true);
        // The phone starts on the home network, which is the network it will later leave.
        session.phoneOnWiFi("Home");
        SettingsActivity settings = session.settings();
        ControllerSession.tapRow(ControllerSession.list(settings), 8);
        return session.next(settings);
    }

    @Test
    public void theHomeNetworkListOffersNamed24GHzNetworksAndOpensTheOnePicked() {
        WiFiSettingsActivity wifi = wifiSettings();
        shadowOf(session.app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        // Of four results, only Home at 2437 MHz and Guest at 2462 MHz are listed. Office at 5180
        // MHz is a 5 GHz network and is dropped, as is the result with an empty SSID, so row 1 is
        // Guest.
        shadowOf(session.app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                network("Home", "[WPA2-PSK-CCMP][ESS]", 2437),
                network("Office", "[WPA2-PSK-CCMP][ESS]", 5180),
                network("", "[ESS]", 2412),
                network("Guest", "[ESS]", 2462)));
        ControllerSession.tapRow(ControllerSession.list(wifi), 1);
        WiFiHomeNetworkConfigurationActivity networks = session.next(wifi);
        // The broadcast makes the configuration screen read the scan results set above.
        session.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ControllerSession.settle();

        RecyclerView list = ControllerSession.list(networks);
        assertEquals(2, list.getAdapter().getItemCount());
        ControllerSession.tapRow(list, 1);
        WiFiHomeNetworkConnectionActivity connection = session.next(networks);
        assertEquals("Guest", connection.mSsid.getText().toString());
        // Guest advertises no security, so no password field is shown.
        assertEquals(View.GONE, connection.mPasswordLayout.getVisibility());
    }

    @Test
    public void aNetworkSecuredByWpa3AloneAsksForItsPassword() {
        WiFiSettingsActivity wifi = wifiSettings();
        shadowOf(session.app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(session.app.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(
                network("Flat", "[RSN-SAE-CCMP][ESS]", 2437)));
        ControllerSession.tapRow(ControllerSession.list(wifi), 1);
        WiFiHomeNetworkConfigurationActivity networks = session.next(wifi);
        session.app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ControllerSession.settle();

        ControllerSession.tapRow(ControllerSession.list(networks), 0);
        WiFiHomeNetworkConnectionActivity connection = session.next(networks);
        assertEquals("Flat", connection.mSsid.getText().toString());
        assertEquals(View.VISIBLE, connection.mPasswordLayout.getVisibility());
    }

    @Test
    public void accessPointModeReachesTheControllerOnItsNetworkWhichAPhoneThatLeftRejoinsTwiceAtMost() throws IOException {
        WiFiAPConfigurationActivity ap = accessPointMode();
        assertEquals(ap.getString(R.string.TxtAccessPointConfigured), ap.mTextView.getText().toString());
        ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        assertTrue(device.isWifiConnectionActive());
        assertEquals(1, SvaraDatabaseStorage.getInstance(session.app).getWifiMode(session.stored.getId()));
        assertEquals("MZCU", SvaraDatabaseStorage.getInstance(session.app).getSSID(session.stored.getId()));

        // Off the controller's network, each return to the screen asks to rejoin it, twice at most.
        session.phoneOnWiFi("Home");
        // Off the controller's network, the first two returns each ask to rejoin.
        session.leaveAndReturn(ap);
        session.leaveAndReturn(ap);
        // Back on the controller's network: the count starts again.
        session.phoneOnWiFi("MZCU");
        // Being back on MZCU resets the count, so two more returns off it still keep the screen
        // open.
        session.leaveAndReturn(ap);
        session.phoneOnWiFi("Home");
        session.leaveAndReturn(ap);
        session.leaveAndReturn(ap);
        assertFalse(ap.isFinishing());

        // The third return in a row off the network ends the session at the device list.
        session.leaveAndReturn(ap);
        ControllerSession.until(ap::isFinishing);
        assertEquals("com.selvitia.wrapper.activity.DeviceListActivity",
                shadowOf(ap).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The user picks access-point mode and agrees; the controller puts up its network "MZCU", the
     * phone joins it and the app reaches the controller there.
     */
    private WiFiAPConfigurationActivity accessPointMode() throws IOException {
        // The same pre-shared key goes into preferences and into the server, so the app's TLS-PSK
        // handshake can succeed.
        SharedPreferencesManager.getInstance().setPSKValue("ap-key");
        server = new TlsPskServerStandIn(session.controller, "12345", "ap-key");
        // The controller's own network on this machine: its WiFi server listens on this port.
        session.stored.setPort(server.getPort());
        // Written back so the app reads the server's port from the stored device.
        SvaraDatabaseStorage.getInstance(session.app).writeAddedDevice(session.stored);
        WiFiSettingsActivity wifi = wifiSettings();
        ControllerSession.tapRow(ControllerSession.list(wifi), 0);
        WiFiAPConfigurationActivity ap = session.next(wifi);

        // Agrees to the access-point dialog that opens with the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ConnectivityManager connectivity = session.app.getSystemService(ConnectivityManager.class);
        ControllerSession.until(() -> !shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        // Waits until the app has registered a network callback, then reports a network as
        // available by hand, since nothing else calls the callback in this test.
        shadowOf(connectivity).getNetworkCallbacks().iterator().next().onAvailable(ShadowNetwork.newInstance(7));
        session.phoneOnWiFi("MZCU");
        ControllerSession.until(() -> ap.mAPSetupCompleteLayout.getVisibility() == View.VISIBLE);
        return ap;
    }

    /**
     * Builds a scan result by setting its public fields directly.
     */
    private static ScanResult network(String ssid, String capabilities, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.frequency = frequency;
        return result;
    }
}
