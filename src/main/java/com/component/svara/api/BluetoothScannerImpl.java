/*
 * Runs two Bluetooth scanners at once, one for Calima-type fans filtered by the fan name list and
 * one for MDSDP devices, and exposes their combined results. Each scan emission replaces that
 * scanner's own list, then notifies the inherited callback with a fresh merged list, Calima
 * entries first. stop ends both scans.
 */
package com.component.svara.api;

import android.content.Context;

import com.component.svara.R;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.models.ScannedDeviceInfo;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.utils.listeners.Function;
import com.selvitia.wrapper.acdeviceconnection.device.CalimaDeviceScanner;
import com.selvitia.wrapper.acdeviceconnection.device.MDSDPDeviceScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BluetoothScannerImpl extends Scanner {

    /**
     * One list per scanner, so a new result from one scanner clears only its own entries and
     * leaves the other scanner's devices in place.
     */
    private final List<ScannedDeviceInfo> calimaAvailableDevices = new ArrayList<>();
    private final List<ScannedDeviceInfo> mdsdpAvailableDevices = new ArrayList<>();

    private final Action1<Throwable> defaultOnErrorCallback = Throwable::printStackTrace;
    /**
     * No-op success handler for stopScan, whose result is not needed.
     */
    private final Action1<Void> emptyCallback = (Void v) -> {
    };

    private final CalimaDeviceScanner calimaDeviceScanner;
    private final MDSDPDeviceScanner mdsdpScanner;

    public BluetoothScannerImpl() {
        super();

        Context context = VolutionBusinessModule.getInstance().getContext();

        calimaDeviceScanner = new CalimaDeviceScanner(context,
                Arrays.asList(context.getResources().getStringArray(R.array.fan_name_filters_array)));
        mdsdpScanner = new MDSDPDeviceScanner(context);
    }

    @Override
    public void start() {
        startScanningCalima();
        startScanningMdsdp();
    }

    private void startScanningCalima() {

        calimaDeviceScanner.startScan()

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        calimaAvailableDevices -> {

                            // Each Calima result becomes a ScannedDeviceInfo built from its id,
                            // address and display name, with no port.
                            updateAvailableDevices(calimaAvailableDevices, this.calimaAvailableDevices,
                                    deviceInfo -> new ScannedDeviceInfo(deviceInfo.getId(), 0, deviceInfo.getAddress(), deviceInfo.getDisplayName()));
                        },
                        defaultOnErrorCallback
                );
    }

    private void startScanningMdsdp() {

        mdsdpScanner.startScan()

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        mdsdpAvailableDevices -> {

                            // MDSDP results also carry the device port into ScannedDeviceInfo.
                            updateAvailableDevices(mdsdpAvailableDevices, this.mdsdpAvailableDevices,
                                    deviceInfo -> new ScannedDeviceInfo(deviceInfo.getId(), 0, deviceInfo.getAddress(), deviceInfo.getDisplayName(), deviceInfo.getPort()));
                        },
                        defaultOnErrorCallback
                );
    }

    @Override
    public void stop() {

        // Each stop is subscribed separately with its own error handler, so an error from one is
        // printed rather than thrown.
        calimaDeviceScanner.stopScan().subscribe(emptyCallback, defaultOnErrorCallback);
        mdsdpScanner.stopScan().subscribe(emptyCallback, defaultOnErrorCallback);
    }

    @Override
    public List<ScannedDeviceInfo> getAvailableDevices() {

        // A new list on each call, so callers get a snapshot that later scan updates do not
        // change.
        List<ScannedDeviceInfo> bluetoothAvailableDevices = new ArrayList<>();
        bluetoothAvailableDevices.addAll(calimaAvailableDevices);
        bluetoothAvailableDevices.addAll(mdsdpAvailableDevices);

        return bluetoothAvailableDevices;
    }

    /**
     * Clears the target list before refilling it, so devices missing from the latest result
     * disappear. An empty result leaves the list empty and still fires the callback, which then
     * carries only the other scanner's devices.
     */
    private <T> void updateAvailableDevices(List<T> scannedDevices, List<ScannedDeviceInfo> availableDevices, Function<ScannedDeviceInfo, T> converter) {

        availableDevices.clear();

        for (T deviceInfo : scannedDevices) {

            availableDevices.add(converter.apply(deviceInfo));
        }

        getCallback().onAvailableDevicesListUpdated(getAvailableDevices());
    }
}
