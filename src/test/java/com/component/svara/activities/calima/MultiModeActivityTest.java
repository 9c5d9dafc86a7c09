package com.component.svara.activities.calima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.component.svara.R;
import com.component.svara.views.DeviceSettingsView;
import com.component.svara.views.discreteseekbar.DiscreteSeekBar;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDevice;
import com.selvitia.wrapper.activity.DeviceListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.util.Calendar;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.CalimaFanStandIn;

@RunWith(RobolectricTestRunner.class)
public class MultiModeActivityTest {

    private static final String SENSITIVITY = "e782e131-6ce1-4191-a8db-f4304d7610f1";
    private static final String NIGHT_MODE = "b5836b55-57bd-433e-8480-46e4993c5ac0";
    private static final int RPM = 1;

    /**
     * Replaced in boostIsRefusedInsideTheSilentHours before open() is called, which is why it is
     * not final; open() reads the field at call time.
     */
    private CalimaFanStandIn fan = new CalimaFanStandIn("C0:FF:EE:00:01:01", 12345678);
    private FanSession<MultiModeActivity> session;

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * Creates the session that tearDown closes, so every test must call open() or set session
     * itself; RPM is passed as the second argument of session.open.
     */
    private MultiModeActivity open() {
        session = new FanSession<>(fan, CalimaDevice::new);
        return session.open(MultiModeActivity.class, RPM);
    }

    /**
     * Settles first so the row at position has been laid out; findViewHolderForAdapterPosition
     * gives null for a row that is not bound, and the cast chain would then throw a
     * NullPointerException.
     */
    private static String speedShown(RecyclerView rows, int position) {
        FanSession.settle();
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_view_right)).getText().toString();
    }

    @Test
    public void boostStartsOnTheFanAndCountsDown() {
        MultiModeActivity screen = open();

        ((ToggleButton) screen.findViewById(R.id.boost_toggle_button)).performClick();

        // Byte 0 of the boost record turns 1 once the toggle's write lands, so the speed and
        // duration are read only after that.
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST)[0] == 1);
        ByteBuffer written = fan.read(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST);
        // Boost is stored as a speed short at offset 1 and a duration short at offset 3; the 900
        // seconds here is what the countdown shows as 15:00.
        assertEquals(2400, written.getShort(1));
        assertEquals(900, written.getShort(3));
        FanSession.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.count_down_frame).getVisibility());
        assertEquals("15:00", ((TextView) screen.findViewById(R.id.boost_time_text_view)).getText().toString());
    }

    @Test
    public void presenceFanSpeedIsWrittenShownAndRunWhileTheSliderIsOpen() {
        MultiModeActivity screen = open();
        assertEquals("Bathroom", ((Toolbar) screen.findViewById(R.id.pax_toolbar_top)).getTitle().toString());
        RecyclerView rows = screen.findViewById(R.id.multi_mode_recycler_view);
        assertEquals("1625 rpm", speedShown(rows, 2));

        FanSession.tapRow(rows, 2);
        FanSession.drag(screen.findViewById(R.id.fan_speed_seek_bar), 1f);

        FanSession.until(() -> fan.read(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.FAN_SPEEDS).getShort(2) == 2100);
        // the fan runs at the chosen speed while the slider is open
        FanSession.until(() -> fan.read(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST).getShort(1) == 2100);
        // While the slider is open the boost flag is on, so the speed being tried is actually run.
        assertEquals(1, fan.value(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST)[0]);

        // Closing the slider must clear the boost flag and refresh the row with the speed just
        // written.
        screen.onBackPressed();
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST)[0] == 0);
        assertEquals("2100 rpm", speedShown(rows, 2));
    }

    @Test
    public void aFanSpeedOpensOnTheScreenRecreatedAfterARotation() {
        open();
        // recreate() replaces the activity as a rotation does; from here the test works only on
        // the new instance, so the row tap must open a view owned by it.
        MultiModeActivity screen = session.controller.recreate().get();
        FanSession.settle();

        FanSession.tapRow(screen.findViewById(R.id.multi_mode_recycler_view), 2);

        assertNotNull(FanSession.shown(screen).findViewById(R.id.fan_speed_seek_bar));
    }

    @Test
    public void settingsOpenOnTheScreenRecreatedAfterARotation() {
        session = new FanSession<>(fan, CalimaDevice::new);
        // settingsAfterARotation gives back the settings view shown after the rotation; for this
        // screen it must be a DeviceSettingsView.
        assertTrue(session.settingsAfterARotation(MultiModeActivity.class, RPM) instanceof DeviceSettingsView);
    }

    @Test
    public void humiditySensitivityChosenInTheOptionsIsWritten() {
        MultiModeActivity screen = open();
        // Row 3 opens the view whose options button leads to the sensitivity radio buttons.
        FanSession.tapRow(screen.findViewById(R.id.multi_mode_recycler_view), 3);
        FanSession.shown(screen).findViewById(R.id.fan_speed_options_button).performClick();
        FanSession.settle();

        FanSession.shown(screen).findViewById(R.id.high_sensitivity_radio_button).performClick();

        // High sensitivity is stored as 3 in byte 1 of the sensitivity record, with byte 0 set to
        // 1.
        FanSession.until(() -> fan.value(BlePeripheralStandIn.CONFIG, SENSITIVITY)[1] == 3);
        assertEquals(1, fan.value(BlePeripheralStandIn.CONFIG, SENSITIVITY)[0]);
    }

    @Test
    public void boostIsRefusedInsideTheSilentHours() {
        // The silent window is built around the current hour, so the boost tap falls inside it.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        fan = new CalimaFanStandIn("C0:FF:EE:00:01:02", 12345678) {
            {
                // Adding 23 instead of subtracting 1 keeps the start hour non-negative. At hour 0
                // the record runs from 23 to 1, and at hour 23 it runs from 22 to 0; byte 0 of the
                // record is 1.
                add(CONFIG, NIGHT_MODE, record((byte) 1, (byte) ((hour + 23) % 24), (byte) 0, (byte) ((hour + 1) % 24), (byte) 0));
            }
        };
        MultiModeActivity screen = open();

        ToggleButton boost = screen.findViewById(R.id.boost_toggle_button);
        boost.performClick();

        // The toast is the screen's answer to the refused boost, so waiting for it puts the checks
        // below after the refusal.
        FanSession.until(() -> ShadowToast.getTextOfLatestToast() != null);
        FanSession.settle();
        // the button springs back and nothing is written to the fan
        assertEquals(false, boost.isChecked());
        assertEquals(0, fan.value(BlePeripheralStandIn.CONFIG, CalimaFanStandIn.BOOST)[0]);
        assertEquals(screen.getString(R.string.boost_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lostLinkEndsTheSessionAtTheDeviceList() {
        MultiModeActivity screen = open();

        fan.dropLinks();
        FanSession.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());

        AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.connection_was_lost), shadowOf(lost).getMessage().toString());
        // Confirming the dialog must start DeviceListActivity, which is read below as the next
        // activity this screen started.
        lost.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FanSession.idle();
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().equals(DeviceListActivity.class.getName()));
    }
}
