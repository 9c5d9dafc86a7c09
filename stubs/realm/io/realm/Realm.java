// Stand-in for io.realm.Realm (Realm Java 10.19). Realm's database core is native code built for
// Android ABIs only and cannot load on a JVM, so this class keeps its data in InMemoryStore: one
// store per configuration name for the life of the process. Only the members the app calls exist.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;

import io.realm.annotations.RealmModule;

/**
 * As in Realm, getInstance returns the same instance to every caller on one thread (counted), and
 * close() only closes it when every getInstance has been matched. Objects handed out by queries
 * are the stored objects themselves, so a change made through one reference is seen by all.
 */
public class Realm implements Closeable {

    /** Work run inside a write transaction. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** The module Realm's annotation processor would generate: every model class of the app. */
    @RealmModule(allClasses = true)
    private static final class DefaultRealmModule {
    }

    private static final Object DEFAULT_MODULE = new DefaultRealmModule();
    private static volatile boolean sInitialized;

    private final InMemoryStore mStore;
    private final Thread mThread;
    private int mReferenceCount;
    private boolean mInTransaction;

    private Realm(InMemoryStore store) {
        mStore = store;
        mThread = Thread.currentThread();
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        sInitialized = true;
    }

    static boolean isInitialized() {
        return sInitialized;
    }

    public static Object getDefaultModule() {
        return DEFAULT_MODULE;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        InMemoryStore store = InMemoryStore.open(configuration);
        synchronized (store) {
            Realm realm = store.instanceFor(Thread.currentThread());
            if (realm == null) {
                realm = new Realm(store);
                store.putInstance(realm.mThread, realm);
            }
            realm.mReferenceCount++;
            return realm;
        }
    }

    private boolean isClosed() {
        synchronized (mStore) {
            return mReferenceCount == 0;
        }
    }

    public void beginTransaction() {
        checkOpen();
        if (mInTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        mStore.beginWrite();
        mInTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        mInTransaction = false;
        mStore.commitWrite();
    }

    private void cancelTransaction() {
        if (mInTransaction) {
            mInTransaction = false;
            mStore.cancelWrite();
        }
    }

    /** Runs the transaction; any error rolls back every change it made and is rethrown. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            if (mInTransaction) {
                commitTransaction();
            }
        } catch (Throwable e) {
            cancelTransaction();
            throw e;
        }
    }

    /**
     * The transaction itself runs at once on this thread; the result is reported afterwards on
     * this thread's Looper (the main Looper for a thread without one), as Realm delivers it.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        try {
            executeTransaction(transaction);
        } catch (Throwable e) {
            if (onError != null) {
                handler.post(() -> onError.onError(e));
            }
            return;
        }
        if (onSuccess != null) {
            handler.post(onSuccess::onSuccess);
        }
    }

    /** Stores a copy of the object; a second object with the same primary key is refused. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWritable(object);
        return mStore.insert(object);
    }

    /** Stores a copy, or writes the object's fields over the stored one with the same key. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWritable(object);
        return mStore.insertOrUpdate(object, true);
    }

    public void insertOrUpdate(RealmObject object) {
        checkWritable(object);
        mStore.insertOrUpdate(object, false);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkOpen();
        mStore.checkInWrite();
        mStore.deleteAll(clazz);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    InMemoryStore store() {
        return mStore;
    }

    @Override
    public void close() {
        synchronized (mStore) {
            if (mReferenceCount == 0) {
                return;
            }
            mReferenceCount--;
            if (mReferenceCount > 0) {
                return;
            }
            // Closing with an open write transaction drops it, as Realm does.
            cancelTransaction();
            mStore.removeInstance(mThread, this);
        }
    }

    void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWritable(RealmObject object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        mStore.checkInWrite();
    }
}
