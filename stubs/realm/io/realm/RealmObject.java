// Stand-in for io.realm.RealmObject (Realm Java 10.19), the base class of the app's models. An
// object is "managed" while it is stored in an InMemoryStore (see Realm.java).
package io.realm;

public abstract class RealmObject {

    /** The store holding this object, or null while it is a plain (unmanaged) object. */
    transient InMemoryStore realmStore;

    /** Removes this stored object; only inside a write transaction, as in Realm. */
    public final void deleteFromRealm() {
        InMemoryStore store = realmStore;
        if (store == null) {
            throw new IllegalStateException("Only objects stored in a Realm can be deleted from it.");
        }
        store.checkInWrite();
        store.remove(this);
    }
}
