/*
 * Runs a chain of reads against the connected device for a Wi-Fi info screen and passes each
 * decoded result to the attached view. The chain goes Wi-Fi config, then Wi-Fi status, then device
 * information. Before the status read and again before the device-information read, a timeout
 * runnable is armed on a main-looper Handler, and each successful read cancels it. If the timeout
 * fires, the device is disconnected and the status read restarts after 500 ms, until the retry
 * counter reaches its limit and connection loss is reported. Every view call is null-checked
 * because the view may be detached.
 */
package com.component.zirconia.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.component.zirconia.R;
import com.component.zirconia.activities.WiFiDeviceInfoActivity;
import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.models.WiFiStatus;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WiFiDeviceInfoPresenter extends ZirconiaBasePresenter<WiFiDeviceInfoActivity>{

    /**
     * Replaced by a fresh object on each status read; null until the first status response
     * arrives.
     */
    private WiFiStatus mWiFiStatus;
    /**
     * Recreated each time the timeout is armed, so only the latest instance can cancel the pending
     * runnable.
     */
    private Handler mConnectHandler;

    /**
     * The view is told the connection is complete only after a second step succeeds: a parameter
     * refresh run on the io scheduler and observed on the main thread.
     */
    private final Action1 onConnectedAction = new Action1<Void>() {
        @Override
        public void call(Void unused) {
            Log.d("Connected", "Success");
            ACDeviceConnectionManager.getInstance().getDevice().updateParams().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(onParamsUpdatedAction, onError);

        }
    };

    private final Action1 onParamsUpdatedAction = new Action1<Void>() {
        @Override
        public void call(Void unused) {
            if (getView() != null)
                getView().onConnectCompleted();
        }
    };

    /**
     * Shared by connect, parameter refresh and every read, so any failure shows up as device not
     * found.
     */
    private final Action1<Throwable> onError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.d("Connection", "LOST");
            if (getView() != null)
                getView().deviceNotFound();
        }
    };

    public WiFiStatus getWiFiStatus() {
        return mWiFiStatus;
    }

    private final Runnable mConnectHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any duplicate pending copy of this runnable before deciding whether to retry.
            if (mConnectHandler != null)
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);

            if (mRequestRetryCount < REQUEST_RETRY_COUNT_MAX){
                mRequestRetryCount++;
                ZirconiaDevice device = (ZirconiaDevice)ACDeviceConnectionManager.getInstance().getDevice();
                if (device != null) {
                    // Both success and failure of the disconnect lead to the same delayed restart,
                    // and that restart re-arms the timeout. With a limit of 3, the fourth timeout
                    // resets the counter and reports loss instead.
                    device.disconnect().observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
                        new Handler().postDelayed(() -> getMasterDeviceInfo(), 500);
                    }, e -> {
                        new Handler().postDelayed(() -> getMasterDeviceInfo(), 500);
                    });
                }
            }
            else {
                mRequestRetryCount = 0;
                fireConnectionLostIfNotAlreadyFired();
            }


        }
    };

    private final Action1<byte[]> onDeviceReadNext = new Action1<byte[]>() {
        @Override
        public void call(byte[] bytes) {
            // Final step of the chain; cancelling here stops a retry once device data has arrived.
            if (mConnectHandler != null)
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
            fillMasterDevicesInfo(bytes);
        }
    };

    @Override
    @Subscribe
    public void onTakeView(WiFiDeviceInfoActivity activeView) {
        super.onTakeView(activeView);
        this.activeView = activeView;
    }

    public void getWifiConfig(){
        // The first response byte is passed to the view as the mode, and then the status read
        // begins.
        Action1<byte[]> onData = bytes -> {
            if (getView() != null)
                getView().updateMode(bytes[0]);
            getMasterDeviceInfo();
        };

        sendReadCommand("wifi_config_info", onData, onError);
    }

    public void getMasterDeviceInfo(){
        // The old runnable is cancelled before the handler reference is replaced, so an earlier
        // timeout cannot fire alongside the new one.
        if (mConnectHandler != null)
            mConnectHandler.removeCallbacks(mConnectHandlerRunnable);
        mConnectHandler = new Handler(Looper.getMainLooper());
        mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);

        sendReadCommand("wifi_status", onWiFiStatusReadNext, onError);
    }

    private void fillMasterDevicesInfo(byte[] bytes) {
        DeviceItem item = new DeviceItem();
        int rowID = 0;
        // Bytes 9 to 12 are read as a little-endian int. For example, 01 00 00 00 gives firmware
        // 1.
        item.setFwVersion(ByteBuffer.wrap(Arrays.copyOfRange(bytes, 9, 13)).order(ByteOrder.LITTLE_ENDIAN).getInt());
        try
        {
            // Bytes 13 to 28 hold the name. copyOfRange pads a short response with zero chars, and
            // trim removes them along with spaces.
            byte[] nameBuffer = Arrays.copyOfRange(bytes, 13, 29);
            String deviceName = new String(nameBuffer, "UTF-8").trim();
            // rowID is always 0, so an empty name becomes the TextDevice string followed by 0.
            if (deviceName.isEmpty() && getView() != null)
                deviceName = String.format(Locale.getDefault(),"%s %d", getView().getApplicationContext().getResources().getString(R.string.TextDevice), rowID);
            item.setDeviceName(deviceName);
        }
        catch (Exception e)
        {
            // If decoding fails, the item is still sent to the view without a name.
            e.printStackTrace();
        }
        if (getView() != null)
            getView().fillDeviceData(item);
    }

    public void connectToDevice() {
        ACDeviceConnectionManager.getInstance().getDevice().connect().observeOn(AndroidSchedulers.mainThread()).subscribe(onConnectedAction, onError);
    }

    protected Action1<Void> onWiFiModeUpdated = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
            if (getView() != null)
                getView().onModeSwitched();
        }
    };

    private final Action1<byte[]> onWiFiStatusReadNext = new Action1<byte[]>() {
        public void call(byte[] response) {

            if (mConnectHandler != null)
                mConnectHandler.removeCallbacks(mConnectHandlerRunnable);

            mWiFiStatus = new WiFiStatus();

            // Bytes 0 to 3 are the IPv4 octets in order.
            byte[] ip = Arrays.copyOfRange(response, 0, 4);

            StringBuilder ipAddressStringBuilder = new StringBuilder();

            for (int i = 0; i < ip.length; i++) {
                // %02x formats the byte as unsigned, so byte -64 becomes "c0" and then 192, never
                // a negative octet.
                int intValue = Integer.parseInt(String.format("%02x", ip[i]), 16);

                ipAddressStringBuilder.append(intValue);
                if (i < 3)
                    ipAddressStringBuilder.append(".");
            }
            mWiFiStatus.setIpAddress(ipAddressStringBuilder.toString());
            // RSSI and client count are stored as the raw signed bytes.
            mWiFiStatus.setRssi(response[4]);
            mWiFiStatus.setConnectedClientsNumber(response[5]);
            byte statusBitMask = response[6];

            boolean isWiFiConnected = (statusBitMask & 0b00000001) != 0;//bit 0
            boolean isIPAssigned = (statusBitMask & 0b00000010) != 0;//bit 1
            boolean isTCPServerListening = (statusBitMask & 0b00000100) != 0;//bit 2

            mWiFiStatus.setWiFiConnected(isWiFiConnected);
            mWiFiStatus.setIPAssigned(isIPAssigned);
            mWiFiStatus.setTCPServerListening(isTCPServerListening);

            // Re-armed here because the device-information read needs its own timeout window.
            mConnectHandler = new Handler(Looper.getMainLooper());
            mConnectHandler.postDelayed(mConnectHandlerRunnable, TIMEOUT_MILLISECONDS);

            ACDeviceConnectionManager.getInstance().getDevice().setParam(ZirconiaDevice.Param.ROW_ID.getName(), 0);

            sendReadCommand("device_information", onDeviceReadNext, onError);

        }
    };

    protected Action1<Void> onSuccess = new Action1<Void>() {
        @Override
        public void call(Void nothing) {
            disconnect();
        }
    };

    public void turnOnAPMode(){
        // The response is handled by onWiFiModeUpdated, which tells the view that the mode
        // switched.
        sendUpdateCommandWithResponse("turn_on_wifi_ap", onWiFiModeUpdated, onError);
    }
}
