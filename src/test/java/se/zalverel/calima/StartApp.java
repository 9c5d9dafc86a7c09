package se.zalverel.calima;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.component.kinetic.model.KineticDevice;
import com.component.kinetic.KineticDatabaseStorage;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.wrapper.acdeviceconnection.device.MDSDPDeviceScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.BleStandIns;
import se.zalverel.calima.stubs.kinetic.KineticUnit;

/**
 * The start command (no test): Robolectric is the host. It runs the manifest's Application and its
 * launcher activity the way a phone does, with the stand-in units nearby: a fan of each Bluetooth
 * family, a zone controller, an extract unit and a WiFi heat-recovery unit, each already added by a
 * returning user. It saves a PNG of the screen as target/start.png and prints the texts on it.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // the phone is on the home WiFi, whose discovery searches reach this machine only
        System.setProperty(MDSDPDeviceScanner.GROUP_ADDRESS_PROPERTY, "127.0.0.1");
        // The network must exist and be active before the activity is built, so that the app's
        // first connectivity check already sees WiFi.
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(7), wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // The unit must be running before its port is read below; the finally block stops it even
        // if any later step throws.
        KineticUnit kineticUnit = new KineticUnit();
        kineticUnit.start();
        try {
            SvaraDatabaseStorage svaraDevices = SvaraDatabaseStorage.getInstance(application);
            for (BlePeripheralStandIn unit : BleStandIns.installDefaults(application)) {
                SvaraDevice device = new SvaraDevice();
                device.setDeviceId(unit.getAddress());
                device.setName(unit.getName());
                device.setDisplayName(unit.getName());
                device.setAddress(unit.getAddress());
                device.setPin(unit.getPin());
                device.generateId(device);
                svaraDevices.writeAddedDevice(device);
            }
            KineticDevice kineticDevice = new KineticDevice();
            kineticDevice.setDeviceId(kineticUnit.deviceId());
            kineticDevice.setType(1);
            kineticDevice.setDisplayName("Heat recovery unit");
            kineticDevice.setAddress(KineticUnit.ADDRESS);
            kineticDevice.setPort(kineticUnit.port());
            kineticDevice.setSecretKey(KineticUnit.DEFAULT_KEY);
            kineticDevice.generateId(kineticDevice);
            // The type, address, port and key let the app reach the local unit without pairing it
            // first.
            KineticDatabaseStorage.getInstance(application).writeAddedDevice(kineticDevice);
            SharedPreferencesManager.getInstance().setStartScreenClosed(true);

            // This returns null when the manifest declares no launcher activity, and the next line
            // then fails.
            Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            // setup() runs the activity through create, start, resume and visible, so its views
            // are laid out before the loop begins.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            // let the scanners find the units nearby
            long end = System.currentTimeMillis() + Duration.ofSeconds(12).toMillis();
            while (System.currentTimeMillis() < end) {
                // The main looper is paused, so each idleFor moves its clock 200 ms and runs the
                // tasks that are due by then. The sleep gives background threads real time to
                // work. Each pass takes at least 50 ms, so there are at most 240 passes, which
                // moves the looper clock up to 48 s.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }

            View root = screen.getWindow().getDecorView();
            // createBitmap throws for a zero width or height, so a window that was never laid out
            // still gives a 1×1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + screen.getClass().getSimpleName() + " saved as " + png.getAbsolutePath());
            printTexts(root);
        } finally {
            kineticUnit.stop();
        }
    }

    /**
     * Walks depth-first in child order. A view that is INVISIBLE or GONE is skipped together with
     * all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
