package com.selvitia.wrapper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import com.component.svara.activities.calima.ModeActivity;
import com.component.svara.activities.calima.MultiModeActivity;
import com.component.zirconia.activities.ZirconiaSelectViewActivity;
import com.selvitia.module.business.enums.UserType;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.wrapper.R;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.BleStandIns;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;
import se.zalverel.calima.stubs.ble.MevUnitStandIn;
import se.zalverel.calima.stubs.ble.ZirconiaControllerStandIn;

/**
 * The shell as the manifest's Application joins it: welcome, product picker, device list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void newUserAddsACalimaFromTheWelcomeAndOpensItOnItsModeScreen() throws Exception {
        CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:0B:04", 10000014);
        BleStandIns.install(app, fan);
        SharedPreferencesManager.getInstance().setStartScreenClosed(false);
        Robolectric.buildActivity(DeviceListActivity.class).setup();
        StartActivity welcome = start(shadowOf(app).getNextStartedActivity(), StartActivity.class);
        welcome.findViewById(R.id.privacy_policy_button).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(welcome.getString(R.string.privacy_policy_button_hyperlink), browser.getDataString());

        welcome.findViewById(R.id.professionalInstallationButton).performClick();
        assertEquals(UserType.COMMISSIONER, SharedPreferencesManager.getInstance().getUserType());
        SelectMomentoActivity picker = start(shadowOf(app).getNextStartedActivity(), SelectMomentoActivity.class);
        clickRow(picker.findViewById(R.id.product_select_recyclerView), 0);
        Intent add = shadowOf(picker).getNextStartedActivity();
        AddBluetoothDeviceActivity wizard = start(add, AddBluetoothDeviceActivity.class);
        until(() -> wizard.findViewById(com.component.svara.R.id.keyboard_view_serial_text) != null);
        ((EditText) wizard.findViewById(com.component.svara.R.id.keyboard_view_serial_text)).setText("10000014");
        wizard.findViewById(com.component.svara.R.id.keyboard_connect_frame).performClick();
        until(() -> wizard.findViewById(com.component.svara.R.id.professional_mode_selection_continue_frame) != null);
        wizard.findViewById(com.component.svara.R.id.professional_mode_selection_continue_frame).performClick();
        until(() -> wizard.findViewById(com.component.svara.R.id.device_name_edit_text) != null);
        EditText name = wizard.findViewById(com.component.svara.R.id.device_name_edit_text);
        name.setText("Hall");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        until(wizard::isFinishing);
        shadowOf(picker).receiveResult(add, shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());

        DeviceListActivity list = start(shadowOf(picker).getNextStartedActivity(), DeviceListActivity.class);
        RecyclerView devices = list.findViewById(R.id.device_select_recyclerView);
        until(() -> list.getString(R.string.device_select_available)
                .contentEquals(((TextView) row(devices, "Hall").findViewById(R.id.device_select_item_status)).getText()));
        clickRow(devices, position(devices, "Hall"));
        ModeActivity mode = start(shadowOf(list).getNextStartedActivity(), ModeActivity.class);
        until(() -> shadowOf(mode).peekNextStartedActivity() != null);
        assertEquals(MultiModeActivity.class.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
        ACDeviceConnectionManager.getInstance().getDevice().disconnect().subscribe(done -> { }, error -> { });
        for (VolutionDevice device : SvaraDatabaseStorage.getInstance(app).readAddedDevices()) {
            if (fan.getAddress().equals(device.getAddress())) {
                SvaraDatabaseStorage.getInstance(app).deleteAddedDevice(device.getId(), null, null);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productPickerSendsASkyThroughItsConnectionInstructions() {
        SelectMomentoActivity picker = start(null, SelectMomentoActivity.class);
        clickRow(picker.findViewById(R.id.product_select_recyclerView), 1);
        assertTrue(SharedPreferencesManager.getInstance().isDeviceTypeSky());
        assertEquals(ConnectionActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        // the settings store lives as long as the process
        SharedPreferencesManager.getInstance().setDeviceTypeSky(false);
    }

    @Test
    public void deviceListOpensAKineticUnitOnItsControlScreenAndDeletesIt() throws Exception {
        KineticDevice unit = new KineticDevice();
        unit.setDeviceId("KA-7");
        unit.setType(1);
        unit.setDisplayName("Attic");
        unit.generateId(unit);
        KineticDatabaseStorage.getInstance(app).writeAddedDevice(unit);
        SharedPreferencesManager.getInstance().setStartScreenClosed(true);

        DeviceListActivity list = start(null, DeviceListActivity.class);
        RecyclerView devices = list.findViewById(R.id.device_select_recyclerView);
        clickRow(devices, position(devices, "Attic"));
        assertEquals(MagnaControlActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // a swipe asks first, then deletes the unit from its store
        int before = devices.getAdapter().getItemCount();
        swipe(devices, position(devices, "Attic"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before - 1, devices.getAdapter().getItemCount());
        assertTrue(KineticDatabaseStorage.getInstance(app).readAddedDevices().isEmpty());
    }

    @Test
    public void storedZoneControllerAndExtractUnitOpenTheirScreens() throws Exception {
        BlePeripheralStandIn controller = new ZirconiaControllerStandIn("C0:FF:EE:00:0B:02", 10000012);
        BlePeripheralStandIn extractUnit = new MevUnitStandIn("C0:FF:EE:00:0B:03", 10000013);
        BleStandIns.install(app, controller, extractUnit);
        assertEquals(ZirconiaSelectViewActivity.class.getName(), openStored(controller));
        assertEquals(MevHomeScreenActivity.class.getName(), openStored(extractUnit));
    }

    /**
     * Stores the unit as the wizard does, opens it as a device-list row does and returns the screen
     * the routing starts.
     */
    private String openStored(BlePeripheralStandIn unit) throws Exception {
        SvaraDevice device = new SvaraDevice();
        device.setDeviceId(unit.getAddress());
        device.setName(unit.getName());
        device.setAddress(unit.getAddress());
        device.setPin(unit.getPin());
        device.generateId(device);
        SvaraDatabaseStorage.getInstance(app).writeAddedDevice(device);
        try {
            new SvaraNavigationHandler().openDevice(app, device);
            ModeActivity mode = Robolectric.buildActivity(ModeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            until(() -> shadowOf(mode).peekNextStartedActivity() != null);
            String screen = shadowOf(mode).getNextStartedActivity().getComponent().getClassName();
            ACDeviceConnectionManager.getInstance().getDevice().disconnect().subscribe(done -> { }, error -> { });
            return screen;
        } finally {
            SvaraDatabaseStorage.getInstance(app).deleteAddedDevice(device.getId(), null, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Opens the screen the intent names as the system would, after checking it is that screen.
     */
    private <A extends android.app.Activity> A start(Intent intent, Class<A> activity) {
        if (intent != null) {
            assertEquals(activity.getName(), intent.getComponent().getClassName());
        }
        ActivityController<A> controller = Robolectric.buildActivity(activity, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static int position(RecyclerView list, String name) {
        return list.getChildAdapterPosition(row(list, name));
    }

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
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View selector = row.findViewById(R.id.product_select_item_selector);
        (selector != null ? selector : row.findViewById(R.id.device_select_item_selector)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipe(RecyclerView list, int position) throws Exception {
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
