/*
 * Tests the home screen against the unit: the fan mode it shows, setting and cancelling a user
 * override from the mode buttons, and what happens on back or when the unit drops out of reach.
 * `setUp` creates a new `MevUnitScreens` for every test, opens the home screen and waits for the
 * first reading. `readDeviceViewHeader(false)` is called where a test needs the screen to read the
 * unit again after the unit's state or link has changed.
 */
package com.component.mev;

import static com.component.mev.MevUnitScreens.click;
import static com.component.mev.MevUnitScreens.pass;
import static com.component.mev.MevUnitScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.component.mev.activities.MevHomeScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import se.zalverel.calima.stubs.ble.MevUnitStandIn;

/**
 * The home screen shows the unit's status and sets or cancels a user override on it.
 */
@RunWith(RobolectricTestRunner.class)
public class MevHomeScreenTest {

    private MevUnitScreens screens;
    private MevHomeScreenActivity home;

    @Before
    public void setUp() {
        screens = new MevUnitScreens();
        home = screens.open(MevHomeScreenActivity.class);
        pass(Duration.ofMillis(500));
        // The rpm label stays empty until the first status reading arrives, so the tests start
        // only once a reading is on screen.
        until(() -> rpm().length() > 0);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    private String rpm() {
        return ((TextView) home.findViewById(R.id.rpm)).getText().toString();
    }

    @Test
    public void showsTheUnitsStatusAndAModeButtonReachesIt() {
        // Normal speed: 1400 rpm of 3321
        assertEquals("42%", rpm());
        assertTrue(home.findViewById(R.id.normal).isActivated());

        click(home.findViewById(R.id.boost));
        // Boost sets a user override on the unit at speed 3. Its length is 30 * 60 = 1800 seconds,
        // which is the screen's default override duration.
        until(() -> screens.unit.fanState() == MevUnitStandIn.FAN_STATE_USER_OVERRIDE);
        assertEquals(3, screens.unit.fanSpeed());
        assertEquals(30 * 60, screens.unit.overrideSeconds());
        until(() -> "54%".equals(rpm()));

        // Pressing the active mode's button again cancels the override and returns the unit to
        // normal.
        click(home.findViewById(R.id.boost));
        until(() -> screens.unit.fanState() == MevUnitStandIn.FAN_STATE_NORMAL);
        until(() -> "42%".equals(rpm()));
    }

    @Test
    public void afterAnOverrideEndedOnTheUnitTheNextButtonSetsAMode() {
        click(home.findViewById(R.id.boost));
        until(() -> "54%".equals(rpm()));
        // the clock goes to the unit 200 ms after each reading
        pass(Duration.ofMillis(200));
        until(() -> screens.unit.clock() != 0);

        // Thirty-one minutes is longer than the 1800-second override, so the unit ends it on its
        // own. The re-read then shows normal speed again.
        pass(Duration.ofMinutes(31));
        home.readDeviceViewHeader(false);
        until(() -> "42%".equals(rpm()));

        // The screen has learnt that the override ended, so Low starts a new override at speed 1
        // instead of being taken as a cancel.
        click(home.findViewById(R.id.low));
        until(() -> screens.unit.fanState() == MevUnitStandIn.FAN_STATE_USER_OVERRIDE);
        assertEquals(1, screens.unit.fanSpeed());
    }

    @Test
    public void backDisconnectsTheUnit() {
        home.onBackPressed();

        assertTrue(home.isFinishing());
        assertFalse(screens.device.isConnected());
    }

    @Test
    public void aUnitOutOfReachShowsTheLostConnectionAndOpensTheDeviceList() {
        screens.unit.dropLinks();
        home.readDeviceViewHeader(false);
        // The unit no longer answers the re-read. Eight seconds later the lost-connection dialog
        // is showing.
        pass(Duration.ofSeconds(8));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(home.getString(R.string.TxtMevConnectionLost), shadowOf(dialog).getMessage());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        until(home::isFinishing);
        // Confirming the dialog finishes the home screen and starts the device list.
        assertEquals("com.selvitia.wrapper.activity.DeviceListActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
