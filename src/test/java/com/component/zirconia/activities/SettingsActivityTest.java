package com.component.zirconia.activities;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.zirconia.R;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.ZirconiaControllerStandIn;

/**
 * The settings menu and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final ControllerSession session = new ControllerSession();
    /**
     * Kept after settings() returns because the boost test goes back to tap the global boost
     * button on the home screen.
     */
    private ZirconiaSelectViewActivity home;

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * The home screen's third row (index 2) opens settings. The home screen is stored in the field
     * first.
     */
    private SettingsActivity settings() {
        home = session.home();
        ControllerSession.tapRow(ControllerSession.list(home), 2);
        return session.next(home);
    }

    /**
     * The returned screen's type is inferred from the caller's variable, so one helper serves
     * every menu entry.
     */
    private <A extends BaseActivity<?>> A option(SettingsActivity settings, int row) {
        ControllerSession.tapRow(ControllerSession.list(settings), row);
        return session.next(settings);
    }

    @Test
    public void hardResetIsSentAfterBothConfirmations() {
        SettingsActivity settings = settings();

        // Row 10 starts the hard reset, which asks twice. The second dialog is checked by its
        // message to make sure it is the second confirmation and not the first one again.
        ControllerSession.tapRow(ControllerSession.list(settings), 10);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ControllerSession.idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.TextResetSecondConfirm), org.robolectric.Shadows.shadowOf(second).getMessage().toString());
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ControllerSession.until(() -> session.controller.hardResets() == 1);
        assertEquals(0, session.controller.restores());
    }

    @Test
    public void boostDurationSavedHereIsWhatTheSystemBoostSends() {
        // Starting from 1 makes the change to 3 a real change that has to be saved.
        SharedPreferencesManager.getInstance().setGlobalBoostValue(1);
        SettingsActivity settings = settings();
        GlobalBoostPauseActivity durations = option(settings, 4);

        durations.mBoostSeekbar.setProgress(3);
        durations.findViewById(R.id.save_btn).performClick();
        ControllerSession.idle();
        assertEquals(durations.getString(R.string.TextBoostPauseSettingsUpdated), ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.global_boost).performClick();
        ControllerSession.until(() -> session.controller.zone(1).playMode == ZirconiaControllerStandIn.PLAY_MODE_BOOST);
        // Seekbar position 3 arrives as an 8-hour override, 8 * 3600 = 28800 seconds, on zone 1.
        assertEquals(8 * 3600, session.controller.zone(1).overrideSeconds);
    }

    @Test
    public void filterTimerShowsTheTimeLeftAndIsRestarted() {
        SettingsActivity settings = settings();
        FilterMaintenanceManagerActivity filter = option(settings, 5);
        ControllerSession.until(() -> filter.mContentLayout.getVisibility() == View.VISIBLE);
        assertEquals("42 " + filter.getString(R.string.TxtDays), filter.mTimeValue.getText().toString());

        filter.mResetBtn.performClick();

        ControllerSession.until(() -> filter.mTimeValue.getText().toString().startsWith("180 "));
        assertEquals(180f, session.controller.filter.remaining, 0f);
        assertEquals(200f, session.controller.maintenance.remaining, 0f);
        // Each two-fragment request was read back only after its last fragment, so none was cancelled.
        assertEquals(0, session.controller.cancels());
    }

    @Test
    public void maintenanceTimerThatIsOffShowsTheNotice() {
        // An interval of 0 is the maintenance timer turned off. The screen then hides its content
        // and shows only the notice.
        session.controller.maintenance.interval = 0;
        SettingsActivity settings = settings();
        FilterMaintenanceManagerActivity maintenance = option(settings, 6);

        ControllerSession.until(() -> maintenance.mIntervalDisabledMsg.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, maintenance.mContentLayout.getVisibility());
        assertEquals(maintenance.getString(R.string.TextMaintenenceDisable), maintenance.mIntervalDisabledMsg.getText().toString());
    }

    @Test
    public void fanSpeedsAreReadAndTheChangedLevelIsWritten() {
        SettingsActivity settings = settings();
        FanSpeedSettingsActivity speeds = option(settings, 3);
        // Level 4 reaching 100 is used as the sign that every level has been read in.
        ControllerSession.until(() -> speeds.mFanSpeed4.getProgress() == 100);
        assertEquals("50%", speeds.mFanSpeedValue2.getText().toString());

        speeds.mFanSpeed2.setProgress(60);
        speeds.findViewById(R.id.toolbar_button).performClick();

        ControllerSession.until(() -> speeds.getString(R.string.TextFanSpeedSettingsUpdated).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(60, session.controller.fanSpeed(2));
        // Only level 2 was changed, so level 1 must keep its stored 25.
        assertEquals(25, session.controller.fanSpeed(1));
    }

    @Test
    public void dataMonitorListsTheFanUnitsWithTheirRunningHours() {
        // A second device is added, yet the list must still hold one row, the fan unit, with 1
        // running hour.
        session.controller.addDevice(5, 1, "Outside sensor");
        SettingsActivity settings = settings();
        DataMonitorActivity monitor = option(settings, 2);

        ControllerSession.until(() -> monitor.mDataMonitorView.getVisibility() == View.VISIBLE);
        ControllerSession.settle();
        View row = ControllerSession.rowAt(ControllerSession.list(monitor), 0);
        assertEquals(1, ControllerSession.list(monitor).getAdapter().getItemCount());
        assertEquals("Fan unit", ((android.widget.TextView) row.findViewById(R.id.data_monitor_item_device_name)).getText().toString());
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.data_monitor_item_hours)).getText().toString());
    }

    @Test
    public void systemRenamedHereIsTheControllersNameAndTheTitle() {
        SettingsActivity settings = settings();

        // Row 9 opens the rename dialog as a fragment, found by its tag to reach its text field
        // and positive button.
        ControllerSession.tapRow(ControllerSession.list(settings), 9);
        ChangeDeviceNameDialog dialog = (ChangeDeviceNameDialog) settings.getSupportFragmentManager().findFragmentByTag(ChangeDeviceNameDialog.TAG);
        ((EditText) dialog.getDialog().findViewById(com.selvitia.utils.R.id.device_name_edit_text)).setText("Cottage");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The new name is checked at three places: the controller's description value decoded as
        // UTF-8, the stored device's display name, and the toolbar title.
        ControllerSession.until(() -> "Cottage".equals(new String(session.controller.value(BlePeripheralStandIn.CONNECTION,
                BlePeripheralStandIn.FAN_DESCRIPTION), StandardCharsets.UTF_8)));
        assertEquals("Cottage", SvaraDatabaseStorage.getInstance(session.app).readAddedDevice(session.stored.getId()).getDisplayName());
        assertEquals("Cottage", settings.mToolbar.getTitle().toString());
    }

    @Test
    public void radioPerformanceListsTheDevicesTheControllerHears() {
        // Versions are set on the controller and the added sensor, so all three devices are listed
        // with the fan unit in row 1.
        session.controller.device(1).firmware = 5_025_034;
        session.controller.addDevice(5, 1, "Outside sensor").firmware = 1_000_000;
        SettingsActivity settings = settings();
        RadioPerformanceActivity radio = option(settings, 7);

        ControllerSession.until(() -> radio.mRadioPerformanceView.getVisibility() == View.VISIBLE);
        ControllerSession.settle();
        RecyclerView list = ControllerSession.list(radio);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Fan unit", ((TextView) ControllerSession.rowAt(list, 1).findViewById(R.id.device_name)).getText().toString());
    }
}
