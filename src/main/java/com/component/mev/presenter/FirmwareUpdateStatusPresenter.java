/*
 * Runs a firmware update of the connected unit as a chain of device commands. Each command goes
 * through step, which arms one shared 10-second timeout and delivers the reply on the main thread.
 * The header reply starts the body, and the body reply starts status polling, which readFWStatus
 * repeats through the main-thread handler until the unit is ready, faulty or out of tries. Every
 * error, timeout or exhausted poll reaches updateFailed, which calls release to cancel the pending
 * timer, poll and subscriptions before it tells the view.
 */
package com.component.mev.presenter;

import android.os.Handler;
import android.os.Looper;

import com.component.mev.activities.FirmwareUpdateStatusActivity;
import com.component.mev.utils.Constants;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import java.io.IOException;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends the bundled firmware to the unit: the header, then the body, then reads the unit's update
 * state until it is ready to apply (or faulty). Apply is sent when the user confirms. A step that
 * fails or stays unconfirmed fails the update.
 */
public class FirmwareUpdateStatusPresenter extends MevBasePresenter<FirmwareUpdateStatusActivity> {

    /**
     * Fractions of the whole update passed to the view, from 0 to 1. The body step moves progress
     * from 0.02 to 0.99.
     */
    private static final float PROGRESS_HEADER_SENT = 0.01f;
    private static final float PROGRESS_HEADER_VALIDATED = 0.02f;
    private static final float PROGRESS_BODY_SENT = 0.99f;
    private static final float PROGRESS_UPDATE_COMPLETED = 1.0f;

    /**
     * Bytes between the header and the body in the firmware file.
     */
    private static final int BODY_OFFSET = 192;
    /**
     * Each step has 10 s to answer before mStepTimeout fails the update.
     */
    private static final int STEP_TIMEOUT_MILLISECONDS = 10000;
    private static final int STATUS_CHECK_DELAY_MILLISECONDS = 1000;
    /**
     * With one second between reads, the wait for ready is at most five reads.
     */
    private static final int STATUS_CHECK_MAX = 5;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * These are held as fields so removeCallbacks gets the same Runnable instances that were
     * posted, since Handler matches callbacks by identity.
     */
    private final Runnable mStepTimeout = this::updateFailed;
    private final Runnable mStatusCheck = this::readFWStatus;
    /**
     * Holds every step's subscription so release can drop them all at once. clear keeps the
     * composite usable for a later update.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * updateFirmware sets both buffers before the first step, and the body buffer is read when the
     * header reply arrives.
     */
    private byte[] mFWHeaderBuffer;
    private byte[] mFWBodyBuffer;
    /**
     * Counts status replies that were neither ready nor fault in the current update.
     */
    private int mStatusChecks;

    /**
     * Marks both header milestones at once on the header reply, then starts the body as the next
     * step, which rearms the timeout.
     */
    private final Action1<Void> onHeaderSendComplete = nothing -> {
        updateProgress(PROGRESS_HEADER_SENT);
        updateProgress(PROGRESS_HEADER_VALIDATED);
        step(getDevice().sendBody(mFWBodyBuffer), this.onBodySendComplete);
    };

    private final Action1<Void> onBodySendComplete = nothing -> {
        updateProgress(PROGRESS_BODY_SENT);
        // Reset so each update gets the full five status reads.
        mStatusChecks = 0;
        readFWStatus();
    };

    private final Action1<byte[]> onFWStatusCheckComplete = status -> {
        // The update state is the first byte of the reply.
        int state = status[0];
        if (state == Constants.STATE_READY_TO_APPLY) {
            updateProgress(PROGRESS_UPDATE_COMPLETED);
            if (getView() != null) {
                getView().showUpdateCompletedScreen();
            }
        } else if (state == Constants.STATE_FAULT || ++mStatusChecks >= STATUS_CHECK_MAX) {
            updateFailed();
        } else {
            // Polls again one second later. The timeout was cancelled when this reply arrived and
            // is armed again only when readFWStatus starts its step.
            mHandler.postDelayed(mStatusCheck, STATUS_CHECK_DELAY_MILLISECONDS);
        }
    };

    @Subscribe
    @Override
    public void onTakeView(FirmwareUpdateStatusActivity activity) {
        super.onTakeView(activity);
        this.activeView = activity;
    }

    @Override
    protected void onDestroy() {
        // Released before super so no timer or reply calls back into this presenter after
        // destruction.
        release();
        super.onDestroy();
    }

    /**
     * Starts the transfer of the newest extract unit firmware in the assets.
     */
    public void updateFirmware() {
        byte[] file = null;
        try {
            if (getView() != null) {
                // Without a view, or after a read error, file stays null and the check below fails
                // the update.
                file = MevFirmwareStatusPresenter.readNewestFirmware(getView().getAssets());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        MevDevice device = getDevice();
        // HEADER_SIZE is 64, so the body starts at byte 256. A file of 256 bytes or fewer, or a
        // missing device, fails here.
        if (file == null || file.length <= MevFirmwareStatusPresenter.HEADER_SIZE + BODY_OFFSET || device == null) {
            updateFailed();
            return;
        }
        mFWHeaderBuffer = Arrays.copyOfRange(file, 0, MevFirmwareStatusPresenter.HEADER_SIZE);
        // Bytes 64 to 255 are skipped. For example, a 1000-byte file gives a 64-byte header and a
        // 744-byte body.
        mFWBodyBuffer = Arrays.copyOfRange(file, MevFirmwareStatusPresenter.HEADER_SIZE + BODY_OFFSET, file.length);
        // connected puts a connect in front when the link is down, so the step timeout also covers
        // connecting.
        step(connected(device, device.sendHeader(mFWHeaderBuffer)), onHeaderSendComplete);
    }

    /**
     * Tells the unit to apply the transferred firmware.
     */
    public void sendApply() {
        MevDevice device = getDevice();
        // Without a device nothing is sent and the view is not told.
        if (device != null) {
            // A failure, or no answer within 10 s, calls updateFailed like any other step.
            step(connected(device, device.applyUpdate()), nothing -> {
                if (getView() != null) {
                    getView().applyCompleted();
                }
            });
        }
    }

    /**
     * Cancels the step timeout, the pending poll and all step subscriptions. It can be called
     * repeatedly and does not touch the view.
     */
    public void release() {
        mHandler.removeCallbacks(mStepTimeout);
        mHandler.removeCallbacks(mStatusCheck);
        mSubscriptions.clear();
    }

    private void readFWStatus() {
        MevDevice device = getDevice();
        if (device != null) {
            // The status read is its own timed step, with onFWStatusCheckComplete as the result
            // handler.
            step(connected(device, device.readParam(MevDevice.COMMAND_READ_FW_STATUS)), onFWStatusCheckComplete);
        }
    }

    private static <T> Observable<T> connected(MevDevice device, Observable<T> command) {
        // When the device is disconnected, connect runs first, its result is discarded, and the
        // command is subscribed after it.
        return device.isConnected() ? command : device.connect().flatMap(nothing -> command);
    }

    /**
     * One step of the update, answered on the main thread; a failure or no answer in time fails
     * the update.
     */
    private <T> void step(Observable<T> command, Action1<T> onComplete) {
        // Removing first leaves exactly one timeout pending, the one belonging to this newest
        // step.
        mHandler.removeCallbacks(mStepTimeout);
        mHandler.postDelayed(mStepTimeout, STEP_TIMEOUT_MILLISECONDS);
        mSubscriptions.add(command.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The timeout is cancelled before onComplete because onComplete may start the
                    // next step, which posts its own.
                    mHandler.removeCallbacks(mStepTimeout);
                    onComplete.call(result);
                }, error -> updateFailed()));
    }

    private void updateProgress(float progress) {
        if (getView() != null) {
            getView().updateProgress(progress);
        }
    }

    private void updateFailed() {
        // Released first so a late reply or poll cannot carry the update on after it has failed.
        release();
        if (getView() != null) {
            getView().updateFailed();
        }
    }
}
