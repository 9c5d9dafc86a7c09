/*
 * Reads every slot of one ventilation profile from the connected device, one slot at a time, and
 * writes single slots back as either an update or a delete. Each read first sets the profile and
 * slot parameters on the device, arms a main-thread timeout, then sends the read command; the
 * completion callback parses the reply, hands it to the view and moves on to the next slot until
 * the slot count is reached. mCurrentSlot, mProfileId and the timeout handler are shared by the
 * read loop, the timeout runnable and the error callback. A timeout disconnects and retries the
 * same slot up to REQUEST_RETRY_COUNT_MAX times before reporting a lost connection.
 */
package com.component.zirconia.presenter;

import android.os.Handler;
import android.os.Looper;

import com.component.zirconia.activities.CustomVentilationProfileDetailsActivity;
import com.component.zirconia.models.VentilationProfile;
import com.component.zirconia.utils.Constants;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VentilationProfileDetailsPresenter extends ZirconiaBasePresenter<CustomVentilationProfileDetailsActivity> {

    /**
     * Index of the slot to read next; it is only advanced on a successful reply, so a timeout
     * retry re-reads the slot that failed.
     */
    private int mCurrentSlot = 0;
    private int mProfileId = 0;


    /**
     * Replaced on every slot read; the previous one has its pending timeout removed first, so at
     * most one timeout is armed at a time.
     */
    private Handler mConnectHandler;

    private final Runnable mConnectHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            }
            // Retries only while the count is below the limit; with a limit of 3, the fourth
            // timeout in a row resets the count and reports the connection as lost.
            if (mRequestRetryCount < REQUEST_RETRY_COUNT_MAX) {
                mRequestRetryCount++;
                ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
                if (device != null){
                    // The slot is read again 500 ms after the disconnect finishes, whether the
                    // disconnect succeeds or fails; no re-read is scheduled when the manager has
                    // no device.
                    device.disconnect().
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(aVoid ->
                            new Handler().postDelayed(() -> {
                                readVentilationProfileSlots();
                            }, 500), throwable -> new Handler().postDelayed(() -> readVentilationProfileSlots(), 500));
                }
            } else {
                mRequestRetryCount = 0;
                fireConnectionLostIfNotAlreadyFired();
            }
        }
    };

    @Override
    @Subscribe
    public void onTakeView(CustomVentilationProfileDetailsActivity activeView) {
        super.onTakeView(activeView);
        this.activeView = activeView;
        // A new view starts with a fresh retry budget.
        mRequestRetryCount = 0;
    }

    /**
     * Entry point for a full profile read; restarting at slot 0 makes the view receive slots in
     * order from the first one.
     */
    public void readVentilationProfileInfo(int profileId) {
        mProfileId = profileId;
        mCurrentSlot = 0;
        readVentilationProfileSlots();
    }

    private void readVentilationProfileSlots() {
        // Both parameters must be set before the command is sent, because the read command takes
        // the profile and slot from these device parameters.
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE.getName(), mProfileId);
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_SLOT.getName(), mCurrentSlot);
        if (mConnectHandler != null){
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
        mConnectHandler = new Handler(Looper.getMainLooper());
        // Armed before the command is sent, so a reply can never arrive before its timeout exists
        // and fail to cancel it.
        mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);
        sendReadCommand("read_ventilation_profile", onProfileReadCompleted, onError);

    }

    private Action1<byte[]> onProfileReadCompleted = new Action1<byte[]>() {
        @Override
        public void call(byte[] result) {
            // Cancelled first so the timeout cannot fire and disconnect while the next slot is
            // already being requested.
            if (mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            }
            // Advanced before the range check: after the last slot it equals
            // VENT_PROFILE_SLOTS_NUMBER and the loop ends.
            mCurrentSlot++;
            VentilationProfile ventilationProfile = getVentilationProfileObject(result);
            if (getView() != null) {
                getView().addVentProfileSlot(ventilationProfile);
            }
            if (mCurrentSlot < Constants.VENT_PROFILE_SLOTS_NUMBER) {
                try {
                    // Pauses the thread that delivers this callback for 100 ms between consecutive
                    // slot requests.
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                readVentilationProfileSlots();
            } else {
                // Reset so a later read or retry starts from the first slot, and the retry count
                // is cleared only after a full pass.
                mCurrentSlot = 0;
                if (getView() != null) {
                    getView().onProfileReadingComplete();
                }
                mRequestRetryCount = 0;
            }
        }
    };

    protected Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Only cancels the pending timeout, so a failed command does not lead to a
            // disconnect-and-retry.
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
    };

    /**
    *This method will convert byte array to object
    *@param array
    *@return {@link VentilationProfile} object
    */
    private VentilationProfile getVentilationProfileObject(byte[] array) {
        // Expects at least 12 bytes: profile id in bytes 0–1, row id in 2–3, start time in 4–7,
        // then one byte each for day bitmask, event mode, event value and event type. The
        // multi-byte fields are little-endian, so bytes 03 00 give 3; getShort is signed, so FF FF
        // gives -1 rather than 65535.
        VentilationProfile ventilationProfile = new VentilationProfile();

        byte[] profileIDBytes = Arrays.copyOfRange(array, 0, 2);
        int profileID = ByteBuffer.wrap(profileIDBytes).order(ByteOrder.LITTLE_ENDIAN).getShort();

        byte[] rowIDBytes = Arrays.copyOfRange(array, 2, 4);
        int rowID = ByteBuffer.wrap(rowIDBytes).order(ByteOrder.LITTLE_ENDIAN).getShort();

        byte[] startTimeBytes = Arrays.copyOfRange(array, 4, 8);
        int startTime = ByteBuffer.wrap(startTimeBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();

        byte dayBitMask = array[8];
        byte eventMode = array[9];
        byte eventValue = array[10];
        byte EventType = array[11];

        ventilationProfile.setProfileID(profileID);
        ventilationProfile.setRowID(rowID);
        ventilationProfile.setStartTime(startTime);
        ventilationProfile.setDayBitMask(dayBitMask);
        ventilationProfile.setEventMode(eventMode);
        ventilationProfile.setEventValue(eventValue);
        ventilationProfile.setEventType(EventType);

        return ventilationProfile;
    }
    /**
    *This method will delete particular ventilationProfile
    *@param ventilationProfile
    */
    public void deleteVentProfileSlot(VentilationProfile ventilationProfile) {
        // A deleted slot is written with event type 0 and all other fields set to 0, while profile
        // and row identify which slot is cleared.
        int profileId = ventilationProfile.getProfileID();
        int rowId = ventilationProfile.getRowID();
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE.getName(), profileId);
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_SLOT.getName(), rowId);
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_EVENT_TYPE.getName(), 0);
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_START_TIME.getName(), 0);
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_DAY_BITMASK.getName(), 0);
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_EVENT_VALUE.getName(), 0);
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_EVENT_MODE.getName(), 0);
        // No success callback is passed, so the view is not told when the write completes.
        sendUpdateCommand("write_ventilation_profile", onError);

    }
    /**
    *This methos will upadte ventilationProfile slot
    *@param ventilationProfile
    */
    public void updateVentProfileSlot(VentilationProfile ventilationProfile) {
        // The profile's own event type is not read; an update always writes event type 1, as
        // opposed to 0 for a delete.
        int profileID = ventilationProfile.getProfileID();
        int rowID = ventilationProfile.getRowID();
        int startTime = ventilationProfile.getStartTime();
        int dayBitMask = ventilationProfile.getDayBitMask();
        int eventValue = ventilationProfile.getEventValue();
        int eventMode = ventilationProfile.getEventMode();


        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE.getName(), profileID);

        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_SLOT.getName(), rowID);

        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_EVENT_TYPE.getName(), 1);

        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_START_TIME.getName(), startTime);

        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_DAY_BITMASK.getName(), dayBitMask);

        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_EVENT_VALUE.getName(), eventValue);

        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.VENTILATION_PROFILE_EVENT_MODE.getName(), eventMode);

        sendUpdateCommand("write_ventilation_profile", onError);

    }

}
