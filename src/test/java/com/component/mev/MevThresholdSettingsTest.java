package com.component.mev;

import static com.component.mev.MevUnitScreens.click;
import static com.component.mev.MevUnitScreens.pass;
import static com.component.mev.MevUnitScreens.tapRow;
import static com.component.mev.MevUnitScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.component.mev.activities.BaseActivity;
import com.component.mev.activities.MevHomeScreenActivity;
import com.component.mev.activities.MevThresholdSettingsActivity;
import com.component.mev.presenter.SystemSettingsFields;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import se.zalverel.calima.stubs.ble.MevUnitStandIn;

/**
 * The CO2, humidity and temperature thresholds are read from the unit and written back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MevThresholdSettingsTest {

    private final MevUnitScreens screens = new MevUnitScreens();

    @After
    public void tearDown() {
        // Destroys every screen this test opened and drops the connected device, so nothing from
        // this test is left for the next.
        screens.close();
    }

    /**
     * The home screen's option row opens the thresholds, which show once read from the unit.
     */
    private MevThresholdSettingsActivity openFromHome(int row) {
        MevHomeScreenActivity home = screens.open(MevHomeScreenActivity.class);
        // Advances the main looper 500 ms first; the rpm text then filling in is taken as the home
        // screen having data from the unit.
        pass(Duration.ofMillis(500));
        until(() -> ((TextView) home.findViewById(R.id.rpm)).length() > 0);
        // The row position picks the threshold screen: the tests use 1 for CO2 and 2 for humidity.
        tapRow(home.findViewById(R.id.option_select_recyclerView), row, R.id.option_select_item_selector);
        // openNext checks that the intent the home screen started names this activity, and opens
        // it with that same intent so its extras come from the home screen.
        return loaded(screens.openNext(home, MevThresholdSettingsActivity.class));
    }

    private static MevThresholdSettingsActivity loaded(MevThresholdSettingsActivity screen) {
        pass(Duration.ofMillis(500));
        // A visible save button marks the end of the read; until fails after 10 s of real time if
        // it never shows.
        until(() -> screen.findViewById(R.id.save_btn).getVisibility() == View.VISIBLE);
        return screen;
    }

    private int setting(SystemSettingsFields field) {
        return screens.unit.setting(field.ordinal());
    }

    @Test
    public void co2ThresholdsAndTheCalibrationReachTheUnit() {
        MevThresholdSettingsActivity co2 = openFromHome(1);
        SeekBar boost = co2.findViewById(R.id.mev_co2_view_first_seekbar);
        SeekBar purge = co2.findViewById(R.id.mev_co2_view_second_seekbar);
        assertEquals(1000, boost.getProgress());
        assertEquals(1500, purge.getProgress());

        // Values are set straight on the controls; the save below must pick them up from there.
        boost.setProgress(800);
        purge.setProgress(2000);
        ((CompoundButton) co2.findViewById(R.id.co2Switch)).setChecked(true);
        ((SeekBar) co2.findViewById(R.id.co2CaliberSlider)).setProgress(450);
        ((CompoundButton) co2.findViewById(R.id.abc_Switch)).setChecked(true);
        click(co2.findViewById(R.id.save_btn));

        until(screens.unit::calibrating);
        assertEquals(800, setting(SystemSettingsFields.CO2_BOOST_THR));
        assertEquals(2000, setting(SystemSettingsFields.CO2_PURGE_THR));
        assertEquals(450, screens.unit.co2Calibration());
        assertTrue(screens.unit.ascEnabled());
    }

    @Test
    public void humidityThresholdAndRiseResponsesReachTheUnit() {
        MevThresholdSettingsActivity humidity = openFromHome(2);
        SeekBar threshold = humidity.findViewById(R.id.mev_hum_view_first_seekbar);
        CheckBox ambient = humidity.findViewById(R.id.ambient_rise);
        CheckBox rapid = humidity.findViewById(R.id.rapid_rise);
        assertEquals(70, threshold.getProgress());
        assertTrue(ambient.isChecked());
        assertFalse(rapid.isChecked());

        threshold.setProgress(60);
        ambient.setChecked(false);
        rapid.setChecked(true);
        click(humidity.findViewById(R.id.save_btn));

        // Booleans arrive as 1 or 0; waiting for rapid response to become 1 and then checking the
        // other two assumes they are written by then.
        until(() -> setting(SystemSettingsFields.RAPID_RESPONSE_ENABLE) == 1);
        assertEquals(60, setting(SystemSettingsFields.HUMIDITY_THRESHOLD));
        assertEquals(0, setting(SystemSettingsFields.AMBIENT_RESPONSE_ENABLE));
    }

    @Test
    public void temperatureThresholdsKeepWhatTheUserLeftAlone() {
        // Opened directly with the TEMPERATURE screen type instead of through the home screen.
        Intent intent = new Intent(screens.app, MevThresholdSettingsActivity.class)
                .putExtra("screenType", BaseActivity.ScreenType.TEMPERATURE);
        MevThresholdSettingsActivity temperature = loaded(screens.open(MevThresholdSettingsActivity.class, intent));
        assertEquals(View.VISIBLE, temperature.findViewById(R.id.mev_temp_view_second_seekbar_layout).getVisibility());
        // The high threshold shows 25 before anything is changed.
        assertEquals("25", ((TextView) temperature.findViewById(R.id.mev_temp_view_second_seekbar_value)).getText().toString());

        ((SeekBar) temperature.findViewById(R.id.mev_temp_view_first_seekbar)).setProgress(12);
        click(temperature.findViewById(R.id.save_btn));

        // Only the low threshold is moved. Once it reads 12 and four field writes have come in,
        // the untouched high threshold and both actions must still hold 25, 1 and 3.
        until(() -> setting(SystemSettingsFields.LOW_TEMP_THR) == 12);
        until(() -> screens.unit.requestsOfType(MevUnitStandIn.TYPE_GLOBAL_DATA_FIELD) == 4);
        assertEquals(25, setting(SystemSettingsFields.HIGH_TEMP_THR));
        assertEquals(1, setting(SystemSettingsFields.LOW_THR_ACTION));
        assertEquals(3, setting(SystemSettingsFields.HIGH_THR_ACTION));
    }

    @Test
    public void thresholdsReadWhileTheScreenIsAwayShowOnItsReturn() {
        // Counts the global-data reads made so far, including those from the constructor's
        // updateParams, so the wait below looks only for a new one.
        int reads = screens.unit.requestsOfType(MevUnitStandIn.TYPE_GLOBAL_DATA);
        Intent intent = new Intent(screens.app, MevThresholdSettingsActivity.class)
                .putExtra("screenType", BaseActivity.ScreenType.HUMIDITY);
        MevThresholdSettingsActivity humidity = screens.open(MevThresholdSettingsActivity.class, intent);
        // The screen is paused until the new read has come in and a further second has passed,
        // then resumed, so the answer arrives while it is away.
        screens.awayUntil(humidity, () -> screens.unit.requestsOfType(MevUnitStandIn.TYPE_GLOBAL_DATA) > reads);

        until(() -> humidity.findViewById(R.id.save_btn).getVisibility() == View.VISIBLE);
        // 70 showing after the return proves the value read while paused was not lost.
        assertEquals(70, ((SeekBar) humidity.findViewById(R.id.mev_hum_view_first_seekbar)).getProgress());
    }

    @Test
    public void leavingWhileTheCo2ThresholdsAreSavedWritesEachOnce() throws InterruptedException {
        MevThresholdSettingsActivity co2 = openFromHome(1);
        // Saves the unchanged values and destroys the screen immediately after.
        click(co2.findViewById(R.id.save_btn));
        screens.leave(co2);

        // A CO2 save makes two field writes.
        until(() -> screens.unit.requestsOfType(MevUnitStandIn.TYPE_GLOBAL_DATA_FIELD) == 2);
        // Runs the looper for another real second in 10 ms steps, giving any repeated write time
        // to arrive before the count is checked again.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            pass(Duration.ofMillis(10));
        }
        assertEquals(2, screens.unit.requestsOfType(MevUnitStandIn.TYPE_GLOBAL_DATA_FIELD));
    }
}
