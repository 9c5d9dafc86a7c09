/*
 * A process-wide singleton that opens one Realm instance on a named file and stores DeviceItem and
 * ZoneItem records in it. Most write methods begin and commit their own transaction on that shared
 * instance. updateDeviceItem and updateZoneItem do not, so callers must place them between
 * openTransaction and closeTransaction. Read methods copy the query results into an ArrayList that
 * holds live Realm objects. updateZoneId is the only method that opens and closes a separate
 * instance from the same configuration.
 */
package com.component.zirconia.utils;

import android.content.Context;

import com.component.zirconia.models.DeviceItem;
import com.component.zirconia.models.ZirconiaDatabaseStorageModule;
import com.component.zirconia.models.ZoneItem;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ZirconiaDatabaseStorage {
    private static final String EXTRA_DATABASE_ID = "id";

    private static final String DATABASE_NAME = "zirconia.realm";
    private static final int DATABASE_VERSION = 1;

    // device types
    private static final int DEVICE_TYPE_NOT_SET = 0;
    private static final int DEVICE_TYPE_MZCU = 1;
    private static final int DEVICE_TYPE_FCU_SLAVE_ONLY = 2;
    private static final int DEVICE_TYPE_FCU = 3;
    private static final int DEVICE_TYPE_INTERNAL_TEMP_HUM_SENSOR = 4;
    private static final int DEVICE_TYPE_EXTERNAL_TEMP_HUM_SENSOR = 5;
    private static final int DEVICE_TYPE_INTERNAL_CO2_SENSOR = 6;
    private static final int DEVICE_TYPE_INTERNAL_ENV_SENSOR = 7;
    private static final int DEVICE_TYPE_ALARM_INTERFACE_MODULE = 8;
    private static final int DEVICE_TYPE_INTERNAL_POWERED_TEMP_HUM_SENSOR = 9;

    /**
     * Created lazily by getInstance and cleared by destroy, so the next getInstance after destroy
     * reopens the store.
     */
    private static ZirconiaDatabaseStorage sInstance;

    /**
     * A Realm instance is confined to the thread that opened it, so every method that uses mRealm
     * must run on the thread that first called getInstance.
     */
    private final Realm mRealm;
    private final RealmConfiguration mRealmConfig;

    public enum Param {
        MODE,
        VENTILATION_MODE,
        VENTILATION_FAN_SPEED,
        VENTILATION_TIME,
        HUMIDITY_LEVEL,
        TEMPERATURE,
        SET_TIMER_ACTIVE
    }

    public enum DeviceParam {
        DEVICE_SIGNAL_STRENGTH
    }

    private ZirconiaDatabaseStorage(Context context) {
        Realm.init(context.getApplicationContext());

        // When the stored schema differs from version 1, Realm deletes the file instead of
        // migrating it, and all saved devices and zones are lost.
        mRealmConfig = new RealmConfiguration.Builder()
                .name(DATABASE_NAME)
                .schemaVersion(DATABASE_VERSION)
                .modules(Realm.getDefaultModule(), new ZirconiaDatabaseStorageModule())
                .deleteRealmIfMigrationNeeded()
                .build();

        mRealm = Realm.getInstance(mRealmConfig);
    }

    /**
     * The Context is used only on the first call. Later calls return the existing instance and
     * ignore their argument.
     */
    public static ZirconiaDatabaseStorage getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ZirconiaDatabaseStorage(context);
        }

        return sInstance;
    }

    private void destroy() {
        mRealm.close();
        sInstance = null;
    }

    public void writeAddedDeviceItem(DeviceItem deviceItem) {
        mRealm.beginTransaction();
        // The argument is copied into the store, so changes made to deviceItem afterwards are not
        // saved.
        mRealm.copyToRealm(deviceItem);
        mRealm.commitTransaction();
    }

    public List<DeviceItem> readAddedDevices() {
        // The ArrayList is a snapshot of which records matched, but each element is a managed
        // object that stays live and tied to mRealm's thread.
        RealmResults<DeviceItem> realmResults = mRealm.where(DeviceItem.class).findAll();

        ArrayList<DeviceItem> deviceItems = new ArrayList<>();
        for (int i = 0; i < realmResults.size(); i++) {
            deviceItems.add(realmResults.get(i));
        }

        return deviceItems;
    }

    /**
     * Rebuilds the whole list on every call. A position outside 0 to size - 1 throws
     * IndexOutOfBoundsException.
     */
    public DeviceItem readAddedDevice(int position) {
        return readAddedDevices().get(position);
    }

    public void updateZoneId(int mDeviceId, int mZoneId) {
        // This separate instance must be closed, as done below, or it stays open. Ids are stored
        // as strings, so the int is converted before matching. An unknown id commits an empty
        // transaction.
        Realm realm = Realm.getInstance(mRealmConfig);
        DeviceItem deviceItem = realm.where(DeviceItem.class).equalTo("id", String.valueOf(mDeviceId)).findFirst();
        realm.beginTransaction();
        if(deviceItem!=null)
        {
            deviceItem.setZoneId(mZoneId);
            realm.insertOrUpdate(deviceItem);
        }
        realm.commitTransaction();
        realm.close();
    }

    public void updateDeviceItem(DeviceItem deviceItem) {
        // Realm allows this only inside a write transaction, and none is begun here, so callers
        // wrap it with openTransaction and closeTransaction.
        mRealm.copyToRealmOrUpdate(deviceItem);
    }

    public void removeDevice(int deviceAddr){
        // Matches on deviceAddr rather than on the string id that the other lookups use.
        DeviceItem deviceItem = mRealm.where(DeviceItem.class).equalTo("deviceAddr", deviceAddr).findFirst();
        mRealm.beginTransaction();
        if(deviceItem!=null)
            deviceItem.deleteFromRealm();
        mRealm.commitTransaction();
    }

    public void writeAddedZoneItem(ZoneItem zoneItem) {
        mRealm.beginTransaction();
        mRealm.copyToRealm(zoneItem);
        mRealm.commitTransaction();
    }

    public void updateZoneItem(ZoneItem zoneItem) {
        mRealm.copyToRealmOrUpdate(zoneItem);
    }

    public void openTransaction() {
        mRealm.beginTransaction();
    }
    public void closeTransaction() {
        mRealm.commitTransaction();
    }

    public List<ZoneItem> readAddedZones() {
        RealmResults<ZoneItem> realmResults = mRealm.where(ZoneItem.class).findAll();

        ArrayList<ZoneItem> zoneItems = new ArrayList<>();
        for (int i = 0; i < realmResults.size(); i++) {
            zoneItems.add(realmResults.get(i));
        }

        return zoneItems;
    }

    public ZoneItem readAddedZone(int position) {
        return readAddedZones().get(position);
    }

    /**
     * Clears zones first and then devices, each in its own transaction. Because each method
     * swallows its exceptions, a failure in the first does not stop the second.
     */
    public void clear() {
        clearZoneInfo();
        clearDeviceInfo();
    }

    public void clearZoneInfo() {
        try {
            mRealm.beginTransaction();
            mRealm.delete(ZoneItem.class);
            mRealm.commitTransaction();
        } catch (Exception e) {

        }
    }

    public void clearDeviceInfo() {
        try {
            mRealm.beginTransaction();
            mRealm.delete(DeviceItem.class);
            mRealm.commitTransaction();
        } catch (Exception e) {

        }
    }

    public void writeDeviceParam(int id, DeviceParam param, int value) {
        // The lookup runs before the transaction starts. An unknown id leaves the item unchanged,
        // but the transaction is still committed.
        DeviceItem deviceItem = mRealm.where(DeviceItem.class).equalTo("id", String.valueOf(id)).findFirst();
        mRealm.beginTransaction();
        try {
            switch (param) {
                case DEVICE_SIGNAL_STRENGTH: {
                    if (deviceItem != null) {
                        deviceItem.setDeviceSignalStrength(value);
                    }
                }
                break;
                default:
            }
        } catch (Exception e) {

        }
        mRealm.commitTransaction();
    }



    /**
     * If no zone has this id, zoneItem is null and the setter throws. The catch absorbs it, and
     * the empty transaction is still committed. For SET_TIMER_ACTIVE, only a value of 1 means
     * true: 0 or 2 both store false.
     */
    public void writeParam(int id, Param param, int value) {
        ZoneItem zoneItem = mRealm.where(ZoneItem.class).equalTo("id", String.valueOf(id)).findFirst();
        mRealm.beginTransaction();
        try {
            switch (param) {
                case MODE: {
                    zoneItem.setPlayMode(value);
                }
                break;
                case VENTILATION_MODE: {
                    zoneItem.setVentilationMode(value);
                }
                break;
                case VENTILATION_TIME:{
                    zoneItem.setVentilationTime(value);
                }
                break;
                case VENTILATION_FAN_SPEED: {
                    zoneItem.setVentilationFanSpeed(value);
                }
                break;
                case TEMPERATURE: {
                    zoneItem.setIntTemperature(value);
                }
                break;

                case HUMIDITY_LEVEL: {
                    zoneItem.setIntHumidity(value);
                }
                break;
                case SET_TIMER_ACTIVE:{
                    zoneItem.setTimerActive(value==1);
                }
                break;
                default:
            }
        } catch (Exception e) {

        }
        mRealm.commitTransaction();
    }
}
