package com.component.svara.activities.calima;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import java.util.HashMap;
import java.util.Map;

import se.zalverel.calima.stubs.ble.HyperFanStandIn;

@RunWith(RobolectricTestRunner.class)
public class SilentHoursActivitiesTest {

    private final FanSession<HyperModeActivity> session =
            new FanSession<>(new HyperFanStandIn("C0:FF:EE:00:0B:01", 12345678), HyperDevice::new);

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
            intent = shadowOf(from).getNextStartedActivityForResult().intent;
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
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
        edit.pause();
        ActivityController<DayPickerActivity> picker = next(edit.get(), DayPickerActivity.class);
        ListView days = picker.get().findViewById(R.id.weekday_view);
        for (int position : positions) {
            days.setItemChecked(position, !days.isItemChecked(position));
        }
        picker.get().findViewById(R.id.toolbar_button).performClick();
        FanSession.idle();
        answer(edit.get(), picker.get());
        edit.resume();
    }

    private void answer(Activity caller, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        Intent request = requests.get(finished.getClass());
        shadowOf(caller).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        FanSession.idle();
    }

    @Test
    public void slotAddedAndEditedShowsWithItsDays() {
        HyperModeActivity hyper = session.open(HyperModeActivity.class, 0);
        hyper.findViewById(R.id.toolbar_settings_button).performClick();
        session.controller.pause();
        Intent opened = shadowOf(session.app).getNextStartedActivity();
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

        slots.getChildAt(0).findViewById(R.id.item_selector).performClick();
        ActivityController<EditSilentHoursDetailsActivity> edit = next(screen, EditSilentHoursDetailsActivity.class);
        pickDays(edit, 2, 4);
        edit.get().findViewById(R.id.toolbar_button).performClick();
        answer(screen, edit.get());
        FanSession.settle();
        FanSession.settle();
        assertEquals(1, slots.getAdapter().getItemCount());
        assertEquals("Mon, Fri", ((TextView) slots.getChildAt(0).findViewById(R.id.days)).getText().toString());
        assertEquals("00:00 - 00:00", ((TextView) slots.getChildAt(0).findViewById(R.id.time)).getText().toString());
    }
}
