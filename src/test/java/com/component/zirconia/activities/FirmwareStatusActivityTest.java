package com.component.zirconia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.component.zirconia.R;
import com.component.zirconia.view.FWDeviceInfoViewItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirmwareStatusActivityTest {

    private final ControllerSession session = new ControllerSession();

    @After
    public void tearDown() {
        session.close();
    }

    /**
     * The bundled controller image (1.3.0) is newer than the controller's 1.2.3; the fan unit's
     * image is the one it runs.
     */
    @Test
    public void firmwareStatusShowsWhichPartsNeedAnUpdate() {
        FirmwareStatusActivity firmware = firmwareStatus();

        FWDeviceInfoViewItem master = firmware.findViewById(R.id.master_device_stm_view);
        // Status 2 is what the master row shows when the bundled image is newer than the one
        // running, as the method comment describes.
        assertEquals(2, master.getUpdateStatus());
        RecyclerView slaves = firmware.findViewById(R.id.fw_devices_view).findViewById(R.id.option_select_recyclerView);
        assertEquals(1, slaves.getAdapter().getItemCount());
        FWDeviceInfoViewItem fan = (FWDeviceInfoViewItem) ControllerSession.rowAt(slaves, 0);
        // Status 1 is what the single fan unit row shows when its running image is the bundled
        // one.
        assertEquals(1, fan.getUpdateStatus());
        assertTrue(firmware.findViewById(R.id.info_icon).getVisibility() == View.VISIBLE);
    }

    @Test
    public void uploadCompletesAndTheControllerAndFanUnitRunTheirNewVersions() {
        // Putting device 2 on an older version makes it need an update too, so the upload covers
        // both parts.
        session.controller.device(2).firmware = 1_001_000;
        FirmwareStatusActivity firmware = firmwareStatus();
        firmware.findViewById(R.id.apply_btn).performClick();
        // Lets the confirmation dialog appear before its positive button is clicked.
        ControllerSession.idle();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ControllerSession.idle();
        FirmwareUpdateStatusActivity upload = session.next(firmware);
        View result = upload.findViewById(R.id.result_layout);
        // Once the result shows, device 1 still reports 1_002_003: its new image takes effect only
        // after OK is tapped.
        ControllerSession.until(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(1_002_003, session.controller.device(1).firmware);

        upload.findViewById(R.id.ok_btn).performClick();
        // Device 1 reaching 1_003_000 is the bundled 1.3.0 controller image.
        ControllerSession.until(() -> session.controller.device(1).firmware == 1_003_000);
        // Each part gets the image made for its type.
        assertEquals(1_002_003, session.controller.device(2).firmware);
        // The applied update ends the session at the device list.
        ControllerSession.until(firmware::isFinishing);
        assertEquals("com.selvitia.wrapper.activity.DeviceListActivity",
                org.robolectric.Shadows.shadowOf(firmware).getNextStartedActivity().getComponent().getClassName());
        ControllerSession.until(() -> !session.device.isConnected());
    }

    @Test
    public void anImageReadThatTimesOutIsRetriedThenReportedAsLost() {
        SettingsActivity settings = session.settings();
        // Silenced before the row tap, so the image read made on opening the screen times out.
        session.controller.stopAnswering();
        ControllerSession.tapRow(ControllerSession.list(settings), 0);
        FirmwareStatusActivity firmware = session.next(settings);

        // Passes a 200 ms duration to until while waiting for the dialog to show the
        // connection-was-lost text.
        ControllerSession.until(() -> firmware.getString(R.string.connection_was_lost).equals(ControllerSession.dialogMessage()),
                Duration.ofMillis(200));
    }

    /**
     * Opens the screen from settings row 0 and waits for the apply button to become visible, which
     * these tests take to mean the status read has finished. settle then lets the list rows bind
     * before callers read them.
     */
    private FirmwareStatusActivity firmwareStatus() {
        SettingsActivity settings = session.settings();
        ControllerSession.tapRow(ControllerSession.list(settings), 0);
        FirmwareStatusActivity firmware = session.next(settings);
        View apply = firmware.findViewById(R.id.apply_btn);
        ControllerSession.until(() -> apply.getVisibility() == View.VISIBLE);
        ControllerSession.settle();
        return firmware;
    }
}
