/*
 * Loads the list of zones from the device one row at a time and stores the zones that have a
 * device attached. readZoneHeaderInfo reads the header, whose first byte is the row count, and
 * onZoneHeaderReadNext then starts readZoneInfo(0). Each onZoneReadNext keeps its row if the
 * device flag is set and requests the next row until mZoneIteration reaches mZoneCount;
 * getZonesInfo then turns the kept rows into ZoneItems, saves them and updates the view. Every
 * request arms the same watchdog, and a timeout disconnects and restarts the whole sequence from
 * the header until the retry cap is reached, after which connection lost is reported.
 */
package com.component.zirconia.presenter;

import android.os.Handler;
import android.os.Looper;

import com.component.zirconia.R;
import com.component.zirconia.activities.ZoneViewActivity;
import com.component.zirconia.models.ZoneItem;
import com.component.zirconia.utils.ZirconiaDatabaseStorage;
import com.component.zirconia.utils.ZoneInfoHelper;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ZoneViewPresenter extends ZirconiaBasePresenter<ZoneViewActivity> {

    private static final int HAS_DEVICE_FLAG = 32;

    /**
     * Source of ZoneItem ids; it is never reset here, so ids keep rising across reloads.
     */
    private int mKey = 0;
    private int mZoneIteration = 0;
    private int mZoneCount = 0;
    private Handler mConnectHandler = null;
    /**
     * Raw rows that passed hasDevice, collected during one pass and cleared when a pass starts.
     */
    private final ArrayList<byte[]> mZoneInfoList = new ArrayList<>();

    private final Runnable mConnectHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mConnectHandler != null)
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);

            if (mRequestRetryCount < REQUEST_RETRY_COUNT_MAX) {
                mRequestRetryCount++;
                ZirconiaDevice device = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
                if (device != null) {
                    device.disconnect().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    aVoid -> {
                                        // The sequence restarts from the header, not from the row
                                        // that timed out.
                                        new Handler().postDelayed(() -> readZoneHeaderInfo(), 500);
                                    },
                                    error -> {
                                        new Handler().postDelayed(() -> readZoneHeaderInfo(), 500);
                                    }
                            );
                }
            } else {
                mRequestRetryCount = 0;
                fireConnectionLostIfNotAlreadyFired();
            }
        }
    };

    protected final Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable error) {
            // An error removes the pending watchdog and requests nothing further, so the pass
            // stops at that row.
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
    };

    private final Action1<byte[]> onZoneHeaderReadNext = new Action1<byte[]>() {
        @Override
        public void call(byte[] response) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            mZoneCount = response[0];
            // A zone count of zero ends the pass at once and shows an empty list.
            if (mZoneCount == 0) {
                mRequestRetryCount = 0;
                if (getView() != null) {
                    getView().fillZoneInfo(0);
                }
                return;
            }
            try {
                // Waits 100 ms before the first row request, blocking the thread this callback
                // runs on.
                Thread.sleep(100);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            readZoneInfo(0);
        }
    };

    private final Action1<byte[]> onZoneReadNext = new Action1<byte[]>() {
        @Override
        public void call(byte[] response) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            // The counter rises for every row, kept or not: with a count of 3, rows 0, 1 and 2 are
            // requested, and the third reply brings the counter to 3 and ends the pass.
            mZoneIteration++;
            if (hasDevice(response)) {
                mZoneInfoList.add(response);
            }

            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mZoneIteration == mZoneCount) {
                getZonesInfo();
                mRequestRetryCount = 0;
                mZoneIteration = 0;
            } else {
                readZoneInfo(mZoneIteration);
            }
        }
    };

    @Override
    @Subscribe
    public void onTakeView(ZoneViewActivity view) {
        super.onTakeView(view);
        this.activeView = view;
        this.mRequestRetryCount = 0;
    }

    private void getZonesInfo() {
        for (int i = 0; i < mZoneInfoList.size(); i++) {
            byte[] array = mZoneInfoList.get(i);
            ZoneItem item = new ZoneItem();
            // The count passed on is the number of rows with a device, which can be below the
            // header's count.
            int count = mZoneInfoList.size();
            item.setZoneCount(count);

            byte id = array[0];
            item.setId(++mKey);
            item.setZoneId(id);

            try {
                // Bytes 1 to 16 hold the name. After UTF-8 decoding and trimming, a blank name
                // becomes the zone label string followed by the id, and if decoding throws, the
                // item is still parsed and saved without a name.
                byte[] zoneName = Arrays.copyOfRange(array, 1, 17);
                String name = new String(zoneName, "UTF-8").trim();
                if (name.isEmpty()) {
                    name = String.format(Locale.getDefault(),
                            "%s %d", getView().getString(R.string.LabelZone), Integer.valueOf(id));
                }
                item.setZoneName(name);
            }catch (Exception e) {
                e.printStackTrace();
            }

            ZoneInfoHelper.getZoneInfo(item, array);
            if (null != getView()) {
                ZirconiaDatabaseStorage.getInstance(getView()).writeAddedZoneItem(item);
                // fillZoneInfo is called once per saved item, each time with the full count.
                getView().fillZoneInfo(count);
            }
        }
    }

    public void readZoneHeaderInfo() {
        if (mConnectHandler != null)
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);

        mConnectHandler = new Handler(Looper.getMainLooper());
        mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);

        // Clearing the list and the counter here keeps a restarted pass from adding rows twice.
        mZoneInfoList.clear();
        mZoneIteration = 0;
        sendReadCommand(
                "zone_view_header",
                onZoneHeaderReadNext,
                this.onError);
    }

    private void readZoneInfo(int iteration) {
        if (mConnectHandler != null)
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);

        mConnectHandler = new Handler(Looper.getMainLooper());
        mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);

        // ROW_ID is the row's position, from 0 to count - 1, which may differ from the zone id in
        // byte 0 of the reply.
        ACDeviceConnectionManager.getInstance().getDevice().setParam(
                ZirconiaDevice.Param.ROW_ID.getName(),
                iteration);

        sendReadCommand(
                "zone_information",
                onZoneReadNext,
                this.onError);
    }

    private boolean hasDevice(byte[] zoneInfo) {
        // The flag is bit 5 of byte 23, so a byte of 0x21 gives 0x21 & 32 = 32 and the row has a
        // device, while 0x11 gives 0.
        if ((zoneInfo[23] & HAS_DEVICE_FLAG) != 0) {
            return true;
        }
        return false;
    }

}
