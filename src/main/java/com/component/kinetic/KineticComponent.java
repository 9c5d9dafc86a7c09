package com.component.kinetic;

import android.app.Activity;

import com.component.kinetic.activity.AddMagnaActivity;
import com.component.kinetic.api.magna.realDevice.WiFiScannerImpl;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.interfaces.VolutionDatabaseStorage;
import com.selvitia.module.business.interfaces.VolutionNavigator;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.module.business.scanner.status.DeviceStatusScanner;

/**
 * The WiFi heat-recovery units: found by discovery on the WiFi network, stored in
 * KineticDatabaseStorage with device type 1, added with AddMagnaActivity and opened on
 * MagnaControlActivity.
 */
public class KineticComponent implements VolutionComponent {

    @Override
    public int getBrandNameResource() {
        return com.selvitia.module.business.R.string.magna_manufacturer;
    }

    @Override
    public int getImageResource() {
        return com.selvitia.wrapper.R.drawable.ic_kinetic_device;
    }

    /**
     * This component has no Momento, Sky, zone controller or extract unit: 0, no image.
     */
    @Override
    public int getImageResourceForMom() {
        return 0;
    }

    @Override
    public int getImageResourceForSky() {
        return 0;
    }

    @Override
    public int getImageResourceForZirconiaFCU() {
        return 0;
    }

    @Override
    public int getImageResourceForZirconia() {
        return 0;
    }

    @Override
    public int getImageResourceForMev() {
        return 0;
    }

    @Override
    public int getDeviceType() {
        return 1;
    }

    /**
     * A new scanner on every call, so callers that need one shared scan must keep the instance.
     */
    @Override
    public Scanner getScanner() {
        return new WiFiScannerImpl();
    }

    @Override
    public VolutionNavigator getVolutionNavigator() {
        return new KineticNavigationHandler();
    }

    @Override
    public Class<? extends Activity> getAddDeviceActivity() {
        return AddMagnaActivity.class;
    }

    /**
     * There is one kinetic product, so the product choice leads to its set-up as well.
     */
    @Override
    public Class<? extends Activity> getAddDeviceActivityForMomentoSelection() {
        return AddMagnaActivity.class;
    }

    /**
     * Null: the scanner reports availability.
     */
    @Override
    public DeviceStatusScanner getDeviceStatusScanner() {
        return null;
    }

    /**
     * Needs VolutionBusinessModule to hold a context before the first call.
     */
    @Override
    public VolutionDatabaseStorage<? extends VolutionDevice> getVolutionDatabaseStorage() {
        return KineticDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext());
    }
}
