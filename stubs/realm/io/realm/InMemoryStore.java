// Stand-in for the database file that Realm's native core (librealm-jni) keeps on disk. It lives in
// memory, one per configuration name, for the life of the process. Used only by this package.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Rows are kept as instances of the model classes, in insertion order per class. A stored
 * instance is a copy of what the caller handed in (only persisted fields: not static, transient or
 * {@code @Ignore}), and it is what queries return, so it behaves like Realm's live objects.
 * The primary key is the field marked {@code @PrimaryKey}. One write transaction at a time: a
 * transaction holds the write lock, and cancelling it restores the rows and their field values.
 */
final class InMemoryStore {

    private static final Map<String, InMemoryStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> PERSISTED_FIELDS = new ConcurrentHashMap<>();

    private final ReentrantLock mWriteLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> mTables = new LinkedHashMap<>();
    private final Map<Thread, Realm> mInstances = new HashMap<>();
    private long mSchemaVersion;
    private Map<Class<?>, List<RealmObject>> mSnapshotTables;
    private Map<RealmObject, Object[]> mSnapshotValues;

    private InMemoryStore(long schemaVersion) {
        mSchemaVersion = schemaVersion;
    }

    static InMemoryStore open(RealmConfiguration configuration) {
        InMemoryStore store;
        synchronized (STORES) {
            store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new InMemoryStore(configuration.getSchemaVersion());
                STORES.put(configuration.getRealmFileName(), store);
                return store;
            }
        }
        store.bringToVersion(configuration);
        return store;
    }

    /** A newer schema version clears the rows or runs the configured migration, as Realm does. */
    private void bringToVersion(RealmConfiguration configuration) {
        long wanted = configuration.getSchemaVersion();
        synchronized (this) {
            if (wanted == mSchemaVersion) {
                return;
            }
        }
        mWriteLock.lock();
        try {
            long current;
            synchronized (this) {
                current = mSchemaVersion;
            }
            if (wanted == current) {
                return;
            }
            if (wanted < current) {
                throw new IllegalArgumentException("Provided schema version " + wanted
                        + " is less than last set version " + current + ".");
            }
            if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                synchronized (this) {
                    for (Class<?> clazz : new ArrayList<>(mTables.keySet())) {
                        deleteAll(clazz);
                    }
                }
            } else if (configuration.getMigration() != null) {
                configuration.getMigration().migrate(new DynamicRealm(this), current, wanted);
            } else {
                // Realm throws RealmMigrationNeededException when a migration is needed and none
                // is configured, while this stub throws IllegalStateException, so code that
                // catches Realm's exception type will not catch this one.
                throw new IllegalStateException("Migration is required due to schema version change: "
                        + current + " -> " + wanted);
            }
            synchronized (this) {
                mSchemaVersion = wanted;
            }
        } finally {
            mWriteLock.unlock();
        }
    }

    synchronized Realm instanceFor(Thread thread) {
        return mInstances.get(thread);
    }

    synchronized void putInstance(Thread thread, Realm realm) {
        mInstances.put(thread, realm);
    }

    synchronized void removeInstance(Thread thread, Realm realm) {
        if (mInstances.get(thread) == realm) {
            mInstances.remove(thread);
        }
    }

    // ---- transactions ----

    void beginWrite() {
        mWriteLock.lock();
        if (mWriteLock.getHoldCount() == 1) {
            synchronized (this) {
                takeSnapshot();
            }
        }
    }

    void commitWrite() {
        checkInWrite();
        if (mWriteLock.getHoldCount() == 1) {
            synchronized (this) {
                mSnapshotTables = null;
                mSnapshotValues = null;
            }
        }
        mWriteLock.unlock();
    }

    void cancelWrite() {
        checkInWrite();
        if (mWriteLock.getHoldCount() == 1) {
            synchronized (this) {
                restoreSnapshot();
            }
        }
        mWriteLock.unlock();
    }

    void checkInWrite() {
        if (!mWriteLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void takeSnapshot() {
        mSnapshotTables = new LinkedHashMap<>();
        mSnapshotValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> table : mTables.entrySet()) {
            mSnapshotTables.put(table.getKey(), new ArrayList<>(table.getValue()));
            for (RealmObject object : table.getValue()) {
                mSnapshotValues.put(object, readValues(object));
            }
        }
    }

    private void restoreSnapshot() {
        if (mSnapshotTables == null) {
            return;
        }
        for (List<RealmObject> table : mTables.values()) {
            for (RealmObject object : table) {
                object.realmStore = null;
            }
        }
        mTables.clear();
        mTables.putAll(mSnapshotTables);
        for (Map.Entry<RealmObject, Object[]> row : mSnapshotValues.entrySet()) {
            writeValues(row.getKey(), row.getValue());
            row.getKey().realmStore = this;
        }
        mSnapshotTables = null;
        mSnapshotValues = null;
    }

    // ---- rows ----

    synchronized <E extends RealmObject> E insert(E object) {
        if (object.realmStore == this) {
            return object;
        }
        Field primaryKey = primaryKey(object.getClass());
        if (primaryKey != null) {
            Object key = primaryKeyValue(primaryKey, object);
            if (findByPrimaryKey(object.getClass(), primaryKey, key) != null) {
                // Realm reports a duplicate primary key with RealmPrimaryKeyConstraintException,
                // while this stub throws IllegalArgumentException, so code that catches Realm's
                // exception type will not catch this one.
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
        }
        E copy = newInstance(object);
        writeValues(copy, readValues(object));
        copy.realmStore = this;
        mTables.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(copy);
        return copy;
    }

    synchronized <E extends RealmObject> E insertOrUpdate(E object, boolean primaryKeyRequired) {
        if (object.realmStore == this) {
            return object;
        }
        Field primaryKey = primaryKey(object.getClass());
        if (primaryKey == null) {
            if (primaryKeyRequired) {
                throw new IllegalArgumentException("A RealmObject with no primary key cannot be updated: "
                        + object.getClass().getName());
            }
            return insert(object);
        }
        Object key = primaryKeyValue(primaryKey, object);
        @SuppressWarnings("unchecked")
        E stored = (E) findByPrimaryKey(object.getClass(), primaryKey, key);
        if (stored == null) {
            return insert(object);
        }
        writeValues(stored, readValues(object));
        return stored;
    }

    synchronized void remove(RealmObject object) {
        List<RealmObject> table = mTables.get(object.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
        }
        object.realmStore = null;
    }

    synchronized void deleteAll(Class<?> clazz) {
        List<RealmObject> table = mTables.remove(clazz);
        if (table != null) {
            for (RealmObject object : table) {
                object.realmStore = null;
            }
        }
    }

    /** Deletes the rows of the class with this simple name (Realm's internal class name). */
    synchronized void deleteAll(String className) {
        for (Class<?> clazz : new ArrayList<>(mTables.keySet())) {
            if (clazz.getSimpleName().equals(className)) {
                deleteAll(clazz);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> select(Class<E> clazz, Predicate<RealmObject> condition) {
        List<E> found = new ArrayList<>();
        List<RealmObject> table = mTables.get(clazz);
        if (table != null) {
            for (RealmObject object : table) {
                if (condition.test(object)) {
                    found.add((E) object);
                }
            }
        }
        return found;
    }

    private RealmObject findByPrimaryKey(Class<?> clazz, Field primaryKey, Object key) {
        List<RealmObject> table = mTables.get(clazz);
        if (table != null) {
            for (RealmObject object : table) {
                if (Objects.equals(key, read(primaryKey, object))) {
                    return object;
                }
            }
        }
        return null;
    }

    /** A null key is a value like any other, unless the field is {@code @Required}. */
    private static Object primaryKeyValue(Field primaryKey, RealmObject object) {
        Object key = read(primaryKey, object);
        if (key == null && primaryKey.isAnnotationPresent(Required.class)) {
            throw new IllegalArgumentException("Primary key field '" + primaryKey.getName() + "' of "
                    + object.getClass().getSimpleName() + " cannot be null.");
        }
        return key;
    }

    // ---- reflection over the model classes ----

    static List<Field> persistedFields(Class<?> clazz) {
        return PERSISTED_FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Field persistedField(Class<?> clazz, String name) {
        for (Field field : persistedFields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object[] readValues(RealmObject object) {
        List<Field> fields = persistedFields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = read(fields.get(i), object);
        }
        return values;
    }

    private static void writeValues(RealmObject object, Object[] values) {
        List<Field> fields = persistedFields(object.getClass());
        try {
            for (int i = 0; i < values.length; i++) {
                fields.get(i).set(object, values[i]);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E newInstance(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass().getName()
                    + " needs a no-argument constructor to be stored", e);
        }
    }
}
