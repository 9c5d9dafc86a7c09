/*
 * Declares the store each component keeps for its added devices: write, read, delete with Realm
 * success and error callbacks, rename by id, and destroy.
 */
package com.selvitia.module.business.interfaces;

import com.selvitia.module.business.models.VolutionDevice;

import io.realm.Realm;

import java.util.List;

/**
 * Store of a component's added devices, keyed by VolutionDevice.getId().
 */
public interface VolutionDatabaseStorage<T extends VolutionDevice> {

    void writeAddedDevice(T device);

    /**
     * Reads give plain VolutionDevice items.
     */
    List<VolutionDevice> readAddedDevices();

    void deleteAddedDevice(String deviceId, Realm.Transaction.OnSuccess onSuccess,
                           Realm.Transaction.OnError onError);

    void updateDisplayName(String deviceId, String displayName);

    void destroy();
}
