// Stand-in for io.realm.RealmQuery (Realm Java 10.19): equality conditions over the stored objects
// of one model class, joined with AND, evaluated when findAll/findFirst run.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Field names and value types are checked by reflection as soon as equalTo is called, so a missing
 * field or a wrongly typed value throws then, not when the results are read.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Predicate<RealmObject>> mConditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = field(fieldName);
        if (field.getType() != String.class) {
            throw typeMismatch(fieldName, "String");
        }
        mConditions.add(object -> Objects.equals(InMemoryStore.read(field, object), value));
        return this;
    }

    /** Matches any integer field (byte, short, int, long or their boxes), as Realm does. */
    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field field = field(fieldName);
        if (!isIntegerType(field.getType())) {
            throw typeMismatch(fieldName, "Integer");
        }
        mConditions.add(object -> {
            Object stored = InMemoryStore.read(field, object);
            if (stored == null || value == null) {
                return stored == null && value == null;
            }
            return ((Number) stored).longValue() == value.longValue();
        });
        return this;
    }

    /**
     * Realm keeps its RealmResults live, but this list is fixed when findAll runs, so objects that
     * later transactions add or delete do not join it or leave it.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(select());
    }

    public E findFirst() {
        List<E> found = select();
        return found.isEmpty() ? null : found.get(0);
    }

    private List<E> select() {
        mRealm.checkOpen();
        return mRealm.store().select(mClass, object -> {
            for (Predicate<RealmObject> condition : mConditions) {
                if (!condition.test(object)) {
                    return false;
                }
            }
            return true;
        });
    }

    private Field field(String fieldName) {
        Field field = InMemoryStore.persistedField(mClass, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in '"
                    + mClass.getSimpleName() + "'.");
        }
        return field;
    }

    private static boolean isIntegerType(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    private IllegalArgumentException typeMismatch(String fieldName, String valueType) {
        return new IllegalArgumentException("Field '" + fieldName + "' of '" + mClass.getSimpleName()
                + "' cannot be compared with a value of type " + valueType + ".");
    }
}
