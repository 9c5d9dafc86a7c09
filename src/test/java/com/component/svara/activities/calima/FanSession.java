package com.component.svara.activities.calima;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.component.svara.R;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.BaseDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.Observable;
import se.zalverel.calima.stubs.ble.BlePeripheralStandIn;
import se.zalverel.calima.stubs.ble.BleStandIns;

/**
 * Leaves a stand-in fan the way ModePresenter leaves it before it opens a mode screen: stored in
 * the device store and read as the active device, its driver connected with every parameter read
 * and held by ACDeviceConnectionManager. Then opens the screen with the "unit" extra and lets the
 * main looper run while the fan answers.
 */
public final class FanSession<A extends Activity> {

    final Application app = RuntimeEnvironment.getApplication();
    final SvaraDevice stored = new SvaraDevice();
    final BaseDevice device;
    ActivityController<A> controller;

    public interface DriverFactory {
        BaseDevice create(Application app, String id, String address, int pin);
    }

    public FanSession(BlePeripheralStandIn fan, DriverFactory driver) {
        VolutionBusinessModule.getInstance().setContext(app);
        BleStandIns.install(app, fan);
        stored.setId(UUID.randomUUID().toString());
        stored.setName(fan.getName());
        stored.setDisplayName(fan.getName());
        stored.setAddress(fan.getAddress());
        stored.setPin(fan.getPin());
        SvaraDatabaseStorage storage = SvaraDatabaseStorage.getInstance(app);
        storage.writeAddedDevice(stored);
        storage.readAddedDevice(stored.getId());
        // The driver keeps its link in static fields: an earlier session's link closes before
        // this one opens (that session's close leaves it open, so that its last writes go out).
        BaseDevice previous = ACDeviceConnectionManager.getInstance().getDevice();
        if (previous != null && previous.isConnected()) {
            value(previous.disconnect());
        }
        device = driver.create(app, stored.getId(), fan.getAddress(), fan.getPin());
        ACDeviceConnectionManager.getInstance().setDevice(device);
        value(device.connect());
        value(device.updateParams());
    }

    A open(Class<A> screen, int unit) {
        Intent intent = new Intent(app, screen).putExtra("unit", unit);
        controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Opens the screen, turns the phone so that the screen is made again, taps the new toolbar's
     * settings button and gives the view then shown.
     */
    View settingsAfterARotation(Class<A> screen, int unit) {
        open(screen, unit);
        A turned = controller.recreate().get();
        settle();
        turned.findViewById(R.id.toolbar_settings_button_core).performClick();
        settle();
        return shown((CalimaBaseActivity<?>) turned);
    }

    /**
     * Leaves the screen, so its presenter drops the view, and takes the fan out of the device
     * store again (the store lives as long as the process).
     */
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        SvaraDatabaseStorage.getInstance(app).deleteAddedDevice(stored.getId(), null, null);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets a few frames pass, so views pushed on the screen are measured and laid out.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The view on top of the screen's back stack, the one the user sees.
     */
    static View shown(CalimaBaseActivity<?> screen) {
        return screen.mRootLayout.getChildAt(screen.mRootLayout.getChildCount() - 1);
    }

    /**
     * The back arrow a toolbar shows at its start.
     */
    public static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && toolbar.getNavigationIcon() != null
                    && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                return child;
            }
        }
        throw new AssertionError("the toolbar shows no back arrow");
    }

    /**
     * Taps the row at this position of the list.
     */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /**
     * The user turns the picker's wheel to that value.
     */
    static void turn(NumberPicker picker, int value) throws ReflectiveOperationException {
        Method setValue = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        setValue.setAccessible(true);
        setValue.invoke(picker, value, true);
    }

    /**
     * A finished swipe of the row at this position, as the list's touch helper reports it.
     */
    static void swipe(RecyclerView list, int position) throws ReflectiveOperationException {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                        .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
                return;
            }
        }
        throw new AssertionError("no swipe on the list");
    }

    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T> T value(Observable<T> observable) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        observable.first().subscribe(v -> {
            result.set(v);
            done.set(true);
        }, e -> {
            error.set(e);
            done.set(true);
        });
        until(done::get);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    /**
     * A finger put down on the view at the given share of its width, moved and lifted there.
     */
    static void drag(View view, float fraction) {
        float x = view.getWidth() * fraction;
        float y = view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }
}
