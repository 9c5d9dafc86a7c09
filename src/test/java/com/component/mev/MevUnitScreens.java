package com.component.mev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import rx.Observable;
import se.zalverel.calima.stubs.ble.BleStandIns;
import se.zalverel.calima.stubs.ble.MevUnitStandIn;

/**
 * The extract unit's screens against the stand-in unit: the MevDevice connected and held by
 * ACDeviceConnectionManager the way svara's ModePresenter leaves it, screens opened with the
 * intents the program builds, and the main looper run while the device layer's threads answer.
 */
final class MevUnitScreens {

    static final String ADDRESS = "C0:FF:EE:00:00:30";
    static final int PIN = 34567890;

    final Application app = RuntimeEnvironment.getApplication();
    final MevUnitStandIn unit;
    final MevDevice device;
    private final String storedId;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    MevUnitScreens(MevUnitStandIn unit) {
        this.unit = unit;
        VolutionBusinessModule.getInstance().setContext(app);
        freshSettingsStore();
        BleStandIns.install(app, unit);
        SvaraDevice stored = new SvaraDevice();
        stored.setDeviceId(String.valueOf(PIN));
        stored.setName("MEV");
        stored.setDisplayName("Extract unit");
        stored.generateId(stored);
        SvaraDatabaseStorage.getInstance(app).writeAddedDevice(stored);
        SvaraDatabaseStorage.getInstance(app).readAddedDevice(stored.getId());
        storedId = stored.getId();
        device = new MevDevice(app, storedId, ADDRESS, PIN);
        ACDeviceConnectionManager.getInstance().setDevice(device);
        await(device.connect());
        await(device.updateParams());
    }

    /**
     * The settings store keeps the preferences of the application it was first made with; each
     * test's application gets its own.
     */
    private static void freshSettingsStore() {
        try {
            Field instance = SharedPreferencesManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    MevUnitScreens() {
        this(new MevUnitStandIn(ADDRESS, PIN));
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /**
     * The screen the given one started, opened with the intent it was started with.
     */
    <T extends Activity> T openNext(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * The user leaves the screen: it is paused and destroyed.
     */
    void leave(Activity screen) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * The screen leaves the front until the condition holds and a second more has passed, so that
     * answers under way have come in; then it comes back.
     */
    void awayUntil(Activity screen, BooleanSupplier condition) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == screen) {
                controller.pause();
                until(condition);
                long back = System.currentTimeMillis() + 1000;
                until(() -> System.currentTimeMillis() > back);
                controller.resume();
            }
        }
    }

    /**
     * Pauses and destroys the screens, newest first, so none stays on the EventBus, and forgets
     * the stored unit.
     */
    void close() {
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        if (device.isConnected()) {
            device.disconnect().subscribe(done -> {
            }, error -> {
            });
        }
        ACDeviceConnectionManager.getInstance().setDevice(null);
        SvaraDatabaseStorage.getInstance(app).deleteAddedDevice(storedId, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps row position of an option list.
     */
    static void tapRow(RecyclerView list, int position, int selectorId) {
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(selectorId));
    }

    /**
     * A tap; the bound listeners drop a second tap until the main looper has run.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock keeping pace with the real one, until the condition holds.
     */
    static void until(BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        long end = start + 10_000;
        long last = start;
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            if (now > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static <T> T await(Observable<T> observable) {
        List<T> value = new CopyOnWriteArrayList<>();
        List<Throwable> error = new CopyOnWriteArrayList<>();
        observable.subscribe(value::add, error::add);
        until(() -> !value.isEmpty() || !error.isEmpty());
        if (!error.isEmpty()) {
            throw new AssertionError(error.get(0));
        }
        return value.get(0);
    }
}
