/*
 * Realm-stored record of device settings that holds one integer unit code. Both constructors give
 * the primary key the same fixed name, so every instance they build shares one key.
 */
package com.component.svara.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Database model for device settings
 */
public class DeviceSettingsModel extends RealmObject {

    /**
     * These are the unit codes kept in unit, and the no-argument constructor defaults to NO_UNIT.
     */
    public static final int NO_UNIT = 0;
    public static final int RPM = 1;
    public static final int LPS = 2;
    public static final int CELSIUS = 3;
    @PrimaryKey
    private String name;
    private int unit;

    public DeviceSettingsModel() {
        name = "DEVICE_SETTINGS";
        unit = NO_UNIT;
    }

    /**
     * Any int is accepted as the unit, and it is not checked against the constants above.
     */
    public DeviceSettingsModel(int unit) {
        name = "DEVICE_SETTINGS";
        this.unit = NO_UNIT;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
