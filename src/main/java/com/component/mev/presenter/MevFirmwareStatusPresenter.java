package com.component.mev.presenter;

import android.content.res.AssetManager;

import com.component.mev.activities.MevFirmwareStatusActivity;
import com.component.mev.models.MevDeviceFirmware;
import com.component.mev.models.UpdateStatus;
import com.selvitia.wrapper.acdeviceconnection.device.MevDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Firmware status: the unit's images and version against the firmware file bundled in the assets.
 */
public class MevFirmwareStatusPresenter extends MevBasePresenter<MevFirmwareStatusActivity> {

    private static final String BIN_FILE_EXTENSION = ".bin";
    /**
     * Header of a firmware file: version at bytes 4..7 and device type at 16..19, little-endian.
     */
    static final int HEADER_SIZE = 64;
    private static final int HEADER_FW_VERSION = 4;
    private static final int HEADER_DEVICE_TYPE = 16;
    /**
     * Device type of the extract unit in a firmware header.
     */
    static final int MEV_DEVICE_TYPE = 0;
    /**
     * One image record: position, validity (0xFF ends the list), version and checksum.
     */
    private static final int IMAGE_RECORD_SIZE = 10;

    private MevDeviceFirmware mFWFileInfo = new MevDeviceFirmware();

    private final Action1<byte[]> onMasterImageInfoComplete = imageInfo -> {
        List<UpdateStatus> updateStatusList = new ArrayList<>();
        ByteBuffer records = ByteBuffer.wrap(imageInfo).order(ByteOrder.LITTLE_ENDIAN);
        for (int record = 0; record + IMAGE_RECORD_SIZE <= imageInfo.length; record += IMAGE_RECORD_SIZE) {
            if (imageInfo[record + 1] == (byte) 0xFF) {
                break;
            }
            UpdateStatus updateStatus = new UpdateStatus();
            updateStatus.setPositionIndex(imageInfo[record]);
            updateStatus.setIsImageValid(imageInfo[record + 1]);
            updateStatus.setImageVersion(records.getInt(record + 2));
            updateStatus.setImageChecksum(records.getInt(record + 6));
            updateStatusList.add(updateStatus);
        }
        if (getView() != null) {
            getView().onMasterImageInfoComplete(updateStatusList);
        }
    };

    @Subscribe
    @Override
    public void onTakeView(MevFirmwareStatusActivity activity) {
        super.onTakeView(activity);
        this.activeView = activity;
    }

    /**
     * Takes the newest extract unit firmware among the .bin files at the root of the assets.
     */
    public void getFWFilesInfo() {
        if (getView() == null) {
            return;
        }
        MevDeviceFirmware newest = new MevDeviceFirmware();
        try {
            byte[] file = readNewestFirmware(getView().getAssets());
            if (file != null) {
                newest.setFwVersion(headerInt(file, HEADER_FW_VERSION));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mFWFileInfo = newest;
    }

    /**
     * The whole file of the newest extract unit firmware in the assets, or null when there is none.
     */
    static byte[] readNewestFirmware(AssetManager assets) throws IOException {
        byte[] newest = null;
        for (String fwFileName : assets.list("")) {
            if (fwFileName.endsWith(BIN_FILE_EXTENSION)) {
                byte[] file;
                try (InputStream is = assets.open(fwFileName)) {
                    ByteArrayOutputStream content = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int count; (count = is.read(buffer)) > 0; ) {
                        content.write(buffer, 0, count);
                    }
                    file = content.toByteArray();
                }
                if (file.length >= HEADER_SIZE && headerInt(file, HEADER_DEVICE_TYPE) == MEV_DEVICE_TYPE
                        && (newest == null || headerInt(file, HEADER_FW_VERSION) > headerInt(newest, HEADER_FW_VERSION))) {
                    newest = file;
                }
            }
        }
        return newest;
    }

    private static int headerInt(byte[] header, int offset) {
        return ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).getInt(offset);
    }

    public MevDeviceFirmware getFWFileInfo() {
        return mFWFileInfo;
    }

    /**
     * Reads the unit's image records; the view gets them through onMasterImageInfoComplete.
     */
    public void readMasterImageInfo() {
        sendReadCommand(MevDevice.COMMAND_READ_MASTER_IMAGE_INFO, onMasterImageInfoComplete, onReadError);
    }
}
