// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

import android.content.Context;
import android.os.Looper;

import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One thread's handle on a store. getInstance hands a thread the same open instance again
 * (counted; close releases one count), so code that opens the store inside a transaction sees
 * that transaction.
 */
public class Realm implements Closeable {
    static volatile Context applicationContext;

    final RealmConfiguration configuration;
    final RealmStore store;
    final Thread thread;
    /** The thread's looper: its queries read the commit it has been told of (RealmStore.tell). */
    final Looper looper = Looper.myLooper();
    /** The commit this instance's queries read, where it has a looper. */
    volatile RealmStore.Commit seen;
    private int refCount = 1;
    private volatile boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
        this.thread = Thread.currentThread();
        this.seen = store.committed;
    }

    /** The commit this instance's queries read outside its write transaction: on no looper the latest. */
    RealmStore.Commit visibleCommit() {
        return looper == null ? store.committed : seen;
    }

    /** The version this instance's queries read: in its write transaction the live one. */
    long visibleVersion() {
        return isInTransaction() ? store.version : visibleCommit().version;
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        RealmStore store = RealmStore.forPath(configuration.getPath());
        synchronized (store) {
            Realm r = store.instances.get(Thread.currentThread());
            if (r != null && !r.closed) {
                r.refCount++;
                return r;
            }
            store.open(configuration);
            r = new Realm(configuration, store);
            store.instances.put(Thread.currentThread(), r);
            return r;
        }
    }

    /** Drops the store's data; objects read from it become invalid, and instances still open see no later writes. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // This never refuses, and the result is always true; Realm throws IllegalStateException
        // while an instance on the path is still open.
        RealmStore.delete(configuration.getPath());
        return true;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public RealmSchema getSchema() {
        checkIfValid();
        return new RealmSchema(this);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // There is no thread check here, and one count is dropped from any thread; Realm throws
        // IllegalStateException when close comes from a thread other than the one that opened the
        // instance.
        synchronized (store) {
            if (closed || --refCount > 0) return;
            closed = true;
            if (store.instances.get(thread) == this) store.instances.remove(thread);
        }
        if (store.writer == this && thread == Thread.currentThread()) store.cancel();
        store.removeRegistrationsOf(this);
    }

    void checkIfValid() {
        // Only closedness is checked; Realm also throws when an instance is used from a thread
        // other than its own.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkSchema(Class<?> clazz) {
        Set<Class<?>> classes = configuration.getSchemaClasses();
        if (classes != null && !classes.contains(clazz)) {
            throw new RealmException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
    }

    // ---- transactions

    public boolean isInTransaction() {
        return !closed && store.writer == this;
    }

    public void beginTransaction() {
        checkIfValid();
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        store.begin(this);
    }

    public void commitTransaction() {
        checkIfValid();
        if (!isInTransaction()) {
            throw new IllegalStateException("Changes cannot be committed outside of a write transaction.");
        }
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        if (!isInTransaction()) {
            throw new IllegalStateException("Changes cannot be cancelled outside of a write transaction.");
        }
        store.cancel();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
        if (isInTransaction()) commitTransaction();
    }

    /** Moves this instance's queries on to the store's latest commit and calls its looper's listeners. */
    public void refresh() {
        checkIfValid();
        // Inside a write transaction this goes ahead, where Realm throws IllegalStateException.
        RealmStore.Commit latest = store.committed;
        if (looper != null) store.tell(looper, new RealmStore.Commit(latest.version, latest.tables, null, null, null));
    }

    // ---- objects

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        checkSchema(clazz);
        return new RealmQuery<>(this, clazz, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        checkSchema(clazz);
        return store.create(clazz, false, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        checkSchema(clazz);
        return store.create(clazz, true, primaryKeyValue);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        if (objects == null) return out;
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E o : objects) out.add(copyIn(o, false, done));
        return out;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyIn(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        if (objects == null) return out;
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E o : objects) out.add(copyIn(o, true, done));
        return out;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copyIn(E object, boolean update, IdentityHashMap<Object, Object> done) {
        checkIfValid();
        store.checkWrite();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        checkSchema(object.getClass());
        if (update && ModelInfo.of(object.getClass()).primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return (E) store.copyIn(object, update, done);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        checkIfValid();
        checkCopyable(realmObject, maxDepth);
        return (E) detachedCopy(realmObject, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects, int maxDepth) {
        checkIfValid();
        List<E> out = new ArrayList<>();
        if (realmObjects == null) return out;
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E o : realmObjects) {
            checkCopyable(o, maxDepth);
            out.add((E) detachedCopy(o, maxDepth, done));
        }
        return out;
    }

    private static void checkCopyable(Object o, int maxDepth) {
        if (maxDepth < 0) throw new IllegalArgumentException("maxDepth must be > 0. It was: " + maxDepth);
        if (!(o instanceof RealmModel) || !RealmObject.isManaged((RealmModel) o) || !RealmObject.isValid((RealmModel) o)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    /** An unmanaged deep copy; links beyond depth are left null. */
    @SuppressWarnings("unchecked")
    static Object detachedCopy(Object src, int depth, Map<Object, Object> done) {
        Object copied = done.get(src);
        if (copied != null) return copied;
        ModelInfo info = ModelInfo.of(src.getClass());
        Object copy = info.newInstance();
        done.put(src, copy);
        for (ModelInfo.FieldInfo f : info.fields) {
            Object v = f.get(src);
            if (f.kind == ModelInfo.Kind.OBJECT) {
                f.set(copy, v == null || depth == 0 ? null : detachedCopy(v, depth - 1, done));
            } else if (f.kind == ModelInfo.Kind.LIST) {
                if (v == null || depth == 0) {
                    f.set(copy, null);
                } else {
                    RealmList<Object> list = new RealmList<>();
                    for (Object e : ((RealmList<Object>) v).items()) {
                        list.add(e instanceof RealmModel ? detachedCopy(e, depth - 1, done) : e);
                    }
                    f.set(copy, list);
                }
            } else if (v instanceof byte[]) {
                f.set(copy, ((byte[]) v).clone());
            } else {
                f.set(copy, v);
            }
        }
        return copy;
    }

    public <E extends RealmModel> void delete(Class<E> clazz) {
        checkIfValid();
        checkSchema(clazz);
        store.checkWrite();
        store.delete(store.all(clazz, this));
    }

    public void writeEncryptedCopyTo(File destination, byte[] key) {
        checkIfValid();
        if (destination == null) throw new IllegalArgumentException("The destination argument cannot be null");
        // The key is ignored and no file is written: the data go to the in-memory store for the
        // destination's path, whereas Realm writes an encrypted file and rejects a destination
        // that already exists.
        store.copyAllTo(RealmStore.forPath(destination.getAbsolutePath()));
    }

    // ---- listeners

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkIfValid();
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        store.addRealmListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        store.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        store.removeListener(this, null);
    }
}
