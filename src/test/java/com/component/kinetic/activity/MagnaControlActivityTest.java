/*
 * Exercises MagnaControlActivity under Robolectric against a KineticUnit stub, checking that
 * changes made on its screens reach the unit's settings or the stored device. setUp stores one
 * KineticDevice that points at the stub, asks the component's navigator to open it, builds the
 * activity from the intent that call started, and waits until the user screen shows its
 * scheduled-modes view. Tests then click views, pick times and turn number pickers, and read the
 * stub's named values back through unitNumber. A settle after each action lets asynchronous SDK
 * work and main-thread tasks finish. tearDown closes the activity, unbinds, stops the unit and
 * deletes the stored device.
 */
package com.component.kinetic.activity;

import static com.component.kinetic.api.SdkBinding.settle;
import static com.component.kinetic.api.SdkBinding.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.component.kinetic.KineticComponent;
import com.component.kinetic.KineticDatabaseStorage;
import com.component.kinetic.R;
import com.component.kinetic.api.SdkBinding;
import com.component.kinetic.fragment.ModeFragment;
import com.component.kinetic.fragment.ScheduledModeFragment;
import com.component.kinetic.fragment.commissioner.MagnaCommissionerFragment;
import com.component.kinetic.fragment.commissioner.MagnaCommissionerPinFragment;
import com.component.kinetic.fragment.magraUserFragment.MagnaUserFragment;
import com.component.kinetic.magnasdk.MagnaTimeSlot;
import com.component.kinetic.model.Days;
import com.component.kinetic.model.FanMode;
import com.component.kinetic.model.KineticDevice;
import com.component.kinetic.view.boostButton.BoostButton;
import com.component.kinetic.view.boostButton.ButtonModes;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.enums.TemperatureFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.zalverel.calima.stubs.kinetic.KineticUnit;

@RunWith(RobolectricTestRunner.class)
public class MagnaControlActivityTest {
    private final KineticUnit unit = new KineticUnit();
    private final Application app = RuntimeEnvironment.getApplication();
    private final KineticDatabaseStorage storage = KineticDatabaseStorage.getInstance(app);
    private ActivityController<MagnaControlActivity> controller;
    private MagnaControlActivity activity;

    /** Opens the stored unit the way a device-list row does, through the component's navigator. */
    @Before
    public void setUp() throws Exception {
        VolutionBusinessModule.getInstance().setContext(app);
        unit.start();
        KineticDevice device = new KineticDevice();
        device.setDeviceId(unit.deviceId());
        device.setType(1);
        device.setAddress(KineticUnit.ADDRESS);
        device.setPort(unit.port());
        device.setSecretKey(KineticUnit.DEFAULT_KEY);
        device.setDisplayName("Utility room");
        // Celsius is stored explicitly so the Fahrenheit test starts from a known format.
        device.setTemperatureFormat(TemperatureFormat.CELSIUS.ordinal());
        // The storage id is generated before the device is written; tearDown later deletes by that
        // id.
        device.generateId(device);
        storage.writeAddedDevice(device);

        // The navigator only starts an activity on the application; the intent it started is taken
        // from the shadow, so the activity is built with the navigator's own extras.
        new KineticComponent().getVolutionNavigator().openDevice(app, device);
        controller = Robolectric.buildActivity(MagnaControlActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        activity = controller.get();
        // The user fragment appears only once the connection is up, and the scheduled-modes view
        // only after it has drawn, so both are polled.
        waitFor(() -> screen() instanceof MagnaUserFragment && activity.findViewById(R.id.scheduledModes) != null);
        settle();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        SdkBinding.unbind();
        unit.stop();
        KineticDevice stored = stored();
        storage.deleteAddedDevice(stored.getId(), () -> { }, e -> { });
        waitFor(() -> storage.readAddedDevices().isEmpty());
    }

    private KineticDevice stored() {
        // Assumes exactly one stored device, the one written in setUp.
        return (KineticDevice) storage.readAddedDevices().get(0);
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    private int unitNumber(String name) {
        // The stub may hand back any Number type, so the value is narrowed to int.
        return ((Number) unit.value(name)).intValue();
    }

    /** Sets the time on the time picker the last click opened and confirms it. */
    private void pickTime(int hour, int minute) throws InterruptedException {
        // The latest dialog must be the time picker the preceding click opened, or the cast fails.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // Confirming hands the time to the dialog's listener, and settle lets any resulting write
        // run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void aBoostStartedOnAModePageRunsOnTheUnitAndTheButtonCountsDown() throws Exception {
        BoostButton boost = modePage(FanMode.USER1);
        // the pages put their buttons back half a second after the first state read after start
        for (int i = 0; i < 6; i++) {
            settle();
        }
        // The mode button opens the boost choices; the 30-minute choice then starts the boost.
        boost.findViewById(R.id.modeButton).performClick();
        settle();
        boost.findViewById(R.id.time30minButton).performClick();
        settle();

        // The unit's active mode changes asynchronously, so it is polled; the boost length is kept
        // in seconds, 30 × 60 = 1800.
        waitFor(() -> unitNumber("as_oa") == FanMode.USER1.sdkId);
        assertEquals(30 * 60, unitNumber("as_rs"));
        TextView remaining = boost.findViewById(R.id.remainingTime);
        // A 30-minute countdown shows 29: as soon as it drops below 30:00, which proves the button
        // ticks.
        waitFor(() -> remaining.getText().toString().startsWith("29:"));
    }

    @Test
    public void aModePagesButtonShowingItsModeIsInTheActiveFace() throws Exception {
        BoostButton boost = modePage(FanMode.USER1);
        settle();

        // Only one settle runs here, so the face is read without waiting out the half-second reset
        // that the boost test allows for.
        assertEquals(ButtonModes.ACTIVE, boost.getButtonMode());
    }

    /** The mode pages sit three levels down: user screen > status tab > top half. */
    private BoostButton modePage(FanMode mode) {
        // Walks every fragment at each of the four levels and picks the page whose EXTRA_MODE
        // argument is the same FanMode instance, compared with ==.
        for (Fragment user : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment status : user.getChildFragmentManager().getFragments()) {
                for (Fragment half : status.getChildFragmentManager().getFragments()) {
                    for (Fragment page : half.getChildFragmentManager().getFragments()) {
                        if (page instanceof ModeFragment && page.requireArguments().getSerializable(ModeFragment.EXTRA_MODE) == mode) {
                            return page.requireView().findViewById(R.id.boostButton);
                        }
                    }
                }
            }
        }
        // Reached only when no page carries that mode, which fails the test.
        throw new AssertionError("no page for " + mode);
    }

    @Test
    public void aNewScheduledModeIsSavedToTheUnit() throws Exception {
        // Opens the scheduled-mode editor in the container in place of the user screen.
        click(R.id.addScheduledModeContainer);
        assertTrue(screen() instanceof ScheduledModeFragment);
        click(R.id.startTimeValue);
        pickTime(18, 0);
        click(R.id.endTimeValue);
        pickTime(19, 30);
        click(R.id.daysButton);
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // All-days is clicked first and Monday second; together the two clicks must leave only
        // Monday set, as the mask assertion below requires.
        days.findViewById(R.id.allDaysCheckBox).performClick();
        days.findViewById(R.id.mondayCheckBox).performClick();
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Save is a menu item, so it is clicked through the activity shadow.
        shadowOf(activity).clickMenuItem(R.id.save);

        // The save is taken as arrived once slot value ts1 turns non-zero.
        waitFor(() -> unitNumber("ts1") != 0);
        // The stored integer is unpacked through MagnaTimeSlot: 18:00 is 1080 minutes and 19:30 is
        // 1170.
        MagnaTimeSlot slot = new MagnaTimeSlot(unitNumber("ts1"));
        assertEquals(18 * 60, slot.getOnMins());
        assertEquals(19 * 60 + 30, slot.getOffMins());
        assertEquals(Days.MONDAY, slot.getDaysMask());
        // No mode was picked in the editor, so the USER2 airflow comes from the editor's starting
        // value.
        assertEquals(FanMode.USER2.sdkId, slot.getAirflow());
        assertTrue(screen() instanceof MagnaUserFragment);
    }

    @Test
    public void editedSilentHoursReachTheUnit() throws Exception {
        // On the user screen this start-time view belongs to silent hours; 23:15 is 1395 minutes.
        click(R.id.startTimeValue);
        pickTime(23, 15);

        waitFor(() -> new MagnaTimeSlot(unitNumber("sh")).getOnMins() == 23 * 60 + 15);
        // The end time stays at 06:00, 360 minutes, so changing the start leaves it alone.
        assertEquals(6 * 60, new MagnaTimeSlot(unitNumber("sh")).getOffMins());
    }

    @Test
    public void aBypassModeChosenReachesTheUnitAndTheGoToModeKeepsItsValue() throws Exception {
        // Opens summer bypass and then its mode list; choosing Evening Fresh is expected to store
        // 2 in m_byp.
        click(R.id.summerBypass);
        click(R.id.bypassMode);
        click(R.id.modeEveningFresh);
        waitFor(() -> unitNumber("m_byp") == 2);

        click(R.id.goToMode);
        // The go-to-mode dialog is confirmed without a change, so the current value, shown as
        // Cooking, must survive and af_enp stays 2.
        AlertDialog goToMode = (AlertDialog) ShadowDialog.getLatestDialog();
        goToMode.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Cooking", ((TextView) activity.findViewById(R.id.currentGoToMode)).getText().toString());
        assertEquals(2, unitNumber("af_enp"));
    }

    @Test
    public void fahrenheitChosenInTheSettingsIsStoredForTheUnit() throws Exception {
        // Settings is a menu item; settle lets its screen replace the user screen before its views
        // are clicked.
        shadowOf(activity).clickMenuItem(R.id.settings);
        settle();
        click(R.id.temperatureSystem);
        click(R.id.fahrenheitLinearLayout);

        // The choice is saved to the stored device, read back from storage here, and the summary
        // line shows the full Fahrenheit label.
        assertEquals(TemperatureFormat.FAHRENHEIT.ordinal(), stored().getTemperatureFormat());
        assertEquals(activity.getString(com.selvitia.module.business.R.string.temperature_system_fahrenheit_full_format),
                ((TextView) activity.findViewById(R.id.currentTemperatureSystem)).getText().toString());
    }

    @Test
    public void theCommissionerScreenOpensOnlyWithTheUnitsPin() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.settings);
        settle();
        click(R.id.commissionerMode);
        EditText pin = activity.findViewById(R.id.pin);
        // 1111 is not the stub's PIN, which the adapter test reads as 1234, so a toast appears and
        // the PIN screen stays.
        pin.setText("1111");
        click(R.id.continueButton);
        assertEquals(activity.getString(R.string.magna_wrong_pin_error_message), ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof MagnaCommissionerPinFragment);

        pin.setText("1234");
        click(R.id.continueButton);
        assertTrue(screen() instanceof MagnaCommissionerFragment);
    }

    @Test
    public void anExtractAirflowSetOnTheTabShownWhenTheCommissionerLeavesReachesItsMode() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.settings);
        settle();
        click(R.id.commissionerMode);
        ((EditText) activity.findViewById(R.id.pin)).setText("1234");
        click(R.id.continueButton);
        ((ViewGroup) activity.findViewById(R.id.settingsTabsLayout)).getChildAt(1).performClick();
        settle();
        // A picker value of 48 is expected to arrive as 480 in cm_af_exh, ten times the shown
        // number.
        turn(activity.findViewById(R.id.extractNumberPicker), 48);
        waitFor(() -> unitNumber("cm_af_exh") == 480);

        // Opening settings again leaves the commissioner screen, and the same value is then
        // expected under af2_exh.
        shadowOf(activity).clickMenuItem(R.id.settings);
        settle();
        waitFor(() -> unitNumber("af2_exh") == 480);
    }

    /** The user drags the picker's wheel up until it shows the value, then lets go. */
    private static void turn(NumberPicker picker, int value) throws InterruptedException {
        // One start time is reused as every event's downTime, so the picker sees a single
        // continuous drag.
        long down = SystemClock.uptimeMillis();
        float x = picker.getWidth() / 2f;
        float y = picker.getHeight() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        long time = down;
        // Moves the finger one pixel up per 100 ms of event time until the value matches, capped
        // at 5000 steps so a picker that never gets there still ends the loop.
        for (int i = 0; i < 5000 && picker.getValue() != value; i++) {
            time += 100;
            picker.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, --y, 0));
        }
        // Lifting the finger ends the gesture, and settle lets any write it triggers run.
        picker.dispatchTouchEvent(MotionEvent.obtain(down, time + 100, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
