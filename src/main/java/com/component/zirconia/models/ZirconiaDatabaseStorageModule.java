package com.component.zirconia.models;

import io.realm.annotations.RealmModule;

/**
 * The Realm schema of the zirconia device and zone store.
 */
@RealmModule(classes = {DeviceItem.class, ZoneItem.class})
public class ZirconiaDatabaseStorageModule {
}
