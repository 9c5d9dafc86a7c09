/*
 * Keeps the added WiFi units in one Realm database file, opened once per process by getInstance.
 * Adding a unit and reading the list go through the shared Realm instance. Updates to the name,
 * address and temperature format are synchronous transactions on that instance, found either by
 * device id or by record id. Deletion runs as an asynchronous transaction, and destroy closes the
 * Realm and clears the singleton, so the next getInstance opens it again.
 */
package com.component.kinetic;

import android.content.Context;

import com.component.kinetic.model.KineticDevice;
import com.selvitia.module.business.enums.TemperatureFormat;
import com.selvitia.module.business.interfaces.VolutionDatabaseStorage;
import com.selvitia.module.business.models.VolutionDevice;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide store of the added WiFi units in Realm. Records are keyed by "id" (see
 * KineticDevice.generateId); the updates that come from a unit itself look it up by its device id.
 * Use it on the thread that first called getInstance.
 */
public class KineticDatabaseStorage implements VolutionDatabaseStorage<KineticDevice> {

    private static final String DATABASE_NAME = "kinetic.realm";
    /**
     * The schema version is fixed and no migration is configured here.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String FIELD_ID = "id";
    private static final String FIELD_DEVICE_ID = "deviceId";

    /**
     * Built by the first getInstance; a context passed later is ignored until destroy clears this.
     */
    private static KineticDatabaseStorage sInstance;
    private final Realm mRealm;

    private KineticDatabaseStorage(Context context) {
        // Realm.init must run before any configuration is built; the application context keeps no
        // activity alive.
        Realm.init(context.getApplicationContext());
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(DATABASE_NAME)
                .schemaVersion(DATABASE_VERSION)
                .build();
        // A Realm instance may only be used on the thread that opened it, hence the thread rule
        // above.
        mRealm = Realm.getInstance(config);
    }

    public static KineticDatabaseStorage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new KineticDatabaseStorage(context);
        }
        return sInstance;
    }

    /**
     * copyToRealmOrUpdate overwrites a stored record with the same primary key instead of adding a
     * second one.
     */
    @Override
    public void writeAddedDevice(KineticDevice device) {
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(device);
        mRealm.commitTransaction();
    }

    @Override
    public List<VolutionDevice> readAddedDevices() {
        // Copies the live results into a plain list; the elements stay managed objects tied to
        // mRealm.
        return new ArrayList<>(mRealm.where(KineticDevice.class).findAll());
    }

    /**
     * The record id of the unit with this device id, or null.
     */
    public String getIdByDeviceId(String deviceId) {
        KineticDevice device = findByDeviceId(deviceId);
        return device != null ? device.getId() : null;
    }

    public void updateTemperatureFormat(String id, TemperatureFormat temperatureFormat) {
        // Unlike the name and address updates, this one finds the record by its record id.
        KineticDevice device = mRealm.where(KineticDevice.class).equalTo(FIELD_ID, id).findFirst();
        if (device != null) {
            // A managed object can only be changed inside a transaction, and commit writes the
            // change to disk.
            mRealm.beginTransaction();
            // Stores the enum's ordinal, so reordering TemperatureFormat changes what stored
            // values mean.
            device.setTemperatureFormat(temperatureFormat.ordinal());
            mRealm.commitTransaction();
        }
    }

    /**
     * An unknown device id changes nothing.
     */
    @Override
    public void updateDisplayName(String deviceId, String displayName) {
        KineticDevice device = findByDeviceId(deviceId);
        if (device != null) {
            mRealm.beginTransaction();
            device.setDisplayName(displayName);
            mRealm.commitTransaction();
        }
    }

    public void updateDeviceAddressAndDisplayName(String deviceId, String address, String displayName) {
        KineticDevice device = findByDeviceId(deviceId);
        if (device != null) {
            mRealm.beginTransaction();
            device.setAddress(address);
            device.setDisplayName(displayName);
            mRealm.commitTransaction();
        }
    }

    @Override
    public void deleteAddedDevice(String id, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        // The async transaction gets its own Realm on a background thread, so the record is found
        // again by id there instead of being passed from mRealm.
        mRealm.executeTransactionAsync(realm -> {
            KineticDevice device = realm.where(KineticDevice.class).equalTo(FIELD_ID, id).findFirst();
            if (device != null) {
                device.deleteFromRealm();
            }
        }, onSuccess, onError);
    }

    @Override
    public void destroy() {
        // Clearing the singleton after close makes the next getInstance open a new Realm instead
        // of returning a closed one.
        mRealm.close();
        sInstance = null;
    }

    private KineticDevice findByDeviceId(String deviceId) {
        // If several records shared a device id, only the first match would be changed.
        return mRealm.where(KineticDevice.class).equalTo(FIELD_DEVICE_ID, deviceId).findFirst();
    }
}
