/*
 * Reads, writes and clears silent-hours slots on the connected device. Each operation stages the
 * slot fields as device params, then issues read_silent_hours or write_silent_hours. A read reply
 * is decoded by getSilentHoursObject and passed to the view, after which the view is told that
 * reading finished. Writes register no success callback, and a single error callback serves every
 * command.
 */
package com.component.mev.presenter;

import com.component.mev.activities.MevSilentHoursActivity;
import com.component.mev.models.MevSilentHours;
import com.component.mev.utils.Constants;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class MevSilentHoursPresenter extends MevBasePresenter<MevSilentHoursActivity> {

    /**
     * Slot index staged before each read_silent_hours command.
     */
    private int mCurrentSlot = 0;

    @Subscribe
    @Override
    public void onTakeView(MevSilentHoursActivity activity) {
        super.onTakeView(activity);
        this.activeView = activity;
    }


    /**
     * Callback function to read Silent Hours response.
     */
    private Action1<byte[]> onSilentHoursReadComplete = new Action1<byte[]>() {
        @Override
        public void call(byte[] bytes) {
            // Decodes before touching the view; the reply needs at least 13 bytes, because byte 12
            // is indexed directly.
            MevSilentHours silentHours = getSilentHoursObject(bytes);
            if (getView() != null) {
                getView().addSilentHoursSlot(silentHours);
                // Adds the slot first and then signals completion, so the view already holds the
                // new slot when it ends its reading state.
                getView().onSilentHoursReadingComplete();
            }
        }
    };

    /**
     * Error callback for silent hours commands.
     */
    private Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Shared by the read, delete and update commands, so a failed write also calls
            // onSilentHoursReadingComplete.
            if (getView() != null) {
                getView().onSilentHoursReadingComplete();
            }
        }
    };

    /**
     * Returns filled silent hours object
     *
     * @param buffer byte array received from response
     * @return silent hours parsed from the response
     */
    private MevSilentHours getSilentHoursObject(final byte[] buffer) {

        // Fixed layout: byte 0 is the row id, bytes 4-7 the start time and bytes 8-11 the end time
        // as little-endian ints, and byte 12 the day mask; bytes 1-3 are skipped. Example: bytes
        // 4-7 of 10 0E 00 00 (hex) give a start time of 0x0E10 = 3600.
        MevSilentHours mevSilentHours = new MevSilentHours();
        mevSilentHours.setRowID(buffer[0]);
        int startTime = ByteBuffer.wrap(Arrays.copyOfRange(buffer, 4, 8)).order(ByteOrder.LITTLE_ENDIAN).getInt();
        mevSilentHours.setStartTime(startTime);
        int endTime = ByteBuffer.wrap(Arrays.copyOfRange(buffer, 8, 12)).order(ByteOrder.LITTLE_ENDIAN).getInt();
        mevSilentHours.setEndTime(endTime);
        mevSilentHours.setDayBitMask(buffer[12]);
        return mevSilentHours;
    }


    /**
     * Sends properties of device to backend device and performs reading operation
     */
    public void readSilentHoursInfo() {
        // With no device connected, the slot param is skipped but read_silent_hours is still sent.
        MevDevice device = (MevDevice) ACDeviceConnectionManager.getInstance().getDevice();
        if (device != null) {
            device.setParam(MevDevice.Param.SILENT_HOURS_SLOT.getName(), mCurrentSlot);
        }
        sendReadCommand("read_silent_hours", onSilentHoursReadComplete, onError);
    }

    public void deleteSilentHoursSlot(MevSilentHours mMevSilentHours) {

        int rowId = mMevSilentHours.getRowID();
        MevDevice device = (MevDevice) ACDeviceConnectionManager.getInstance().getDevice();
        if (device != null) {
            device.setParam(MevDevice.Param.SILENT_HOURS_SLOT.getName(), rowId);
            // Overwrites the row with the Constants start/end time, an empty day mask and a row
            // count of 1048575, where an update sends 0 for the same param.
            device.setParam(MevDevice.Param.SILENT_HOURS_ROW_COUNT.getName(), 1048575);
            device.setParam(MevDevice.Param.SILENT_HOURS_START_TIME.getName(),
                    Constants.SILENT_HOURS_DELETED_ITEM_START_END_TIME);
            device.setParam(MevDevice.Param.SILENT_HOURS_END_TIME.getName(),
                    Constants.SILENT_HOURS_DELETED_ITEM_START_END_TIME);
            device.setParam(MevDevice.Param.SILENT_HOURS_DAY_BITMASK.getName(), 0);
        }
        // Only onError is passed, so a successful write produces no callback and the view is not
        // refreshed here.
        sendUpdateCommand("write_silent_hours", onError);
    }

    /**
     * Sends silent hours to backend device
     *
     * @param mMevSilentHours silent hours object
     */
    public void updateSilentHoursSlot(MevSilentHours mMevSilentHours) {

        int rowId = mMevSilentHours.getRowID();
        int startTime = mMevSilentHours.getStartTime();
        int endTime = mMevSilentHours.getEndTime();
        int bitMask = mMevSilentHours.getDayBitMask();
        // Example: a mask of 0 becomes 0x7F (binary 1111111); any non-zero mask is sent unchanged.
        if (bitMask == 0) {
            bitMask = 0x7F;/*no day selected, use all days*/
        }
        MevDevice device = (MevDevice) ACDeviceConnectionManager.getInstance().getDevice();
        if (device != null) {
            device.setParam(MevDevice.Param.SILENT_HOURS_SLOT.getName(), rowId);
            // The row count is 0 here, while deleteSilentHoursSlot sends 1048575 for the same
            // param.
            device.setParam(MevDevice.Param.SILENT_HOURS_ROW_COUNT.getName(), 0);
            device.setParam(MevDevice.Param.SILENT_HOURS_START_TIME.getName(), startTime);
            device.setParam(MevDevice.Param.SILENT_HOURS_END_TIME.getName(), endTime);
            device.setParam(MevDevice.Param.SILENT_HOURS_DAY_BITMASK.getName(), bitMask);
        }
        sendUpdateCommand("write_silent_hours", onError);
    }

}
