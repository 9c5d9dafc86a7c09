package com.component.svara.activities.calima;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.component.svara.R;
import com.component.svara.views.SkySettingsView;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.wrapper.acdeviceconnection.device.SkyDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.time.Duration;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.SkyFanStandIn;

@RunWith(RobolectricTestRunner.class)
public class SkyModeActivityTest {

    private static final String PAUSE = "7c4adc06-2f33-11e7-93ae-92361f002671";
    private static final String TIME_FUNCTIONS = "7c4adc04-2f33-11e7-93ae-92361f002671";
    private static final String PRESENCE_AND_GAS = "7c4adc02-2f33-11e7-93ae-92361f002671";
    /**
     * Positions in the mode list, opened through FanSession.tapRow.
     */
    private static final int TIMER_ROW = 0;
    private static final int LIGHT_ROW = 3;
    private static final int PAUSE_ROW = 6;

    private final SkyFanStandIn fan = new SkyFanStandIn("C0:FF:EE:00:06:01", 12345678);
    private final FanSession<SkyModeActivity> session = new FanSession<>(fan, SkyDevice::new);

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void boostStartsOnTheFanAndCountsDown() {
        SkyModeActivity screen = session.open(SkyModeActivity.class, 1);
        // the header follows the fan speed the fan reports
        TextView trigger = screen.findViewById(R.id.current_trigger_text);
        // The leading space is part of the header text the screen builds.
        FanSession.until(() -> trigger.getText().toString().equals(" 1200RPM"));

        screen.findViewById(R.id.boost_toggle_button).performClick();

        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, SkyFanStandIn.BOOST)[0] == 1);
        ByteBuffer boost = fan.read(BlePeripheralStandIn.CONFIG, SkyFanStandIn.BOOST);
        // The Sky boost record holds 2500 at offset 1 and 600 at offset 3; the 600 seconds is the
        // 10 m 00 s the countdown shows.
        assertEquals(2500, boost.getShort(1));
        assertEquals(600, boost.getShort(3));
        FanSession.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.count_down_frame).getVisibility());
        assertEquals("10 m 00 s", ((TextView) screen.findViewById(R.id.boost_time_text_view)).getText().toString());
    }

    @Test
    public void boostSwitchedOffAfterAPauseRanOutStopsItsCountdown() {
        SkyModeActivity screen = session.open(SkyModeActivity.class, 1);
        screen.findViewById(R.id.boost_toggle_button).performClick();
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, SkyFanStandIn.BOOST)[0] == 1);
        ToggleButton pause = screen.findViewById(R.id.pause_toggle_button);
        pause.performClick();
        // Byte 0 of the pause record is 1 while the pause is on.
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, PAUSE)[0] == 1);

        // the pause runs out while boost is on, and the boost countdown comes back
        for (int second = 0; pause.isChecked() && second < 3 * 60 * 60; second++) {
            // The clock is stepped one second at a time, for at most three hours, until the toggle
            // unchecks itself. The bound keeps a pause that never ends from looping forever.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, PAUSE)[0] == 0);

        // Switching boost off must then stop the countdown that came back when the pause ended.
        screen.findViewById(R.id.boost_toggle_button).performClick();
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, SkyFanStandIn.BOOST)[0] == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // After one more second the text must be the plain boost label instead of a countdown.
        assertEquals(screen.getString(R.string.TextModeBoost),
                ((TextView) screen.findViewById(R.id.boost_time_text_view)).getText().toString());
    }

    @Test
    public void pauseTimeChosenInThePauseViewIsUsedWhenPausing() {
        SkyModeActivity screen = session.open(SkyModeActivity.class, 1);
        FanSession.tapRow(screen.findViewById(R.id.multi_mode_recycler_view), PAUSE_ROW);

        // the rows under the "pause settings" header: 30, 60, 90 and 120 minutes
        FanSession.tapRow(FanSession.shown(screen).findViewById(R.id.recyclerViewActivityExample), 3);
        // Position 3 is 90 minutes. It is written to byte 1 of the pause record and kept in the
        // shared preferences.
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, PAUSE)[1] == 90);
        assertEquals(90, SharedPreferencesManager.getInstance().getPauseValue());

        screen.onBackPressed();
        FanSession.settle();
        // The pause toggle must use the stored 90 minutes.
        screen.findViewById(R.id.pause_toggle_button).performClick();

        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, PAUSE)[0] == 1);
        assertEquals(90, fan.value(BlePeripheralStandIn.CONFIG, PAUSE)[1]);
        FanSession.settle();
        // The 90-minute pause reads as 1 h 29 m in the countdown text.
        assertEquals("1 h 29 m", ((TextView) screen.findViewById(R.id.pause_time_text_view)).getText().toString());
    }

    @Test
    public void runningTimeChosenInTheTimerViewIsWritten() {
        SkyModeActivity screen = session.open(SkyModeActivity.class, 1);
        FanSession.tapRow(screen.findViewById(R.id.multi_mode_recycler_view), TIMER_ROW);

        // under the "running time" header: 5, 10, 15, 30 and 60 minutes
        RecyclerView times = FanSession.shown(screen).findViewById(R.id.recyclerViewActivityExample);
        // Position 4 is the 30-minute entry, stored in byte 0 of the time functions record.
        FanSession.tapRow(times, 4);

        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, TIME_FUNCTIONS)[0] == 30);
    }

    @Test
    public void timerOpenedAgainKeepsTheFansTimerSpeed() {
        SkyModeActivity screen = session.open(SkyModeActivity.class, 1);
        FanSession.tapRow(screen.findViewById(R.id.multi_mode_recycler_view), TIMER_ROW);
        // The timer view is closed and opened again before a time is chosen.
        screen.onBackPressed();
        FanSession.settle();
        FanSession.tapRow(screen.findViewById(R.id.multi_mode_recycler_view), TIMER_ROW);

        // 15 minutes under the "running time" header
        FanSession.tapRow(FanSession.shown(screen).findViewById(R.id.recyclerViewActivityExample), 3);

        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, TIME_FUNCTIONS)[0] == 15);
        assertEquals(1500, fan.read(BlePeripheralStandIn.CONFIG, TIME_FUNCTIONS).getShort(3));
    }

    @Test
    public void lightSensorShowsItsLevelAndSwitchingItOffKeepsTheAirQualitySettings() {
        SkyModeActivity screen = session.open(SkyModeActivity.class, 1);
        FanSession.tapRow(screen.findViewById(R.id.multi_mode_recycler_view), LIGHT_ROW);
        RecyclerView levels = FanSession.shown(screen).findViewById(R.id.recyclerViewActivityExample);
        // Position 3 is scrolled into view first, so its view holder exists when it is read.
        levels.scrollToPosition(3);
        FanSession.settle();

        // no detection, low, medium, high under one header; the fan holds level 2, medium
        assertTrue(((CheckBox) levels.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.cbSelect)).isChecked());

        // Position 1 is no detection, written as 0 in byte 0 of the presence and gas record.
        FanSession.tapRow(levels, 1);

        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, PRESENCE_AND_GAS)[0] == 0);
        // The whole record is compared, so the other three bytes must hold 0, 0 and 1.
        assertArrayEquals(new byte[]{0, 0, 0, 1}, fan.value(BlePeripheralStandIn.CONFIG, PRESENCE_AND_GAS));
    }

    @Test
    public void aLightLevelTheFanNeverGetsIsReported() {
        SkyModeActivity screen = session.open(SkyModeActivity.class, 1);
        FanSession.tapRow(screen.findViewById(R.id.multi_mode_recycler_view), LIGHT_ROW);
        RecyclerView levels = FanSession.shown(screen).findViewById(R.id.recyclerViewActivityExample);

        // the fan goes out of range as "no detection" is picked
        fan.dropLinks();
        // The row is clicked directly rather than through tapRow, right after the links are
        // dropped.
        levels.findViewHolderForAdapterPosition(1).itemView.performClick();

        String failed = screen.getString(R.string.failed_to_write_to_fan);
        // Each check moves the main looper on a second, so the failed write can be reported as a
        // toast.
        FanSession.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return failed.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void settingsOpenOnTheScreenRecreatedAfterARotation() {
        // For the Sky screen, the settings view after recreation must be a SkySettingsView.
        assertTrue(session.settingsAfterARotation(SkyModeActivity.class, 1) instanceof SkySettingsView);
    }
}
