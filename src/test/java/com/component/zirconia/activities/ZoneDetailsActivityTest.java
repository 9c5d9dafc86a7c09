package com.component.zirconia.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.component.zirconia.R;
import com.component.zirconia.fragments.BottomSheetFragment;
import com.component.zirconia.fragments.SelectVentModeFragment;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.zalverel.calima.stubs.ble.ZirconiaControllerStandIn;

/**
 * A zone's screen, opened from its card in the zone view.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneDetailsActivityTest {

    private final ControllerSession session = new ControllerSession();
    /**
     * Null until the first openZone in a test; each test instance starts with it null.
     */
    private ZoneViewActivity zones;

    @After
    public void tearDown() {
        session.close();
    }

    private ZoneDetailsActivity openZone(int position) {
        // Only the first call walks from the home screen; later calls reuse the zone view that the
        // test returned to.
        if (zones == null) {
            ZirconiaSelectViewActivity home = session.home();
            ControllerSession.tapRow(ControllerSession.list(home), 0);
            zones = session.next(home);
            ControllerSession.until(() -> zones.mZoneViewPager.getAdapter() != null);
        }
        // Paging to the card and settling before the tap makes sure the card at that position has
        // been laid out as a child.
        zones.mZoneViewPager.setCurrentItem(position);
        ControllerSession.settle();
        ControllerSession.tap(zones.mZoneViewPager.getChildAt(position));
        ZoneDetailsActivity zone = session.next(zones);
        // The details screen shows its root layout only after the zone has loaded, which is the
        // signal that the screen is ready.
        ControllerSession.until(() -> zone.mRootLayout.getVisibility() == View.VISIBLE);
        return zone;
    }

    /**
     * Returns the first fragment of the given class that the activity's fragment manager holds,
     * and fails the test with the class name when there is none; callers settle first so that a
     * just-shown dialog has been added.
     */
    private static <F extends Fragment> F shown(ZoneDetailsActivity zone, Class<F> kind) {
        for (Fragment fragment : zone.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " shown");
    }

    @Test
    public void boostRunsTheZoneFanAndCountsDown() {
        // The stored boost value of 2 is what the on-screen countdown is expected to start from.
        SharedPreferencesManager.getInstance().setGlobalBoostValue(2);
        ZoneDetailsActivity zone = openZone(0);

        zone.findViewById(R.id.boost_layout).performClick();
        ControllerSession.idle();

        // Boost reaches the controller asynchronously, so the test waits for the play mode before
        // checking anything else.
        ControllerSession.until(() -> session.controller.zone(1).playMode == ZirconiaControllerStandIn.PLAY_MODE_BOOST);
        assertEquals(3600, session.controller.zone(1).overrideSeconds);
        // The timer layout is expected to be visible once boost is running.
        assertEquals(View.VISIBLE, zone.mTimerLayout.getVisibility());
        assertEquals("02:00:00", zone.mTimerValue.getText().toString());
    }

    @Test
    public void ventilationModeReachesTheControllerAndIsShownAgain() {
        ZoneDetailsActivity zone = openZone(0);

        zone.findViewById(R.id.vent_mode_title).performClick();
        ControllerSession.idle();
        // The first dialog is a plain list of choices; picking item 0 opens the
        // SelectVentModeFragment.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        ControllerSession.settle();
        View dialog = shown(zone, SelectVentModeFragment.class).getView();
        ((ViewPager) dialog.findViewById(R.id.view_pager)).setCurrentItem(2);
        ((SeekBar) dialog.findViewById(R.id.seekBar_fan_speed)).setProgress(3);
        ((SeekBar) dialog.findViewById(R.id.seekBar_ventilation_time)).setProgress(1);
        dialog.findViewById(R.id.save).performClick();

        ZirconiaControllerStandIn.Zone bedroom = session.controller.zone(1);
        // Ventilation time progress 1 is expected to arrive as 2 * 3600 seconds, so waiting for it
        // shows the save reached the controller.
        ControllerSession.until(() -> bedroom.ventilationSeconds == 2 * 3600);
        // the third page is heat recovery, 1 on the controller
        assertEquals(1, bedroom.ventilationMode);
        // Fan speed progress 3 is expected to arrive as speed 4.
        assertEquals(4, bedroom.fanSpeed);

        // read back from the controller, the mode shows as the heat recovery page again
        zone.finish();
        // Back returns to the cached zone view, so openZone can tap the same card again and read
        // the mode fresh from the controller.
        session.back(zone, zones);
        ZoneDetailsActivity again = openZone(0);
        // The Robolectric shadow records which drawable resource the image was created from, so
        // the check compares resource ids rather than pixels.
        assertEquals(R.drawable.ic_zirconia_heat_recovery_fan, shadowOf(((ImageView) again.findViewById(R.id.vent_mode_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ventilationModeDialogTurnedWithThePhoneStillSetsItsZone() {
        session.controller.addZone("Kitchen");
        session.controller.addDevice(2, 2, "Kitchen fan");
        // Position 1 is the added Kitchen, which is zone(2) on the controller.
        ZoneDetailsActivity zone = openZone(1);

        zone.findViewById(R.id.vent_mode_title).performClick();
        ControllerSession.idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        ControllerSession.settle();
        // Rotation recreates the activity and the dialog fragment is restored into the new
        // instance, so the dialog is looked up on the turned activity and not on the old one.
        ZoneDetailsActivity turned = session.rotate(zone);
        ControllerSession.settle();
        View dialog = shown(turned, SelectVentModeFragment.class).getView();
        ((ViewPager) dialog.findViewById(R.id.view_pager)).setCurrentItem(2);
        dialog.findViewById(R.id.save).performClick();

        ControllerSession.until(() -> session.controller.zone(2).ventilationMode == 1);
        // Bedroom, zone(1), must stay at mode 0, which shows the restored dialog still targets the
        // Kitchen.
        assertEquals(0, session.controller.zone(1).ventilationMode);
    }

    @Test
    public void profileChosenFromTheSheetReachesTheControllerAndLeavesOtherZonesAlone() {
        session.controller.addZone("Kitchen");
        session.controller.addDevice(2, 2, "Kitchen fan");
        ZoneDetailsActivity zone = openZone(1);
        // Reads the stored play mode of the first added zone before the change, so the last
        // assertion can show the profile change left that zone alone.
        int otherZonePlayMode = ZirconiaDatabaseStorage.getInstance(session.app).readAddedZone(0).getPlayMode();

        zone.findViewById(R.id.mode_layout).performClick();
        ControllerSession.settle();
        ListView profiles = shown(zone, BottomSheetFragment.class).getView().findViewById(R.id.vent_profile_view);
        // Row 3 of the profile list is expected to be the Bathroom profile, stored on the
        // controller as profile 3.
        profiles.performItemClick(profiles.getAdapter().getView(3, null, profiles), 3, 3);

        ControllerSession.until(() -> session.controller.zone(2).profile == 3);
        assertEquals(zone.getString(R.string.TextBathroom), ((TextView) zone.findViewById(R.id.mode_title)).getText().toString());
        assertEquals(otherZonePlayMode, ZirconiaDatabaseStorage.getInstance(session.app).readAddedZone(0).getPlayMode());
    }

    @Test
    public void humidityThresholdIsReadAndWritten() {
        ZoneDetailsActivity zone = openZone(0);

        shadowOf(zone).clickMenuItem(R.id.action_humidity);
        ZoneThresholdSettingsActivity threshold = session.next(zone);
        // The save button appears only after the current threshold has been read, which is why the
        // wait watches it.
        ControllerSession.until(() -> threshold.mSaveBtn.getVisibility() == View.VISIBLE);
        assertEquals("70 %", threshold.mThresholdValue.getText().toString());

        // Progress 15 is expected to reach the controller as 75.
        threshold.mSeekBar.setProgress(15);
        threshold.mSaveBtn.performClick();

        ControllerSession.until(() -> session.controller.zone(1).humidityThreshold == 75f);
    }

    @Test
    public void systemPauseFromTheHeaderPausesEveryZone() {
        // A stored pause value of 4 is expected on the controller as 4 * 3600 override seconds.
        SharedPreferencesManager.getInstance().setGlobalPauseValue(4);
        ZoneDetailsActivity zone = openZone(0);

        zone.findViewById(R.id.global_pause).performClick();

        ControllerSession.until(() -> session.controller.zone(1).playMode == ZirconiaControllerStandIn.PLAY_MODE_PAUSED);
        assertEquals(4 * 3600, session.controller.zone(1).overrideSeconds);
        // Zone 0 pausing too shows that the header pause applies to the whole system and not only
        // to the open zone.
        assertEquals(ZirconiaControllerStandIn.PLAY_MODE_PAUSED, session.controller.zone(0).playMode);
    }

    @Test
    public void zoneRenamedFromTheMenuReachesTheController() {
        ZoneDetailsActivity zone = openZone(0);

        shadowOf(zone).clickMenuItem(R.id.action_change_zone_name);
        ControllerSession.idle();
        // The menu action shows the dialog through the activity's fragment manager, so it is
        // fetched there by its TAG.
        ChangeDeviceNameDialog dialog = (ChangeDeviceNameDialog) zone.getSupportFragmentManager().findFragmentByTag(ChangeDeviceNameDialog.TAG);
        ((EditText) dialog.getDialog().findViewById(com.selvitia.utils.R.id.device_name_edit_text)).setText("Nursery");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ControllerSession.until(() -> "Nursery".equals(session.controller.zone(1).name));
        // The toolbar title is expected to follow the new name.
        assertEquals("Nursery", zone.mToolbar.getTitle().toString());
    }
}
