/*
 * Reads and writes a zone's threshold value and guards the read with a retrying watchdog.
 * readThresholdValue saves the zone id and humidity flag, arms a main-thread Handler for
 * TIMEOUT_MILLISECONDS and issues read_threshold. A reply cancels the watchdog; a timeout
 * disconnects the device and repeats the read 500 ms later with the saved arguments.
 * mRequestRetryCount, shared with the base class, caps the repeats and is cleared on success, on
 * giving up and when a view is taken. sendThresholdValue writes a value without any watchdog.
 */
package com.component.zirconia.presenter;

import android.os.Handler;
import android.os.Looper;

import com.component.zirconia.activities.ZoneThresholdSettingsActivity;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ZoneThresholdSettingsPresenter extends ZirconiaBasePresenter<ZoneThresholdSettingsActivity> {

    private Handler mConnectHandler = null;
    /**
     * Arguments of the last read, kept so that the watchdog can repeat it.
     */
    private int mZoneId;
    private boolean mIsHumidityDevice;

    private Runnable mConnectHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mConnectHandler != null)
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);

            // With a cap of N, the watchdog retries on its first N firings; on the next firing it
            // clears the count and calls fireConnectionLostIfNotAlreadyFired.
            if (mRequestRetryCount < REQUEST_RETRY_COUNT_MAX) {
                mRequestRetryCount++;
                ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
                if (device != null) {
                    // The repeat is scheduled whether the disconnect succeeds or fails, and
                    // readThresholdValue then arms the watchdog again itself.
                    device.disconnect().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    aVoid -> {
                                        new Handler().postDelayed(() -> readThresholdValue(mZoneId, mIsHumidityDevice), 500);
                                    },
                                    error -> {
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> readThresholdValue(mZoneId, mIsHumidityDevice), 500);
                                    }
                            );
                }
            } else {
                mRequestRetryCount = 0;
                fireConnectionLostIfNotAlreadyFired();
            }
        }
    };

    private Action1<byte[]> onThresholdReadComplete = new Action1<byte[]>() {
        @Override
        public void call(byte[] response) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            // Bytes 8 to 11 hold the threshold as a little-endian float, and the int cast below
            // truncates toward zero, so 55.9 is shown as 55.
            float value = ByteBuffer.wrap(Arrays.copyOfRange(response, 8, 12))
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .getFloat();

            if (getView() != null) {
                getView().onThresholdReadComplete((int)value);
            }

            mRequestRetryCount = 0;
        }
    };

    protected Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable error) {
            // An error only cancels the watchdog; the threshold read keeps it armed instead.
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
    };

    @Override
    @Subscribe
    public void onTakeView(ZoneThresholdSettingsActivity view) {
        super.onTakeView(view);
        this.activeView = view;
        // A newly taken view starts with the full retry allowance.
        this.mRequestRetryCount = 0;
    }

    public void readThresholdValue(int zoneId, boolean isHumidity) {
        mZoneId = zoneId;
        mIsHumidityDevice = isHumidity;

        // Any watchdog pending from an earlier read is removed before a new Handler replaces it,
        // so at most one timeout is pending.
        if (mConnectHandler != null)
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);

        mConnectHandler = new Handler(Looper.getMainLooper());
        mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);

        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ZONE_ID.getName(),
                mZoneId);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.IS_HUMIDITY_VALUE.getName(),
                mIsHumidityDevice);

        // The watchdog stays armed, so a failed read is retried or reported as lost.
        sendReadCommand("read_threshold", onThresholdReadComplete, error -> { });
    }

    public void sendThresholdValue(int zoneId, boolean isHumidity, int value) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ZONE_ID.getName(),
                zoneId);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.IS_HUMIDITY_VALUE.getName(),
                isHumidity);
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.THRESHOLD_VALUE.getName(),
                value);
        // No watchdog is armed for the write; onError only removes one that a read may have left
        // pending.
        sendUpdateCommand(
                "write_threshold",
                this.onError);

    }
}
