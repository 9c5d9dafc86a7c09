package com.component.zirconia.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.utils.dialogs.ChangeDeviceNameDialog;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;
import com.selvitia.wrapper.activity.SelectMomentoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import rx.Observable;
import se.zalverel.calima.stubs.ble.BleStandIns;
import se.zalverel.calima.stubs.ble.ZirconiaControllerStandIn;

/**
 * Leaves a stand-in zone controller the way ModePresenter leaves it before it opens the zone
 * controller's home screen: stored in the device store and read as the active device, its driver
 * connected over Bluetooth and held by ACDeviceConnectionManager. Screens are then opened as the
 * program opens them, from the intent the previous screen started, while the main looper runs.
 * The presenters' 7 s connection-lost timers run on a test clock (RxJava 3's computation
 * scheduler) that moves only when a test says so.
 */
final class ControllerSession {

    static final String ADDRESS = "C0:FF:EE:00:02:01";
    static final int PIN = 24681357;

    final Application app = RuntimeEnvironment.getApplication();
    final ZirconiaControllerStandIn controller;
    final SvaraDevice stored;
    final ZirconiaDevice device;
    final TestScheduler timers = new TestScheduler();
    /**
     * The screens opened, oldest first, and those of them in front (resumed).
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final Set<Activity> resumed = new HashSet<>();

    ControllerSession() {
        this(new ZirconiaControllerStandIn(ADDRESS, PIN));
    }

    ControllerSession(ZirconiaControllerStandIn controller) {
        this(controller, null);
    }

    /**
     * Given a name, the user adds the controller as the program has it added: the product
     * picker's zone controller, its connection instructions and the add-device wizard, which
     * finds the unit, takes the name and stores the unit.
     */
    ControllerSession(ZirconiaControllerStandIn controller, String name) {
        this.controller = controller;
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        VolutionBusinessModule.getInstance().setContext(app);
        BleStandIns.install(app, controller);
        SvaraDatabaseStorage storage = SvaraDatabaseStorage.getInstance(app);
        if (name == null) {
            stored = new SvaraDevice();
            stored.setId(UUID.randomUUID().toString());
            stored.setName(controller.getName());
            stored.setDisplayName("Home");
            stored.setAddress(controller.getAddress());
            stored.setPin(controller.getPin());
            storage.writeAddedDevice(stored);
        } else {
            stored = addWithWizard(name);
        }
        storage.readAddedDevice(stored.getId());
        device = new ZirconiaDevice(app, stored.getId(), stored.getAddress(), stored.getPin(), false);
        ACDeviceConnectionManager.getInstance().setDevice(device);
        value(device.connect());
        value(device.updateParams());
    }

    private SvaraDevice addWithWizard(String name) {
        Activity picker = open(new Intent(app, SelectMomentoActivity.class));
        tapRow(picker.findViewById(com.selvitia.wrapper.R.id.product_select_recyclerView), 4);
        Activity instructions = next(picker);
        tap(instructions.findViewById(com.selvitia.wrapper.R.id.connectBtn));
        Activity wizard = next(instructions);
        until(() -> wizard.findViewById(com.component.svara.R.id.standard_wizard_complete_finalise_button) != null,
                Duration.ofMillis(50));
        tap(wizard.findViewById(com.component.svara.R.id.standard_wizard_complete_finalise_button));
        rename((androidx.appcompat.app.AppCompatActivity) wizard, name);
        until(wizard::isFinishing, Duration.ofMillis(50));
        for (VolutionDevice unit : SvaraDatabaseStorage.getInstance(app).readAddedDevices()) {
            if (controller.getAddress().equals(unit.getAddress())) {
                return (SvaraDevice) unit;
            }
        }
        throw new AssertionError("the wizard stored no controller");
    }

    /**
     * Types the name into the screen's name dialog and confirms it.
     */
    static void rename(androidx.appcompat.app.AppCompatActivity screen, String name) {
        until(() -> screen.getSupportFragmentManager().findFragmentByTag(ChangeDeviceNameDialog.TAG) != null);
        android.app.Dialog dialog = ((ChangeDeviceNameDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(ChangeDeviceNameDialog.TAG)).getDialog();
        ((android.widget.EditText) dialog.findViewById(com.selvitia.utils.R.id.device_name_edit_text)).setText(name);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The zone controller's home screen, as ModePresenter starts it, once its start-up reads
     * have filled the menu.
     */
    ZirconiaSelectViewActivity home() {
        ZirconiaSelectViewActivity home = open(new Intent(app, ZirconiaSelectViewActivity.class));
        until(() -> list(home).getAdapter().getItemCount() == 3);
        return home;
    }

    /**
     * The settings screen, opened from the home menu.
     */
    SettingsActivity settings() {
        ZirconiaSelectViewActivity home = home();
        tapRow(list(home), 2);
        return next(home);
    }

    @SuppressWarnings("unchecked")
    <A extends Activity> A open(Intent intent) {
        try {
            Class<A> screen = (Class<A>) Class.forName(intent.getComponent().getClassName());
            ActivityController<A> activity = Robolectric.buildActivity(screen, intent).setup();
            screens.add(activity);
            resumed.add(activity.get());
            idle();
            return activity.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the screen the given one started last, the way the system would: the given screen
     * leaves the front first.
     */
    <A extends Activity> A next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        pause(from);
        return open(intent);
    }

    /**
     * The top screen, once it has finished, closes; its result (if the screen below started it
     * for one) goes to the screen below, which comes to the front again.
     */
    void back(Activity top, Activity below) {
        if (!top.isFinishing()) {
            throw new AssertionError(top.getClass().getSimpleName() + " did not finish");
        }
        pause(top);
        ShadowActivity.IntentForResult request = shadowOf(below).getNextStartedActivityForResult();
        if (request != null) {
            shadowOf(below).receiveResult(request.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
        controller(below).resume();
        resumed.add(below);
        idle();
    }

    /**
     * The screen leaves the front and comes back, as when the user looks at another app.
     */
    void leaveAndReturn(Activity screen) {
        pause(screen);
        controller(screen).resume();
        resumed.add(screen);
        idle();
    }

    /**
     * The phone turns: the screen is built again from the state it saved, with the fragments it
     * showed, and comes back to the front.
     */
    @SuppressWarnings("unchecked")
    <A extends Activity> A rotate(A screen) {
        ActivityController<?> activity = controller(screen);
        resumed.remove(screen);
        activity.recreate();
        resumed.add(activity.get());
        idle();
        return (A) activity.get();
    }

    /**
     * The screen leaves the front until the condition holds and a second more has passed, so that
     * answers under way have come in; then it comes back.
     */
    void awayUntil(Activity screen, BooleanSupplier condition) {
        pause(screen);
        until(condition);
        long back = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > back);
        controller(screen).resume();
        resumed.add(screen);
        idle();
    }

    private void pause(Activity activity) {
        if (resumed.remove(activity)) {
            controller(activity).pause();
            idle();
        }
    }

    private ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> screen : screens) {
            if (screen.get() == activity) {
                return screen;
            }
        }
        throw new AssertionError(activity + " was not opened here");
    }

    /**
     * Leaves every screen, so presenters and screens drop off the event bus, and takes the
     * controller out of the device store again (both stores live as long as the process).
     */
    void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            pause(screen.get());
            if (!screen.get().isDestroyed()) {
                screen.stop().destroy();
            }
        }
        screens.clear();
        resumed.clear();
        // The driver keeps its pending reply in static fields: nothing may still be in flight
        // when the next session starts, so the link closes and a request the driver was still
        // repeating on it has a second to fail.
        if (device.isConnected()) {
            value(device.disconnect());
        }
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
        SvaraDatabaseStorage.getInstance(app).deleteAddedDevice(stored.getId(), null, null);
        idle();
        RxJavaPlugins.reset();
    }

    /**
     * The controller goes out of range: its links drop, and a new one never opens.
     */
    void unreachable() {
        android.bluetooth.BluetoothAdapter adapter = app.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter();
        shadowOf(adapter.getRemoteDevice(controller.getAddress())).setGattConnectionInterceptor(gatt -> { });
        controller.dropLinks();
        idle();
    }

    /**
     * The phone's WiFi is on and joined to the network ssid (the app may read its name).
     */
    void phoneOnWiFi(String ssid) {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.CHANGE_WIFI_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.net.wifi.WifiManager wifi = app.getSystemService(android.net.wifi.WifiManager.class);
        wifi.setWifiEnabled(true);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Lets the presenters' connection-lost timers run for this long.
     */
    void passTimers(Duration time) {
        timers.advanceTimeBy(time.toMillis(), TimeUnit.MILLISECONDS);
        idle();
    }

    /**
     * The message of the dialog shown last (platform or AppCompat).
     */
    static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(com.component.zirconia.R.id.option_select_recyclerView);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets main-looper time pass: watchdogs, delayed steps and frames.
     */
    static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Lets a few frames pass, so views pushed on the screen are measured and laid out.
     */
    static void settle() {
        pass(Duration.ofMillis(100));
    }

    /**
     * Taps the row at this position of the list.
     */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        tap(rowAt(list, position));
    }

    /**
     * Taps the part of the view that takes taps: the view itself or the first of its children
     * with a click listener; a view that is disabled or not clickable takes no tap.
     */
    static void tap(View view) {
        View target = clickable(view);
        if (target == null || !target.isEnabled() || !target.isClickable()) {
            throw new AssertionError("nothing to tap in " + view);
        }
        target.performClick();
        settle();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View rowAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " on the screen");
        }
        return holder.itemView;
    }

    /**
     * Runs the main looper while the controller answers, letting its clock move in step with real
     * time, so that the presenters' 3 s watchdogs see the controller's real pace.
     */
    static void until(BooleanSupplier condition) {
        until(condition, Duration.ofMillis(5));
    }

    /**
     * As until(condition), with the main looper's clock moving this much for every 5 ms of real
     * time.
     */
    static void until(BooleanSupplier condition, Duration step) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s");
            }
            pass(step);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T> T value(Observable<T> observable) {
        Object[] result = new Object[1];
        Throwable[] error = new Throwable[1];
        boolean[] done = new boolean[1];
        observable.first().subscribe(v -> {
            result[0] = v;
            done[0] = true;
        }, e -> {
            error[0] = e;
            done[0] = true;
        });
        until(() -> done[0]);
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }
}
