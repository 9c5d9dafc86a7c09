/*
 * Plugs one brand into the business module by implementing VolutionComponent. The brand string,
 * the device drawables and the two add-device activity classes are fixed values. The scanner and
 * the navigator are built fresh on each call, and the storage comes from a shared instance. There
 * is no device status scanner: that getter returns null instead of an object.
 */
package com.component.svara;

import android.app.Activity;

import com.component.svara.activities.AddBluetoothDeviceActivity;
import com.component.svara.api.BluetoothScannerImpl;
import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.interfaces.VolutionComponent;
import com.selvitia.module.business.interfaces.VolutionDatabaseStorage;
import com.selvitia.module.business.interfaces.VolutionNavigator;
import com.selvitia.module.business.models.SvaraDatabaseStorage;
import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.module.business.scanner.status.DeviceStatusScanner;
import com.selvitia.wrapper.activity.SelectMomentoActivity;

public class SvaraComponent implements VolutionComponent {

    @Override
    public int getBrandNameResource() {
        return com.selvitia.module.business.R.string.svara_manufacturer;
    }

    @Override
    public int getImageResource() {
        return com.selvitia.wrapper.R.drawable.ic_calima_device;
    }

    @Override
    public int getImageResourceForMom() {
        return com.selvitia.wrapper.R.drawable.ic_momento_device;
    }

    @Override
    public int getImageResourceForSky() {
        return com.selvitia.wrapper.R.drawable.ic_sky_device;
    }

    @Override
    public int getImageResourceForZirconiaFCU() {
        return com.selvitia.wrapper.R.drawable.ic_zirconia_fan;
    }

    @Override
    public int getImageResourceForZirconia() {
        return com.selvitia.wrapper.R.drawable.ic_zirconia_mzcu;
    }

    @Override
    public int getImageResourceForMev() {
        return com.selvitia.wrapper.R.drawable.ic_mev_device;
    }

    @Override
    public int getDeviceType() {
        return 0;
    }

    @Override
    public Scanner getScanner() {
        // Each call returns a new scanner, so a caller that starts a scan has to keep the same
        // instance to act on it later.
        return new BluetoothScannerImpl();
    }

    @Override
    public VolutionNavigator getVolutionNavigator() {
        // A new navigator on every call; the component itself keeps no navigation state.
        return new SvaraNavigationHandler();
    }

    @Override
    public Class<? extends Activity> getAddDeviceActivity() {
        return AddBluetoothDeviceActivity.class;
    }

    @Override
    public Class<? extends Activity> getAddDeviceActivityForMomentoSelection() {
        return SelectMomentoActivity.class;
    }

    @Override
    public DeviceStatusScanner getDeviceStatusScanner() {
        // Callers receive null here, not a scanner.
        return null;
    }

    @Override
    public VolutionDatabaseStorage<? extends VolutionDevice> getVolutionDatabaseStorage() {
        // Delegates to the storage's getInstance with the context held by the business module
        // singleton, not an Activity context.
        return SvaraDatabaseStorage.getInstance(VolutionBusinessModule.getInstance().getContext());
    }
}
