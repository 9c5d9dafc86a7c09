package com.selvitia.module.business.models;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Migration for a store of the given model classes when its schema version goes up. With
 * keepData the stored objects of those classes stay (their fields follow the model classes);
 * without it they are deleted, so the new version starts empty.
 */
public class AutomotiveDatabaseMigration implements RealmMigration {

    private final Class<?>[] mModelClasses;
    private final boolean mKeepData;

    public AutomotiveDatabaseMigration(Class<?>[] modelClasses, boolean keepData) {
        mModelClasses = modelClasses.clone();
        mKeepData = keepData;
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        if (mKeepData) {
            return;
        }
        for (Class<?> modelClass : mModelClasses) {
            realm.delete(modelClass.getSimpleName());
        }
    }
}
