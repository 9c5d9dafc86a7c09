package com.component.zirconia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;


import com.component.zirconia.R;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The device view: the master and the slaves of the controller, opened from the home menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceViewActivityTest {

    private final ControllerSession session = new ControllerSession();

    @After
    public void tearDown() {
        session.close();
    }

    private DeviceViewActivity devices() {
        ZirconiaSelectViewActivity home = session.home();
        ControllerSession.tapRow(ControllerSession.list(home), 1);
        DeviceViewActivity devices = session.next(home);
        // One listed slave means the read is done; settle then lays the rows out, since rowAt
        // finds only rows on the screen.
        ControllerSession.until(() -> devices.mSlaveDevicesView.getAvailableDevices().size() == 1);
        ControllerSession.settle();
        return devices;
    }

    @Test
    public void aControllerReportingNoDevicesEndsTheRead() {
        // Both are removed before the home screen opens, so the controller reports no devices at
        // all.
        session.controller.removeDevice(2);
        session.controller.removeDevice(1);
        ZirconiaSelectViewActivity home = session.home();
        ControllerSession.tapRow(ControllerSession.list(home), 1);
        DeviceViewActivity devices = session.next(home);
        // The progress dialog is up right after the screen opens; the wait below fails unless it
        // is dismissed with nothing to list.
        assertNotNull(devices.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment"));

        ControllerSession.until(() -> devices.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment") == null);
    }

    @Test
    public void slaveRenamedInItsInfoReachesTheController() {
        DeviceViewActivity devices = devices();

        ControllerSession.tapRow(devices.findViewById(R.id.option_select_recyclerView), 0);
        DeviceInfoActivity info = session.next(devices);
        info.findViewById(R.id.change_device_name).performClick();
        // rename waits for the name dialog before typing into it.
        ControllerSession.rename(info, "Attic fan");

        ControllerSession.until(() -> "Attic fan".equals(session.controller.device(2).name));
        ControllerSession.settle();
        // Row 1 of the info list shows the label and the new name once settle has laid the list
        // out again.
        assertEquals(info.getString(R.string.TextDevicename) + ": Attic fan", ((TextView) ControllerSession.rowAt(
                info.findViewById(R.id.option_select_recyclerView), 1).findViewById(R.id.device_info_text_item)).getText().toString());
    }

    @Test
    public void renameFromTheIdentifyDialogOpensTheIdentifiedDevice() {
        DeviceViewActivity devices = devices();
        View slave = ControllerSession.rowAt(devices.findViewById(R.id.option_select_recyclerView), 0);

        slave.findViewById(R.id.search_icon).performClick();
        // Tapping the search icon makes the controller identify device 2.
        ControllerSession.until(() -> session.controller.identifying() == 2);
        android.app.AlertDialog identify = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // After the negative button the controller stops identifying (-1) and the screen starts
        // DeviceInfoActivity, whose name dialog rename then fills in.
        identify.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ControllerSession.idle();

        ControllerSession.until(() -> session.controller.identifying() == -1);
        DeviceInfoActivity info = session.next(devices);
        ControllerSession.rename(info, "Loft fan");
        ControllerSession.until(() -> "Loft fan".equals(session.controller.device(2).name));
        // Only the identified device is renamed; the master keeps its name.
        assertEquals("Controller", session.controller.device(1).name);
    }

    @Test
    public void slaveMovedToAnotherZoneReachesTheControllerAndTheStore() {
        DeviceViewActivity devices = devices();
        Spinner zones = ControllerSession.rowAt(devices.findViewById(R.id.option_select_recyclerView), 0).findViewById(R.id.zone_spinner);

        long now = SystemClock.uptimeMillis();
        // A touch down reaches the spinner before the choice, as a finger would.
        zones.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        zones.setSelection(2);
        ControllerSession.idle();

        // Spinner position 2 means zone 3 on the controller.
        ControllerSession.until(() -> session.controller.device(2).zone == 3);
        List<DeviceItem> stored = ZirconiaDatabaseStorage.getInstance(session.app).readAddedDevices();
        // In the store the slave is the second entry and moves to zone 3; the first entry stays in
        // zone 0.
        assertEquals(3, stored.get(1).getZoneId());
        assertEquals(0, stored.get(0).getZoneId());
    }
}
