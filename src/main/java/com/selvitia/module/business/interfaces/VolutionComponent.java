package com.selvitia.module.business.interfaces;

import android.app.Activity;

import com.selvitia.module.business.models.VolutionDevice;
import com.selvitia.module.business.scanner.global.Scanner;
import com.selvitia.module.business.scanner.status.DeviceStatusScanner;

/**
 * A product part plugged into the app: its resources, scanner, navigator, set-up screens and
 * device storage. getDeviceType() is the VolutionDevice.getType() value of the devices it owns.
 */
public interface VolutionComponent {

    int getBrandNameResource();

    int getImageResource();

    int getImageResourceForMom();

    int getImageResourceForSky();

    int getImageResourceForZirconiaFCU();

    int getImageResourceForZirconia();

    int getImageResourceForMev();

    int getDeviceType();

    Scanner getScanner();

    VolutionNavigator getVolutionNavigator();

    Class<? extends Activity> getAddDeviceActivity();

    Class<? extends Activity> getAddDeviceActivityForMomentoSelection();

    DeviceStatusScanner getDeviceStatusScanner();

    VolutionDatabaseStorage<? extends VolutionDevice> getVolutionDatabaseStorage();
}
