// Stand-in for io.realm.RealmMigration (Realm Java 10.19): run when a configuration raises the
// schema version of a store that already holds data (see InMemoryStore.bringToVersion).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
