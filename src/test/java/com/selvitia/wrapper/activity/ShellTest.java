/*
 * Robolectric tests that walk the app's screens as a user would: the welcome, the product picker,
 * the add wizard, the device list and the routing screens for each unit type. Units come from
 * BleStandIns, a KineticUnit, or a TLS-PSK server with a UDP discovery responder; WiFi is
 * simulated by phoneOnWiFi. Helpers open screens through start, which checks each intent's target
 * and records the controller for tearDown. Results between screens are handed over by hand. until
 * polls a condition while advancing the main looper. The settings store and device stores outlive
 * a test, so tests undo what they set through forget, deleteAddedDevice or setters.
 */
package com.selvitia.wrapper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.component.kinetic.KineticDatabaseStorage;
import com.component.kinetic.activity.MagnaControlActivity;
import com.component.kinetic.model.KineticDevice;
import com.component.mev.activities.MevHomeScreenActivity;
import com.component.svara.SvaraNavigationHandler;
import com.component.svara.activities.AddBluetoothDeviceActivity;
import com.component.svara.activities.ConnectionErrorActivity;
import com.component.svara.activities.calima.ModeActivity;
import com.component.svara.activities.calima.MultiModeActivity;
import com.component.zirconia.activities.ZirconiaSelectViewActivity;
import com.selvitia.module.business.enums.UserType;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.wrapper.R;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.MDSDPDeviceScanner;
import com.selvitia.wrapper.acdeviceconnection.device.UDPManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.BleStandIns;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;
import se.zalverel.calima.stubs.ble.MevUnitStandIn;
import se.zalverel.calima.stubs.ble.ZirconiaControllerStandIn;
import se.zalverel.calima.stubs.kinetic.KineticUnit;
import se.zalverel.calima.stubs.wifi.TlsPskServerStandIn;
import se.zalverel.calima.stubs.wifi.UdpDiscoveryResponderStandIn;

/**
 * The shell as the manifest's Application joins it: welcome, product picker, device list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * The application joined from the manifest, used as context for stores, system services and
     * shadowed started intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller opened through start, so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Points the multicast group of the device list's WiFi discovery at loopback for every test.
     */
    @Before
    public void setUp() {
        // the device list's WiFi discovery searches this machine only
        System.setProperty(MDSDPDeviceScanner.GROUP_ADDRESS_PROPERTY, "127.0.0.1");
    }

    @After
    public void tearDown() {
        // Controllers built directly with Robolectric.buildActivity are not in this list and are
        // left as they are.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        System.clearProperty(MDSDPDeviceScanner.GROUP_ADDRESS_PROPERTY);
    }

    @Test
    public void newUserAddsACalimaFromTheWelcomeAndOpensItOnItsModeScreen() throws Exception {
        // The fan's PIN 10000014 is the serial typed into the wizard below.
        CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:0B:04", 10000014);
        BleStandIns.install(app, fan);
        StartActivity welcome = welcomeOfANewUser();
        // The privacy button opens a VIEW intent whose data is the hyperlink string.
        welcome.findViewById(R.id.privacy_policy_button).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(welcome.getString(R.string.privacy_policy_button_hyperlink), browser.getDataString());

        // The professional-installation button records the user as COMMISSIONER and starts the
        // product picker.
        welcome.findViewById(R.id.professionalInstallationButton).performClick();
        assertEquals(UserType.COMMISSIONER, SharedPreferencesManager.getInstance().getUserType());
        SelectMomentoActivity picker = start(shadowOf(app).getNextStartedActivity(), SelectMomentoActivity.class);
        // Row 0 of the picker starts the add wizard.
        clickRow(picker.findViewById(R.id.product_select_recyclerView), 0);
        Intent add = shadowOf(picker).getNextStartedActivity();
        AddBluetoothDeviceActivity wizard = start(add, AddBluetoothDeviceActivity.class);
        connect(wizard, "10000014");
        addAs(wizard, "Hall");
        // Robolectric does not deliver the wizard's result on its own, so the picker receives it
        // here with the wizard's code and intent.
        shadowOf(picker).receiveResult(add, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());

        // After the result, the picker starts the device list.
        DeviceListActivity list = start(shadowOf(picker).getNextStartedActivity(), DeviceListActivity.class);
        RecyclerView devices = list.findViewById(R.id.device_select_recyclerView);
        // Waits until the newly named fan's row is listed and reads as available.
        until(() -> available(devices, "Hall"));
        clickRow(devices, position(devices, "Hall"));
        ModeActivity mode = start(shadowOf(list).getNextStartedActivity(), ModeActivity.class);
        // ModeActivity routes onward; for this fan the next screen it starts is MultiModeActivity.
        until(() -> shadowOf(mode).peekNextStartedActivity() != null);
        assertEquals(MultiModeActivity.class.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
        forget(fan);
    }

    @Test
    public void aFanAddedAfterResolveAndItsTipsClosesTheWelcome() throws Exception {
        CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:0B:07", 10000017);
        // Installs no unit at first, so the wizard's search finds nothing and shows the not-found
        // alert.
        BleStandIns.install(app);
        welcomeOfANewUser().findViewById(R.id.professionalInstallationButton).performClick();
        SelectMomentoActivity picker = start(shadowOf(app).getNextStartedActivity(), SelectMomentoActivity.class);
        clickRow(picker.findViewById(R.id.product_select_recyclerView), 0);
        // Kept with its request code, so the result can be handed back under that code at the end.
        ShadowActivity.IntentForResult add = shadowOf(picker).getNextStartedActivityForResult();
        AddBluetoothDeviceActivity wizard = start(add.intent, AddBluetoothDeviceActivity.class);
        connect(wizard, "10000017");
        until(() -> shown(com.component.svara.R.string.device_not_found_message) != null);
        // The alert's negative button leads to the connection tips screen.
        shown(com.component.svara.R.string.device_not_found_message).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toTips = shadowOf(wizard).getNextStartedActivity();
        ConnectionErrorActivity tips = start(toTips, ConnectionErrorActivity.class);
        // the user goes to the fan, comes back and tries again
        BleStandIns.install(app, fan);
        // Back from the tips screen starts a new wizard.
        tips.onBackPressed();
        Intent again = shadowOf(tips).getNextStartedActivity();
        AddBluetoothDeviceActivity retry = start(again, AddBluetoothDeviceActivity.class);
        connect(retry, "10000017");
        addAs(retry, "Loft");
        // as the system does: a screen started with FLAG_ACTIVITY_FORWARD_RESULT gives the result
        // its starter owed; otherwise the first wizard's own result (it set none) reaches the picker
        boolean forwarded = (toTips.getFlags() & again.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0;
        AddBluetoothDeviceActivity replying = forwarded ? retry : wizard;
        // Delivered under the picker's own request code, so the picker handles it as the reply to
        // its add request.
        shadowOf(picker).callOnActivityResult(add.requestCode, shadowOf(replying).getResultCode(), shadowOf(replying).getResultIntent());
        // Adding a fan through this path marks the welcome as closed.
        assertTrue(SharedPreferencesManager.getInstance().isStartScreenClosed());
        forget(fan);
    }

    @Test
    public void productPickerSendsASkyThroughItsConnectionInstructions() {
        // Opened with no intent, as a launch without a starter.
        SelectMomentoActivity picker = start(null, SelectMomentoActivity.class);
        // Row 1 is the Sky: it sets the Sky flag and opens the connection instructions.
        clickRow(picker.findViewById(R.id.product_select_recyclerView), 1);
        assertTrue(SharedPreferencesManager.getInstance().isDeviceTypeSky());
        assertEquals(ConnectionActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        // the settings store lives as long as the process
        SharedPreferencesManager.getInstance().setDeviceTypeSky(false);
    }

    @Test
    public void deviceListOpensAKineticUnitItsScanFindsOnItsControlScreenAndDeletesIt() throws Exception {
        // The unit is started first, so its device ID and port are known when the stored entry is
        // built.
        KineticUnit found = new KineticUnit();
        found.start();
        // The phone needs an active WiFi network for the WiFi unit.
        phoneOnWiFi();
        KineticDevice unit = new KineticDevice();
        unit.setDeviceId(found.deviceId());
        unit.setType(1);
        unit.setDisplayName("Utility room");
        unit.setAddress(KineticUnit.ADDRESS);
        unit.setPort(found.port());
        unit.setSecretKey(KineticUnit.DEFAULT_KEY);
        // The entry's ID is generated before the entry is written to the Kinetic store.
        unit.generateId(unit);
        KineticDatabaseStorage.getInstance(app).writeAddedDevice(unit);
        // a fan listed above it
        CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:0B:07", 10000017);
        BleStandIns.install(app, fan);
        store(fan);
        // With the start screen closed, the device list shows the list instead of redirecting to
        // the welcome.
        SharedPreferencesManager.getInstance().setStartScreenClosed(true);
        try {
            DeviceListActivity list = start(null, DeviceListActivity.class);
            RecyclerView devices = list.findViewById(R.id.device_select_recyclerView);
            // The fan's row is labelled by its address; both rows must be available before any
            // swipe or tap.
            until(() -> available(devices, "Utility room") && available(devices, fan.getAddress()));
            // once the fan's row is deleted, the row below it still opens its own unit
            swipe(devices, position(devices, fan.getAddress()));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits until the deletion has reached the adapter and only the Kinetic row is left.
            until(() -> devices.getAdapter().getItemCount() == 1);
            clickRow(devices, position(devices, "Utility room"));
            // A Kinetic row opens MagnaControlActivity.
            assertEquals(MagnaControlActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

            // a swipe asks first, then deletes the unit from its store
            int before = devices.getAdapter().getItemCount();
            swipe(devices, position(devices, "Utility room"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the posted deletion before the row count and the store are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before - 1, devices.getAdapter().getItemCount());
            assertTrue(KineticDatabaseStorage.getInstance(app).readAddedDevices().isEmpty());
        } finally {
            // The unit is stopped and the fan forgotten even when an assertion fails.
            found.stop();
            forget(fan);
        }
    }

    @Test
    public void storedZoneControllerAndExtractUnitOpenTheirScreens() throws Exception {
        // Each unit has its own address, so openStored and forget touch only the entry for that
        // unit.
        BlePeripheralStandIn controller = new ZirconiaControllerStandIn("C0:FF:EE:00:0B:02", 10000012);
        BlePeripheralStandIn extractUnit = new MevUnitStandIn("C0:FF:EE:00:0B:03", 10000013);
        BleStandIns.install(app, controller, extractUnit);
        // A stored zone controller is routed to ZirconiaSelectViewActivity.
        assertEquals(ZirconiaSelectViewActivity.class.getName(), openStored(controller));
        // A stored extract unit is routed to MevHomeScreenActivity.
        assertEquals(MevHomeScreenActivity.class.getName(), openStored(extractUnit));
    }

    @Test
    public void zoneControllerThatDiscoveryFindsOnTheHomeNetworkOpensOverWiFi() throws Exception {
        // The same UUID goes to the controller and to the responder, so discovery matches the
        // reply to the stored unit.
        UUID uuid = UUID.randomUUID();
        // a controller with a WiFi part (the wizard's search for a zone controller writes PIN 123)
        ZirconiaControllerStandIn controller = new ZirconiaControllerStandIn("C0:FF:EE:00:0B:05", 123, uuid, "home-key");
        // Server and responder close at the end of the try, and the responder announces the
        // server's port.
        try (TlsPskServerStandIn server = new TlsPskServerStandIn(controller, "12345", "home-key");
             UdpDiscoveryResponderStandIn responder = new UdpDiscoveryResponderStandIn(uuid, server.getPort(), "MZCU")) {
            BleStandIns.install(app, controller);
            // Added over Bluetooth while the controller is still installed.
            addZoneController("Attic");
            // the controller is on the home network now, out of Bluetooth's reach
            shadowOf(app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(controller.getAddress()))
                    .setGattConnectionInterceptor(gatt -> { });
            // Discovery now targets the responder's host and port instead of loopback alone.
            System.setProperty(MDSDPDeviceScanner.GROUP_ADDRESS_PROPERTY, responder.getHost());
            System.setProperty(UDPManager.PORT_PROPERTY, String.valueOf(responder.getPort()));
            phoneOnWiFi();
            // The stored entry is found by address; get() throws if the wizard stored nothing for
            // it.
            String id = SvaraDatabaseStorage.getInstance(app).readAddedDevices().stream()
                    .filter(unit -> controller.getAddress().equals(unit.getAddress())).findFirst().get().getId();
            // the Bluetooth scan still lists it: the row is tapped once discovery has found it too
            ModeActivity mode = tapRow("Attic", () -> SvaraDatabaseStorage.getInstance(app).getIPAddress(id) != null);
            until(() -> shadowOf(mode).peekNextStartedActivity() != null);
            assertEquals(ZirconiaSelectViewActivity.class.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
            // The connected device uses its WiFi connection.
            assertTrue(((ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice()).isWifiConnectionActive());
        } finally {
            // The group address property is cleared in tearDown; only the port property is cleared
            // here.
            System.clearProperty(UDPManager.PORT_PROPERTY);
            forget(controller);
        }
    }

    @Test
    public void storedFanOutOfReachEndsInDeviceNotFound() throws Exception {
        CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:0B:06", 10000016);
        // Installed and stored so the device list's scan still finds the fan.
        BleStandIns.install(app, fan);
        store(fan);
        // the scan saw the fan, but it is out of reach when the row is tapped
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(fan.getAddress()))
                .setGattConnectionInterceptor(gatt -> { });
        try {
            tapRowOf(fan);
            // With the connection intercepted, opening the row ends in the not-found alert.
            until(() -> shown(com.component.svara.R.string.device_not_found_message) != null);
        } finally {
            forget(fan);
        }
    }

    /**
     * Stores the unit as the wizard does, opens it as a device-list row does and returns the screen
     * the routing starts.
     */
    private String openStored(BlePeripheralStandIn unit) throws Exception {
        // Written to the store first, because openDevice and the routing read the stored unit.
        SvaraDevice device = store(unit);
        try {
            new SvaraNavigationHandler().openDevice(app, device);
            // Built directly rather than through start, so tearDown does not destroy this screen.
            ModeActivity mode = Robolectric.buildActivity(ModeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            // Waits until ModeActivity has routed to its next screen.
            until(() -> shadowOf(mode).peekNextStartedActivity() != null);
            String screen = shadowOf(mode).getNextStartedActivity().getComponent().getClassName();
            // Disconnect runs without waiting; the empty error handler keeps a failed disconnect
            // from being thrown.
            ACDeviceConnectionManager.getInstance().getDevice().disconnect().subscribe(done -> { }, error -> { });
            return screen;
        } finally {
            // The entry is deleted even if routing fails, so the next openStored starts with only
            // its own unit.
            SvaraDatabaseStorage.getInstance(app).deleteAddedDevice(device.getId(), null, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Stores the unit as the wizard does.
     */
    private SvaraDevice store(BlePeripheralStandIn unit) {
        SvaraDevice device = new SvaraDevice();
        // Both device ID and address are the unit's address, which is how forget and the row
        // lookups find it again.
        device.setDeviceId(unit.getAddress());
        device.setName(unit.getName());
        device.setAddress(unit.getAddress());
        device.setPin(unit.getPin());
        // The ID is generated from the filled-in fields before the write, and callers use it later
        // to delete the entry.
        device.generateId(device);
        SvaraDatabaseStorage.getInstance(app).writeAddedDevice(device);
        return device;
    }

    /**
     * Drops the link to the unit and takes it out of the store (it lives as long as the process).
     */
    private void forget(BlePeripheralStandIn unit) {
        // Only disconnects when a device is current; errors from the disconnect are ignored.
        if (ACDeviceConnectionManager.getInstance().getDevice() != null) {
            ACDeviceConnectionManager.getInstance().getDevice().disconnect().subscribe(done -> { }, error -> { });
        }
        // Deletes every stored entry with the unit's address, duplicates included.
        for (VolutionDevice device : SvaraDatabaseStorage.getInstance(app).readAddedDevices()) {
            if (unit.getAddress().equals(device.getAddress())) {
                SvaraDatabaseStorage.getInstance(app).deleteAddedDevice(device.getId(), null, null);
            }
        }
        // Runs the work posted by the deletions before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A returning user's device list, once it shows the stored unit available: taps its row and
     * opens the screen the row starts.
     */
    private ModeActivity tapRowOf(BlePeripheralStandIn unit) throws Exception {
        // Closing the start screen keeps the device list from redirecting to the welcome.
        SharedPreferencesManager.getInstance().setStartScreenClosed(true);
        // The row is labelled by the unit's address and no further condition is needed.
        return tapRow(unit.getAddress(), () -> true);
    }

    /**
     * The device list, once it shows the row available and the condition holds: taps the row and
     * opens the screen the row starts.
     */
    private ModeActivity tapRow(String label, BooleanSupplier ready) throws Exception {
        // Opened with no intent, as the launcher does.
        DeviceListActivity list = start(null, DeviceListActivity.class);
        RecyclerView devices = list.findViewById(R.id.device_select_recyclerView);
        // Both the row's availability and the caller's condition are checked on each polling
        // round.
        until(() -> available(devices, label) && ready.getAsBoolean());
        clickRow(devices, position(devices, label));
        // start checks that the row's tap targets ModeActivity.
        return start(shadowOf(list).getNextStartedActivity(), ModeActivity.class);
    }

    /**
     * Adds the zone controller nearby as a user does: the product picker's zone controller, its
     * connection instructions, then the wizard, which finds it, takes the name and stores it.
     */
    private void addZoneController(String name) throws Exception {
        // Started with an explicit intent, so start also checks the target class.
        SelectMomentoActivity picker = start(new Intent(app, SelectMomentoActivity.class), SelectMomentoActivity.class);
        // Row 4 of the picker is the zone controller.
        clickRow(picker.findViewById(R.id.product_select_recyclerView), 4);
        ConnectionActivity instructions = start(shadowOf(picker).getNextStartedActivity(), ConnectionActivity.class);
        instructions.findViewById(R.id.connectBtn).performClick();
        AddBluetoothDeviceActivity wizard = start(shadowOf(instructions).getNextStartedActivity(), AddBluetoothDeviceActivity.class);
        // The finalise button appears only once the wizard has found the controller.
        until(() -> wizard.findViewById(com.component.svara.R.id.standard_wizard_complete_finalise_button) != null);
        wizard.findViewById(com.component.svara.R.id.standard_wizard_complete_finalise_button).performClick();
        // The naming dialog is a fragment shown under ChangeDeviceNameDialog.TAG.
        until(() -> wizard.getSupportFragmentManager().findFragmentByTag(ChangeDeviceNameDialog.TAG) != null);
        AlertDialog dialog = (AlertDialog) ((ChangeDeviceNameDialog) wizard.getSupportFragmentManager()
                .findFragmentByTag(ChangeDeviceNameDialog.TAG)).getDialog();
        ((EditText) dialog.findViewById(com.selvitia.utils.R.id.device_name_edit_text)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wizard finishing means it has stored the controller.
        until(wizard::isFinishing);
    }

    /**
     * The launcher's screen for a new user: the device list sends them to the welcome.
     */
    private StartActivity welcomeOfANewUser() {
        // With the start screen not closed, the device list redirects to the welcome.
        SharedPreferencesManager.getInstance().setStartScreenClosed(false);
        // This list is built directly and is not recorded for tearDown.
        Robolectric.buildActivity(DeviceListActivity.class).setup();
        return start(shadowOf(app).getNextStartedActivity(), StartActivity.class);
    }

    /**
     * Types the fan's serial into the add wizard and connects.
     */
    private static void connect(AddBluetoothDeviceActivity wizard, String serial) throws InterruptedException {
        // The serial field appears only after the wizard has laid out its keyboard step.
        until(() -> wizard.findViewById(com.component.svara.R.id.keyboard_view_serial_text) != null);
        ((EditText) wizard.findViewById(com.component.svara.R.id.keyboard_view_serial_text)).setText(serial);
        wizard.findViewById(com.component.svara.R.id.keyboard_connect_frame).performClick();
    }

    /**
     * Goes on from the found fan and names it; the wizard then stores it and closes.
     */
    private static void addAs(AddBluetoothDeviceActivity wizard, String fanName) throws InterruptedException {
        // The continue frame appears once the wizard has found the fan.
        until(() -> wizard.findViewById(com.component.svara.R.id.professional_mode_selection_continue_frame) != null);
        wizard.findViewById(com.component.svara.R.id.professional_mode_selection_continue_frame).performClick();
        until(() -> wizard.findViewById(com.component.svara.R.id.device_name_edit_text) != null);
        EditText name = wizard.findViewById(com.component.svara.R.id.device_name_edit_text);
        name.setText(fanName);
        // The done action on the name field submits the name, the same as the keyboard's done key.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The wizard finishing means it has stored the fan under that name.
        until(wizard::isFinishing);
    }

    /**
     * The phone is joined to a WiFi network.
     */
    private void phoneOnWiFi() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A connected WiFi network info, registered below and then made the active network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(7), wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    /**
     * Opens the screen the intent names as the system would, after checking it is that screen.
     */
    private <A extends android.app.Activity> A start(Intent intent, Class<A> activity) {
        // A null intent is allowed, for a screen launched with no starter; otherwise the intent
        // must name exactly this class.
        if (intent != null) {
            assertEquals(activity.getName(), intent.getComponent().getClassName());
        }
        // setup takes the screen through create, start and resume before it is returned.
        ActivityController<A> controller = Robolectric.buildActivity(activity, intent).setup();
        // Recorded so tearDown closes it.
        screens.add(controller);
        return controller.get();
    }

    /**
     * The alert on the screen with this message, if one is showing.
     */
    private AlertDialog shown(int message) {
        // Only dialogs still showing count; returns null when none matches, which until treats as
        // not yet.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && app.getString(message).contentEquals(((TextView) dialog.findViewById(android.R.id.message)).getText())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static boolean available(RecyclerView list, String name) {
        // A row is available when its status text equals the device_select_available string.
        return list.getContext().getString(R.string.device_select_available)
                .contentEquals(((TextView) row(list, name).findViewById(R.id.device_select_item_status)).getText());
    }

    private static int position(RecyclerView list, String name) {
        return list.getChildAdapterPosition(row(list, name));
    }

    /**
     * Searches only the rows currently attached to the list and fails the test if the name is not
     * among them.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.device_select_item_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static void clickRow(RecyclerView list, int position) {
        // Measured and laid out at a fixed 1080 by 1920 size, so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View selector = row.findViewById(R.id.product_select_item_selector);
        // Product rows and device rows use different selector IDs, so the product one is tried
        // first.
        selector = selector != null ? selector : row.findViewById(R.id.device_select_item_selector);
        // a user can tap only an enabled row
        assertTrue(selector.isEnabled());
        selector.performClick();
        // Runs the work the click posted before the caller reads started screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipe(RecyclerView list, int position) throws Exception {
        // Assumes the touch helper is the list's first item decoration.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // The callback is private, so it is read by reflection and onSwiped is called as if a left
        // swipe had ended.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 s of wall-clock time from the first check.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            // Each round moves the main looper 100 ms ahead in simulated time, then sleeps 20 ms
            // of real time so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
