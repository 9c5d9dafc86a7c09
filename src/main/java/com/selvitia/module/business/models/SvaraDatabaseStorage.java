/*
 * Stores device records in their own Realm database and offers reads and writes of single fields,
 * each looked up by the record's id. One lazily built instance holds the configuration and a
 * long-lived Realm, which adding and listing devices use. Most other methods open a short-lived
 * Realm from the same configuration, find the record, read or change one field, and close that
 * Realm again. The instance also caches the id and unit of the last device looked up, for callers
 * to read back.
 */
package com.selvitia.module.business.models;

import android.content.Context;
import android.util.Log;

import com.selvitia.module.business.interfaces.VolutionDatabaseStorage;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SvaraDatabaseStorage implements VolutionDatabaseStorage<SvaraDevice> {

    /**
     * File name of this database, kept apart from Realm's default file.
     */
    private static final String DATABASE_NAME = "svara.realm";
    /**
     * Schema version written into the file; opening a file with a lower version runs the migration
     * configured in the constructor.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Name of the primary-key field that every lookup queries; it matches SvaraDevice's id, not
     * its deviceId field, so callers must pass the combined id that generateId builds.
     */
    private static final String EXTRA_DATABASE_DEVICE_ID = "id";

    /**
     * Set by readAddedDevice even when no record matches, so it can name a device that is not
     * stored.
     */
    private String activeDeviceId;
    /**
     * Unit of the last device found by readAddedDevice, or the value given to setActiveUnit;
     * writeUnit leaves it unchanged.
     */
    private int mActiveUnit;

    private static SvaraDatabaseStorage sInstance;
    /**
     * Opened in the constructor and shared. Realm instances are bound to the thread that opened
     * them, so methods using this field must run on that thread.
     */
    private final Realm mRealm;
    private final RealmConfiguration mRealmConfig;

    private SvaraDatabaseStorage(Context context){
        // Realm.init has to run before any configuration is built; the application context avoids
        // holding on to an Activity.
        Realm.init(context.getApplicationContext());

        // Combines Realm's default module with this package's module and migrates SvaraDevice
        // through AutomotiveDatabaseMigration; requireNonNull makes construction fail with a
        // NullPointerException if no default module exists.
        mRealmConfig = new RealmConfiguration.Builder()
                .name(DATABASE_NAME)
                .schemaVersion(DATABASE_VERSION)
                .modules(Objects.requireNonNull(Realm.getDefaultModule()),
                        new SvaraDatabaseStorageModule())
                .migration(new AutomotiveDatabaseMigration(
                        new Class<?>[]{
                                SvaraDevice.class,
                        }, true))
                .build();
        mRealm = Realm.getInstance(mRealmConfig);
    }

    /**
     * Only the first caller's context is used; later calls return the cached instance whatever
     * context they pass.
     */
    public static SvaraDatabaseStorage getInstance(Context context){
        if(sInstance == null){
            sInstance = new SvaraDatabaseStorage(context);
        }
        return sInstance;
    }

    @Override
    public void writeAddedDevice(SvaraDevice device) {
        // copyToRealmOrUpdate needs the primary key, so the device's id must be set before this
        // call; a row with the same id is overwritten, so adding "2_AB12" twice leaves one row.
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(device);
        mRealm.commitTransaction();
    }

    @Override
    public List<VolutionDevice> readAddedDevices() {
        List<VolutionDevice> devices = new ArrayList<>();
        try {
            // The query results are copied into a plain list of the interface type, but the
            // elements stay managed objects tied to mRealm.
            devices.addAll(mRealm.where(SvaraDevice.class).findAll());
        } catch (Exception e) {
            // Ignored; whatever was read so far is returned.
        }
        return devices;
    }

    public SvaraDevice readAddedDevice(String deviceId){
        activeDeviceId = deviceId;
        // Returns the managed object itself. The id and unit caches change as side effects, the
        // unit only when a row is found.
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
        if (device != null) {
            mActiveUnit = device.getUnitType();
        }

        return device;
    }

    @Override
    public void deleteAddedDevice(String deviceId, Realm.Transaction.OnSuccess onSuccess,
                                  Realm.Transaction.OnError onError){
        // This outer Realm stays open until one of the two callbacks runs. Each callback closes it
        // before notifying the caller, and either caller callback may be null.
        Realm realm = Realm.getInstance(mRealmConfig);
        // The lambda runs on Realm's background thread with its own Realm r, so the record is
        // looked up again there rather than passing objects across threads; async transactions
        // need a calling thread with a Looper.
        realm.executeTransactionAsync((r) -> {
            SvaraDevice toBeDeletedDevice = r.where(SvaraDevice.class)
                    .equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
            // An unknown id commits an empty transaction and still reports success.
            if (toBeDeletedDevice != null) {
                toBeDeletedDevice.deleteFromRealm();
            }
        }, () -> {
            realm.close();
            if (onSuccess != null) {
                onSuccess.onSuccess();
            }
        }, (error) -> {
            realm.close();
            if (onError != null) {
                onError.onError(error);
            }
        });
    }

    @Override
    public void updateDisplayName(String deviceId, String displayName) {
        // Same pattern as the setters below: open a Realm, look up by id, return quietly if there
        // is no record, otherwise change the field inside a transaction. The Realm is closed on
        // both paths so its reference count drops back.
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();

        if (device == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        device.setDisplayName(displayName);
        realm.commitTransaction();
        realm.close();
    }

    public void updateWiFiState(String deviceId, boolean wifiState) {
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();

        if (device == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        device.setWiFiState(wifiState);
        realm.commitTransaction();
        realm.close();
    }

    public void updateWiFiParameters( String deviceId, String ipAddress, int port){
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
        if (device == null) {
            realm.close();
            return;
        }
        // Port and IP address change in one transaction, so readers never see one updated without
        // the other.
        realm.beginTransaction();
        device.setPort(port);
        device.setIpAddress(ipAddress);
        realm.commitTransaction();
        realm.close();
    }

    public boolean isWiFiConfigurred(String deviceId){
        // A null id returns false without opening the database; a missing record also yields
        // false.
        if(deviceId == null){
            return false;
        }
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
        boolean configured = device != null && device.getWiFiState();
        realm.close();
        return configured;
    }

    public void setIPAddress(String deviceId, String ipAddress) {
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
        if(device != null){
            realm.beginTransaction();
            device.setIpAddress(ipAddress);
            realm.commitTransaction();
        }
        realm.close();
    }

    public String getIPAddress(String deviceId){
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
        // A missing record gives an empty string, while a record whose IP was never set gives
        // null.
        String ipAddress = device == null? "" : device.getIpAddress();
        realm.close();
        return ipAddress;
    }

    public void setSSID(String deviceId, String ssid) {
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
        if (device == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        device.setSsid(ssid);
        realm.commitTransaction();
        realm.close();
    }

    public void setInternalSSID(String deviceId, String internalSSID) {
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
        if (device == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        device.setInternalSsid(internalSSID);
        realm.commitTransaction();
        realm.close();
    }

    public String getSSID(String deviceId){
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();

        String ssid = device == null? "" : device.getSsid();
        realm.close();
        return ssid;
    }

    public String getInternalSSID(String deviceId){
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();

        String internalSsid = device == null ? "" : device.getInternalSsid();
        realm.close();
        return internalSsid;
    }

    public String getUUID(String deviceId){
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
        // Same fallback as the other getters: empty string when there is no record, otherwise the
        // stored value, which may be null.
        String uuid = device == null ? "" : device.getUUID();
        realm.close();
        return uuid;
    }

    public void writeUnit(String deviceId, int unit){
        Realm realm = Realm.getInstance(mRealmConfig);
        // Logs the requested value before the lookup, so the log line appears even when no record
        // matches.
        Log.d("Writing unit", "Value: " + unit);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
        if (device == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        device.setUnitType(unit);
        realm.commitTransaction();
        realm.close();
    }

    public void writePassword(){
        mRealm.beginTransaction();

        mRealm.commitTransaction();
    }

    @Override
    public void destroy(){
        // Closes the shared Realm and drops the singleton, so the next getInstance builds a fresh
        // one; the old instance must not be used afterwards.
        mRealm.close();
        sInstance = null;
    }

    public String getActiveDeviceId() {
        return activeDeviceId;
    }

    public int getActiveUnit() {
        return mActiveUnit;
    }

    public void setActiveUnit(int mActiveUnit) {
        this.mActiveUnit = mActiveUnit;
    }

    public void setWifiMode(String deviceId, int mode) {

        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();

        if (device == null) {
            realm.close();
            return;
        }
        realm.beginTransaction();
        device.setWifiMode(mode);
        realm.commitTransaction();
        realm.close();
    }

    public int getWifiMode(String deviceId){
        // A null id gives -1. A missing record gives 0, which is also the value of a mode that was
        // never set.
        if(deviceId == null){
            return -1;
        }
        Realm realm = Realm.getInstance(mRealmConfig);
        SvaraDevice device = realm.where(SvaraDevice.class).
                equalTo(EXTRA_DATABASE_DEVICE_ID, deviceId).findFirst();
        int wifiMode = device == null? 0 : device.getWifiMode();
        realm.close();
        return wifiMode;
    }
}
