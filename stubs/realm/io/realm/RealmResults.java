// Stand-in for io.realm.RealmResults (Realm Java 10.19). Here it is the list of stored objects that
// matched when the query ran; the objects in it are the stored ones, so their fields stay current.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> mObjects;

    RealmResults(List<E> objects) {
        mObjects = objects;
    }

    @Override
    public E get(int location) {
        return mObjects.get(location);
    }

    @Override
    public int size() {
        return mObjects.size();
    }
}
