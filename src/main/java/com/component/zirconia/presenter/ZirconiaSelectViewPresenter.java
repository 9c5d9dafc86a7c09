/*
 * Keeps the hub clock in step with the phone and reads two identity values from the hub.
 * synchronizeTime reads the hub clock. setTimestamp compares it with the phone's local time and,
 * when they differ enough, syncTime writes the phone time back and tells the view once the write
 * is answered. readMasterImageInfo and getHardwareRevisionInfo each issue one read, and its
 * callback decodes the reply and hands the result to the view. Every callback checks getView()
 * first, so replies that arrive after the view has gone are dropped, and any failing command is
 * reported to the view as a lost connection through onError.
 */
package com.component.zirconia.presenter;

import com.component.zirconia.activities.ZirconiaSelectViewActivity;
import com.component.zirconia.utils.Constants;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class ZirconiaSelectViewPresenter extends ZirconiaBasePresenter<ZirconiaSelectViewActivity> {

    private final Action1<byte[]> onSystemTimeReadNext = this::setTimestamp;
    private final Action1<Void> onSystemTimeUpdatedNext = aVoid -> {
        if (getView() != null) {
            getView().timeUpdateCompleted();
        }
    };

    protected Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable error) {
            if (getView() != null) {
                getView().connectionLost();
            }
        }
    };

    private final Action1<byte[]> onMasterImageInfoComplete = new Action1<byte[]>() {
        @Override
        public void call(byte[] response) {
            // Bytes 9 to 12 of the reply hold the module version as a little-endian int, so 05 00
            // 00 00 gives 5; a reply of 9 to 12 bytes is zero-padded by copyOfRange, and one
            // shorter than 9 bytes throws.
            int moduleVersion = ByteBuffer.wrap(Arrays.copyOfRange(response, 9, 13))
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .getInt();
            if (getView() != null) {
                getView().onMasterImageInfoComplete(moduleVersion);
            }
        }
    };

    private final Action1<String> onHardwareRevisionInfoComplete = new Action1<String>() {
        @Override
        public void call(String response) {
            if (getView() != null) {
                // The view receives only whether the revision string equals the expected constant
                // exactly, case included; a null reply would throw here.
                getView().onHardwareRevisionReadingComplete(response.equals(Constants.MZCU_ESP_HARDWARE_REVISION));
            }
        }
    };

    @Override
    @Subscribe
    public void onTakeView(ZirconiaSelectViewActivity view) {
        super.onTakeView(view);
        this.activeView = view;
    }

    public void synchronizeTime() {
        sendReadCommand("read_system_time", this.onSystemTimeReadNext, this.onError);
    }

    public void setTimestamp(byte[] response) {
        // Bytes 4 to 7 of the reply carry the hub clock as little-endian seconds.
        int hubUnixTimestamp = ByteBuffer.wrap(Arrays.copyOfRange(response, 4, 8))
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt();

        Date date = new Date();

        // Fetch default timezone (with daylight savings time adjustment)
        TimeZone defaultTimeZone = TimeZone.getDefault();
        int offset = defaultTimeZone.getOffset(GregorianCalendar.getInstance(defaultTimeZone).getTimeInMillis());

        // Get the current datetime (correct with timezone and dst correction)
        long dateTime = date.getTime() + offset;

        // 1. Mobile device data
        date = new Date(dateTime);

        // The phone time is shifted by the offset, but it and the hub time are then split into
        // fields by this same Calendar, so the test compares the hub seconds with now plus the
        // offset. syncTime writes that same shifted value, so the hub receives local wall-clock
        // time counted as if it were UTC, which is 7200000 ms ahead at UTC+2.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int mobileYear = calendar.get(Calendar.YEAR);
        int mobileDay = calendar.get(Calendar.DAY_OF_YEAR);
        int mobileHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mobileMin = calendar.get(Calendar.MINUTE);
        int mobileSec = calendar.get(Calendar.SECOND);

        // 2. Device data
        long milliseconds = hubUnixTimestamp * 1000L;
        // The multiplication by 1000L above is done in long, so large second counts cannot
        // overflow int.
        calendar.setTimeInMillis(milliseconds);

        int devYear = calendar.get(Calendar.YEAR);
        int devDay = calendar.get(Calendar.DAY_OF_YEAR);
        int devHour = calendar.get(Calendar.HOUR_OF_DAY);
        int devMin = calendar.get(Calendar.MINUTE);
        int devSec = calendar.get(Calendar.SECOND);

        // 3. Compare mobile and device time and sync if necessary
        if ((mobileDay != devDay) || (mobileHour != devHour) || (mobileYear != devYear)) {
            // Any difference in year, day of year or hour forces a sync without measuring the gap,
            // so 10:59:58 on the phone against 11:00:03 on the hub syncs although they are 5
            // seconds apart.
            syncTime(dateTime / 1000L);
        } else if ((mobileMin != devMin) || (mobileSec != devSec)) {
            // Worked case: phone 10:30:05 and hub 10:30:12 give |0 + 5 - 12| = 7, within the
            // tolerance, so the view is told the time is correct; phone 10:30:05 and hub 10:30:20
            // give 15, which syncs.
            final int _10sec = 10;
            // With day, hour and year equal, clocks more than 10 seconds apart either way are
            // synced. For example 10:45 against 10:30 syncs, while 10:38 against 10:30 is
            // reported correct.
            if (Math.abs((mobileMin - devMin) * Constants.SECONDS_IN_MINUTE + mobileSec - devSec) > _10sec) {
                syncTime(dateTime / 1000L);
            } else {
                if (getView() != null) {
                    getView().systemTimeIsCorrect();
                }
            }
        } else {
            if (getView() != null) {
                getView().systemTimeIsCorrect();
            }
        }

    }

    /**
     * The long is narrowed to int for SYSTEM_TIME, matching the 4-byte field that setTimestamp
     * reads back, and it is set on the shared device before update_time_sync is sent.
     */
    private void syncTime(final long unixtime) {
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.SYSTEM_TIME.getName(),
                (int) unixtime);
        sendUpdateCommandWithResponse(
                "update_time_sync",
                this.onSystemTimeUpdatedNext,
                this.onError);
    }

    public void readMasterImageInfo() {
        // ROW_ID is a shared device parameter that the zone presenters set to other rows, so it is
        // reset to 0 before device_information is read.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ROW_ID.getName(),0);

        sendReadCommand("device_information",
                this.onMasterImageInfoComplete,
                this.onError);
    }

    public void getHardwareRevisionInfo() {
        // The reply arrives as a String through sendReadStringCommand, unlike the byte-array reads
        // above.
        sendReadStringCommand("hardware_revision",
                this.onHardwareRevisionInfoComplete,
                this.onError);
    }
}
