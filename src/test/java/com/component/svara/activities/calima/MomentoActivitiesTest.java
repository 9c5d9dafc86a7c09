/*
 * Tests the Momento heater screens: heating level, weekly schedule slots, the settings menu's
 * reset, and pairing with a stored fan. One session typed on Activity serves every screen type,
 * and open casts it to the type required. The app starts screens through intents, which
 * Robolectric only records, so next builds each started screen by hand and the test pauses and
 * stops the covered screen as the system would. Confirmations are framework dialogs found through
 * ShadowAlertDialog, and RoundWatcher counts completed rounds of slot reads on the default
 * EventBus.
 */
package com.component.svara.activities.calima;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;


import com.component.svara.R;
import com.component.svara.activities.calima.momento.CalimaSyncFragement;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.interfaces.VolutionDatabaseStorage;
import com.selvitia.module.business.interfaces.VolutionNavigator;
import com.selvitia.module.business.managers.VolutionComponentsManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.module.business.scanner.status.DeviceStatusScanner;
import com.selvitia.wrapper.acdeviceconnection.connection.Control;
import com.selvitia.wrapper.acdeviceconnection.connection.EventSlotDataUpdate;
import com.selvitia.wrapper.acdeviceconnection.device.MomentoDevice;
import com.selvitia.wrapper.acdeviceconnection.request.MomentoResponseSlotData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import se.zalverel.calima.stubs.ble.MomentoHeaterStandIn;

@RunWith(RobolectricTestRunner.class)
public class MomentoActivitiesTest {

    /**
     * UUIDs of the heater characteristics that receive the paired fan's link and the reset.
     */
    private static final String CALIMA_SYNC = "75430504-d8c7-11e6-88f3-8fb4792b4153";
    private static final String RESET = "7543050c-d8c7-11e6-88f3-8fb4792b4153";

    private final MomentoHeaterStandIn heater = new MomentoHeaterStandIn("C0:FF:EE:00:0A:01", 12345678);
    private final FanSession<Activity> session = new FanSession<>(heater, MomentoDevice::new);

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @SuppressWarnings("unchecked")
    private <A extends Activity> A open(Class<A> screen) {
        // The cast through a wildcard changes only the compile-time type parameter; at runtime the
        // session is the same object.
        return ((FanSession<A>) (FanSession<?>) session).open(screen, 0);
    }

    /**
     * Advances the main looper's clock by that many milliseconds, so that tasks posted with delays
     * up to that length also run.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the next intent that the app started, checks its target class, and builds and sets up
     * that activity, since Robolectric does not launch it by itself.
     */
    private <A extends Activity> ActivityController<A> next(Class<A> screen) {
        Intent intent = shadowOf(session.app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        FanSession.idle();
        return controller;
    }

    /**
     * Presses OK on the confirmation once it shows.
     */
    private static void pressOk() {
        // The dialog appears only after the heater answers, so this waits until one exists and is
        // showing.
        FanSession.until(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FanSession.idle();
    }

    @Test
    public void heatingLevelFollowsTheSlider() {
        MomentoHeatActivity screen = open(MomentoHeatActivity.class);
        // The screen shows the level only once this time has passed; it then opens at 60%.
        idleFor(1300);
        SeekBar slider = screen.findViewById(R.id.seekbar);
        assertEquals(60, slider.getProgress());
        assertEquals("Current heating level: 60%", ((TextView) screen.findViewById(R.id.CurrentHeatLvlTxt)).getText().toString());

        slider.setProgress(100);
        // A slider at 100 must write level byte 4, and one at 50 must write 2.
        FanSession.until(() -> heater.value(MomentoHeaterStandIn.HEATER, MomentoHeaterStandIn.HEATING_LEVEL)[0] == 4);

        // back to the level the screen was opened with
        slider.setProgress(50);
        FanSession.until(() -> heater.value(MomentoHeaterStandIn.HEATER, MomentoHeaterStandIn.HEATING_LEVEL)[0] == 2);
    }

    @Test
    public void backLeavesTheHeaterForOneDeviceList() {
        MomentoHeatActivity screen = open(MomentoHeatActivity.class);

        screen.onBackPressed();

        // Waits for both the disconnect and a started activity. The second getNextStartedActivity
        // returning null shows that exactly one device list was started.
        FanSession.until(() -> !session.device.isConnected() && shadowOf(session.app).peekNextStartedActivity() != null);
        FanSession.idle();
        Intent list = shadowOf(session.app).getNextStartedActivity();
        assertEquals("com.selvitia.wrapper.activity.DeviceListActivity", list.getComponent().getClassName());
        assertNull(shadowOf(session.app).getNextStartedActivity());
    }

    @Test
    public void slotAddedAndStoredSlotEditedKeepingItsDays() {
        MomentoScheduleActivity schedule = open(MomentoScheduleActivity.class);
        ListView list = schedule.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());

        schedule.findViewById(R.id.addNewEventBtn).performClick();
        // Opening the picker covers the schedule screen, so it is paused and stopped, and later
        // restarted as the system would do.
        session.controller.pause().stop();
        ActivityController<MomentoSchedulePickerView> add = next(MomentoSchedulePickerView.class);
        ((TimePicker) add.get().findViewById(R.id.simpleTimePicker)).setHour(18);
        add.get().findViewById(R.id.saveBtn).performClick();
        FanSession.until(() -> heater.slot(1)[1] == 1);
        // The whole slot is compared as bytes after byte 1 becomes 1; the test waits on that byte
        // before comparing.
        assertArrayEquals(new byte[]{1, 1, 127, 18, 0, 19, 0, 1}, heater.slot(1));
        pressOk();
        assertTrue(add.get().isFinishing());

        // Restarting the schedule screen makes it read the slots again, and after the wait the
        // list must hold two rows.
        session.controller.restart().start().resume();
        idleFor(1500);
        assertEquals(2, list.getAdapter().getCount());

        // the stored Monday-to-Friday slot gets a later end
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        session.controller.pause().stop();
        ActivityController<MomentoEditScheduleActivity> edit = next(MomentoEditScheduleActivity.class);
        // Gives the edit screen time to load the stored slot before its end hour is changed.
        idleFor(900);
        ((TimePicker) edit.get().findViewById(R.id.simpleTimePicker2)).setHour(9);
        edit.get().findViewById(R.id.saveBtn).performClick();
        // Byte 5 must change to the new end hour 9, while bytes 1 to 3 are checked against fixed
        // values.
        FanSession.until(() -> heater.slot(0)[5] == 9);
        byte[] slot = heater.slot(0);
        assertEquals(31, slot[2]);
        assertEquals(6, slot[3]);
        assertEquals(1, slot[1]);
        // the slots are read again, and the edit screen closes once the update is confirmed
        pressOk();
        assertTrue(edit.get().isFinishing());
    }

    @Test
    public void goingBackWhileTheSlotsAreReadAgainLeavesTheListWhole() {
        MomentoScheduleActivity schedule = open(MomentoScheduleActivity.class);
        ListView list = schedule.findViewById(R.id.list);
        schedule.findViewById(R.id.addNewEventBtn).performClick();
        session.controller.pause().stop();
        ActivityController<MomentoSchedulePickerView> add = next(MomentoSchedulePickerView.class);
        // a walk over the heater's slots, as the list's rebuild makes, that the new reads land in
        Iterator<MomentoResponseSlotData> walk = Control.getInstance().getControl().iterator();
        walk.next();

        // Registered before the save, so that the one round of reads it causes is counted.
        RoundWatcher watcher = new RoundWatcher();
        EventBus.getDefault().register(watcher);
        add.get().findViewById(R.id.saveBtn).performClick();
        FanSession.until(() -> heater.slot(1)[1] == 1);
        // The picker is closed before its confirmation can show, which is why no dialog is
        // expected at the end.
        add.get().onBackPressed();
        add.pause().stop().destroy();
        session.controller.restart().start().resume();
        FanSession.until(() -> watcher.rounds.get() == 1);
        EventBus.getDefault().unregister(watcher);
        List<MomentoResponseSlotData> walked = new ArrayList<>();
        walk.forEachRemaining(walked::add);
        // One element was taken before the reads, so the rest of the walk must yield SLOTS - 1,
        // which shows the list was not cut short.
        assertEquals(MomentoHeaterStandIn.SLOTS - 1, walked.size());
        idleFor(1500);

        assertEquals(2, list.getAdapter().getCount());
        // the closed picker shows no confirmation
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    /**
     * Hears when a round of slot reads is complete, as the schedule screens do.
     */
    public static class RoundWatcher {
        /**
         * Atomic because the count is read by FanSession.until's loop while EventBus delivers
         * events that increment it.
         */
        final AtomicInteger rounds = new AtomicInteger();

        @Subscribe
        public void onRoundRead(EventSlotDataUpdate event) {
            rounds.incrementAndGet();
        }
    }

    @Test
    public void slotPickerTurnedWithThePhoneStillGoesBackFromTheToolbar() {
        MomentoScheduleActivity schedule = open(MomentoScheduleActivity.class);
        schedule.findViewById(R.id.addNewEventBtn).performClick();
        session.controller.pause().stop();
        ActivityController<MomentoSchedulePickerView> add = next(MomentoSchedulePickerView.class);

        // Recreation stands for a rotation, and the back arrow is looked for in the new toolbar.
        MomentoSchedulePickerView turned = add.recreate().get();
        FanSession.idle();
        // performClick returns true only when a click listener ran, so this fails if the arrow has
        // no handler.
        assertTrue(FanSession.navigationButton(turned.findViewById(R.id.pax_toolbar_top)).performClick());

        assertTrue(turned.isFinishing());
        add.pause().stop().destroy();
    }

    @Test
    public void swipedRowIsDeletedOnTheHeater() {
        MomentoScheduleActivity schedule = open(MomentoScheduleActivity.class);
        ListView list = schedule.findViewById(R.id.list);
        FanSession.settle();
        // The finger goes down at 10% of the width, moves to 50% and lifts at 90%, all halfway
        // down the first row, so the gesture reads as a swipe and not as a tap.
        float y = list.getChildAt(0).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, list.getWidth() * 0.1f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, list.getWidth() * 0.5f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, list.getWidth() * 0.9f, y, 0));

        FanSession.until(() -> heater.slot(0)[1] == 0);
        assertEquals(0, list.getAdapter().getCount());
        // No screen may start, which shows the swipe was not also taken as a tap that opens the
        // editor.
        assertNull(shadowOf(session.app).getNextStartedActivity());
    }

    @Test
    public void resetDeletesTheHeaterAndRestarts() {
        MomentoSettingScreen settings = open(MomentoSettingScreen.class);
        ListView menu = settings.findViewById(R.id.listView);

        // Menu item 2 opens the reset confirmation, which is accepted with its neutral button.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        FanSession.until(settings::isFinishing);
        // After the screen finishes, the reset byte must be 0x88, the link must be down and the
        // heater must be gone from the store.
        assertEquals((byte) 0x88, heater.value(MomentoHeaterStandIn.HEATER, RESET)[0]);
        assertFalse(session.device.isConnected());
        assertNull(SvaraDatabaseStorage.getInstance(session.app).readAddedDevice(session.stored.getId()));
    }

    @Test
    public void pairingWithAStoredFanWritesItsAddressAndPin() {
        // A second device is stored next to the heater, so that the sync list offers it at
        // position 1.
        SvaraDatabaseStorage storage = SvaraDatabaseStorage.getInstance(session.app);
        SvaraDevice calima = new SvaraDevice();
        calima.setId(UUID.randomUUID().toString());
        calima.setName("Calima");
        calima.setDisplayName("Kitchen");
        calima.setAddress("C0:FF:EE:00:0A:02");
        calima.setPin(0x01020304);
        storage.writeAddedDevice(calima);
        try {
            CalimaSyncFragement sync = open(CalimaSyncFragement.class);
            ListView fans = sync.findViewById(R.id.list);
            assertEquals(2, fans.getAdapter().getCount());
            assertEquals("Kitchen", fans.getAdapter().getItem(1));

            fans.performItemClick(fans.getAdapter().getView(1, null, fans), 1, 1);

            FanSession.until(() -> heater.value(MomentoHeaterStandIn.HEATER, CALIMA_SYNC)[0] == 1);
            byte[] link = heater.value(MomentoHeaterStandIn.HEATER, CALIMA_SYNC);
            // Bytes 1 to 6 carry the address in order, so C0:FF:EE:00:0A:02 gives C0 FF EE 00 0A
            // 02.
            assertArrayEquals(new byte[]{(byte) 0xC0, (byte) 0xFF, (byte) 0xEE, 0, 0x0A, 2}, java.util.Arrays.copyOfRange(link, 1, 7));
            // Bytes 12 to 15 carry the PIN most significant byte first, so 0x01020304 gives 1, 2,
            // 3, 4.
            assertArrayEquals(new byte[]{1, 2, 3, 4}, java.util.Arrays.copyOfRange(link, 12, 16));
        } finally {
            // The store outlives the test, so the extra device is removed even when an assertion
            // fails.
            storage.deleteAddedDevice(calima.getId(), null, null);
        }
    }

}
