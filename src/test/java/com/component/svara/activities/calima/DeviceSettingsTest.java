/*
 * Tests the settings view that a multi-mode screen pushes from its toolbar, against a fan whose
 * characteristics the tests read back. Each test calls openSettings first, which creates the
 * session that tearDown closes, so a new test must also call it. tap clicks buttons in the top
 * view of the screen's back stack, and answerYes confirms the framework dialog that each
 * destructive action raises. FanSession.until polls for up to 10 s because writes to the fan and
 * the store finish asynchronously.
 */
package com.component.svara.activities.calima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.svara.R;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;

/**
 * The settings a Calima-family screen opens from its toolbar: units, rename, delete, reset and
 * reset values.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    /**
     * UUID of the configuration characteristic that both reset actions write to. The tests tell
     * the two actions apart only by the first byte written.
     */
    private static final String RESET = "ff5f7c4f-2606-4c69-b360-15aaea58ad5f";

    private final CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:02:01", 12345678);
    /**
     * Assigned in openSettings rather than here, so that resetTheFanRefusesKeepsTheDevice can
     * change the fan before the driver connects and reads it.
     */
    private FanSession<MultiModeActivity> session;
    private MultiModeActivity screen;

    @After
    public void tearDown() {
        session.close();
        // Sticky events stay in the default EventBus across tests, so they are cleared here so
        // that one test's events are not delivered in the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private SvaraDatabaseStorage store() {
        return SvaraDatabaseStorage.getInstance(session.app);
    }

    /**
     * Opens MultiModeActivity for unit 0, then taps the toolbar settings button; settle lets the
     * pushed settings view be laid out before tap looks for its buttons.
     */
    private void openSettings() {
        session = new FanSession<>(fan, CalimaDevice::new);
        screen = session.open(MultiModeActivity.class, 0);
        screen.findViewById(R.id.toolbar_settings_button_core).performClick();
        FanSession.settle();
    }

    /**
     * Looks up the button in the view on top of the back stack, the settings view, not in the
     * whole activity.
     */
    private void tap(int button) {
        FanSession.shown(screen).findViewById(button).performClick();
        FanSession.settle();
    }

    /**
     * Confirmation dialogs are framework AlertDialogs, so Robolectric's ShadowAlertDialog finds
     * the latest one; idle then runs whatever the click posted.
     */
    private static void answerYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FanSession.idle();
    }

    @Test
    public void chosenUnitIsStoredAndUsedOnTheScreen() {
        openSettings();

        tap(R.id.show_rpm);

        // Unit type 1 is the value the store holds once the rpm button has been chosen; the wait
        // is needed because the store is written asynchronously.
        FanSession.until(() -> store().readAddedDevice(session.stored.getId()).getUnitType() == 1);
        // Back pops the settings view, so row 1 of the mode list is shown and re-rendered in the
        // new unit.
        screen.onBackPressed();
        RecyclerView rows = screen.findViewById(R.id.multi_mode_recycler_view);
        FanSession.settle();
        assertEquals("950 rpm", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_view_right)).getText().toString());
    }

    @Test
    public void newNameGoesToTheFanAndTheStore() {
        openSettings();
        tap(R.id.device_settings_change_name_button);
        // The rename dialog is a support DialogFragment found by its tag, and its dialog is an
        // appcompat AlertDialog, so ShadowAlertDialog is not used here.
        ChangeDeviceNameDialog dialog = (ChangeDeviceNameDialog) screen.getSupportFragmentManager().findFragmentByTag(ChangeDeviceNameDialog.TAG);
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog.getDialog();
        EditText name = alert.findViewById(R.id.device_name_edit_text);
        // The field starts with the current display name, which FanSession stored as the fan's own
        // name.
        assertEquals("Bathroom", name.getText().toString());

        name.setText("Loft");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The fan's description characteristic is decoded as UTF-8; the store is checked only
        // after the fan has the new name.
        FanSession.until(() -> "Loft".equals(new String(fan.value(BlePeripheralStandIn.CONNECTION, BlePeripheralStandIn.FAN_DESCRIPTION), StandardCharsets.UTF_8)));
        assertEquals("Loft", store().readAddedDevice(session.stored.getId()).getDisplayName());
    }

    @Test
    public void deleteTakesTheDeviceOutOfTheStore() {
        openSettings();
        tap(R.id.device_settings_delete_button);

        answerYes();

        FanSession.until(() -> store().readAddedDevice(session.stored.getId()) == null);
        // Deleting the device also finishes the screen, since it no longer has a device to show.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resetRestoresTheFanAndForgetsIt() {
        openSettings();
        tap(R.id.device_settings_reset_button);

        answerYes();

        FanSession.until(() -> store().readAddedDevice(session.stored.getId()) == null);
        // A full reset writes 0x88 first and removes the device from the store, while reset values
        // writes 0x55 and keeps it.
        assertEquals((byte) 0x88, fan.value(BlePeripheralStandIn.CONFIG, RESET)[0]);
    }

    @Test
    public void resetValuesRestoresTheModeValuesAndClosesTheScreen() {
        openSettings();
        tap(R.id.device_settings_reset_values_button);

        answerYes();

        FanSession.until(() -> screen.isFinishing());
        assertEquals((byte) 0x55, fan.value(BlePeripheralStandIn.CONFIG, RESET)[0]);
        assertNotNull(store().readAddedDevice(session.stored.getId()));
    }

    @Test
    public void resetTheFanRefusesKeepsTheDevice() {
        // a unit without the reset characteristic fails the write
        fan.remove(BlePeripheralStandIn.CONFIG, RESET);
        // The characteristic is removed before the driver connects, so the write fails when the
        // reset is confirmed.
        openSettings();
        tap(R.id.device_settings_reset_button);

        answerYes();

        // Waits for any toast to appear, then checks that it is the write-failure message.
        FanSession.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.failed_to_write_to_fan), ShadowToast.getTextOfLatestToast());
        assertNotNull(store().readAddedDevice(session.stored.getId()));
        // A null value shows that the characteristic is still absent, so nothing was written.
        assertNull(fan.value(BlePeripheralStandIn.CONFIG, RESET));
    }
}
