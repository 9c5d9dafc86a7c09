/*
 * Checks that the settings screens write the user's changes to the unit: fan speeds, renaming, LS
 * actions and input functions. The override duration is the one setting kept in the phone's shared
 * preferences. Each screen is reached by tapping a row, either on the settings list (1 override
 * duration, 2 LS actions, 3 input functions, 5 rename) or on the home screen (0 fan speeds).
 * Writes are detected by counting the unit's requests of type `TYPE_GLOBAL_DATA_FIELD`, and the
 * stored values are read back with `setting`. Saving writes unchanged fields too, so the tests
 * also assert values the user did not touch.
 */
package com.component.mev;

import static com.component.mev.MevUnitScreens.click;
import static com.component.mev.MevUnitScreens.pass;
import static com.component.mev.MevUnitScreens.tapRow;
import static com.component.mev.MevUnitScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.component.mev.activities.FanSpeedSettingsActivity;
import com.component.mev.activities.MevHomeScreenActivity;
import com.component.mev.activities.MevIOFunctionActivity;
import com.component.mev.activities.MevLSActionActivity;
import com.component.mev.activities.MevOverrideDurationActivity;
import com.component.mev.activities.MevSettingsActivity;
import com.component.mev.fragments.MevInputPageFragment;
import com.component.mev.presenter.SystemSettingsFields;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.MevUnitStandIn;

/**
 * The fan speeds and the advanced settings screens write what the user sets to the unit (or to
 * the phone's settings store).
 */
@RunWith(RobolectricTestRunner.class)
public class MevSettingsScreensTest {

    private final MevUnitScreens screens = new MevUnitScreens();

    @After
    public void tearDown() {
        screens.close();
    }

    private int setting(SystemSettingsFields field) {
        // Reads the unit's setting at the field's ordinal, so the order of `SystemSettingsFields`
        // must match the unit's setting indices.
        return screens.unit.setting(field.ordinal());
    }

    private <T extends Activity> T openSettingsRow(int row, Class<T> screen) {
        MevSettingsActivity settings = screens.open(MevSettingsActivity.class);
        tapRow(settings.findViewById(R.id.option_select_recyclerView), row, R.id.option_select_item_selector);
        return screens.openNext(settings, screen);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(AlertDialog dialog, int item) {
        ListView items = dialog.getListView();
        // `getChildAt` takes the index among the list's visible children. It matches the item
        // position here because the dialog's list has not scrolled.
        items.performItemClick(items.getChildAt(item), item, item);
        // Runs the main looper so that work posted by the click handler, such as updating the
        // screen's label, is done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void fanSpeedsOfTheModesReachTheUnit() {
        MevHomeScreenActivity home = screens.open(MevHomeScreenActivity.class);
        pass(Duration.ofMillis(500));
        until(() -> text(home, R.id.rpm).length() > 0);
        tapRow(home.findViewById(R.id.option_select_recyclerView), 0, R.id.option_select_item_selector);
        FanSpeedSettingsActivity fanSpeeds = screens.openNext(home, FanSpeedSettingsActivity.class);
        pass(Duration.ofMillis(500));
        // Speed 4 reads 100% once the unit's values have loaded, so speed 3's 70% can then be
        // checked.
        until(() -> "100%".equals(text(fanSpeeds, R.id.fan_speed_value4)));
        assertEquals("70%", text(fanSpeeds, R.id.fan_speed_value3));

        ((SeekBar) fanSpeeds.findViewById(R.id.seekBar_fan_speed3)).setProgress(80);
        click(fanSpeeds.findViewById(R.id.toolbar_button));
        // This confirmation is an `android.app.AlertDialog`, not the androidx one used elsewhere
        // in this class. The cast must match the class the screen builds.
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));

        // Waits for four field writes and the new speed 3 of 80. Speed 4 keeps 100.
        until(() -> screens.unit.requestsOfType(MevUnitStandIn.TYPE_GLOBAL_DATA_FIELD) == 4
                && setting(SystemSettingsFields.FAN_SPEED_3) == 80);
        assertEquals(100, setting(SystemSettingsFields.FAN_SPEED_4));
    }

    @Test
    public void renamingWritesTheNameToTheUnitAndTheStore() {
        MevSettingsActivity settings = screens.open(MevSettingsActivity.class);
        tapRow(settings.findViewById(R.id.option_select_recyclerView), 5, R.id.option_select_item_selector);
        // Row 5 shows the rename dialog as a fragment. It is found by its tag, and its dialog
        // already holds the current name.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(ChangeDeviceNameDialog.TAG);
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        EditText name = alert.findViewById(com.selvitia.utils.R.id.device_name_edit_text);
        assertEquals("Extract unit", name.getText().toString());

        name.setText("Utility room");
        click(alert.getButton(AlertDialog.BUTTON_POSITIVE));

        // The new name goes to the unit as UTF-8 bytes in the fan-description value under
        // `CONNECTION`, and to the added-devices store as the active device's display name.
        until(() -> "Utility room".equals(new String(
                screens.unit.value(BlePeripheralStandIn.CONNECTION, BlePeripheralStandIn.FAN_DESCRIPTION), StandardCharsets.UTF_8)));
        SvaraDatabaseStorage storage = SvaraDatabaseStorage.getInstance(screens.app);
        assertEquals("Utility room", storage.readAddedDevice(storage.getActiveDeviceId()).getDisplayName());
    }

    @Test
    public void lsActionsReachTheUnit() {
        MevLSActionActivity ls = openSettingsRow(2, MevLSActionActivity.class);
        pass(Duration.ofMillis(500));
        until(() -> text(ls, R.id.ls1_mode).length() > 0);
        assertEquals(ls.getString(R.string.TxtMevBoost), text(ls, R.id.ls1_mode));

        click(ls.findViewById(R.id.ls1_mode));
        // Item 2 of the action list shows as Purge on screen and is stored on the unit as action
        // 4.
        pick(latestDialog(), 2);
        assertEquals(ls.getString(R.string.TxtMevPurge), text(ls, R.id.ls1_mode));
        click(ls.findViewById(R.id.btn_save));

        // Saving sends three field writes. All three LS actions read 4 afterwards, not only LS 1,
        // which was the one changed.
        until(() -> screens.unit.requestsOfType(MevUnitStandIn.TYPE_GLOBAL_DATA_FIELD) == 3);
        assertEquals(4, setting(SystemSettingsFields.LS_1_ACTION));
        assertEquals(4, setting(SystemSettingsFields.LS_2_ACTION));
        assertEquals(4, setting(SystemSettingsFields.LS_3_ACTION));
    }

    @Test
    public void inputFunctionsOfTheShownTabReachTheUnit() {
        MevIOFunctionActivity io = openSettingsRow(3, MevIOFunctionActivity.class);
        pass(Duration.ofMillis(500));
        // The tab fragments are created after the screen opens, so the test polls until page 0 and
        // its view both exist.
        until(() -> page(io, 0) != null && page(io, 0).getView() != null);
        View tab = page(io, 0).getView();
        SeekBar low = tab.findViewById(R.id.low_threshold_seekbar);
        assertEquals(20, low.getProgress());

        low.setProgress(25);
        click(tab.findViewById(R.id.high_action_mode));
        pick(latestDialog(), 2);
        click(io.findViewById(R.id.toolbar_button));

        // Four field writes after saving: the changed low threshold (20 to 25) and high action
        // (item 2, stored as 4) arrive, and the untouched high threshold 80 and input 2's low
        // threshold 30 keep their values.
        until(() -> screens.unit.requestsOfType(MevUnitStandIn.TYPE_GLOBAL_DATA_FIELD) == 4);
        assertEquals(25, setting(SystemSettingsFields.ANA_INP_1_LOW_THR_VALUE));
        assertEquals(80, setting(SystemSettingsFields.ANA_INP_1_HIGH_THR_VALUE));
        assertEquals(4, setting(SystemSettingsFields.ANA_INP_1_HIGH_THR_ACTION));
        assertEquals(30, setting(SystemSettingsFields.ANA_INP_2_LOW_THR_VALUE));
    }

    @Test
    public void inputFunctionsReadWhileTheScreenIsAwayShowOnItsReturn() {
        // Records the number of reads before the screen opens, so the wait below only ends on a
        // read made while the screen is in the background.
        int reads = screens.unit.requestsOfType(MevUnitStandIn.TYPE_GLOBAL_DATA);
        MevIOFunctionActivity io = openSettingsRow(3, MevIOFunctionActivity.class);
        screens.awayUntil(io, () -> screens.unit.requestsOfType(MevUnitStandIn.TYPE_GLOBAL_DATA) > reads);

        until(() -> page(io, 0) != null && page(io, 0).getView() != null);
        // The value read while the screen was away is shown when the screen comes back.
        assertEquals(20, ((SeekBar) page(io, 0).getView().findViewById(R.id.low_threshold_seekbar)).getProgress());
    }

    private static Fragment page(MevIOFunctionActivity io, int page) {
        // Finds the input page fragment whose `ARG_PAGE` argument matches. It returns null while
        // that page has not been created yet, which is why callers poll for it.
        for (Fragment fragment : io.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MevInputPageFragment
                    && fragment.requireArguments().getInt(MevInputPageFragment.ARG_PAGE) == page) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void overrideDurationStartsAtThirtyMinutesAndKeepsTheChoice() {
        MevOverrideDurationActivity duration = openSettingsRow(1, MevOverrideDurationActivity.class);
        ListView rows = duration.findViewById(R.id.duration_view);
        // Position 0 is checked at first, which is the 30-minute default.
        assertEquals(0, rows.getCheckedItemPosition());

        shadowOf(rows).performItemClick(2);
        click(duration.findViewById(R.id.toolbar_button));

        // Row 2 is saved as 120 in the shared preferences, and the screen finishes without
        // contacting the unit.
        assertEquals(120, SharedPreferencesManager.getInstance().getOverrideDurationTime());
        assertTrue(duration.isFinishing());
    }
}
