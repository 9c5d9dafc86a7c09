package com.component.zirconia.activities;

import static org.junit.Assert.assertEquals;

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

    @Test
    public void warningListShowsTheControllersActiveWarnings() {
        session.controller.addDevice(2, 1, "Hall fan").status = Constants.DEVICE_STATUS_FIRMWARE_UPDATE_FAILED;
        session.controller.addDevice(4, 1, "Hall sensor").status = Constants.DEVICE_STATUS_BATTERY_LOW;
        ZirconiaSelectViewActivity home = session.home();

        home.findViewById(R.id.global_warning).performClick();
        WarningActivity warnings = session.next(home);
        RecyclerView list = ControllerSession.list(warnings);
        ControllerSession.until(() -> list.getAdapter().getItemCount() > 0);
        ControllerSession.settle();

        assertEquals(1, list.getAdapter().getItemCount());
        android.view.View row = ControllerSession.rowAt(list, 0);
        assertEquals("Hall fan", ((TextView) row.findViewById(R.id.warning_device_name)).getText().toString());
        assertEquals(warnings.getString(R.string.TextFirmwareUpdateFailNotification),
                ((TextView) row.findViewById(R.id.warning_status)).getText().toString());
    }
}
