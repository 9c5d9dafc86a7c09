package com.component.zirconia.presenter;

import android.content.Context;
import android.os.Handler;

import com.component.zirconia.activities.WiFiConfigurationBaseActivity;
import com.component.zirconia.event.ConnectionLostEvent;
import com.component.zirconia.models.WiFiConfig;
import com.component.zirconia.models.WiFiStatus;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.SvaraDevice;
import com.selvitia.utils.utils.WiFiConnectionUtils;
import com.selvitia.wrapper.acdeviceconnection.ACDeviceConnectionManager;
import com.selvitia.wrapper.acdeviceconnection.device.UDPManager;
import com.selvitia.wrapper.acdeviceconnection.device.UdpScanner;
import com.selvitia.wrapper.acdeviceconnection.device.ZirconiaDevice;
import com.selvitia.wrapper.event.DeviceWifiStateChanged;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class WiFiConfigurationBasePresenter extends ZirconiaBasePresenter<WiFiConfigurationBaseActivity> {

    private Disposable modeSwitchDisposable;
    private final int DEVICE_PORT_NUMBER = 47820;
    private WiFiConfig mWiFiConfig;
    //region Wi-Fi status read config
    private final int MAX_STATUS_READ_ATTEMPT = 15;
    private int mStatusReadIteration = 0;

    private Disposable sendDisposable;
    private Disposable packetDisposable;
    private UDPManager udpManager;
    //endregion

    @Override
    @Subscribe
    public void onTakeView(WiFiConfigurationBaseActivity activeView) {
        super.onTakeView(activeView);
        this.activeView = activeView;
        udpManager = new UDPManager(activeView.getApplicationContext());
    }

    protected Action1<Void> onWiFiModeUpdated = new Action1<Void>() {
        @Override
        public void call(Void aVoid) {
         new Handler().postDelayed(() -> {
             sendReadCommand("wifi_config_info", onWiFiConfigReadNext, onError);
         }, 1000);
        }
    };


    /**
     * This method execute when Wifi  modes changed from station ot AP
     * @param SSID
     * @param isWiFiSwitchingMode true when an already configured unit is being switched: the
     *     command is sent without waiting and the phone joins SSID; false waits for the reply
     */
    public void turnOnAPMode(String SSID, boolean isWiFiSwitchingMode) {

        if(isWiFiSwitchingMode) {
            this.sendUpdateCommand("turn_on_wifi_ap", onError);
            if (!WiFiConnectionUtils.isWifiConnectedToSSID(Objects.requireNonNull(getView()).getApplicationContext(), SSID)) {
                WiFiConnectionUtils.connectToSSID(Objects.requireNonNull(getView()).getBaseContext(), SSID);
            }
        } else {
            sendUpdateCommandWithResponse("turn_on_wifi_ap", onWiFiModeUpdated, onError);
        }
    }

    /**
     * This method will call when mode switching starts
     */
    public void resumeModeSwitch() {
        initializeListener();
        if (sendDisposable != null) {
            sendDisposable.dispose();
        }
        this.sendDisposable = udpManager.sendSearchMessageWhileSucceed()
                .subscribe((v) -> {
                }, Throwable::printStackTrace);

        startConnectionLostDisposableTimer();
    }

    private void initializeListener() {
        final SvaraDatabaseStorage storage = SvaraDatabaseStorage.getInstance(Objects.requireNonNull(getView()).getApplicationContext());
        final String activeDeviceId = storage.getActiveDeviceId();
        final String activeDeviceUUID = storage.getUUID(activeDeviceId);
        final Context context = getView().getApplicationContext();
        // Subscribed at once, before resumeModeSwitch sends the first search: an answer that came
        // before the listener would be taken (its sequence used up) and lost.
        if (packetDisposable != null) {
            packetDisposable.dispose();
        }
        packetDisposable = udpManager.packets()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<byte[]>() {
                    @Override
                    public void onNext(byte[] udpMessage) {
                        DeviceWifiStateChanged changed;
                        try {
                            changed = UdpScanner.handlePacket(udpMessage);
                        } catch (IllegalArgumentException e) {
                            return;
                        }
                        if (changed.getUuid().equals(activeDeviceUUID)) {
                            storage.updateWiFiParameters(activeDeviceId, changed.getIpAddress(), changed.getPort());
                            storage.setInternalSSID(activeDeviceId, changed.getSsid());
                            disposeConnectionLostDisposable();
                            connectToWifiDuringSwitch(context, (v) -> {
                                new Handler().postDelayed(() -> {
                                    sendReadCommand("wifi_config_info", onWiFiConfigReadNext, onError);
                                }, 500);
                            });
                            udpManager.pause().subscribe(() -> { }, Throwable::printStackTrace);
                            if (!sendDisposable.isDisposed()) {
                                sendDisposable.dispose();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This method done for connecting to different Wi-Fi station
     * @param SSID
     * @param password
     */
    public void turnOnStationMode(String SSID, String password) {
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.WIFI_POINT_SSID.getName(),
                        SSID);
        ACDeviceConnectionManager.getInstance().getDevice().
                setParam(ZirconiaDevice.Param.WIFI_POINT_PASSWORD.getName(),
                        password);
        sendUpdateCommandWithResponse("turn_on_wifi_station", v -> {

            WiFiConnectionUtils.disconnect(Objects.requireNonNull(getView()).getApplicationContext());
            modeSwitchDisposable = Flowable.
                    interval(1000, 500,
                            TimeUnit.MILLISECONDS)
                    .take(10)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> EventBus.getDefault().post(new ConnectionLostEvent()))
                    .doOnNext(aLong -> {
                        if (WiFiConnectionUtils.isWifiConnectedToSSID(getView().getApplicationContext(), SSID)) {
                            resumeModeSwitch();
                            modeSwitchDisposable.dispose();
                        }
                    })
                    .subscribe();
        }, onError);
    }

    protected Action1<Throwable> onError = throwable -> {

    };

    /**
     * This method will set the Wi-Fi config response data into object
     */
    private final Action1<byte[]> onWiFiConfigReadNext = new Action1<byte[]>() {
        @Override
        public void call(byte[] response) {
            mWiFiConfig = new WiFiConfig();
            mWiFiConfig.setWiFiMode(response[0]);

            byte[] SSID = Arrays.copyOfRange(response, 1, 33);
            try {
                mWiFiConfig.setSSID(new String(SSID, "UTF-8").split("\u0000")[0]);
            } catch (Exception e){
                e.printStackTrace();
                mWiFiConfig.setSSID("");
            }

            try {
                byte[] password = Arrays.copyOfRange(response, 33, 96);
                mWiFiConfig.setPassword(new String(password, "UTF-8").split("\u0000")[0]);
            } catch (Exception e){
                e.printStackTrace();
                mWiFiConfig.setPassword("");
            } finally {
                mStatusReadIteration = 0;
                sendReadCommand("wifi_status",
                        onWiFiStatusReadNext, onError);
            }
        }
    };

    public WiFiConfig getWiFiConfig() {
        return mWiFiConfig;
    }

    /**
     * This method will reads the Wi-Fi status response data.
     */
    private final Action1<byte[]> onWiFiStatusReadNext = new Action1<byte[]>() {
        @Override
        public void call(byte[] response) {
            WiFiStatus wiFiStatus = new WiFiStatus();
            byte[] ipAddressArray = Arrays.copyOfRange(response, 0, 4);
            StringBuilder ipAddress = new StringBuilder();
            for (int i = 0; i < ipAddressArray.length; i++) {
                ipAddress.append(Integer.parseInt(String.format("%02x", ipAddressArray[i]), 16));
                if (i < 3) {
                    ipAddress.append(".");
                }
            }
            wiFiStatus.setIpAddress(ipAddress.toString());
            wiFiStatus.setRssi(response[4]);
            wiFiStatus.setConnectedClientsNumber(response[5]);

            int statusBitMask = response[6];
            boolean isWiFiConnected = (statusBitMask & (1 << 0)) != 0;
            boolean isIPAssigned = (statusBitMask & (1 << 1)) != 0;
            boolean isTCPServerListening = (statusBitMask & (1 << 2)) != 0;
            if (isWiFiConnected && isIPAssigned && isTCPServerListening) {
                mStatusReadIteration = 0;
                wiFiStatus.setWiFiConnected(isWiFiConnected);
                wiFiStatus.setIPAssigned(isIPAssigned);
                wiFiStatus.setTCPServerListening(isTCPServerListening);
                if (getView() != null) {
                    getView().onWiFiConfigComplete(wiFiStatus);
                }
            } else {
                if (mStatusReadIteration < MAX_STATUS_READ_ATTEMPT) {
                    mStatusReadIteration++;
                    new Handler().postDelayed(() -> {
                        sendReadCommand("wifi_status",
                                onWiFiStatusReadNext, onError);
                    }, 1000);
                } else {
                    if (getView() != null) {
                        getView().onWiFiConfigurationError();
                    }
                }
            }
        }
    };


    private void connectToWifiDuringSwitch(Context context, Action1<Void> onSetup) {

        final ZirconiaDevice oldZirconiaDevice = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        final String activeDeviceId = SvaraDatabaseStorage.getInstance(context).getActiveDeviceId();
        final SvaraDevice storageDevice = SvaraDatabaseStorage.getInstance(context).readAddedDevice(activeDeviceId);
        final String IPAddress = storageDevice.getIpAddress();
        ZirconiaDevice device = new ZirconiaDevice(VolutionBusinessModule.getInstance().getContext(), storageDevice.getId(),
                IPAddress, storageDevice.getPort() > 0 ? storageDevice.getPort() : DEVICE_PORT_NUMBER, true);
        ACDeviceConnectionManager.getInstance().setDevice(device);
        if(oldZirconiaDevice != null) {
            oldZirconiaDevice.disconnect().
                    observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                    subscribe(aVoid -> new Handler().postDelayed(() -> {
                        ACDeviceConnectionManager.getInstance().getDevice().connect().
                                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                                subscribe(onSetup, onError);

                    }, 500), throwable -> {
                    });
        }
    }

    /**
     * This method will connect with wifi
     * @param context
     */
    public void connectToWiFi(Context context) {
        final ZirconiaDevice oldZirconiaDevice = (ZirconiaDevice) ACDeviceConnectionManager.getInstance().getDevice();
        final String activeDeviceId = SvaraDatabaseStorage.getInstance(context).getActiveDeviceId();
        final SvaraDevice storageDevice = SvaraDatabaseStorage.getInstance(context).readAddedDevice(activeDeviceId);
        final String IPAddress = storageDevice.getIpAddress();
        ZirconiaDevice device = new ZirconiaDevice(VolutionBusinessModule.getInstance().getContext(), storageDevice.getId(),
                IPAddress, storageDevice.getPort() > 0 ? storageDevice.getPort() : DEVICE_PORT_NUMBER, true);
        ACDeviceConnectionManager.getInstance().setDevice(device);
        if(oldZirconiaDevice != null) {
            startConnectionLostDisposableTimer();
            oldZirconiaDevice.disconnect().
                    observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                    subscribe(aVoid -> new Handler().postDelayed(() -> {
                        ACDeviceConnectionManager.getInstance().getDevice().connect().
                                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                                subscribe(aVoid14 -> {
                                    if (getView() != null) {
                                        disposeConnectionLostDisposable();
                                        getView().onSetupCompete();
                                    }
                                }, throwable1 -> {});

                    }, 500), throwable -> {
                    });
        }
    }
}
