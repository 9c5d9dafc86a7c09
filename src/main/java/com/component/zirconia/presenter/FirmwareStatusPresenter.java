/*
 * Reads the firmware image table from the master device, reads the headers of the bundled .bin
 * assets, and applies an update. readMasterImageInfo posts a timeout. On the ESP hardware revision
 * it first reads the ESP32 image version and then chains to readMasterSTMImageInfo; otherwise it
 * goes straight there. The STM reply is parsed as 10-byte records into UpdateStatus entries for
 * the view. On timeout the device is disconnected and the whole sequence restarts from
 * readMasterImageInfo 500 ms later, up to REQUEST_RETRY_COUNT_MAX times. getFWFilesInfo builds
 * ZirconiaDeviceFirmware entries from each asset header, and sendApply tells the view when the
 * device has applied an update.
 */
package com.component.zirconia.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.component.zirconia.activities.FirmwareStatusActivity;
import com.component.zirconia.models.UpdateStatus;
import com.component.zirconia.models.ZirconiaDeviceFirmware;
import com.component.zirconia.utils.Utils;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FirmwareStatusPresenter extends ZirconiaBasePresenter<FirmwareStatusActivity>
{
    /**
     * Delay in milliseconds before checkUpdateState calls readDeviceInfo.
     */
    private final static int UPDATE_TIMEOUT_INTERVAL = 30000;
    private static final String BIN_FILE_EXTENSION = ".bin";
    private Handler mConnectHandler;
    /**
     * One entry per .bin asset, cleared at the start of each getFWFilesInfo scan.
     */
    private ArrayList<ZirconiaDeviceFirmware> mFWFilesInfoList = new ArrayList<>();
    /**
     * Set only on the ESP revision path; otherwise it keeps its previous value, which is 0 at
     * first.
     */
    private int mESP32FWVersion;
    private int mDeviceId = 0;
    private List<UpdateStatus> mUpdateStatusList = new ArrayList<>();

    /**
     * Example: bytes 2 to 5 of 03 01 00 00 give version 259. The chained STM read then posts a
     * fresh timeout, so the timeout covers each of the two reads separately.
     */
    private Action1<byte[]> onMasterEsp32ImageInfoComplete = new Action1<byte[]>() {
        @Override
        public void call(byte[] imageInfo) {

            if (mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            }
            // Version is in bytes 2 to 5, little-endian
            mESP32FWVersion = ByteBuffer.wrap(Arrays.copyOfRange(imageInfo, 2, 6)).order(ByteOrder.LITTLE_ENDIAN).getInt();
            readMasterSTMImageInfo();
        }
    };

    /**
     * Restarts from readMasterImageInfo rather than the STM read, so on the ESP path both reads
     * are repeated.
     */
    private final Runnable mConnectHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            }
            if(mRequestRetryCount < REQUEST_RETRY_COUNT_MAX) {
                mRequestRetryCount++;
                ZirconiaDevice zirconiaDevice = (ZirconiaDevice)ACDeviceConnectionManager.getInstance().getDevice();
                if(zirconiaDevice != null) {
                    zirconiaDevice.disconnect().observeOn(AndroidSchedulers.mainThread()).subscribe(next -> {
                        new Handler().postDelayed(() -> {
                            readMasterImageInfo();
                        }, 500L);
                    }, error -> new Handler().postDelayed(() -> readMasterImageInfo(), 500L));
                }
            } else {
                mRequestRetryCount = 0;
                fireConnectionLostIfNotAlreadyFired();
            }
        }
    };

    private Action1<byte[]> onMasterImageInfoComplete = new Action1<byte[]>() {
        @Override
        public void call(byte[] imageInfo) {
            if (mConnectHandler != null) {
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            }
            // Cleared first, so a repeated read replaces the previous entries instead of appending
            // to them.
            mUpdateStatusList.clear();
            // Each image record is 10 bytes; a validity byte of 0xFF ends the list
            for (int currImageIndex = 0; currImageIndex < imageInfo.length; currImageIndex += 10) {
                byte[] currImageInfo = Arrays.copyOfRange(imageInfo, currImageIndex, currImageIndex + 10);
                if (currImageInfo[1] == (byte) 0xFF) {
                    break;
                }
                UpdateStatus updateStatus = new UpdateStatus();
                // Record layout: byte 0 is the position, byte 1 is the validity, bytes 2 to 5 are
                // the version and bytes 6 to 9 are the checksum, all multi-byte fields
                // little-endian.
                updateStatus.setPositionIndex(currImageInfo[0]);
                updateStatus.setIsImageValid(currImageInfo[1]);
                int imageVersion = ByteBuffer.wrap(Arrays.copyOfRange(currImageInfo, 2, 6)).order(ByteOrder.LITTLE_ENDIAN).getInt();
                updateStatus.setImageVersion(imageVersion);
                int checksum = ByteBuffer.wrap(Arrays.copyOfRange(currImageInfo, 6, 10)).order(ByteOrder.LITTLE_ENDIAN).getInt();
                updateStatus.setImageChecksum(checksum);

                mUpdateStatusList.add(updateStatus);
            }

            if (getView() != null) {
                // The view receives this presenter's own list object, which the next reply clears
                // and refills.
                getView().onMasterImageInfoComplete(mUpdateStatusList);
            }
            mRequestRetryCount = 0;
        }
    };

    /**
     * Only removes the pending timeout, and no retry is started on an error.
     */
    protected Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
    };

    public int getESP32FWVersion() {
        return mESP32FWVersion;
    }

    @Override
    @Subscribe
    public void onTakeView(FirmwareStatusActivity view) {
        super.onTakeView(view);
        activeView = view;
        mRequestRetryCount = 0;
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one, such as the UI thread.
     */
    public void checkUpdateState(Context context) {
        new Handler().postDelayed(() -> {
            readDeviceInfo(context);
        }, UPDATE_TIMEOUT_INTERVAL);

    }

    public void getFWFilesInfo() {
        InputStream is;

        try {
            if(getView() != null) {
                mFWFilesInfoList.clear();
                // list("") enumerates the top level of the app's assets, and only names ending in
                // .bin are read.
                for(String fwFileName : getView().getAssets().list("")) {
                    if (fwFileName.endsWith(BIN_FILE_EXTENSION)) {

                        is = getView().getAssets().open(fwFileName);

                        // A 64-byte header is enough for fillFWInfoList, whose last field ends at
                        // offset 44.
                        byte[] buffer = new byte[64];
                        is.read(buffer);

                        fillFWInfoList(buffer);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Header layout: version in bytes 4 to 7, device type in bytes 16 to 19 and CRC in bytes 40 to
     * 43, each little-endian.
     */
    private void fillFWInfoList(byte[] firmware) {
        ZirconiaDeviceFirmware zirconiaDeviceFirmware = new ZirconiaDeviceFirmware();
        int fwVersion = ByteBuffer.wrap(Arrays.copyOfRange( firmware, 4, 8 ) ).order( ByteOrder.LITTLE_ENDIAN).getInt();
        zirconiaDeviceFirmware.setFwVersion( fwVersion);
        //deviceType
        zirconiaDeviceFirmware.setDeviceType(ByteBuffer.wrap(Arrays.copyOfRange(firmware, 16, 20 )).order(ByteOrder.LITTLE_ENDIAN).getInt());
        //crc
        zirconiaDeviceFirmware.setCrc( ByteBuffer.wrap( Arrays.copyOfRange( firmware, 40, 44 ) ).order( ByteOrder.LITTLE_ENDIAN).getInt());
        mFWFilesInfoList.add(zirconiaDeviceFirmware);
    }

    public List<ZirconiaDeviceFirmware> getFWFilesInfoList() {return mFWFilesInfoList;}

    /**
     * The timeout is posted before the path is chosen. On the non-ESP path, readMasterSTMImageInfo
     * removes it and posts it again at once, so only one timeout is ever queued.
     */
    public void readMasterImageInfo () {
        if (mConnectHandler != null) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
        mConnectHandler = new Handler(Looper.getMainLooper());
        mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);

        if (Utils.isEspMzcuHardwareRevision()) {
            sendReadCommand("master_esp32_image_info", onMasterEsp32ImageInfoComplete, onError);
        } else {
            readMasterSTMImageInfo();
        }
    }

    /**
     * Also called from the ESP32 reply handler as the second step of readMasterImageInfo.
     */
    public void readMasterSTMImageInfo () {
        if (mConnectHandler != null) {
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        }
        mConnectHandler = new Handler(Looper.getMainLooper());
        mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);

        sendReadCommand("master_image_info", onMasterImageInfoComplete, onError);
    }

    public void sendApply (int deviceType) {
        ZirconiaDevice zirconiaDevice = (ZirconiaDevice)ACDeviceConnectionManager.getInstance().getDevice();
        if(zirconiaDevice != null) {
            // subscribeOn runs applyUpdate on the io scheduler and observeOn delivers its result
            // on the main thread, where the view is touched. Errors go to onError, which only
            // removes the timeout.
            zirconiaDevice.applyUpdate(deviceType).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(next -> {
                if (getView() != null) {
                    getView().applyCompleted();
                }
                zirconiaDevice.disconnect();
            }, onError);
        }
    }

}
