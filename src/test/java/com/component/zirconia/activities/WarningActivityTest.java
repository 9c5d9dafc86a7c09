package com.component.zirconia.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.zirconia.R;
import com.component.zirconia.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WarningActivityTest {

    private final ControllerSession session = new ControllerSession();

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * The controller's system row reports its devices' warning and notification bits: the header's
     * buttons take taps and open the warnings and the notifications.
     */
    @Test
    public void warningAndNotificationListsShowTheControllersActiveStates() {
        // The status constants decide which list each device lands in: firmware update failed goes
        // to warnings, battery low goes to notifications.
        session.controller.addDevice(2, 1, "Hall fan").status = Constants.DEVICE_STATUS_FIRMWARE_UPDATE_FAILED;
        session.controller.addDevice(4, 1, "Hall sensor").status = Constants.DEVICE_STATUS_BATTERY_LOW;
        ZirconiaSelectViewActivity home = session.home();
        View warning = home.findViewById(R.id.global_warning);
        // The warning button becomes clickable only once the states have been read, so the test
        // waits for that before tapping.
        ControllerSession.until(warning::isClickable);

        ControllerSession.tap(warning);
        WarningActivity warnings = session.next(home);
        View row = onlyRow(warnings);
        assertEquals("Hall fan", ((TextView) row.findViewById(R.id.warning_device_name)).getText().toString());
        assertEquals(warnings.getString(R.string.TextFirmwareUpdateFailNotification),
                ((TextView) row.findViewById(R.id.warning_status)).getText().toString());

        // session.back is handed both screens so the home screen is the current one again before
        // the message button is tapped.
        warnings.onBackPressed();
        session.back(warnings, home);
        ControllerSession.tap(home.findViewById(R.id.global_message));
        WarningActivity notifications = session.next(home);
        row = onlyRow(notifications);
        assertEquals("Hall sensor", ((TextView) row.findViewById(R.id.warning_device_name)).getText().toString());
        // The battery text is formatted with the device's name.
        assertEquals(notifications.getString(R.string.TextDeviceBatteryLowNotification, "Hall sensor"),
                ((TextView) row.findViewById(R.id.warning_status)).getText().toString());
    }

    /**
     * Waits for any row, lets the list settle, then requires exactly one row, so a device listed
     * under both lists fails here.
     */
    private static View onlyRow(WarningActivity screen) {
        RecyclerView list = ControllerSession.list(screen);
        ControllerSession.until(() -> list.getAdapter().getItemCount() > 0);
        ControllerSession.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        return ControllerSession.rowAt(list, 0);
    }
}
