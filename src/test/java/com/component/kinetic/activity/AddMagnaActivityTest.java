/*
 * Drives AddMagnaActivity under Robolectric against a KineticUnit stub that each test starts, and
 * checks what the installation flow stores and what it writes to the unit. The helpers chain
 * together to walk the steps: open builds the activity, typeKeyAndConnect or a posted
 * ScannedCodeEvent starts the connection, connectAndName reaches the WiFi step, and
 * joinHomeNetworkAndContinue finishes it. Each click settles the SDK binding, and waitFor polls
 * for the next fragment in the container because the steps advance asynchronously. The tests share
 * the process-wide KineticDatabaseStorage, so tearDown deletes every added device and waits until
 * the store reads empty.
 */
package com.component.kinetic.activity;

import static com.component.kinetic.api.SdkBinding.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.component.kinetic.KineticDatabaseStorage;
import com.component.kinetic.R;
import com.component.kinetic.api.SdkBinding;
import com.component.kinetic.api.WiFiDeviceConnectionProvider;
import com.component.kinetic.event.ScannedCodeEvent;
import com.component.kinetic.fragment.magnaInstallation.CompleteFragment;
import com.component.kinetic.fragment.magnaInstallation.SetupNameFragment;
import com.component.kinetic.fragment.magnaInstallation.WiFiSettingsCongratulationsFragment;
import com.component.kinetic.fragment.magnaInstallation.WiFiSettingsFragment;
import com.component.kinetic.listener.OnMagnaInstallationCompleteListener;
import com.component.kinetic.magnasdk.MagnaDeviceInfo;
import com.component.kinetic.model.KineticDevice;
import com.component.kinetic.model.WifiDeviceInfo;
import com.google.android.material.tabs.TabLayout;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.VolutionDevice;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import se.zalverel.calima.stubs.kinetic.KineticUnit;

/**
 * Config swaps in InstallingApp as the application, which is what lets the app field below cast
 * RuntimeEnvironment.getApplication to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AddMagnaActivityTest.InstallingApp.class)
public class AddMagnaActivityTest {
    /** The part of the Application that the installation reaches. */
    public static class InstallingApp extends Application implements OnMagnaInstallationCompleteListener {
        /**
         * Counts completion callbacks; the first test expects exactly one after a full install.
         */
        int completed;

        @Override
        public void onMagnaInstallationComplete() {
            completed++;
        }
    }

    private final KineticUnit unit = new KineticUnit();
    /**
     * The cast holds only because of the Config annotation on the class.
     */
    private final InstallingApp app = (InstallingApp) RuntimeEnvironment.getApplication();
    private final KineticDatabaseStorage storage = KineticDatabaseStorage.getInstance(app);
    private ActivityController<AddMagnaActivity> controller;
    private AddMagnaActivity activity;

    @Before
    public void setUp() throws Exception {
        // The business module gets the test application before any test reads storage or opens the
        // activity.
        VolutionBusinessModule.getInstance().setContext(app);
        unit.start();
    }

    @After
    public void tearDown() throws Exception {
        // Every test calls open, so controller is set by the time this runs; the activity is torn
        // down before the binding is released and the unit stopped.
        controller.pause().stop().destroy();
        SdkBinding.unbind();
        unit.stop();
        // Deletion runs asynchronously with empty callbacks, so the loop only requests it; the
        // waitFor below blocks until the store reads empty, so no device carries over into the
        // next test.
        for (VolutionDevice device : storage.readAddedDevices()) {
            storage.deleteAddedDevice(device.getId(), () -> { }, e -> { });
        }
        waitFor(() -> storage.readAddedDevices().isEmpty());
    }

    private void open(Intent intent) {
        // setup takes the activity through create, start and resume before the test touches it.
        controller = Robolectric.buildActivity(AddMagnaActivity.class, intent).setup();
        activity = controller.get();
    }

    private Fragment step() {
        // The current installation step is whatever fragment occupies the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // Lets pending SDK work and main-thread tasks run before the test inspects the result.
        SdkBinding.settle();
    }

    private void typeKeyAndConnect(String key) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.securityKeyEditText)).setText(key);
        click(R.id.connect);
    }

    /**
     * Types the unit's key, connects and names the unit; the WiFi settings step follows.
     */
    private void connectAndName(String name) throws Exception {
        typeKeyAndConnect(KineticUnit.DEFAULT_KEY);
        // Connecting is asynchronous, so the test polls until the naming step replaces the key
        // step.
        waitFor(() -> step() instanceof SetupNameFragment);
        ((EditText) activity.findViewById(R.id.deviceName)).setText(name);
        click(R.id.nextButton);
        waitFor(() -> step() instanceof WiFiSettingsFragment);
    }

    /**
     * Writes the home network on the WiFi step, lets the phone join it and presses Continue once.
     */
    private void joinHomeNetworkAndContinue() throws Exception {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        ((EditText) activity.findViewById(R.id.SSIDEditText)).setText("Cottage");
        // Tab index 2 is the one the last test shows writing an open network; Next sends the typed
        // SSID to the unit.
        click(R.id.nextButton);
        waitFor(() -> step() instanceof WiFiSettingsCongratulationsFragment);

        // the user switches the phone to the home network in the settings and comes back
        click(R.id.openSettings);
        // The pause and resume pair replays the return from settings; Ready is pressed only after
        // the provider lists a WiFi device, so the single press is expected to finish.
        controller.pause().resume();
        waitFor(() -> !WiFiDeviceConnectionProvider.getDeviceAPI().getAvailableWifiDevices().isEmpty());
        click(R.id.readyButton);
    }

    @Test
    public void installingWithATypedKeyStoresTheNamedUnitAndTellsTheApplication() throws Exception {
        open(new Intent(app, AddMagnaActivity.class));
        connectAndName("Loft");
        // Skipping the WiFi step goes straight to the completion screen, checked right after the
        // click settles.
        click(R.id.skipButton);
        assertTrue(step() instanceof CompleteFragment);
        // OK commits the install; the stored device, the application callback and the emptied back
        // stack are all checked after it.
        click(R.id.okButton);

        // Exactly one device is stored, carrying the stub's id, address, port and key and the
        // typed name.
        List<VolutionDevice> stored = storage.readAddedDevices();
        assertEquals(1, stored.size());
        KineticDevice device = (KineticDevice) stored.get(0);
        assertEquals(unit.deviceId(), device.getDeviceId());
        assertEquals("Loft", device.getDisplayName());
        assertEquals(KineticUnit.ADDRESS, device.getAddress());
        assertEquals(unit.port(), device.getPort());
        assertEquals(KineticUnit.DEFAULT_KEY, device.getSecretKey());
        assertEquals(1, app.completed);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        // The name is also pushed to the unit's "dname" setting asynchronously, so it is polled
        // rather than asserted.
        waitFor(() -> "Loft".equals(unit.config("dname")));
    }

    @Test
    public void continueOnceTheUnitJoinedTheHomeNetworkCompletesOnTheFirstPress() throws Exception {
        open(new Intent(app, AddMagnaActivity.class));
        connectAndName("Loft");
        joinHomeNetworkAndContinue();
        // Passes only if the single Ready press in the helper leads to the completion screen; no
        // second press is made.
        waitFor(() -> step() instanceof CompleteFragment);
    }

    @Test
    public void aWrongKeyTypedFirstLeavesTheRightKeysInstallationToCompleteOnTheFirstPress() throws Exception {
        open(new Intent(app, AddMagnaActivity.class));
        // A wrong key is tried first; the error dialog is expected and dismissed with its positive
        // button before the retry.
        typeKeyAndConnect("not-the-key");
        // The dialog appears after an asynchronous connection attempt, so its presence is polled.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.security_key_error), alert.getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Retrying with the right key in the same activity must reach naming, WiFi and completion
        // just as a fresh run does.
        connectAndName("Loft");
        joinHomeNetworkAndContinue();
        waitFor(() -> step() instanceof CompleteFragment);
        click(R.id.okButton);

        // the unit is added again, this time by its code
        controller.pause().stop().destroy();
        // A fresh activity for the same unit; the posted code is the device id and key joined by a
        // semicolon, and it should lead straight to naming.
        open(new Intent(app, AddMagnaActivity.class));
        EventBus.getDefault().post(new ScannedCodeEvent(unit.deviceId() + ";" + KineticUnit.DEFAULT_KEY));
        waitFor(() -> step() instanceof SetupNameFragment);
    }

    @Test
    public void aScannedCodeWithAWrongKeyShowsTheWrongCredentialsMessage() throws Exception {
        open(new Intent(app, AddMagnaActivity.class));
        // A scanned code with a wrong key is posted right after opening.
        EventBus.getDefault().post(new ScannedCodeEvent(unit.deviceId() + ";not-the-key"));
        TextView message = activity.findViewById(R.id.errorMessageTextView);
        String wrongCredentials = activity.getString(R.string.password_id_not_correct_message);
        // Only the prefix is compared, so any text after the standard wording does not affect the
        // check.
        waitFor(() -> message.getText().toString().startsWith(wrongCredentials));

        // The same security-key dialog as in the typed-key case is expected here too.
        TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.security_key_error), alert.getText().toString());
    }

    @Test
    public void anOpenHomeNetworkIsWrittenToTheUnit() throws Exception {
        // The discovered unit is built by hand and passed in with its key, so the WAN-only
        // activity opens on the WiFi step without the key and naming steps.
        MagnaDeviceInfo found = new MagnaDeviceInfo();
        found.address = KineticUnit.ADDRESS;
        found.port = unit.port();
        found.deviceId = unit.deviceId();
        open(new Intent(app, AddMagnaActivity.class)
                .putExtra(AddMagnaActivity.EXTRA_SETUP_MODE, AddMagnaActivity.SETUP_MODE_ONLY_WAN)
                .putExtra(AddMagnaActivity.EXTRA_WIFI_DEVICE_INFO, new WifiDeviceInfo(found, KineticUnit.DEFAULT_KEY)));
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        ((EditText) activity.findViewById(R.id.SSIDEditText)).setText("Cottage");
        click(R.id.nextButton);

        waitFor(() -> step() instanceof WiFiSettingsCongratulationsFragment);
        // Read straight from the stub, so these prove the settings reached the unit and not only
        // the screen.
        assertEquals("Cottage", unit.config("lanid"));
        assertEquals(activity.getString(R.string.security_type_open), unit.config("lans"));
        assertEquals("4", unit.config("netmode"));
    }
}
