package com.component.svara.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.component.svara.R;
import com.component.svara.activities.calima.FanSession;
import com.component.svara.events.ScannedCodeEvent;
import com.component.svara.views.CameraPreview;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.enums.UserType;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.BleStandIns;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;
import se.zalverel.calima.stubs.ble.SkyFanStandIn;

/**
 * The add-device wizard, driven by keypad entry against a stand-in fan.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBluetoothDeviceActivityTest {

    /**
     * Holds every screen opened through start() or added by hand, so tearDown can destroy them
     * all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Ids present in the store before the test; because the store outlives the test, only devices
     * not listed here are deleted afterwards.
     */
    private final List<String> storedBefore = new ArrayList<>();
    private Application app;
    /**
     * Its number, 12345678, is the serial the success tests type. It is created here but installed
     * only by startAndTypeSerial or the Bluetooth-off test.
     */
    private CalimaFanStandIn fan;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VolutionBusinessModule.getInstance().setContext(app);
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance();
        // Only one device-type flag is switched on, together with device type 0; the test that
        // adds the other fan changes both.
        prefs.setDeviceTypeCalima(true);
        prefs.setDeviceTypeMomento(false);
        prefs.setDeviceTypeSky(false);
        prefs.setDeviceTypeZirconia(false);
        prefs.setDeviceTypeMev(false);
        prefs.setDeviceTypeHyper(false);
        prefs.setDeviceTypeXFLPPro(false);
        prefs.setDeviceTypeLevante(false);
        prefs.setDeviceType(0);
        fan = new CalimaFanStandIn("C0:FF:EE:00:00:41", 12345678);
        // Read after the preferences are set and before any test runs.
        for (VolutionDevice device : store().readAddedDevices()) {
            storedBefore.add(device.getId());
        }
    }

    /**
     * The system destroys a screen once it is closed; here that is done for it, so that no presenter
     * of one test still listens on the event bus in the next. The devices a test added leave the
     * store, which lives as long as the process.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        for (VolutionDevice device : store().readAddedDevices()) {
            if (!storedBefore.contains(device.getId())) {
                // Deletion is given no-op callbacks and may finish later, which is why the wait
                // below is needed.
                store().deleteAddedDevice(device.getId(), () -> { }, error -> { });
            }
        }
        // Compares only counts, waiting up to 20 s for the store to return to its size at setUp.
        waitFor(() -> store().readAddedDevices().size() == storedBefore.size());
    }

    @Test
    public void userTypesSerialNamesFanAnswersQuestionsAndFanIsStored() {
        // As an end user the wizard asks for a name first and then the setup questions.
        SharedPreferencesManager.getInstance().setUserType(UserType.END_USER);
        AddBluetoothDeviceActivity activity = startAndTypeSerial("12345678");

        nameTheFan(activity, "Attic");
        // wall switch: no, heat distribution: yes -> heat distribution mode
        waitFor(() -> activity.findViewById(R.id.step_wizard_no_button) != null);
        // Answers no to the first question and then waits for the heat distribution question text
        // before answering yes.
        click(activity, R.id.step_wizard_no_button);
        waitFor(() -> ((TextView) activity.findViewById(R.id.step_wizard_information_text)).getText()
                .toString().equals(activity.getString(R.string.heat_distribution_question)));
        click(activity, R.id.step_wizard_yes_button);
        waitFor(() -> activity.findViewById(R.id.standard_wizard_complete_finalise_button) != null);
        click(activity, R.id.standard_wizard_complete_finalise_button);

        // The wizard finishing with RESULT_OK marks the end of the flow.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SvaraDevice stored = storedFan();
        assertEquals("Attic", stored.getDisplayName());
        assertEquals("Calima", stored.getName());
        assertEquals("10", stored.getSvaraDeviceType());
        assertEquals(12345678, stored.getPin());
        // The chosen name must reach the fan's description characteristic as UTF-8 bytes, not only
        // the store.
        assertEquals("Attic", new String(fan.value(BlePeripheralStandIn.CONNECTION, BlePeripheralStandIn.FAN_DESCRIPTION),
                StandardCharsets.UTF_8));
        // The first byte of the fan's mode value is checked against what these answers should
        // write.
        assertEquals(4, fan.value(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.MODE)[0]);
    }

    @Test
    public void commissionerPicksProfessionalModeAndNamesFan() {
        // As a commissioner the wizard asks for a mode first, then the name, with no questions.
        SharedPreferencesManager.getInstance().setUserType(UserType.COMMISSIONER);
        AddBluetoothDeviceActivity activity = startAndTypeSerial("12345678");

        waitFor(() -> activity.findViewById(R.id.professional_mode_selection_continue_frame) != null);
        ((RadioButton) activity.findViewById(R.id.professional_mode_selection_radiobutton_wall_t_mode)).setChecked(true);
        click(activity, R.id.professional_mode_selection_continue_frame);
        nameTheFan(activity, "Garage");

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Garage", storedFan().getDisplayName());
        // Mode byte 2 is what picking that radio button should write to the fan.
        assertEquals(2, fan.value(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.MODE)[0]);
    }

    @Test
    public void skyIsFoundWithoutSerialAndStoredWithItsOwnPin() {
        // Switches the single enabled device-type flag to the other fan type.
        SharedPreferencesManager.getInstance().setDeviceTypeCalima(false);
        SharedPreferencesManager.getInstance().setDeviceTypeSky(true);
        // as the product picker leaves it for Sky
        SharedPreferencesManager.getInstance().setDeviceType(2);
        SkyFanStandIn sky = new SkyFanStandIn("C0:FF:EE:00:00:42", 24682468);
        BleStandIns.install(app, sky);
        AddBluetoothDeviceActivity activity = start(AddBluetoothDeviceActivity.class, null);

        // Finding the fan without a serial is shown by the naming dialog appearing under its
        // fragment tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ChangeDeviceNameDialog.TAG) != null);
        AlertDialog nameDialog = (AlertDialog) ((ChangeDeviceNameDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ChangeDeviceNameDialog.TAG)).getDialog();
        ((EditText) nameDialog.findViewById(com.selvitia.utils.R.id.device_name_edit_text)).setText("Loft");
        // The dialog's positive button submits the name.
        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SvaraDevice stored = storedDevice(sky.getAddress());
        assertEquals("Loft", stored.getDisplayName());
        assertEquals(24682468, stored.getPin());
    }

    @Test
    public void serialThatMatchesNothingLeadsToConnectionErrorTips() {
        AddBluetoothDeviceActivity activity = startAndTypeSerial("87654321");

        waitFor(() -> notFoundDialog() != null);
        AlertDialog notFound = notFoundDialog();
        // The negative button carries the resolve action; clicking it starts the tips screen once
        // the looper is idled.
        assertEquals(app.getString(R.string.device_not_found_resolve), notFound.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertTrue(notFound.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectionErrorActivity.class.getName(), next.getComponent().getClassName());
        // The tips screen is opened with the exact intent the wizard started.
        ConnectionErrorActivity tips = start(ConnectionErrorActivity.class, next);
        // The fourth tip is formatted with the brand name resource.
        assertEquals(app.getString(R.string.connection_error_fourth_tip, app.getString(R.string.brand_company_name)),
                ((TextView) tips.findViewById(R.id.connection_error_fourth_tip)).getText().toString());
        assertEquals(app.getString(R.string.connection_error_third_tip),
                ((TextView) tips.findViewById(R.id.connection_error_third_tip)).getText().toString());

        // Back from the tips opens the wizard again
        tips.onBackPressed();
        // Back from the tips must start the wizard again rather than just close.
        assertEquals(AddBluetoothDeviceActivity.class.getName(),
                shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectionErrorTipsTurnedWithThePhoneStillGoBackFromTheToolbar() {
        AddBluetoothDeviceActivity activity = startAndTypeSerial("87654321");
        waitFor(() -> notFoundDialog() != null);
        assertTrue(notFoundDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // Built by hand rather than through start() so it can be recreated; it is still added to
        // started so tearDown destroys it.
        ActivityController<ConnectionErrorActivity> tips =
                Robolectric.buildActivity(ConnectionErrorActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        started.add(tips);

        // recreate() destroys and rebuilds the screen as a configuration change does; the
        // toolbar's navigation must still work on the new instance.
        ConnectionErrorActivity turned = tips.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // performClick returns true only when a click listener is attached to the button.
        assertTrue(FanSession.navigationButton(turned.findViewById(R.id.pax_toolbar_top)).performClick());

        assertEquals(AddBluetoothDeviceActivity.class.getName(),
                shadowOf(turned).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serialOfUnknownFormatIsRefused() {
        // A serial with letters makes the wizard show a toast and the not-found dialog.
        startAndTypeSerial("ABCD1234");

        waitFor(() -> notFoundDialog() != null);
        assertEquals(app.getString(R.string.wizard_code_not_matching_known_devices), ShadowToast.getTextOfLatestToast());
        // Nothing may have been stored.
        assertEquals(storedBefore.size(), store().readAddedDevices().size());
    }

    @Test
    public void bluetoothOffIsAskedForAndRefusalClosesTheWizard() {
        BleStandIns.install(app, fan);
        // Bluetooth is switched off through the adapter's shadow before the activity starts.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        AddBluetoothDeviceActivity activity = start(AddBluetoothDeviceActivity.class, null);

        // The screen asks for Bluetooth with ACTION_REQUEST_ENABLE for a result; receiveResult
        // then delivers the user's refusal.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void cameraScanShowsPreviewAndScannedCodeFillsTheSerial() {
        // Camera permission is granted up front so the scan button can open the preview; the
        // keypad step runs with an empty serial.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AddBluetoothDeviceActivity activity = startAndTypeSerial("");
        click(activity, R.id.camera_scan_button);
        pass(Duration.ofSeconds(1));
        FrameLayout top = activity.findViewById(R.id.top_frame);
        assertTrue(top.getChildAt(0) instanceof CameraPreview);
        // what the text recognizer's processor posts for a serial it reads
        EventBus.getDefault().post(new ScannedCodeEvent("12345678"));
        pass(Duration.ofSeconds(1));
        assertEquals("12345678", ((EditText) activity.findViewById(R.id.keyboard_view_serial_text)).getText().toString());
    }

    private AddBluetoothDeviceActivity startAndTypeSerial(String serial) {
        BleStandIns.install(app, fan);
        AddBluetoothDeviceActivity activity = start(AddBluetoothDeviceActivity.class, null);
        // The looper runs for a second before typing, so the screen's delayed setup has happened.
        pass(Duration.ofSeconds(1));
        ((EditText) activity.findViewById(R.id.keyboard_view_serial_text)).setText(serial);
        click(activity, R.id.keyboard_connect_frame);
        return activity;
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private void nameTheFan(AddBluetoothDeviceActivity activity, String name) {
        waitFor(() -> activity.findViewById(R.id.device_name_edit_text) != null);
        EditText nameField = activity.findViewById(R.id.device_name_edit_text);
        nameField.setText(name);
        // The keyboard's done action submits the name; no button is pressed.
        nameField.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * The wizard's device-not-found question (Play services' own availability dialog may be shown too).
     */
    private static AlertDialog notFoundDialog() {
        // Keeps the last AlertDialog that is still showing; other dialog types are skipped, and
        // the result is null if none is found.
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }

    private SvaraDatabaseStorage store() {
        return SvaraDatabaseStorage.getInstance(app);
    }

    private SvaraDevice storedFan() {
        return storedDevice(fan.getAddress());
    }

    private SvaraDevice storedDevice(String address) {
        // Matches the stored device by its address, casts it to SvaraDevice, and fails the test if
        // none matches.
        for (VolutionDevice device : store().readAddedDevices()) {
            if (address.equals(device.getAddress())) {
                return (SvaraDevice) device;
            }
        }
        throw new AssertionError("the fan was not stored");
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // Fails if the view has no click listener, since performClick then returns false.
        assertTrue(view.performClick());
    }

    /**
     * Lets the main looper's clock run (animations, delays, BLE callbacks) until the condition holds.
     */
    private static void waitFor(BooleanSupplier condition) {
        // Allows 20 s of real time before failing the test.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s");
            }
            pass(Duration.ofMillis(100));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void pass(Duration time) {
        // Runs every main-looper task that falls due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
