/*
 * Tests the draft-shutter mode screen for unit 1: a fan speed set with the slider, the
 * silent-hours switch and start hour, and the settings view after rotation. Each test reads back
 * the fan's characteristics to see what the screen wrote. The session is a field, so JUnit's
 * per-test instance gives every test a new store entry and connection, which tearDown closes.
 */
package com.component.svara.activities.calima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.svara.R;
import com.component.svara.views.DeviceSettingsView;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;

@RunWith(RobolectricTestRunner.class)
public class DraftShutterModeActivityTest {

    /**
     * UUID of the configuration characteristic that holds the silent-hours values. Byte 0 is the
     * on/off flag and byte 1 is the start hour.
     */
    private static final String NIGHT_MODE = "b5836b55-57bd-433e-8480-46e4993c5ac0";
    /**
     * Adapter position of the silent-hours row in the mode list.
     */
    private static final int SILENT_HOURS_ROW = 3;

    private final CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:03:01", 12345678);
    private final FanSession<DraftShutterModeActivity> session = new FanSession<>(fan, CalimaDevice::new);

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void humidityFanSpeedIsWrittenAndShown() {
        DraftShutterModeActivity screen = session.open(DraftShutterModeActivity.class, 1);
        RecyclerView rows = screen.findViewById(R.id.multi_mode_recycler_view);

        // Row 2 opens the fan-speed view. Dragging at fraction 0 lifts the finger at the slider's
        // left edge, which the test expects to give 2100 rpm.
        FanSession.tapRow(rows, 2);
        FanSession.drag(FanSession.shown(screen).findViewById(R.id.fan_speed_seek_bar), 0f);

        // Reads the first short of the fan-speed characteristic, where the humidity speed is
        // stored.
        FanSession.until(() -> fan.read(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.FAN_SPEEDS).getShort(0) == 2100);
        screen.onBackPressed();
        FanSession.settle();
        assertEquals("2100 rpm", ((TextView) rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_view_right)).getText().toString());
    }

    @Test
    public void silentHoursAreSwitchedOnAndTheirStartHourFollowsEveryChoice() {
        DraftShutterModeActivity screen = session.open(DraftShutterModeActivity.class, 1);
        RecyclerView rows = screen.findViewById(R.id.multi_mode_recycler_view);
        // A RecyclerView binds only rows that are in view, and findViewHolderForAdapterPosition
        // returns null for rows that are not bound, so the list is scrolled to the row first.
        rows.scrollToPosition(SILENT_HOURS_ROW);
        FanSession.settle();
        ViewGroup row = (ViewGroup) rows.findViewHolderForAdapterPosition(SILENT_HOURS_ROW).itemView;
        ((ViewGroup) row.findViewById(R.id.switch_frame)).getChildAt(0).performClick();
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, NIGHT_MODE)[0] == 1);
        FanSession.settle();

        // The holder is fetched again because the switch may have rebound the row and replaced its
        // views.
        Spinner from = rows.findViewHolderForAdapterPosition(SILENT_HOURS_ROW).itemView.findViewById(R.id.time_spinner_from);
        // Positions map directly to hours: 22 here, and choosing position 7 writes hour 7 into
        // byte 1.
        assertEquals(22, from.getSelectedItemPosition());
        from.setSelection(7);
        FanSession.settle();
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, NIGHT_MODE)[1] == 7);

        // going back to the hour the screen opened with is a change as well
        from.setSelection(22);
        FanSession.settle();
        // The screen must write 22 again, even though it opened with that hour.
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, NIGHT_MODE)[1] == 22);
    }

    @Test
    public void settingsOpenOnTheScreenRecreatedAfterARotation() {
        assertTrue(session.settingsAfterARotation(DraftShutterModeActivity.class, 1) instanceof DeviceSettingsView);
    }
}
