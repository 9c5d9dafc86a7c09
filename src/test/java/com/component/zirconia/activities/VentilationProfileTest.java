package com.component.zirconia.activities;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.component.zirconia.R;
import com.component.zirconia.fragments.VentProfileModeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.zalverel.calima.stubs.ble.ZirconiaControllerStandIn;

/**
 * The custom ventilation profiles: the slots of one profile, added and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class VentilationProfileTest {

    /**
     * Day bits with Monday as bit 0. 0x1F sets the five bits Monday to Friday, and Tuesday is bit
     * 1, 0x02, matching weekday list item 1.
     */
    private static final int MONDAY_TO_FRIDAY = 0x1F;
    private static final int TUESDAY = 0x02;
    /**
     * Mode 2 is used both as the slot's mode value and as the mode dialog's page index.
     */
    private static final int VENTILATION = 2;

    private final ControllerSession session = new ControllerSession();

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * Home, settings, the profile list, then the first profile's slots.
     */
    private CustomVentilationProfileDetailsActivity openFirstProfile() {
        SettingsActivity settings = session.settings();
        ControllerSession.tapRow(ControllerSession.list(settings), 1);
        CustomVentilationProfileActivity profiles = session.next(settings);
        ControllerSession.tapRow(ControllerSession.list(profiles), 0);
        return session.next(profiles);
    }

    /**
     * Fails with a clear message instead of a null pointer when the mode fragment is not among the
     * activity's fragments.
     */
    private static VentProfileModeFragment modeDialog(EditVentilationProfileDetailsActivity edit) {
        for (Fragment fragment : edit.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VentProfileModeFragment) {
                return (VentProfileModeFragment) fragment;
            }
        }
        throw new AssertionError("no mode dialog shown");
    }

    private static String time(RecyclerView list, int position) {
        return ((TextView) ControllerSession.rowAt(list, position).findViewById(R.id.vent_profile_time)).getText().toString();
    }

    /**
     * A finger swiped across the row, from its left edge to past its right one.
     */
    private static void swipe(RecyclerView list, View row) {
        // All events share one down time. The finger starts at x 5 on the row's vertical middle
        // and moves in ten steps of a tenth of the list width, 10 ms apart. For a 1000-pixel list,
        // step 5 is at x 505. The finger lifts at the right edge after 110 ms, and then one second
        // passes on the session clock so the swipe and its delete can finish.
        long now = android.os.SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, 5 + list.getWidth() * i / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        ControllerSession.pass(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void slotAddedAndDeletedReachTheController() {
        // Two weekday slots: index 0 at 18:00 with level 1, and index 1 at 07:00 with level 2.
        session.controller.putSlot(0, 0, 18 * 3600, MONDAY_TO_FRIDAY, VENTILATION, 1);
        session.controller.putSlot(0, 1, 7 * 3600, MONDAY_TO_FRIDAY, VENTILATION, 2);
        CustomVentilationProfileDetailsActivity slots = openFirstProfile();
        RecyclerView list = ControllerSession.list(slots);
        // Waits for both rows and for no fragment to remain on screen before reading the rows.
        ControllerSession.until(() -> list.getAdapter().getItemCount() == 2 && slots.getSupportFragmentManager().getFragments().isEmpty());
        ControllerSession.settle();
        // each slot runs until the next one of its days starts
        assertEquals("18:00 - 23:59", time(list, 0));
        // Ends at 17:59, one minute before the 18:00 slot starts.
        assertEquals("07:00 - 17:59", time(list, 1));

        // a new slot: Tuesdays from midnight, ventilation at level 3
        slots.findViewById(R.id.add_slot_fab).performClick();
        ControllerSession.idle();
        EditVentilationProfileDetailsActivity edit = session.next(slots);
        edit.findViewById(R.id.calendar_layout).performClick();
        ControllerSession.idle();
        VentilationProfileDayPicker days = session.next(edit);
        ListView weekdays = days.findViewById(R.id.weekdays_list_view);
        // Item 1 is Tuesday, so the saved slot gets day bits 0x02.
        weekdays.setItemChecked(1, true);
        days.findViewById(R.id.toolbar_button).performClick();
        session.back(days, edit);
        edit.findViewById(R.id.mode_layout).performClick();
        ControllerSession.settle();
        VentProfileModeFragment mode = modeDialog(edit);
        ((ViewPager) mode.getView().findViewById(R.id.view_pager)).setCurrentItem(VENTILATION);
        mode.getView().findViewById(R.id.save).performClick();
        ControllerSession.idle();
        // Seekbar position 2 is stored as level 3, as the assertion below checks.
        edit.mSeekBarFanLevel.setProgress(2);
        edit.findViewById(R.id.toolbar_button).performClick();
        session.back(edit, slots);

        // The new slot takes the next free index, 2.
        ControllerSession.until(() -> session.controller.slot(0, 2) != null);
        ZirconiaControllerStandIn.Slot added = session.controller.slot(0, 2);
        assertEquals(0, added.start);
        assertEquals(TUESDAY, added.days);
        assertEquals(VENTILATION, added.mode);
        assertEquals(3, added.level);
        ControllerSession.until(() -> list.getAdapter().getItemCount() == 3);

        // the new slot, first in the list, ends when the 07:00 slot starts on Tuesdays; swiped
        // away, it leaves the controller
        ControllerSession.settle();
        // The midnight slot sorts first and ends at 06:59, one minute before Tuesday's 07:00 slot.
        assertEquals("00:00 - 06:59", time(list, 0));
        swipe(list, ControllerSession.rowAt(list, 0));

        ControllerSession.until(() -> session.controller.slot(0, 2) == null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Deleting index 2 leaves the seeded slot at index 0 unchanged.
        assertEquals(18 * 3600, session.controller.slot(0, 0).start);
    }

    @Test
    public void modeDialogTurnedWithThePhoneKeepsItsPageAndSetsTheSlot() {
        session.controller.putSlot(0, 0, 18 * 3600, MONDAY_TO_FRIDAY, VENTILATION, 1);
        CustomVentilationProfileDetailsActivity slots = openFirstProfile();
        RecyclerView list = ControllerSession.list(slots);
        ControllerSession.until(() -> list.getAdapter().getItemCount() == 1 && slots.getSupportFragmentManager().getFragments().isEmpty());
        ControllerSession.settle();

        ControllerSession.tapRow(list, 0);
        EditVentilationProfileDetailsActivity edit = session.next(slots);
        edit.findViewById(R.id.mode_layout).performClick();
        ControllerSession.settle();
        // Rotation recreates the activity, so the mode dialog is looked up again on the new
        // instance.
        EditVentilationProfileDetailsActivity turned = session.rotate(edit);
        ControllerSession.settle();
        VentProfileModeFragment mode = modeDialog(turned);
        ViewPager pages = mode.getView().findViewById(R.id.view_pager);
        // The page restored is the slot's current mode, 2.
        assertEquals(VENTILATION, pages.getCurrentItem());
        // Page 1 is saved, and the controller's slot mode becomes 1.
        pages.setCurrentItem(1);
        mode.getView().findViewById(R.id.save).performClick();
        ControllerSession.idle();
        turned.findViewById(R.id.toolbar_button).performClick();
        session.back(turned, slots);

        ControllerSession.until(() -> session.controller.slot(0, 0).mode == 1);
    }
}
