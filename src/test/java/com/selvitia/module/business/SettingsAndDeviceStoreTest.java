/*
 * Robolectric tests for the shared preferences store and the added-device database store, both
 * reached through singletons. setUp gives the business module the test application as its context
 * before either store is used. The first test round-trips settings values. The second writes two
 * devices, then renames and deletes them, checking counts relative to whatever the store already
 * held.
 */
package com.selvitia.module.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvitia.module.business.enums.UserType;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.module.business.models.VolutionDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndDeviceStoreTest {

    @Before
    public void setUp() {
        // The stores take their context from this module singleton, so it must be set before the
        // getInstance calls below.
        VolutionBusinessModule.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsStoreKeepsWhatItIsGiven() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance();
        prefs.setUserType(UserType.COMMISSIONER);
        prefs.setStartScreenClosed(true);
        prefs.setDeviceTypeMev(true);
        prefs.setPincode(1234);

        assertEquals(UserType.COMMISSIONER, prefs.getUserType());
        assertTrue(prefs.isStartScreenClosed());
        assertTrue(prefs.isDeviceTypeMev());
        // Marking the device as MEV leaves the Sky flag false.
        assertFalse(prefs.isDeviceTypeSky());
        assertEquals(Integer.valueOf(1234), prefs.getPincode());

        // Setting the user type again replaces the earlier value.
        prefs.setUserType(UserType.END_USER);
        assertEquals(UserType.END_USER, prefs.getUserType());
    }

    @Test
    public void deviceStoreWritesListsRenamesAndDeletes() {
        SvaraDatabaseStorage storage = SvaraDatabaseStorage.getInstance(RuntimeEnvironment.getApplication());
        // Counts are checked against this baseline rather than against zero, because the singleton
        // storage can already hold rows when the test starts.
        int before = storage.readAddedDevices().size();
        SvaraDevice fan = device("11111111", "Kitchen");
        SvaraDevice other = device("22222222", "Bath");
        storage.writeAddedDevice(fan);
        storage.writeAddedDevice(other);

        List<VolutionDevice> devices = storage.readAddedDevices();
        assertEquals(before + 2, devices.size());

        storage.updateDisplayName(fan.getId(), "Living room");
        // The rename is looked up by the generated id, not by the serial.
        assertEquals("Living room", storage.readAddedDevice(fan.getId()).getDisplayName());

        AtomicBoolean deleted = new AtomicBoolean();
        // Deletion reports through callbacks, and the error callback fails the test.
        storage.deleteAddedDevice(fan.getId(), () -> deleted.set(true), error -> { throw new AssertionError(error); });
        // The success callback runs only once the main looper is idled, so the flag is checked
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(deleted.get());
        assertNull(storage.readAddedDevice(fan.getId()));
        assertEquals(before + 1, storage.readAddedDevices().size());

        // an unknown id deletes nothing and still reports success
        AtomicBoolean unknown = new AtomicBoolean();
        storage.deleteAddedDevice("0_none", () -> unknown.set(true), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unknown.get());
        assertEquals(before + 1, storage.readAddedDevices().size());

        // Both callbacks are null here, so only the count check shows that the delete went
        // through.
        storage.deleteAddedDevice(other.getId(), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, storage.readAddedDevices().size());
    }

    /**
     * Builds an unsaved device from a serial and a display name; generateId derives its id from
     * the device, and every lookup in the test uses that id.
     */
    private static SvaraDevice device(String serial, String displayName) {
        SvaraDevice device = new SvaraDevice();
        device.setDeviceId(serial);
        device.setDisplayName(displayName);
        device.generateId(device);
        return device;
    }
}
