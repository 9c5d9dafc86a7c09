package com.selvitia.module.business.models;

import io.realm.annotations.RealmModule;

/**
 * The Realm schema of the Svara device store.
 */
@RealmModule(classes = {SvaraDevice.class})
public class SvaraDatabaseStorageModule {
}
