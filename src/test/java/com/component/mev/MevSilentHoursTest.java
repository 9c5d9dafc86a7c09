/*
 * Checks that silent-hours slots go to the unit when they are added, edited or deleted from the
 * silent hours screen. The screen is opened from row 4 of the settings list. Adding goes through
 * the edit screen and then the day picker. Robolectric does not pass results back from one
 * activity to another, so `returnResult` gives each finished screen's result to the screen that
 * started it, using the intent peeked when that screen was started. `writeSlot` puts a slot on the
 * unit before the screen opens. The unit holds each slot as start seconds, end seconds and a day
 * bitmask.
 */
package com.component.mev;

import static com.component.mev.MevUnitScreens.await;
import static com.component.mev.MevUnitScreens.click;
import static com.component.mev.MevUnitScreens.pass;
import static com.component.mev.MevUnitScreens.tapRow;
import static com.component.mev.MevUnitScreens.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.component.mev.activities.MevDayPickerActivity;
import com.component.mev.activities.MevEditSilentHoursDetailsActivity;
import com.component.mev.activities.MevSettingsActivity;
import com.component.mev.activities.MevSilentHoursActivity;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Silent hours: the unit's slot listed, added through the edit screen and the day picker, edited
 * from its row and deleted with a swipe.
 */
@RunWith(RobolectricTestRunner.class)
public class MevSilentHoursTest {

    /**
     * Seconds in an hour. Slot times are seconds from midnight, so 22 * HOUR = 79200 is 22:00.
     */
    private static final int HOUR = 3600;

    private final MevUnitScreens screens = new MevUnitScreens();

    @After
    public void tearDown() {
        screens.close();
    }

    private MevSilentHoursActivity openSilentHours() {
        MevSettingsActivity settings = screens.open(MevSettingsActivity.class);
        tapRow(settings.findViewById(R.id.option_select_recyclerView), 4, R.id.option_select_item_selector);
        MevSilentHoursActivity silentHours = screens.openNext(settings, MevSilentHoursActivity.class);
        pass(Duration.ofMillis(500));
        // The progress dialog fragment goes away once the slots have been read from the unit.
        until(() -> silentHours.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment") == null);
        return silentHours;
    }

    private void writeSlot(int start, int end, int days) {
        MevDevice device = screens.device;
        // Sets slot 0 and row count 0 first, then the times and days, and then sends them all with
        // one write-silent-hours command. `await` blocks until that write is done, so the slot is
        // on the unit before the screen reads it.
        device.setParam(MevDevice.Param.SILENT_HOURS_SLOT.getName(), 0);
        device.setParam(MevDevice.Param.SILENT_HOURS_ROW_COUNT.getName(), 0);
        device.setParam(MevDevice.Param.SILENT_HOURS_START_TIME.getName(), start);
        device.setParam(MevDevice.Param.SILENT_HOURS_END_TIME.getName(), end);
        device.setParam(MevDevice.Param.SILENT_HOURS_DAY_BITMASK.getName(), days);
        await(device.updateParam(MevDevice.COMMAND_WRITE_SILENT_HOURS));
    }

    /**
     * The screen's result goes back to the screen that started it.
     */
    private static void returnResult(Activity from, Activity to, Intent startedWith) {
        assertTrue(from.isFinishing());
        // Given the original start intent, so the receiving screen can match the result to its
        // request.
        shadowOf(to).receiveResult(startedWith, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * The user turns the picker's wheel to that hour.
     */
    private static void turn(NumberPicker picker, int hour) throws ReflectiveOperationException {
        // Calls the picker's private `setValueInternal` with notify set to true, so the
        // value-change listener fires the same way it does when the user turns the wheel.
        Method setValue = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValue.setAccessible(true);
        setValue.invoke(picker, hour, true);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView slots(MevSilentHoursActivity silentHours) {
        return silentHours.findViewById(R.id.option_select_recyclerView);
    }

    @Test
    public void aSlotAddedWithItsDaysReachesTheUnit() throws ReflectiveOperationException {
        MevSilentHoursActivity silentHours = openSilentHours();
        assertEquals(0, slots(silentHours).getAdapter().getItemCount());

        click(silentHours.findViewById(R.id.add_slot_fab));
        // Peeks, and does not remove, the edit screen's start intent, so the result can be sent
        // back with it later.
        Intent add = shadowOf(silentHours).peekNextStartedActivity();
        MevEditSilentHoursDetailsActivity edit = screens.openNext(silentHours, MevEditSilentHoursDetailsActivity.class);
        turn(edit.findViewById(R.id.start_hour_picker), 22);
        // A slot that crosses midnight: it starts at 22:00 and ends at 06:00.
        turn(edit.findViewById(R.id.end_hour_picker), 6);

        click(edit.findViewById(R.id.days_layout));
        Intent pickDays = shadowOf(edit).peekNextStartedActivity();
        MevDayPickerActivity days = screens.openNext(edit, MevDayPickerActivity.class);
        ListView weekdays = days.findViewById(R.id.weekday_view);
        assertEquals(7, weekdays.getCheckedItemCount());
        weekdays.setItemChecked(5, false);
        // Unchecks the last two of the seven days, which leaves Monday to Friday.
        weekdays.setItemChecked(6, false);
        click(days.findViewById(R.id.toolbar_button));
        returnResult(days, edit, pickDays);
        assertEquals("Mon, Tue, Wed, Thu, Fri", text(edit, R.id.days_values));

        click(edit.findViewById(R.id.toolbar_button));
        returnResult(edit, silentHours, add);

        until(() -> screens.unit.silentHours(0)[0] == 22 * HOUR);
        // Five days give 0x1F, the lowest five bits, with Monday in bit 0 going by the text shown
        // above.
        assertArrayEquals(new int[]{22 * HOUR, 6 * HOUR, 0x1F}, screens.unit.silentHours(0));
        pass(Duration.ofMillis(200));
        assertEquals(1, slots(silentHours).getAdapter().getItemCount());
        // After 200 ms the list shows the new slot. With one slot in place, the add button is
        // hidden.
        assertEquals(View.INVISIBLE, silentHours.findViewById(R.id.add_slot_fab).getVisibility());
    }

    @Test
    public void tappingTheUnitsSlotEditsIt() throws ReflectiveOperationException {
        // 0x7F sets all seven day bits, so the slot covers every day.
        writeSlot(23 * HOUR, 7 * HOUR, 0x7F);
        MevSilentHoursActivity silentHours = openSilentHours();
        until(() -> slots(silentHours).findViewHolderForAdapterPosition(0) != null);
        assertEquals("23:00 - 07:00",
                ((TextView) slots(silentHours).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.time)).getText().toString());

        tapRow(slots(silentHours), 0, R.id.item_selector);
        Intent editSlot = shadowOf(silentHours).peekNextStartedActivity();
        MevEditSilentHoursDetailsActivity edit = screens.openNext(silentHours, MevEditSilentHoursDetailsActivity.class);
        turn(edit.findViewById(R.id.end_hour_picker), 8);
        click(edit.findViewById(R.id.toolbar_button));
        returnResult(edit, silentHours, editSlot);

        until(() -> screens.unit.silentHours(0)[1] == 8 * HOUR);
        // Only the end time moves, from 07:00 to 08:00. The start time and the days are written
        // back unchanged.
        assertArrayEquals(new int[]{23 * HOUR, 8 * HOUR, 0x7F}, screens.unit.silentHours(0));
    }

    @Test
    public void aSlotSwipedAwayIsDeletedOnTheUnit() throws ReflectiveOperationException {
        writeSlot(23 * HOUR, 7 * HOUR, 0x7F);
        MevSilentHoursActivity silentHours = openSilentHours();
        RecyclerView list = slots(silentHours);
        until(() -> list.findViewHolderForAdapterPosition(0) != null);

        swipe(list, list.findViewHolderForAdapterPosition(0));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        until(() -> screens.unit.silentHours(0)[0] == HOUR);
        // Deleting writes 01:00 to 01:00 with no days to slot 0. The wait watches for the start
        // time to become one hour.
        assertArrayEquals(new int[]{HOUR, HOUR, 0}, screens.unit.silentHours(0));
        pass(Duration.ofMillis(200));
        assertEquals(0, list.getAdapter().getItemCount());
        // With the slot gone, the list is empty and the add button shows again.
        assertEquals(View.VISIBLE, silentHours.findViewById(R.id.add_slot_fab).getVisibility());
    }

    /**
     * A finished swipe of the row, as the list's touch helper reports it.
     */
    private static void swipe(RecyclerView list, RecyclerView.ViewHolder row) throws ReflectiveOperationException {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            // `ItemTouchHelper` attaches itself to the list as an item decoration, so that is
            // where it is found.
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onSwiped(row, ItemTouchHelper.LEFT);
                return;
            }
        }
        // Fails the test when no touch helper is attached to the list.
        throw new AssertionError("no swipe on the list");
    }
}
