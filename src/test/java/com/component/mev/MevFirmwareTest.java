/*
 * Drives the firmware screens against a unit running an older firmware than the bundled file. The
 * tests cover a full update, a failed-status display and a transfer to a unit that stops replying.
 * `openStatus` opens the status screen from row 0 of the settings screen, and the update screen is
 * reached from it or opened directly. Activities started by a screen are picked up with
 * `screens.openNext`. Time is moved on with `pass`, and conditions are polled with `until`.
 * `screens.close()` after each test ends the unit session opened by `MevUnitScreens`.
 */
package com.component.mev;

import static com.component.mev.MevUnitScreens.click;
import static com.component.mev.MevUnitScreens.pass;
import static com.component.mev.MevUnitScreens.tapRow;
import static com.component.mev.MevUnitScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.component.mev.activities.FirmwareUpdateStatusActivity;
import com.component.mev.activities.MevFirmwareStatusActivity;
import com.component.mev.activities.MevSettingsActivity;
import com.component.mev.utils.Constants;
import com.selvitia.module.business.managers.SharedPreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The unit's firmware against the bundled file, and the transfer and apply of a newer one.
 */
@RunWith(RobolectricTestRunner.class)
public class MevFirmwareTest {

    /**
     * The bundled (stand-in) firmware file's version, 1.3.0; the unit runs 1.2.3.
     */
    private static final int FILE_VERSION = 1_003_000;

    private final MevUnitScreens screens = new MevUnitScreens();

    @After
    public void tearDown() {
        screens.close();
    }

    private MevFirmwareStatusActivity openStatus() {
        MevSettingsActivity settings = screens.open(MevSettingsActivity.class);
        tapRow(settings.findViewById(R.id.option_select_recyclerView), 0, R.id.option_select_item_selector);
        MevFirmwareStatusActivity status = screens.openNext(settings, MevFirmwareStatusActivity.class);
        // The master device view turns visible once the unit's status is shown. The extra 200 ms
        // lets work posted after that run before the test reads the screen.
        until(() -> status.findViewById(R.id.master_device_view).getVisibility() == View.VISIBLE);
        pass(Duration.ofMillis(200));
        return status;
    }

    @Test
    public void aNewerFileIsTransferredAndAppliedThenTheDeviceListOpens() {
        MevFirmwareStatusActivity status = openStatus();
        assertTrue(((TextView) status.findViewById(R.id.fw_version)).getText().toString().endsWith("1.2.3"));
        // The apply button shows because the file's 1.3.0 is newer than the unit's 1.2.3.
        assertEquals(View.VISIBLE, status.findViewById(R.id.apply_btn).getVisibility());

        click(status.findViewById(R.id.apply_btn));
        // The confirmation dialog is the androidx `AlertDialog`; its positive button starts the
        // update screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        FirmwareUpdateStatusActivity update = screens.openNext(status, FirmwareUpdateStatusActivity.class);
        pass(Duration.ofMillis(500));
        until(() -> update.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE);
        // The title is formatted from FILE_VERSION split into parts: 1_003_000 gives 1, 3 and 0.
        assertEquals(update.getString(R.string.TextFirmwareTransferCompleted, 1, 3, 0),
                ((TextView) update.findViewById(R.id.result_title)).getText().toString());

        click(update.findViewById(R.id.ok_btn));
        pass(Duration.ofMillis(500));
        // The update-in-progress flag is set after OK is pressed, and by then the unit reports the
        // file's version.
        until(() -> SharedPreferencesManager.getInstance().isUpdateInProgress());
        assertEquals(FILE_VERSION, screens.unit.fwVersion());
        pass(Duration.ofMillis(500));
        assertTrue(status.isFinishing());
        assertEquals("com.selvitia.wrapper.activity.DeviceListActivity",
                shadowOf(status).getNextStartedActivity().getComponent().getClassName());
        // After the update the status screen finishes, hands over to the device list, and the
        // connection to the unit is closed.
        assertFalse(screens.device.isConnected());
    }

    @Test
    public void aFailedUpdateShowsAsFailedWhateverOtherBitsAreSet() {
        // firmware update failed, and the filter is due
        screens.unit.setDeviceStatus(Constants.DEVICE_STATUS_FIRMWARE_UPDATE_FAILED
                | Constants.DEVICE_STATUS_FILTER_TIMEOUT);
        MevFirmwareStatusActivity status = openStatus();

        ImageView statusIcon = status.findViewById(R.id.status_icon);
        // The warning icon is chosen from the failed-update bit even though the filter bit is set
        // too, and apply stays hidden.
        assertEquals(R.drawable.ic_zirconia_warning, shadowOf(statusIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, status.findViewById(R.id.apply_btn).getVisibility());
    }

    @Test
    public void aTransferTheUnitStopsAnsweringFails() {
        // Opens the update screen directly, with the version to send as its "FWVersion" extra,
        // without going through the status screen.
        Intent intent = new Intent(screens.app, FirmwareUpdateStatusActivity.class).putExtra("FWVersion", FILE_VERSION);
        FirmwareUpdateStatusActivity update = screens.open(FirmwareUpdateStatusActivity.class, intent);
        screens.unit.dropLinks();
        pass(Duration.ofMillis(500));
        // Eleven seconds with no reply from the unit, after which the screen is expected to give
        // up and finish.
        pass(Duration.ofSeconds(11));

        until(update::isFinishing);
        assertEquals(update.getString(R.string.TextFirmwareUpdateFailErrorMsg), ShadowToast.getTextOfLatestToast());
        // The unit's firmware stays below the file's version because the transfer never completed.
        assertFalse(screens.unit.fwVersion() == FILE_VERSION);
    }
}
