/*
 * Uploads a firmware image from the app's .bin assets to the connected device and reports progress
 * to the view. updateFirmware picks the matching image, patches its header and sends it. Each
 * status answer, read through readFWStatus, then decides what happens next: split and stream the
 * body, resume from the offset the device reports, resend the header, or finish. Fragment sends
 * are chained one at a time on the main thread through Handler delays, with mSent as the shared
 * cursor into mBodyFragments. Two watchdogs, one for data sends and one for status reads,
 * disconnect when nothing arrives and read the status again three seconds later; sendApply is a
 * separate step that applies the uploaded image.
 */
package com.component.zirconia.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.component.zirconia.activities.FirmwareUpdateStatusActivity;
import com.component.zirconia.models.FirmwareUpdateStatus;
import com.component.zirconia.utils.Constants;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.DataConversion;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.greenrobot.eventbus.Subscribe;

import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FirmwareUpdateStatusPresenter extends ZirconiaBasePresenter<FirmwareUpdateStatusActivity> {

    /**
     * Progress fractions passed to the view: 0.01 after the header, 0.02 once the body is split,
     * the body fills the span up to 0.99, and 1.0 on completion.
     */
    private static final float PROGRESS_HEADER_SENT = 0.01f;
    private static final float PROGRESS_HEADER_VALIDATED = 0.02f;
    private static final float PROGRESS_BODY_SENT = 0.99f;
    private static final float PROGRESS_UPDATE_COMPLETED = 1.0f;

    // Number of bytes between the header and the body in the bin file
    private static final int BODY_OFFSET = 192;

    /**
     * The master keeps 0 here; slaves get an increasing value, see updateBankMemoryValue.
     */
    private static final int POSITION_INDEX = 49; // Header byte holding the position index
    /**
     * Delay in milliseconds before the status read made after every BODY_FRAGMENT_CHECK_COUNT
     * fragments.
     */
    private static final int CHECK_UPLOADING_STATUS_DELAY = 100;
    /**
     * Fragments sent between status checks; with 1000 fragments the checks follow fragments 150,
     * 300 and so on up to 900.
     */
    private static final int BODY_FRAGMENT_CHECK_COUNT = 150;
    private static final int HEADER_SIZE = 64;
    /**
     * Status watchdog expiries are counted, and once the count exceeds this value (on the third
     * expiry) the next status answer forces a resume from the device's expected offset.
     */
    private static final int MAX_RE_INIT_CONNECTION_ATTEMPTS = 2;
    /**
     * Header index where the 4-byte little-endian resume offset is written, so it occupies bytes
     * 50 to 53.
     */
    private static final int FIRMWARE_TRANSFER_OFFSET = 50;

    /**
     * Body bytes per fragment; also the divisor that turns the device's expected byte offset into
     * a fragment index.
     */
    private static final int SW_UPDATE_FRAGMENT_SIZE_BYTES = 88;

    // Timeout in milliseconds to wait for new data
    private static final int UPLOADING_DATA_WAITING_TIMEOUT = 5000;
    // Time for which firmware state should be checked
    private static final int UPLOADING_STATUS_WAITING_TIMEOUT = 12000;

    /**
     * Milliseconds from a completed header send to the first status read.
     */
    private static final int TIMEOUT_AFTER_HEADER_SENDING = 100;
    /**
     * Milliseconds from the last acknowledged body fragment to the status read that should report
     * ready to apply.
     */
    private static final int TIMEOUT_AFTER_BODY_SENDING = 5000;

    private static final String BIN_FILE_EXTENSION = ".bin";

    /**
     * POSITION_INDEX refers to the position of a repeater/slave
     * Master is always 0
     */
    private byte mPositionIndex = 0;

    /**
     * Filled from the asset, then patched in place at the position byte and at the resume offset
     * before each resend.
     */
    private byte[] mFWHeaderBuffer;
    private byte[] mFWBodyBuffer;

    /**
     * Encoded body packets in send order; mSent indexes the next one. It stays empty until the
     * first recording answer triggers configureFWBodyPackets.
     */
    private final List<byte[]> mBodyFragments = new ArrayList<>();

    private ZirconiaDevice mZirconiaDevice;

    // Number of body fragments sent during the transfer
    private int mSent = 0;
    /**
     * Fragment count, used as the denominator of the progress fraction and to detect the last
     * fragment.
     */
    private int mTotal = 0;
    /**
     * Set to 159 for an ESP32 image and 0 otherwise; passed with header, body and apply, and it
     * selects which status command is read.
     */
    private int mTargetAddress = 0;
    /**
     * Incremented by each status watchdog expiry; cleared at each 150-fragment checkpoint and when
     * it forces a resume.
     */
    private int mFailedConnectionAmount = 0;
    /**
     * Counts idle status answers across the whole run.
     */
    private int mIdleStatusAnswerCount = 0;
    private boolean mIsMasterDevice = false;

    /**
     * Holds the in-flight fragment send; cleared on each completed header or fragment so the
     * finished subscription is dropped.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    private ThreadPoolExecutor mExecutor;
    private Scheduler mScheduler;
    private Handler mStatusHandler;
    private Handler mDataSendingHandler;
    /**
     * Set once the body has been split, so later recording answers continue with sendFWBody
     * instead of splitting again; reset on completion.
     */
    private boolean mIsBodyUploadingStarted;
    private boolean mIsBodySent;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // The executor backs mScheduler, which every connect and send call subscribes on; release
        // shuts it down.
        mExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(20);
        mExecutor.setMaximumPoolSize(100);
        mScheduler = Schedulers.from(mExecutor);
    }

    /**
     * Resume the image transfer from the given fragment count and block index
     *
     * @param amountSent successfully sent for the current connection
     */
    private void resumeImageTransfer(int amountSent, int expectedBlockIndex) {
        // Setting the cursor first makes the next sendFWBody start at the fragment the device
        // expects.
        mSent = amountSent;
        resumeImageTransferFromIndex(expectedBlockIndex);
    }

    /**
     * Resend the header with the given transfer offset after a short delay
     *
     * @param expectedBlockIndex in the header
     */
    private void resumeImageTransferFromIndex(int expectedBlockIndex) {
        // After one second the offset is written into the header and the header is sent again; the
        // device's reply then flows through the normal header-complete and status path.
        new Handler().postDelayed(() -> {
            // Example: 8800 is written as bytes 0x60 0x22 0x00 0x00 at header positions 50 to 53.
            updateHeaderTransferOffset(expectedBlockIndex);
            sendFWHeader();
        }, 1000);
    }

    @Override
    @Subscribe
    public void onTakeView(FirmwareUpdateStatusActivity firmwareUpdateStatusActivity) {
        super.onTakeView(firmwareUpdateStatusActivity);

        this.activeView = firmwareUpdateStatusActivity;

    }

    /**
     * Stops the status watchdog, shuts down the executor and drops the device reference;
     * afterwards mScheduler is null.
     */
    public void release() {
        stopStatusWatchDog();

        if (mExecutor != null) {
            try {
                // Dropping the pool sizes before shutdown lets idle threads end, while shutdown
                // still lets queued tasks finish.
                mExecutor.setCorePoolSize(0);
                mExecutor.setMaximumPoolSize(1);
                mExecutor.shutdown();
            } finally {
                mExecutor = null;
                mScheduler = null;
            }
        }

        mZirconiaDevice = null;
    }

    /**
     * Uses the first .bin asset whose header type matches the requested type. The file is laid out
     * as a 64-byte header, 192 skipped bytes, then the rest as body. Exceptions are printed and swallowed, and in that case
     * nothing is sent.
     */
    public void updateFirmware(int deviceType, boolean isMaster) {
        try {
            // Decides whether header byte 49 gets 0 or the next slave position.
            mIsMasterDevice = isMaster;

            // Load .bin files, split in header/body
            if (getView() != null) {
                // Lists the root of the assets folder; each .bin there is opened and its header
                // checked until one matches.
                String[] assets = getView().getAssets().list("");

                if (assets != null) {
                    for (String path : assets) {
                        // Check if filename matches the bin file extension
                        if (path.endsWith(BIN_FILE_EXTENSION)) {
                            mFWHeaderBuffer = new byte[HEADER_SIZE];

                            InputStream is = getView().getAssets().open(path);
                            // Read header to validate the device type of the bin file
                            is.read(mFWHeaderBuffer);

                            int deviceTypeFromBinFile = getDeviceType(mFWHeaderBuffer);

                            // An FCU image serves both FCU device types, and a sensor image serves
                            // every device type at or above the internal temperature/humidity
                            // sensor value.
                            if ((deviceTypeFromBinFile == Constants.HW_TYPE_MZCU && deviceType == Constants.DEVICE_TYPE_MZCU)
                                    || (deviceTypeFromBinFile == Constants.HW_TYPE_MZCU_ESP32 && deviceType == Constants.DEVICE_TYPE_MZCU_ESP32)
                                    || (deviceTypeFromBinFile == Constants.HW_TYPE_FCU && deviceType == Constants.DEVICE_TYPE_FCU)
                                    || (deviceTypeFromBinFile == Constants.HW_TYPE_FCU && deviceType == Constants.DEVICE_TYPE_FCU_SLAVE_ONLY)
                                    || (deviceTypeFromBinFile == Constants.HW_TYPE_SENSOR && deviceType >= Constants.DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR)) {
                                // Cleared so sendFWBody re-splits the new body instead of sending
                                // fragments of an earlier image.
                                mBodyFragments.clear();

                                // Skip the bytes between the header and the body
                                byte[] skippedBytes = new byte[BODY_OFFSET];
                                is.read(skippedBytes);
                                // Read body
                                mTargetAddress = deviceTypeFromBinFile == Constants.HW_TYPE_MZCU_ESP32 ? 160 - 1 : 0;

                                // Sized from what the stream reports as remaining after the
                                // skipped bytes, which becomes the whole body.
                                mFWBodyBuffer = new byte[is.available()];
                                is.read(mFWBodyBuffer);
                                is.close();

                                // The header is patched before it is sent; each non-master call
                                // raises mPositionIndex again.
                                updateBankMemoryValue();

                                sendFWHeader();

                                // Only the first matching asset is used.
                                break;
                            }

                            // Non-matching files are closed and the scan moves to the next asset.
                            is.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getView() != null) {
                getView().updateFailed();
            }
        }
    }

    private void updateBankMemoryValue() {
        // Set the header byte where the bank memory is located
        mFWHeaderBuffer[POSITION_INDEX] = mIsMasterDevice ? 0 : ++mPositionIndex;
    }

    private void updateHeaderTransferOffset(int amountSent) {
        // Writes amountSent as 4 little-endian bytes into header bytes 50 to 53, overwriting the
        // previous offset.
        final byte[] offset = ByteBuffer.allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putInt(amountSent)
                .array();

        System.arraycopy(offset, 0, mFWHeaderBuffer, FIRMWARE_TRANSFER_OFFSET, 4);
    }

    /**
     * Get the actual type of device for bin files
     *
     * @param headerBuffer buffer containing the header
     * @return type of device read from the header
     */
    private int getDeviceType(byte[] headerBuffer) {
        // The device type is the little-endian int in header bytes 16 to 19.
        return ByteBuffer.wrap(Arrays.copyOfRange(headerBuffer, 16, 20))
                .order(ByteOrder.LITTLE_ENDIAN).getInt();
    }


    private void sendFWHeader() {

        Log.d("#####", "sendFWHeader");
        // Armed before the device lookup, so a header that never completes leads to a disconnect
        // and a status read after five seconds.
        restartDataSendingWatchDog();

        // Reassigned on each header send; body sends, apply and the watchdogs use this reference.
        mZirconiaDevice = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();

        if (mZirconiaDevice != null) {
            if (!mZirconiaDevice.isConnected()) {
                // When disconnected, the header goes out only after connect succeeds; a connect
                // failure is only logged, leaving the data watchdog to recover.
                mZirconiaDevice.connect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(mScheduler)
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(aVoid -> mZirconiaDevice.sendHeader(mFWHeaderBuffer, mTargetAddress)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(mScheduler)
                                        .subscribe(onHeaderSendComplete, onError),
                                throwable -> Log.e("Disc", "Failure", throwable));
            } else {
                mZirconiaDevice.sendHeader(mFWHeaderBuffer, mTargetAddress)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(mScheduler)
                        .unsubscribeOn(Schedulers.io()).subscribe(onHeaderSendComplete, onError);
            }
        }
    }

    protected Action1<Void> onSuccess = aVoid -> {
    };

    /**
     * Shared error handler for header, body and apply sends; it reports the lost connection only
     * while a view is attached.
     */
    protected final Action1<Throwable> onError = throwable -> {
        if (getView() != null) {
            fireConnectionLostIfNotAlreadyFired();
        }
    };

    private final Action1<Void> onHeaderSendComplete = aVoid -> {
        // The header arrived, so the send timeout is cancelled.
        stopDataSendingWatchDog();

        compositeSubscription.clear();

        // The 0.01 step is skipped for resumed headers so the bar does not drop back during the
        // body.
        if (getView() != null && !mIsBodyUploadingStarted) {
            getView().updateProgress(PROGRESS_HEADER_SENT);
        }

        mIsBodySent = false;
        // Check the firmware status shortly after the header was sent
        new Handler().postDelayed(this::readFWStatus, TIMEOUT_AFTER_HEADER_SENDING);
    };

    private void configureFWBodyPackets() {
        // Example: a 200-byte body gives fragments at offsets 0, 88 and 176 of 88, 88 and 24
        // bytes, so mTotal becomes 3.
        int size = mFWBodyBuffer.length;

        mBodyFragments.clear();

        for (int i = 0; i < size; ) {
            int readSize = SW_UPDATE_FRAGMENT_SIZE_BYTES;
            if (i + SW_UPDATE_FRAGMENT_SIZE_BYTES > size) {
                readSize = size - i;
            }
            byte[] body = new byte[readSize];

            System.arraycopy(mFWBodyBuffer, i, body, 0, readSize);

            ZirconiaDevice deviceSdk = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();

            // Each fragment is encoded with its byte offset i and the target address; the first
            // flag is true when no Wi-Fi connection is active.
            byte[] data = DataConversion.getBodyPackets(!deviceSdk.isWifiConnectionActive(), body, readSize, i, mTargetAddress);

            mBodyFragments.add(data);

            i += SW_UPDATE_FRAGMENT_SIZE_BYTES;
        }

        mTotal = mBodyFragments.size();

        if (getView() != null) {
            getView().updateProgress(PROGRESS_HEADER_VALIDATED);
        }

        mIsBodyUploadingStarted = true;

        // The list is now non-empty, so sendFWBody sends the fragment at mSent instead of
        // splitting again.
        sendFWBody();
    }

    private final Action1<Void> onBodyFragmentSendComplete = aVoid -> {
        stopDataSendingWatchDog();

        compositeSubscription.clear();

        // mSent counts acknowledged fragments and is also the index of the next fragment to send.
        mSent++;

        // Example: 500 of 1000 fragments gives 0.02 + 0.97 × 0.5 = 0.505; the last fragment
        // reaches 0.99.
        float progress = PROGRESS_HEADER_VALIDATED + (0.97f * ((float) mSent / (float) mTotal));
        if (getView() != null) {
            getView().updateProgress(progress);
        }

        if (mSent == mTotal) {
            mIsBodySent = true;
            // Reset once the whole body is acknowledged; the follow-up status read comes five
            // seconds later.
            mSent = 0;

            if (getView() != null) {
                getView().updateProgress(PROGRESS_BODY_SENT);
            }

            new Handler().postDelayed(this::readFWStatus, TIMEOUT_AFTER_BODY_SENDING);
        } else {
            // Every 150th fragment pauses for a status read, whose answer either resumes at the
            // device's offset or, in recording state, continues with sendFWBody after one second.
            if (mSent % BODY_FRAGMENT_CHECK_COUNT == 0) {
                // Check connection for every 150 packets
                mFailedConnectionAmount = 0;
                new Handler().postDelayed(this::readFWStatus, CHECK_UPLOADING_STATUS_DELAY);
            } else {
                // OK
                new Handler().postDelayed(this::sendFWBody, 40);
            }
        }
    };

    private void sendFWBody() {

        if (mBodyFragments.size() > 0) {

            // Each fragment send re-arms the five-second data watchdog, which
            // onBodyFragmentSendComplete cancels.
            restartDataSendingWatchDog();

            if (mZirconiaDevice != null) {

                // mSent must be below the list size here; resumes set it from the device's
                // expected offset.
                Subscription subscription = mZirconiaDevice.sendBody(mBodyFragments.get(mSent))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(mScheduler).unsubscribeOn(Schedulers.io())
                        .subscribe(onBodyFragmentSendComplete, onError);
                compositeSubscription.add(subscription);
            }
        } else {
            configureFWBodyPackets();
        }
    }

    /**
     * Fires when a status read gets no answer within twelve seconds. It counts the failure and
     * disconnects, and three seconds after a successful disconnect it reads the status again,
     * which re-arms this watchdog.
     */
    private final Runnable mStatusHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            mFailedConnectionAmount++;
            if (mZirconiaDevice != null) {
                mZirconiaDevice.disconnect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(aVoid -> {
                            new Handler().postDelayed(() -> {
                                readFWStatus();
                            }, 3000);
                        }, throwable -> fireConnectionLostIfNotAlreadyFired());
            }
        }
    };

    /**
     * Fires when a header or fragment send has not completed within five seconds: it disconnects,
     * then three seconds later reads the status so the device's answer decides where to resume.
     */
    private final Runnable mDataSendingHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            stopDataSendingWatchDog();
            if (mZirconiaDevice != null) {
                mZirconiaDevice.disconnect()
                        .doOnError(throwable -> fireConnectionLostIfNotAlreadyFired())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> {
                            new Handler().postDelayed(() -> {
                                readFWStatus();
                            }, 3000);
                        }, throwable -> {
                        });
            }
        }
    };

    private void restartStatusWatchDog() {
        // Removes the pending run from the current handler before a new handler replaces it, so
        // only one timeout is pending.
        stopStatusWatchDog();
        startStatusWatchDog();
    }

    private void startStatusWatchDog() {
        mStatusHandler = new Handler(Looper.getMainLooper());
        mStatusHandler.postDelayed(mStatusHandlerRunnable, UPLOADING_STATUS_WAITING_TIMEOUT);
    }

    private void stopStatusWatchDog() {
        if (mStatusHandler != null) {
            mStatusHandler.removeCallbacks(mStatusHandlerRunnable);
        }
    }

    private void restartDataSendingWatchDog() {
        stopDataSendingWatchDog();
        startDataSendingWatchDog();
    }

    private void startDataSendingWatchDog() {
        mDataSendingHandler = new Handler(Looper.getMainLooper());
        mDataSendingHandler.postDelayed(mDataSendingHandlerRunnable, UPLOADING_DATA_WAITING_TIMEOUT);
    }

    private void stopDataSendingWatchDog() {
        if (mDataSendingHandler != null) {
            mDataSendingHandler.removeCallbacks(mDataSendingHandlerRunnable);
        }
    }

    private final Action1<byte[]> onFWStatusCheckComplete = response -> {

        // An answer arrived, so the status timeout is cancelled.
        stopStatusWatchDog();

        FirmwareUpdateStatus firmwareStatusInfo = new FirmwareUpdateStatus(response);

        int state = firmwareStatusInfo.getCurrentState();
        firmwareStatusInfo.getCurrentBlockIndex();
        int expectedIndex = firmwareStatusInfo.getExpectedBlockIndex();
        int errorCode = firmwareStatusInfo.getLastErrorCode();

        // Converts the device's expected byte offset to a fragment index, for example 8800 / 88 =
        // 100.
        int calculatedIndex = expectedIndex / SW_UPDATE_FRAGMENT_SIZE_BYTES;

        // After three status timeouts the transfer resumes from the device's offset whatever the
        // state.
        if (mFailedConnectionAmount > MAX_RE_INIT_CONNECTION_ATTEMPTS) {
            // Too many failed connections, resume from the index the device expects
            mFailedConnectionAmount = 0;
            resumeImageTransfer(calculatedIndex, expectedIndex);
        } else if (mSent != calculatedIndex && state != Constants.STATE_READY_TO_APPLY) {
            //Last message couldn't be sent, so resend message with appropriate offset
            resumeImageTransfer(calculatedIndex, expectedIndex);
        } else {
            // Reached only when the device's index matches mSent, or when the state is ready to
            // apply.
            switch (state) {
                case Constants.STATE_IDLE:
                    // The count is only reset on completion. The fifth idle answer and every later
                    // one resend the header; earlier ones poll the status again.
                    if (mIdleStatusAnswerCount > 3) {
                        sendFWHeader();
                    } else {
                        mIdleStatusAnswerCount++;
                        new Handler().postDelayed(this::readFWStatus, 1000);
                    }
                    break;
                case Constants.STATE_RECORDING:
                    // The first recording answer after the header splits the body; later ones,
                    // after a resume or a checkpoint, continue sending from mSent after one
                    // second.
                    if (!mIsBodyUploadingStarted) {
                        configureFWBodyPackets();
                    } else {
                        new Handler().postDelayed(this::sendFWBody, 1000);
                    }
                    break;
                case Constants.STATE_READY_TO_APPLY:
                    // Cleared so that a later update run splits its body again.
                    mIsBodyUploadingStarted = false;
                    if (getView() != null) {
                        getView().updateProgress(PROGRESS_UPDATE_COMPLETED);
                        mIdleStatusAnswerCount = 0;
                        new Handler().postDelayed(() -> getView().showUpdateCompletedScreen(), 500);
                    }
                    break;
                case Constants.STATE_FAULT:
                    mIsBodySent = false;
                    // An incorrect index resumes from the offset the device expects, a CRC error
                    // starts over at offset 0, and any other error fails the update.
                    if (errorCode == Constants.ERR_FW_INCORRECT_INDEX) {
                        mSent = calculatedIndex;
                        resumeImageTransferFromIndex(expectedIndex);
                    } else if (errorCode == Constants.ERR_FW_INCORRECT_CRC) {
                        // Restart the transfer from the beginning
                        mSent = 0;
                        resumeImageTransferFromIndex(0);
                    } else {
                        if (getView() != null) {
                            getView().updateFailed();
                        }
                    }
                    break;
                default:
                    // Any other state is polled again after one second.
                    new Handler().postDelayed(this::readFWStatus, 1000);
                    break;
            }
        }
    };

    /**
     * Send the command for reading the status and/or the error of the device
     */
    private void readFWStatus() {

        //Start WatchDog that will start connection process if applicable
        restartStatusWatchDog();

        // A nonzero target address, which only ESP32 images set, reads the ESP status instead.
        String command =  mTargetAddress == 0 ? "read_fw_status" : "read_fw_status_esp";

        // Read failures are ignored here; the status watchdog restarted above covers a missing
        // answer.
        sendReadCommand(command, onFWStatusCheckComplete, throwable -> {
        });
    }

    /**
     * Uses the device reference set by the last header send; before any header, or after release,
     * nothing is sent.
     */
    public void sendApply() {

        if (mZirconiaDevice != null) {
            if (!mZirconiaDevice.isConnected()) {
                //connect
                mZirconiaDevice.connect()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(mScheduler)
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(aVoid -> mZirconiaDevice.applyUpdate(mTargetAddress)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(mScheduler)
                                        .unsubscribeOn(Schedulers.io())
                                        .subscribe(aVoid0 -> {
                                            if (getView() != null) {
                                                getView().applyCompleted();
                                            }
                                            if (mZirconiaDevice != null) {
                                                // Disconnects after a successful apply; disconnect
                                                // errors are only logged.
                                                mZirconiaDevice.disconnect().subscribe(onSuccess, throwable -> Log.e("Disc", "Failure", throwable));
                                            }
                                        }, onError),
                                throwable -> {
                                    Log.e("Disc", "Failure", throwable);
                                    // Connect failures reach the shared error handler as well as
                                    // the log.
                                    onError.call(throwable);
                                });
            } else {
                //connected
                mZirconiaDevice.applyUpdate(mTargetAddress).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(mScheduler)
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(aVoid -> {
                                    if (getView() != null) {
                                        getView().applyCompleted();
                                    }
                                    if (mZirconiaDevice != null) {
                                        mZirconiaDevice.disconnect().subscribe(onSuccess, throwable -> Log.e("Disc", "Failure", throwable));
                                    }
                                },
                                onError);
            }
        }
    }
}
