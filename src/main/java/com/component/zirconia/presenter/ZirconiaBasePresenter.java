/*
 * Reads settings and a list of attached units from the connected device, and watches every device
 * command for a lost connection, as a base for Nucleus presenters. A banner read parses one record
 * into SharedPreferencesManager. A device-list read first fetches a header whose first byte is the
 * row count, then requests rows one at a time, stores each parsed DeviceItem in
 * ZirconiaDatabaseStorage and posts DeviceReadingCompleteEvent after the last. Each read posts a 3
 * second timeout on a main-looper Handler that disconnects and retries, sharing
 * mRequestRetryCount; when retries run out, ConnectionLostEvent is posted once. Separately, every
 * send method starts a 7 second Rx timer that a success cancels and an error restarts.
 */
package com.component.zirconia.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.component.zirconia.R;
import com.component.zirconia.event.ConnectionLostEvent;
import com.component.zirconia.event.DeviceReadingCompleteEvent;
import com.component.zirconia.event.GlobalBannerReadingCompleteEvent;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.utils.Constants;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.selvitia.module.business.managers.SharedPreferencesManager;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import nucleus.presenter.Presenter;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fields below are unsynchronized; the callbacks this class creates that touch them are
 * delivered on the main thread, through observeOn or main-looper handlers.
 */
public class ZirconiaBasePresenter<ViewType> extends Presenter<ViewType> {
    /**
     * Number of disconnect-and-retry rounds a timed-out read gets; with 3, the fourth timeout in a
     * row gives up and reports the connection lost.
     */
    protected static final int REQUEST_RETRY_COUNT_MAX = 3;
    /**
     * Delay after which a read with no response counts as timed out; each read request posts a
     * fresh timeout of this length.
     */
    protected static final int TIMEOUT_MILLISECONDS = 3000;
    /**
     * Shared by the banner and device-list retries, so timeouts in one use up the budget of the
     * other. It returns to 0 when a view is taken, when a read finishes and when the budget runs
     * out.
     */
    protected int mRequestRetryCount = 0;
    /**
     * Row count taken from the header; getDeviceInfo compares the running iteration against it to
     * spot the last row.
     */
    private int mDeviceCount = 0;
    /**
     * Id given to the next stored DeviceItem; it is post-incremented per row, so rows get 0, 1, 2
     * in arrival order.
     */
    private int mDeviceId = 0;
    /**
     * Rows answered so far, whether parsed or replaced after an error, so it is the 1-based
     * position of the row just handled.
     */
    private int mDeviceIteration = 0;
    /**
     * Holds the 7 second connection-lost timer; startConnectionLostDisposableTimer replaces it and
     * successful responses dispose it.
     */
    protected Disposable connectionLostDisposable;
    protected Activity activeView;

    /**
     * Once true, fireConnectionLostIfNotAlreadyFired does nothing more; nothing in this class sets
     * it back to false.
     */
    protected boolean isConnectionLostDialogFired = false;

    @Override
    protected void onDropView() {
        // Pairs with the registration in onTakeView, so a dropped view gets no further events
        // through this presenter.
        EventBus.getDefault().unregister(this);

        super.onDropView();
    }

    @Override
    protected void onTakeView(ViewType viewType) {
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a repeated take from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A newly taken view starts with the full retry budget, even if an earlier read left the
        // count raised.
        mRequestRetryCount = 0;
        super.onTakeView(viewType);
    }
    /**
     * Main-looper Handler holding the currently posted timeout; each read request replaces it with
     * a new Handler, so removeCallbacks only reaches runnables posted on the latest one.
     */
    private Handler mConnectHandler;
    /**
     * Set by readDeviceInfo and used later for string resources and database access, so row
     * parsing and getDeviceItemCount rely on readDeviceInfo having run first.
     */
    private Context mContext;
    /**
     * Banner timeout: runs when no banner response has arrived within TIMEOUT_MILLISECONDS of
     * readGlobalBannerInfo.
     */
    private final Runnable mGlobalBannerConnectHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if(mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mGlobalBannerConnectHandlerRunnable);
            }
            // Example: counts 0, 1 and 2 each allow a retry and become 1, 2 and 3; the next
            // timeout finds 3, resets the count and reports the connection lost.
            if (mRequestRetryCount < REQUEST_RETRY_COUNT_MAX) {
                mRequestRetryCount++;
                ZirconiaDevice zirconiaDevice = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
                // With no device the count is still raised, but no new read is scheduled, so no
                // further timeout is posted.
                if (zirconiaDevice != null) {
                    zirconiaDevice.disconnect()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    (Void aVoid) -> {
                                        // After the disconnect, sendReadCommand takes its
                                        // connect-then-read path if the device reports itself not
                                        // connected. Handler() binds to the main looper here
                                        // because observeOn moved the callback there; a failed
                                        // disconnect retries the same way.
                                        new Handler().postDelayed(() -> readGlobalBannerInfo(), 500);
                                    },
                                    (Throwable ignore) -> {
                                        new Handler().postDelayed(() -> readGlobalBannerInfo(), 500);
                                    });
                }
            } else {
                // The budget is restored first, so a later read starts with full retries even
                // though this one gave up.
                mRequestRetryCount = 0;
                fireConnectionLostIfNotAlreadyFired();
            }
        }
    };
    /**
     * Banner response handler: the pending banner timeout is cancelled before parsing, so a late
     * timeout cannot start a retry once data has arrived.
     */
    private final Action1<byte[]> onGlobalBannerReadNext = new Action1<byte[]>() {
        @Override
        public void call(byte[] data) {
            if(mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mGlobalBannerConnectHandlerRunnable);
            }
            getGlobalBannerInfo(data);
        }
    };


    /**
     * Timeout shared by the header request and every row request of the device-list read; a retry
     * restarts the whole walk from the header through readDeviceInfo.
     */
    private final Runnable mConnectHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if(mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            }
            if (mRequestRetryCount < REQUEST_RETRY_COUNT_MAX) {
                mRequestRetryCount++;
                ZirconiaDevice zirconiaDevice = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();

                if (zirconiaDevice != null) {
                    zirconiaDevice.disconnect()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    aVoid -> {
                                        // On a successful disconnect this wait happens inside the
                                        // subscriber and readDeviceInfo waits another 500 ms, so
                                        // the retry starts about a second later; a failed
                                        // disconnect posts readDeviceInfo after 500 ms instead.
                                        try {
                                            // Sleep 0.5 seconds before attempting to read again
                                            Thread.sleep(500);
                                            readDeviceInfo(mContext);
                                        } catch (Exception ignore) {
                                            // Ignore
                                        }
                                    },
                                    throwable -> new Handler().postDelayed(() -> readDeviceInfo(mContext), 500));
                }
            } else {
                mRequestRetryCount = 0;
                fireConnectionLostIfNotAlreadyFired();
            }
        }
    };

    /**
     * Header response handler: the first byte of the reply is taken as the number of rows to
     * fetch.
     */
    private final Action1<byte[]> onDeviceHeaderReadNext = new Action1<byte[]>() {
        @Override
        public void call(byte[] data) {
            if(mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            }

            mDeviceCount = data[0];

            // With no devices there is no row to fetch, so the read is complete at once; the
            // retry budget is restored before listeners learn of it, as after the last row.
            if(mDeviceCount == 0) {
                mRequestRetryCount = 0;
                EventBus.getDefault().post(new DeviceReadingCompleteEvent());
                return;
            }

            // Rows are zero-based. Example: a count of 3 requests rows 0, 1 and 2, stored as
            // iterations 1, 2 and 3. The first row is requested a second later without blocking.
            new Handler(Looper.getMainLooper()).postDelayed(() -> readNextDeviceInfo(0), 1000);
        }
    };

    /**
     * Row response handler. Example with a count of 3: responses raise the iteration to 1 and 2
     * and request rows 1 and 2; the third reaches 3, getDeviceInfo posts completion and resets
     * iteration and count to 0, so the check below sees 0 equal to 0 and stops.
     */
    private final Action1<byte[]> onDeviceReadNext = new Action1<byte[]>() {
        @Override
        public void call(byte[] data) {
            if(mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            }

            mDeviceIteration++;
            getDeviceInfo(data, mDeviceIteration);

            try {
                // Waits 100 ms before sending the next row request, on the thread that delivered
                // this response.
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mDeviceIteration != mDeviceCount) {
                readNextDeviceInfo(mDeviceIteration);
            }
        }
    };

    /**
     * Row error handler: keeps the walk going instead of stopping. A one-byte buffer makes
     * getDeviceInfo fail at data[1], so this row is stored as a corrupted item and the next row is
     * still requested; wrapErrorAction then restarts the 7 second timer.
     */
    private final Action1<Throwable> onDeviceReadError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if(mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            }

            mDeviceIteration++;
            byte[] fakeBuff = new byte[1];
            getDeviceInfo(fakeBuff, mDeviceIteration);

            if (mDeviceIteration != mDeviceCount) {
                readNextDeviceInfo(mDeviceIteration);
            }
        }
    };

    /**
     * Error handler for header and banner reads: it removes only the device-list timeout, so a
     * pending banner timeout still fires and retries; wrapErrorAction then restarts the 7 second
     * timer.
     */
    private final Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if(mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            }
        }
    };

    /**
     * Default success action, used by sendUpdateCommand; it does nothing, and being a non-final
     * protected field, a subclass can replace it.
     */
    protected Action1<Void> onSuccess = new Action1<Void>() {
        @Override
        public void call(Void nothing) {

        }
    };

    public void readGlobalBannerInfo() {
        mConnectHandler = new Handler(Looper.getMainLooper());
        // We have 3 second timeout for requests
        mConnectHandler.postDelayed(mGlobalBannerConnectHandlerRunnable, TIMEOUT_MILLISECONDS);
        // The response goes to onGlobalBannerReadNext and errors go to onError; the timeout above
        // is already posted if the response never comes.
        sendReadCommand("global_banner_info", onGlobalBannerReadNext, onError);
    }

    /**
     * Parses the banner record by fixed offsets, with multi-byte values little-endian. Example:
     * bytes 46 to 49 as 00 00 80 3F give the float 1.0, and bytes 70 to 73 as 02 00 00 00 give the
     * int 2.
     */
    private void getGlobalBannerInfo(byte[] data) {
        try {
            byte playModeValue = data[18];
            SharedPreferencesManager.getInstance().setPlayMode(playModeValue);

            byte FispAlarmStatus = data[23];
            // Both flags are tested bit by bit in the same status byte 23, so either, both or
            // neither can be set.
            boolean externalTempSensor = (FispAlarmStatus & Constants.EXT_SENSOR_FLAG) != 0;
            boolean commandActive = (FispAlarmStatus & Constants.GLOBAL_COMMAND_FLAG) != 0;

            SharedPreferencesManager.getInstance().setExtTempSensorPresent(externalTempSensor);
            SharedPreferencesManager.getInstance().setGlobalCommandActive(commandActive);

            float externalTempSensorValue = ByteBuffer.wrap(Arrays.copyOfRange(data, 46, 50)).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            // Infinite readings are stored as 0.0; NaN is not matched by this test and is stored
            // as it is.
            if (Float.isInfinite(externalTempSensorValue)) {
                externalTempSensorValue = 0.0f;
            }

            SharedPreferencesManager.getInstance().setExtTemperatureValue(externalTempSensorValue);

            int warningModeValue = ByteBuffer.wrap(Arrays.copyOfRange(data, 70, 74)).order(ByteOrder.LITTLE_ENDIAN).getInt();
            SharedPreferencesManager.getInstance().setWarningMode(warningModeValue);

            // Sticky, so a sticky subscriber paused while the read ran gets it when it registers
            // again.
            EventBus.getDefault().postSticky(new GlobalBannerReadingCompleteEvent());
        } catch (Exception e) {
            // A short or bad record stops parsing at the first failing offset: settings stored
            // before it stay, and later settings and the completion event are skipped.
            e.printStackTrace();
        }

        // Runs whether or not parsing failed, so any banner response restores the retry budget.
        mRequestRetryCount = 0;
    }


    /**
     * Disconnects without waiting for the outcome; the result and any error are dropped, and with
     * no device nothing happens.
     */
    public void disconnect() {
        ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();

        if (device != null) {
            device.disconnect()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> {},
                            error -> {}
                    );
        }
    }

    /**
     * Starts the device-list read: waits 500 ms on the calling thread, removes any pending device
     * timeout from the current handler, posts a new one and requests the header.
     */
    public void readDeviceInfo(Context context) {
        mContext = context;
        try {
            // Sleep 0.5 seconds before attempting to read again
            Thread.sleep(500);
        } catch (Exception ignore) {}

        if(mConnectHandler != null) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
        mConnectHandler = new Handler(Looper.getMainLooper());
        // We have 3 second timeout for requests
        mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);
        // Ids restart at 0 for each full read, so a retried read numbers its rows from 0 again.
        mDeviceId = 0;
        sendReadCommand("device_view_header", onDeviceHeaderReadNext, onError);
    }

    /**
     * Requests one row by zero-based index: ROW_ID is set on the device before the read command,
     * and a fresh 3 second timeout covers this row.
     */
    private void readNextDeviceInfo(int iteration) {
        mConnectHandler = new Handler(Looper.getMainLooper());
        // We have 3 second timeout for requests
        mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);

        ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.ROW_ID.getName(), iteration);
        sendReadCommand("device_information", onDeviceReadNext, onDeviceReadError);
    }

    /**
     * Builds one DeviceItem from a row record and stores it even when parsing fails. Offsets: 0
     * address, 1 type, 3 zone, 4 to 7 status int, 8 signal, 9 to 12 firmware int, 13 to 28 name,
     * 29 to 40 temperature, humidity and run hours, 41 onward a type-specific value, 54 to 56
     * repeater state, address and remote signal. A full parse needs at least 57 bytes.
     */
    private void getDeviceInfo(byte[] data, int deviceIteration) {
        DeviceItem deviceItem = new DeviceItem();

        // Post-increment: the first row gets id 0 and mDeviceId becomes 1, which is why the
        // fallback name below uses mDeviceId - 1.
        deviceItem.setId(mDeviceId++);

        try {
            byte deviceAddr = data[0];
            deviceItem.setDeviceAddr(deviceAddr);

            byte deviceType = data[1];
            deviceItem.setDeviceType(deviceType);

            byte deviceZoneId = data[3];
            deviceItem.setZoneId(deviceZoneId);

            byte[] deviceStatus = Arrays.copyOfRange(data, 4, 8);
            int deviceStatusValue = ByteBuffer.wrap(deviceStatus).order(ByteOrder.LITTLE_ENDIAN).getInt();
            deviceItem.setDeviceStatus(deviceStatusValue);

            byte deviceSignalStrength = data[8];
            deviceItem.setSignalStrength(deviceSignalStrength);

            int deviceFwVersion = ByteBuffer.wrap(Arrays.copyOfRange(data, 9, 13)).order(ByteOrder.LITTLE_ENDIAN).getInt();
            deviceItem.setFwVersion(deviceFwVersion);

            try {
                byte[] nameBuffer = Arrays.copyOfRange(data, 13, 29);
                // The 16-byte field may be zero-padded; trim drops every leading and trailing
                // character at or below a space, zero characters included. Example: a blank name
                // for id 2 becomes the TextDevice string followed by " 2".
                String deviceName = new String(nameBuffer, "UTF-8").trim();
                if(deviceName.isEmpty()) {
                    // Needs mContext, which readDeviceInfo sets before any row is requested.
                    Resources resources = mContext.getResources();
                    deviceName = String.format(Locale.getDefault(), "%s %d", resources.getString(R.string.TextDevice), mDeviceId - 1);
                    deviceItem.setDeviceName(deviceName);
                }

                deviceItem.setDeviceName(deviceName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            byte[] deviceTemp = Arrays.copyOfRange(data, 29, 33);
            byte[] deviceHumidity = Arrays.copyOfRange(data, 33, 37);
            byte[] deviceTotalRunHours = Arrays.copyOfRange(data, 37, 41);

            float deviceTempValue = ByteBuffer.wrap(deviceTemp).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            float deviceHumidityValue = ByteBuffer.wrap(deviceHumidity).order(ByteOrder.LITTLE_ENDIAN).getFloat();
            int deviceTotalHrsValue = ByteBuffer.wrap(deviceTotalRunHours).order(ByteOrder.LITTLE_ENDIAN).getInt();

            if(Float.isInfinite(deviceTempValue)) {
                deviceTempValue = 0.0f;
            }

            if(Float.isInfinite(deviceHumidityValue)) {
                deviceHumidityValue = 0.0f;
            }

            deviceItem.setTemperatureValue(deviceTempValue);
            deviceItem.setHumidityValue(deviceHumidityValue);
            deviceItem.setTotalHrsRunValue(deviceTotalHrsValue);

            // Bytes from 41 mean different things per device type; a type matching none of these
            // branches gets no extra value.
            if ((deviceType == Constants.DEVICE_TYPE_FCU_SLAVE_ONLY) || (deviceType == Constants.DEVICE_TYPE_FCU)) {
                byte deviceFanPolarityValue = data[41];
                deviceItem.setFanPolarity(deviceFanPolarityValue);
            } else if ((deviceType == Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR) || (deviceType == Constants.DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR)) {
                byte[] deviceBatteryLevel = Arrays.copyOfRange(data, 41, 45);
                // The cast truncates toward zero, so 87.9 becomes 87; infinite values are kept at
                // 0, and a NaN also casts to 0.
                float fBatteryValue = ByteBuffer.wrap(deviceBatteryLevel).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                int batteryValue = 0;

                if(!Float.isInfinite(fBatteryValue)) {
                    batteryValue = (int) fBatteryValue;
                }

                deviceItem.setBatteryLevel(batteryValue);
            } else if (deviceType == Constants.DEVICE_TYPE_INTERNAL_CO2_SENSOR) {
                byte[] devicesCo2Level = Arrays.copyOfRange(data, 41, 45);
                float fCo2Value = ByteBuffer.wrap(devicesCo2Level).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                int co2Value = 0;

                if(!Float.isInfinite(fCo2Value)) {
                    co2Value = (int) fCo2Value;
                }

                deviceItem.setCo2Value(co2Value);
            } else if (deviceType == Constants.DEVICE_TYPE_ALARM_INTERFACE_MODULE) {
                byte aimSensorStatusValue = data[41];
                // A set alarm-triggered bit in the status int overrides byte 41 with 1.
                if((deviceStatusValue & Constants.DEVICE_STATUS_ALARM_TRIGGERED) != 0) {
                    aimSensorStatusValue = 1;
                }
                deviceItem.setAimSensorStatus(aimSensorStatusValue);
            } else if (deviceType == Constants.DEVICE_TYPE_VOC_SENSOR) {
                byte[] vocSensorValue = Arrays.copyOfRange(data, 41, 45);
                float fVocValue = ByteBuffer.wrap(vocSensorValue).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                int vocValue = 0;

                if(!Float.isInfinite(fVocValue)) {
                    vocValue = (int) fVocValue;
                }

                deviceItem.setVocValue(vocValue);
            } else if ((deviceType == Constants.DEVICE_TYPE_FCU_TWIN_SLAVE_ONLY) || (deviceType == Constants.DEVICE_TYPE_FCU_TWIN)) {
                byte deviceFanPolarityValue = data[41];
                deviceItem.setFanPolarity(deviceFanPolarityValue);
            }

            // Signal strength becomes the stronger of the local RSSI at byte 8 and the remote one
            // at byte 56, after each not-set value is mapped to the empty value; it overwrites the
            // raw byte stored earlier. Example: -70 and -55 give -55.
            byte signalStrengthValue = data[8];
            if(signalStrengthValue == Constants.NOT_SET_RSSI_VALUE) {
                signalStrengthValue = (byte) Constants.RSSI_VALUE_EMPTY;
            }

            int deviceRssiValue = signalStrengthValue;

            signalStrengthValue = data[56];
            if(signalStrengthValue == Constants.NOT_SET_RSSI_VALUE) {
                signalStrengthValue = (byte) Constants.RSSI_VALUE_EMPTY;
            }

            int remoteRssiValue = signalStrengthValue;
            int signalStrengthDbm = Math.max(deviceRssiValue, remoteRssiValue);
            deviceItem.setSignalStrength(signalStrengthDbm);

            byte repeaterState = data[54]; // Get repeaterState
            deviceItem.setRepeaterState(repeaterState);

            byte repeaterAddr = data[55]; // get repeaterAddr
            deviceItem.setRepeaterAddress(repeaterAddr);

            byte remoteSignalStrength = data[56]; // remoteSignalStrength
            // Stored raw, without the not-set mapping used for the combined value above.
            deviceItem.setRepeatedSignalStrength(remoteSignalStrength);

        } catch (Exception e) {
            // Any failed read at an offset marks the item corrupted with a fixed type and zone;
            // fields set before the failure stay on the item.
            deviceItem.setDeviceType(0x06);
            deviceItem.setDeviceCorrupted(true);
            deviceItem.setZoneId(1);
        }


        // Runs in every case, so the database gets one item per answered row, corrupted ones
        // included.
        ZirconiaDatabaseStorage.getInstance(mContext).writeAddedDeviceItem(deviceItem);

        // On the last row the counters and retry budget are cleared before the event is posted, so
        // a read started from a listener of the event begins from cleared counters.
        if(deviceIteration == mDeviceCount) {
            mRequestRetryCount = 0;
            mDeviceIteration = 0;
            mDeviceCount = 0;
            mDeviceId = 0;

            EventBus.getDefault().post(new DeviceReadingCompleteEvent());
        }
    }

    protected int getDeviceItemCount() {
        // Counts every device held in storage, not only those from the latest read, and needs
        // mContext set.
        return ZirconiaDatabaseStorage.getInstance(mContext).readAddedDevices().size();
    }

    /**
     * Wraps the action param of success calls to dispose of the connectionLostDisposable
     * @param action The action to execute on success
     * @param <T> Type of the callback
     * @return Action1 with success action
     */
    private <T> Action1<T> wrapSuccessAction(Action1<T> action) {
        // Any response cancels the 7 second timer before the caller's action runs.
        return result -> {
            disposeConnectionLostDisposable();

            action.call(result);
        };
    }

    /**
     * Wraps the action param of error calls to start additional connectionLostDisposable on error.
     * @param action The action to execute on error
     * @return Action1 with error action
     */
    private Action1<Throwable> wrapErrorAction(Action1<Throwable> action) {
        return error -> {
            // The caller's action runs first; the restarted timer then allows 7 more seconds
            // before ConnectionLostEvent, unless a later success disposes it.
            action.call(error);

            startConnectionLostDisposableTimer();
        };
    }

    /**
     * Fires ConnectionLostEvent if the dialog hasn't already been fired.
     * Ensures that the dialog fires only once
     */
    protected void fireConnectionLostIfNotAlreadyFired() {
        // The flag limits the event and cleanup to one run per presenter, unless a subclass clears
        // it.
        if (!isConnectionLostDialogFired) {
            isConnectionLostDialogFired = true;

            // Removes both kinds of pending timeout, so no retry starts after the connection was
            // reported lost.
            if(mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
                mConnectHandler.removeCallbacks(mGlobalBannerConnectHandlerRunnable);
            }

            EventBus.getDefault().post(new ConnectionLostEvent());

            disposeConnectionLostDisposable();
        }
    }

    /**
     * Starts the connectionLostDisposable for 7 seconds.
     */
    protected void startConnectionLostDisposableTimer() {
        // Each call disposes and replaces the stored disposable. If nothing disposes it within
        // 7 seconds, ConnectionLostEvent is posted on the main thread.
        disposeConnectionLostDisposable();
        // The RxJava 3 Android scheduler is named in full because the imported AndroidSchedulers
        // comes from the rx package used for the device calls.
        connectionLostDisposable = Completable.timer(7, TimeUnit.SECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::fireConnectionLostIfNotAlreadyFired);
    }

    /**
     * Disposes connectionLostDisposable if it isn't null or disposed already
     */
    protected void disposeConnectionLostDisposable() {
        // The null check covers the state before any command has been sent.
        if (connectionLostDisposable != null && !connectionLostDisposable.isDisposed()) {
            connectionLostDisposable.dispose();
        }
    }


    /**
     * Sends a read by key. With no device nothing happens, not even the timer. The timer starts
     * before connecting, so a connect failure, whose error is ignored, shows only when the 7
     * second timer runs out. Results arrive on the main thread through the wrapped actions.
     */
    protected void sendReadCommand(String commandKey, Action1<byte[]> onSuccess, Action1<Throwable> onError) {
        ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        if(device != null) {
            startConnectionLostDisposableTimer();

            if(!device.isConnected()) {
                device.connect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(nothing -> {
                            device.readParam(commandKey)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(wrapSuccessAction(onSuccess), wrapErrorAction(onError));
                        }, throwable -> {
                            // Ignore
                        });
            } else {
                device.readParam(commandKey)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(wrapSuccessAction(onSuccess), wrapErrorAction(onError));
            }
        }
    }

    /**
     * Same flow as sendReadCommand, for reads whose result is a String.
     */
    protected void sendReadStringCommand(String commandKey, Action1<String> onSuccess, Action1<Throwable> onError) {
        ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        if(device != null) {
            startConnectionLostDisposableTimer();

            if(!device.isConnected()) {
                device.connect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(nothing -> {
                            device.readStringParam(commandKey)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(wrapSuccessAction(onSuccess), wrapErrorAction(onError));
                        }, throwable -> {
                            //Ignore
                        });
            } else {
                device.readStringParam(commandKey)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(wrapSuccessAction(onSuccess), wrapErrorAction(onError));
            }
        }
    }


    /**
     * Update without a caller success action: success runs the onSuccess field, wrapped so that it
     * still cancels the 7 second timer.
     */
    protected void sendUpdateCommand(String commandKey, Action1<Throwable> onError) {
        ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        if(device != null) {
            startConnectionLostDisposableTimer();

            if(!device.isConnected()) {
                device.connect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(nothing -> {
                            device.updateParam(commandKey)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(wrapSuccessAction(onSuccess), wrapErrorAction(onError));
                        }, throwable -> {
                            //Ignore
                        });
            } else {
                device.updateParam(commandKey)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(wrapSuccessAction(onSuccess), wrapErrorAction(onError));
            }
        }
    }

    /**
     * Same as sendUpdateCommand, except that the onSuccess parameter shadows the field, so the
     * caller's action runs on success.
     */
    protected void sendUpdateCommandWithResponse(String commandKey, Action1<Void> onSuccess, Action1<Throwable> onError) {
        ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();

        if(device != null) {
            startConnectionLostDisposableTimer();

            if(!device.isConnected()) {
                device.connect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(nothing -> {
                            device.updateParam(commandKey)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(wrapSuccessAction(onSuccess), wrapErrorAction(onError));
                        }, throwable -> {
                            //Ignore
                        });
            } else {
                device.updateParam(commandKey)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(wrapSuccessAction(onSuccess), wrapErrorAction(onError));
            }
        }
    }

    /**
     * Three Wi-Fi modes, available to subclasses as a protected nested type.
     */
    protected enum WiFiMode {
        WIFI_MODE_NONE,
        WIFI_MODE_AP,
        WIFI_MODE_STATION
    }
}
