/*
 * Reads the remaining filter time from the device, resets the filter timer and sets the
 * maintenance interval. IS_FILTER_MANAGER is set on the device before each command to select which
 * timer it applies to. readRemainingTime stores that flag, posts a timeout runnable and sends the
 * read. The reply decodes a little-endian float from bytes 8 to 11 and passes it to the view
 * rounded. On timeout the device is disconnected and the read is repeated 500 ms later with the
 * stored flag, up to REQUEST_RETRY_COUNT_MAX times, before connection loss is reported.
 */
package com.component.zirconia.presenter;

import android.os.Handler;
import android.os.Looper;

import com.component.zirconia.activities.FilterMaintenanceManagerActivity;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FilterMaintenanceManagerPresenter extends ZirconiaBasePresenter<FilterMaintenanceManagerActivity>
{
    private Handler mConnectHandler;
    /**
     * Kept so that the retry runnable re-reads the same timer the caller asked for.
     */
    private boolean mIsFilterManager;

    /**
     * Only removes the pending timeout, and the error itself is not passed to the view.
     */
    protected Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
    };

    private Runnable mConnectHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if(mRequestRetryCount < REQUEST_RETRY_COUNT_MAX) {
                mRequestRetryCount++;
                ZirconiaDevice zirconiaDevice = (ZirconiaDevice)ACDeviceConnectionManager.getInstance().getDevice();
                if(zirconiaDevice != null) {
                    zirconiaDevice.disconnect().observeOn(AndroidSchedulers.mainThread()).subscribe(next -> {
                        new Handler().postDelayed(() -> {
                            readRemainingTime(mIsFilterManager);
                        }, 500L);
                    }, error -> new Handler().postDelayed(() -> readRemainingTime(mIsFilterManager), 500L));
                }
            } else {
                // Resetting here lets the next read start again with the full retry budget.
                mRequestRetryCount = 0;
                fireConnectionLostIfNotAlreadyFired();
            }
        }
    };

    private Action1<byte[]> onRemainingTimeReadComplete = new Action1<byte[]>() {
        @Override
        public void call (byte [] filterMaintenanceData) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            // The end index is exclusive, so this copies bytes 8 to 11; a reply shorter than 12
            // bytes but longer than 8 is padded with zero bytes.
            byte[] remainingTime = Arrays.copyOfRange (filterMaintenanceData, 8, 12 );
            ByteBuffer wrapped = ByteBuffer.wrap(remainingTime).order(ByteOrder.LITTLE_ENDIAN); // big-endian by default
            // Example: the bytes 00 00 80 3F decode to 1.0f.
            float remainingTimeFloat = wrapped.getFloat();
            if(Float.isInfinite(remainingTimeFloat)) {
                // Only infinity is replaced; a NaN passes through, and Math.round turns it into 0.
                remainingTimeFloat = 255f;
            }
            if(getView() != null) {
                // Math.round rounds half up, so 2.5 becomes 3 and 2.4 becomes 2.
                getView().onRemainingTimeReadComplete(Math.round(remainingTimeFloat));
            }
            mRequestRetryCount = 0;
        }
    };


    @Override
    @Subscribe
    public void onTakeView(FilterMaintenanceManagerActivity view) {
        super.onTakeView(view);
        activeView = view;
        mRequestRetryCount = 0;
    }

    public void readRemainingTime (boolean isFilterManager) {
        // Stored before the timeout is posted so that a retry reads the same timer.
        mIsFilterManager = isFilterManager;

        if(mConnectHandler != null) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
        mConnectHandler = new Handler(Looper.getMainLooper());
        mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);

        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.IS_FILTER_MANAGER.getName(), mIsFilterManager);
        sendReadCommand ("remaining_time", onRemainingTimeReadComplete, onError);
    }

    /**
     * Unlike readRemainingTime, posts no timeout and passes no success callback; only a failure
     * reaches onError.
     */
    public void resetTimer (boolean isFilterManager) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.IS_FILTER_MANAGER.getName(), isFilterManager);
        sendUpdateCommand("reset_timer", onError);
    }

    /**
     * The flag and the interval are both set on the device before the update command is sent.
     */
    public void setFilterMaintenanceInterval (boolean isFilterManager, int hoursInterval) {
            ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.IS_FILTER_MANAGER.getName(), isFilterManager);
            ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.INTERVAL_VALUE.getName(), hoursInterval);
            sendUpdateCommand("update_value", onError);
    }

}
