// Stand-in for io.realm.DynamicRealm (Realm Java 10.19), the handle a RealmMigration gets. It works
// on the in-memory store by class name; the migration runs inside the store's write lock.
package io.realm;

public class DynamicRealm {

    private final InMemoryStore mStore;

    DynamicRealm(InMemoryStore store) {
        mStore = store;
    }

    /** Deletes every stored object of the model class with this simple name. */
    public void delete(String className) {
        mStore.checkInWrite();
        mStore.deleteAll(className);
    }
}
