package com.component.zirconia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.component.zirconia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * A controller that stops answering, or goes out of range, ends the session at the device list
 * once the user has seen the connection-lost notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionLostTest {

    private static final String DEVICE_LIST = "com.selvitia.wrapper.activity.DeviceListActivity";

    private final ControllerSession session = new ControllerSession();

    @After
    public void tearDown() {
        session.close();
    }

    private ZoneDetailsActivity zone() {
        // Home row 0 opens the zone view; its pager has pages only once the adapter is set, and
        // the details screen is ready when its root layout shows.
        ZirconiaSelectViewActivity home = session.home();
        ControllerSession.tapRow(ControllerSession.list(home), 0);
        ZoneViewActivity zones = session.next(home);
        ControllerSession.until(() -> zones.mZoneViewPager.getAdapter() != null);
        ControllerSession.tap(zones.mZoneViewPager.getChildAt(0));
        ZoneDetailsActivity zone = session.next(zones);
        ControllerSession.until(() -> zone.mRootLayout.getVisibility() == View.VISIBLE);
        return zone;
    }

    private static boolean lostShown(Activity screen) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Matches on the message text, so any other dialog shown last does not count.
        return dialog != null && dialog.isShowing()
                && screen.getString(R.string.connection_was_lost).equals(shadowOf(dialog).getMessage().toString());
    }

    private static void confirmAndLeave(Activity screen) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ControllerSession.until(screen::isFinishing);
        // The last intent the screen started must name the device list.
        assertEquals(DEVICE_LIST, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aThresholdReadThatTimesOutIsRetriedThenReportedAsLost() {
        ZoneDetailsActivity zone = zone();
        session.controller.stopAnswering();

        // Requests are counted from here, so those made while the zone was opening do not count.
        int before = session.controller.requestsOfType(se.zalverel.calima.stubs.ble.ZirconiaControllerStandIn.TYPE_ZONE_FIELD);
        shadowOf(zone).clickMenuItem(R.id.action_humidity);
        ZoneThresholdSettingsActivity threshold = session.next(zone);
        // Each 5 ms of real time moves the main looper 200 ms, so the waits between retries pass
        // quickly.
        ControllerSession.until(() -> lostShown(threshold), Duration.ofMillis(200));

        // three retries after the first try, each after a new connection
        assertTrue(session.controller.requestsOfType(se.zalverel.calima.stubs.ble.ZirconiaControllerStandIn.TYPE_ZONE_FIELD) - before >= 4);
        // The save button stays hidden because the read never came back.
        assertEquals(View.GONE, threshold.mSaveBtn.getVisibility());
        confirmAndLeave(threshold);
    }

    @Test
    public void aControllerOutOfRangeIsReportedAsLostWhenTheScreenNextTalksToIt() {
        ZoneDetailsActivity zone = zone();
        // Nothing is sent yet; the loss shows only once the screen next tries to talk to the
        // controller.
        session.unreachable();

        zone.findViewById(R.id.boost_layout).performClick();
        ControllerSession.settle();
        // Moves the RxJava test clock 7 s so the connection-lost timer can fire; real time alone
        // never moves it.
        session.passTimers(Duration.ofSeconds(7));

        ControllerSession.until(() -> lostShown(zone));
        confirmAndLeave(zone);
    }
}
