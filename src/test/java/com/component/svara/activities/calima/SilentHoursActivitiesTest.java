/*
 * Walks the silent-hours flow of the Hyper screen under Robolectric. Each activity is built by
 * hand from the intent the previous one started, because Robolectric only records started
 * activities. A screen that opens another is paused, and next builds the child from the recorded
 * intent. When the child finishes, answer feeds its result back to the caller before the caller is
 * resumed. The requests map links each child class to the intent that started it, which lets the
 * slot editor open inside the list and the day picker open inside the editor. Slot records written
 * to the HyperFanStandIn are compared byte for byte with entry.
 */
package com.component.svara.activities.calima;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.svara.R;
import com.selvitia.wrapper.acdeviceconnection.device.HyperDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import se.zalverel.calima.stubs.ble.HyperFanStandIn;

@RunWith(RobolectricTestRunner.class)
public class SilentHoursActivitiesTest {

    private final HyperFanStandIn fan = new HyperFanStandIn("C0:FF:EE:00:0B:01", 12345678);
    private final FanSession<HyperModeActivity> session = new FanSession<>(fan, HyperDevice::new);

    /**
     * Keyed by activity class, so a later editor or picker of the same class overwrites the
     * earlier request; answer looks up the finished activity's class here.
     */
    private final Map<Class<?>, Intent> requests = new HashMap<>();

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * Opens the screen the last one started, as the phone would, with the one below paused.
     */
    private <A extends Activity> ActivityController<A> next(Activity from, Class<A> screen) {
        Intent intent;
        do {
            // Started activities for other screens are skipped; the loop stops at the first one
            // whose component matches screen.
            intent = shadowOf(from).getNextStartedActivityForResult().intent;
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        // Kept so that answer can hand the same request intent back to receiveResult, which
        // matches it to the request the caller recorded.
        requests.put(screen, intent);
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        FanSession.idle();
        return controller;
    }

    /**
     * Picks the days on the day picker the edit screen opens and hands the answer back.
     */
    private void pickDays(ActivityController<EditSilentHoursDetailsActivity> edit, int... positions) {
        edit.get().findViewById(R.id.days_layout).performClick();
        // The editor stays paused while the picker is in front and is resumed only after the
        // picker's result has been handed back.
        edit.pause();
        ActivityController<DayPickerActivity> picker = next(edit.get(), DayPickerActivity.class);
        ListView days = picker.get().findViewById(R.id.weekday_view);
        for (int position : positions) {
            // Each position is toggled rather than set, so a day already chosen is cleared; a slot
            // with Mon, Wed edited with positions 2 and 4 ends as Mon, Fri.
            days.setItemChecked(position, !days.isItemChecked(position));
        }
        picker.get().findViewById(R.id.toolbar_button).performClick();
        FanSession.idle();
        // The result is delivered before the picker is destroyed, because answer reads the result
        // code and intent from the finished activity.
        answer(edit.get(), picker.get());
        picker.pause().stop().destroy();
        edit.resume();
    }

    private void answer(Activity caller, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        Intent request = requests.get(finished.getClass());
        // receiveResult finds the request code through the intent stored in requests; without that
        // same intent the caller would not get the result.
        shadowOf(caller).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        FanSession.idle();
    }

    /**
     * Opens the silent hours from the Hyper screen's settings button and waits while the fan's
     * slots are read.
     */
    private ActivityController<SilentHoursActivity> openSilentHours(HyperModeActivity hyper) {
        hyper.findViewById(R.id.toolbar_settings_button).performClick();
        // The settings button starts SilentHoursActivity as a plain start, not for a result, so it
        // is taken from the application's shadow.
        session.controller.pause();
        Intent opened = shadowOf(session.app).getNextStartedActivity();
        ActivityController<SilentHoursActivity> screen = Robolectric.buildActivity(SilentHoursActivity.class, opened).setup();
        // Half a second of main-looper time is run before the wait. The wait ends when the
        // progress dialog fragment has left the fragment manager, which marks the slot read as
        // done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        FanSession.until(() -> screen.get().getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment") == null);
        return screen;
    }

    /**
     * Adds a slot from the list's add button: its hours on the wheels, its days on the day picker.
     */
    private void addSlot(ActivityController<SilentHoursActivity> silentHours, int from, int to, int... days)
            throws ReflectiveOperationException {
        silentHours.get().findViewById(R.id.add_slot_fab).performClick();
        silentHours.pause();
        ActivityController<EditSilentHoursDetailsActivity> add = next(silentHours.get(), EditSilentHoursDetailsActivity.class);
        FanSession.turn(add.get().findViewById(R.id.start_hour_picker), from);
        FanSession.turn(add.get().findViewById(R.id.end_hour_picker), to);
        pickDays(add, days);
        add.get().findViewById(R.id.toolbar_button).performClick();
        // The new slot reaches the list only through the editor's result.
        answer(silentHours.get(), add.get());
        add.pause().stop().destroy();
        silentHours.resume();
        FanSession.settle();
        FanSession.settle();
    }

    /**
     * Builds an 11-byte little-endian slot record: the index, the byte 10, a day mask, then start
     * and end as seconds from midnight in four bytes each. entry(0, 0x05, 22, 6) holds 79200 and
     * 21600.
     */
    private static byte[] entry(int index, int days, int from, int to) {
        return ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) index).put((byte) 10).put((byte) days).putInt(from * 3600).putInt(to * 3600).array();
    }

    private static String text(RecyclerView slots, int position, int id) {
        // Only bound rows have a view holder, so callers settle the list before reading it.
        return ((TextView) slots.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void slotsAddedReachTheFanAreListedOnReopeningAndOneIsDeleted() throws ReflectiveOperationException {
        HyperModeActivity hyper = session.open(HyperModeActivity.class, 0);
        ActivityController<SilentHoursActivity> silentHours = openSilentHours(hyper);
        // Picker positions map to mask bits with position 0 as Monday: positions 0 and 2 give 0x05
        // (Mon, Wed), and position 1 alone gives 0x02 (Tue).
        addSlot(silentHours, 22, 6, 0, 2);
        addSlot(silentHours, 8, 9, 1);

        // Byte 2 of slot 1 is its day mask, so the second slot has been written once it reads 2.
        FanSession.until(() -> fan.silentHour(1)[2] == 2);
        assertArrayEquals(entry(0, 0x05, 22, 6), fan.silentHour(0));
        assertArrayEquals(entry(1, 0x02, 8, 9), fan.silentHour(1));

        // The list screen is torn down and the Hyper screen resumed, so that reopening reads the
        // slots from the fan instead of reusing this list.
        silentHours.pause().stop().destroy();
        session.controller.resume();
        RecyclerView slots = openSilentHours(hyper).get().findViewById(R.id.option_select_recyclerView);
        FanSession.settle();
        // listed by their days, Tuesday's slot first
        assertEquals(2, slots.getAdapter().getItemCount());
        assertEquals("08:00 - 09:00", text(slots, 0, R.id.time));
        assertEquals("Tue", text(slots, 0, R.id.days));
        assertEquals("22:00 - 06:00", text(slots, 1, R.id.time));
        assertEquals("Mon, Wed", text(slots, 1, R.id.days));

        // Swiping the first row asks for confirmation; only the positive button deletes the
        // Tuesday slot.
        FanSession.swipe(slots, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        FanSession.until(() -> fan.silentHour(1)[2] == 0);
        // A deleted slot keeps its index and the byte 10, but its day mask and both times are
        // zeroed; slot 0 is left as it was.
        assertArrayEquals(entry(1, 0, 0, 0), fan.silentHour(1));
        assertArrayEquals(entry(0, 0x05, 22, 6), fan.silentHour(0));
    }

    @Test
    public void aFailedSlotReadEndsTheWaitAndTellsOfTheLostLink() {
        HyperModeActivity hyper = session.open(HyperModeActivity.class, 0);
        hyper.findViewById(R.id.toolbar_settings_button).performClick();
        session.controller.pause();
        SilentHoursActivity screen = Robolectric.buildActivity(SilentHoursActivity.class,
                shadowOf(session.app).getNextStartedActivity()).setup().get();
        // the fan goes out of range before the slots are read
        fan.dropLinks();

        // The main looper is moved on a second per check, so delayed work from the failed read can
        // run while waiting for the progress dialog to close.
        FanSession.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return screen.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment") == null;
        });
        assertEquals(screen.getString(R.string.connection_was_lost),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void slotAddedAndEditedShowsWithItsDays() {
        HyperModeActivity hyper = session.open(HyperModeActivity.class, 0);
        hyper.findViewById(R.id.toolbar_settings_button).performClick();
        session.controller.pause();
        Intent opened = shadowOf(session.app).getNextStartedActivity();
        // This test opens the list without openSilentHours and does not wait for a slot read.
        assertEquals(SilentHoursActivity.class.getName(), opened.getComponent().getClassName());
        SilentHoursActivity screen = Robolectric.buildActivity(SilentHoursActivity.class, opened).setup().get();
        RecyclerView slots = screen.findViewById(R.id.option_select_recyclerView);

        screen.findViewById(R.id.add_slot_fab).performClick();
        ActivityController<EditSilentHoursDetailsActivity> add = next(screen, EditSilentHoursDetailsActivity.class);
        pickDays(add, 0, 2);
        assertEquals("Mon, Wed", ((TextView) add.get().findViewById(R.id.days_values)).getText().toString());
        add.get().findViewById(R.id.toolbar_button).performClick();
        answer(screen, add.get());
        FanSession.settle();
        FanSession.settle();
        assertEquals(1, slots.getAdapter().getItemCount());
        assertEquals("Mon, Wed", ((TextView) slots.getChildAt(0).findViewById(R.id.days)).getText().toString());

        // Tapping the row's selector opens the same editor on the existing slot.
        slots.getChildAt(0).findViewById(R.id.item_selector).performClick();
        ActivityController<EditSilentHoursDetailsActivity> edit = next(screen, EditSilentHoursDetailsActivity.class);
        pickDays(edit, 2, 4);
        edit.get().findViewById(R.id.toolbar_button).performClick();
        answer(screen, edit.get());
        FanSession.settle();
        FanSession.settle();
        assertEquals(1, slots.getAdapter().getItemCount());
        assertEquals("Mon, Fri", ((TextView) slots.getChildAt(0).findViewById(R.id.days)).getText().toString());
        // No hour wheel was turned, so the slot keeps midnight to midnight.
        assertEquals("00:00 - 00:00", ((TextView) slots.getChildAt(0).findViewById(R.id.time)).getText().toString());
    }
}
