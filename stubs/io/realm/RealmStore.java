// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The data of one configuration (one file path), shared by every Realm instance opened on it.
 * Objects are kept as the model instances themselves, one list per class. A write transaction
 * holds the store's write lock and a snapshot of every object's field values, which cancel
 * restores and commit compares against to tell listeners what changed. Queries outside the write
 * transaction read the objects of a commit: on a looper thread the one that looper has been told of.
 */
final class RealmStore {
    /**
     * Stores live in this static map for the life of the process, and nothing is ever written to a
     * file at the path. Data is lost when the process ends, unlike a Realm file on disk. Within
     * one process, opening the same path again finds the earlier objects.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Managed state of models that do not extend RealmObject. */
    private static final Map<Object, RealmStore> FOREIGN = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Set<Object> FOREIGN_DELETED = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    private static final int CHANGE_DEPTH = 2;

    static RealmStore forPath(String path) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(path, RealmStore::new);
        }
    }

    /** A deleted file: the next open starts a new store; instances still open keep the old one. */
    static void delete(String path) {
        synchronized (STORES) {
            RealmStore store = STORES.remove(path);
            if (store != null) store.clearAll();
        }
    }

    final String path;
    /**
     * Reads hand back these same instances. Two queries for one object therefore give the very
     * same Java object, equal under ==. Realm instead returns a separate managed proxy object on
     * each read.
     */
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    volatile long version;
    /** The objects of the last commit, as queries outside the write transaction see them. */
    volatile Commit committed = new Commit(0, new LinkedHashMap<>(), null, null, null);
    private long schemaVersion = -1;
    private final ReentrantLock writeLock = new ReentrantLock();
    volatile Realm writer;
    private Snapshot snapshot;
    /** The open instance of each thread (getInstance hands it out again, counted). */
    final Map<Thread, Realm> instances = new HashMap<>();
    RealmConfiguration lastConfiguration;
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private RealmStore(String path) {
        this.path = path;
    }

    // ---- managed state of objects

    static RealmStore storeOf(Object o) {
        if (o instanceof RealmObject) return ((RealmObject) o).managedStore;
        return o == null ? null : FOREIGN.get(o);
    }

    static boolean isDeleted(Object o) {
        if (o instanceof RealmObject) return ((RealmObject) o).managedDeleted;
        return FOREIGN_DELETED.contains(o);
    }

    private static void setState(Object o, RealmStore store, boolean deleted) {
        if (o instanceof RealmObject) {
            ((RealmObject) o).managedStore = store;
            ((RealmObject) o).managedDeleted = deleted;
        } else {
            FOREIGN.put(o, store);
            if (deleted) FOREIGN_DELETED.add(o); else FOREIGN_DELETED.remove(o);
        }
    }

    boolean holds(Object o) {
        return storeOf(o) == this && !isDeleted(o);
    }

    // ---- opening

    synchronized void open(RealmConfiguration config) {
        long wanted = config.getSchemaVersion();
        // Only the version numbers are compared. A model class that gained or lost fields while
        // keeping the same schema version is accepted here. Realm throws
        // RealmMigrationNeededException when the classes no longer match the stored schema.
        if (schemaVersion >= 0 && wanted != schemaVersion) {
            if (wanted < schemaVersion) {
                throw new IllegalArgumentException(String.format(
                        "Provided schema version %d is less than last set version %d.", wanted, schemaVersion));
            }
            if (config.shouldDeleteRealmIfMigrationNeeded()) {
                clearAll();
            } else if (config.getMigration() != null) {
                config.getMigration().migrate(new DynamicRealm(path, schemaVersion), schemaVersion, wanted);
            } else {
                throw new RealmMigrationNeededException(path, "Migration is required due to the following errors:"
                        + "\n- Schema version changed from " + schemaVersion + " to " + wanted + ".");
            }
        }
        schemaVersion = wanted;
        lastConfiguration = config;
    }

    /** Drops every object (deleteRealm, or a migration answered by deletion). */
    synchronized void clearAll() {
        for (List<Object> t : tables.values()) {
            for (Object o : t) setState(o, this, true);
        }
        tables.clear();
        schemaVersion = -1;
        version++;
        publish(null, null, null);
    }

    /**
     * Each class's objects as a commit leaves them, with the version they came with, and what it
     * changed: the fields of each changed object, the objects a change reaches (through
     * CHANGE_DEPTH links, worked out while the commit holds the store) and the deleted objects.
     */
    static final class Commit {
        final long version;
        final Map<Class<?>, List<Object>> tables;
        final Map<Object, List<String>> changed;
        final Set<Object> reached;
        final Set<Object> deleted;

        Commit(long version, Map<Class<?>, List<Object>> tables, Map<Object, List<String>> changed, Set<Object> reached, Set<Object> deleted) {
            this.version = version;
            this.tables = tables;
            this.changed = changed == null ? Collections.emptyMap() : changed;
            this.reached = reached == null ? Collections.emptySet() : reached;
            this.deleted = deleted == null ? Collections.emptySet() : deleted;
        }
    }

    private synchronized void publish(Map<Object, List<String>> changed, Set<Object> reached, Set<Object> deleted) {
        Map<Class<?>, List<Object>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        committed = new Commit(version, copy, changed, reached, deleted);
    }

    /** The open instance of this thread, opened when there is none. */
    Realm realmForCurrentThread() {
        Realm r;
        synchronized (this) {
            r = instances.get(Thread.currentThread());
        }
        if (r != null && !r.isClosed()) return r;
        return Realm.getInstance(lastConfiguration);
    }

    // ---- reading

    /** The objects of class c that reader sees: the live table in its own write transaction, else the commit it has been told of. */
    synchronized List<Object> all(Class<?> c, Realm reader) {
        List<Object> t = (writer == reader ? tables : reader.visibleCommit().tables).get(c);
        return t == null ? new ArrayList<>() : new ArrayList<>(t);
    }

    synchronized Set<Class<?>> classes() {
        return new java.util.HashSet<>(tables.keySet());
    }

    private static boolean keyEquals(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).longValue() == ((Number) b).longValue();
        return Objects.equals(a, b);
    }

    synchronized Object findByPrimaryKey(Class<?> c, ModelInfo.FieldInfo pk, Object value) {
        List<Object> t = tables.get(c);
        if (t == null) return null;
        for (Object o : t) {
            if (keyEquals(pk.get(o), value)) return o;
        }
        return null;
    }

    // ---- writing

    boolean inTransactionOnThisThread() {
        Realm w = writer;
        return w != null && w.thread == Thread.currentThread();
    }

    void checkWrite() {
        if (!inTransactionOnThisThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    <E> E create(Class<E> c, boolean withKey, Object keyValue) {
        checkWrite();
        ModelInfo info = ModelInfo.of(c);
        Object o = info.newInstance();
        synchronized (this) {
            if (withKey) {
                if (info.primaryKey == null) {
                    throw new RealmException("'" + c.getSimpleName() + "' does not have a primary key defined");
                }
                if (findByPrimaryKey(c, info.primaryKey, keyValue) != null) {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + keyValue + " .");
                }
                info.primaryKey.set(o, keyValue);
            }
            add(o, info);
            for (ModelInfo.FieldInfo f : info.fields) {
                if (f.kind == ModelInfo.Kind.LIST) adoptList(o, f, new IdentityHashMap<>());
            }
            version++;
        }
        return c.cast(o);
    }

    private void add(Object o, ModelInfo info) {
        setState(o, this, false);
        tables.computeIfAbsent(info.clazz, k -> new ArrayList<>()).add(o);
    }

    /** Copies an object graph in; objects with a key already stored are updated when update is set. */
    synchronized Object copyIn(Object src, boolean update, IdentityHashMap<Object, Object> done) {
        if (src == null) return null;
        if (storeOf(src) == this) {
            if (isDeleted(src)) throw new IllegalArgumentException("Only valid managed objects can be copied.");
            return src;
        }
        Object copied = done.get(src);
        if (copied != null) return copied;
        ModelInfo info = ModelInfo.of(src.getClass());
        Object target = null;
        if (info.primaryKey != null) {
            Object key = info.primaryKey.get(src);
            target = findByPrimaryKey(info.clazz, info.primaryKey, key);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
        }
        if (target == null) {
            target = info.newInstance();
            if (info.primaryKey != null) info.primaryKey.set(target, info.primaryKey.get(src));
            add(target, info);
        }
        done.put(src, target);
        for (ModelInfo.FieldInfo f : info.fields) {
            if (f == info.primaryKey) continue;
            Object v = f.get(src);
            if (f.kind == ModelInfo.Kind.OBJECT) {
                f.set(target, copyIn(v, update, done));
            } else if (f.kind == ModelInfo.Kind.LIST) {
                RealmList<Object> list = ownList(target, f);
                List<Object> items = v == null ? Collections.emptyList() : new ArrayList<>((RealmList<?>) v);
                list.internalClear();
                for (Object e : items) list.internalAdd(f.isModelList() ? copyIn(e, update, done) : e);
            } else {
                f.set(target, v);
            }
        }
        version++;
        return target;
    }

    /** The managed list a managed object owns in field f, made when missing. */
    @SuppressWarnings("unchecked")
    private RealmList<Object> ownList(Object owner, ModelInfo.FieldInfo f) {
        Object v = f.get(owner);
        if (v instanceof RealmList && ((RealmList<?>) v).store == this && ((RealmList<?>) v).owner == owner) {
            return (RealmList<Object>) v;
        }
        RealmList<Object> list = new RealmList<>();
        list.store = this;
        list.owner = owner;
        f.set(owner, list);
        return list;
    }

    /**
     * A list field of a managed object must hold a list owned by it, with managed elements (the
     * engine copies what a setter assigns); a list assigned from elsewhere is copied in.
     */
    private void adoptList(Object owner, ModelInfo.FieldInfo f, IdentityHashMap<Object, Object> done) {
        Object v = f.get(owner);
        if (v instanceof RealmList && ((RealmList<?>) v).store == this && ((RealmList<?>) v).owner == owner) {
            return;
        }
        List<Object> items = v == null ? Collections.emptyList() : new ArrayList<>((RealmList<?>) v);
        RealmList<Object> list = ownList(owner, f);
        for (Object e : items) {
            list.internalAdd(f.isModelList() ? copyIn(e, hasKey(e), done) : e);
        }
    }

    private static boolean hasKey(Object model) {
        return model != null && ModelInfo.of(model.getClass()).primaryKey != null;
    }

    /** Links assigned by setters are brought into the store, links to deleted objects cleared. */
    private void normalize(Object o, IdentityHashMap<Object, Object> done) {
        for (ModelInfo.FieldInfo f : ModelInfo.of(o.getClass()).fields) {
            if (f.kind == ModelInfo.Kind.OBJECT) {
                Object v = f.get(o);
                if (v == null) continue;
                if (storeOf(v) == this) {
                    if (isDeleted(v)) f.set(o, null);
                } else {
                    f.set(o, copyIn(v, hasKey(v), done));
                }
            } else if (f.kind == ModelInfo.Kind.LIST) {
                adoptList(o, f, done);
            }
        }
    }

    void delete(Collection<?> objects) {
        checkWrite();
        Set<Object> dead = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object o : objects) {
            if (holds(o)) dead.add(o);
        }
        if (dead.isEmpty()) return;
        synchronized (this) {
            for (List<Object> t : tables.values()) t.removeIf(dead::contains);
            for (Object o : dead) setState(o, this, true);
            for (List<Object> t : tables.values()) {
                for (Object o : t) unlink(o, dead);
            }
            version++;
        }
    }

    private static void unlink(Object o, Set<Object> dead) {
        for (ModelInfo.FieldInfo f : ModelInfo.of(o.getClass()).fields) {
            if (f.kind == ModelInfo.Kind.OBJECT) {
                Object v = f.get(o);
                if (v != null && dead.contains(v)) f.set(o, null);
            } else if (f.isModelList()) {
                Object v = f.get(o);
                if (v instanceof RealmList) ((RealmList<?>) v).internalRemoveAll(dead);
            }
        }
    }

    /** Copies every object into another store (writeEncryptedCopyTo). */
    void copyAllTo(RealmStore target) {
        // No key or encryption is applied: the objects are only copied into another in-memory
        // store. Realm writes an encrypted copy of the file.
        List<Object> objects = new ArrayList<>();
        synchronized (this) {
            for (List<Object> t : tables.values()) objects.addAll(t);
        }
        synchronized (target) {
            target.clearAll();
            target.schemaVersion = schemaVersion;
            target.lastConfiguration = lastConfiguration;
            IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
            for (Object o : objects) {
                Map<Object, Object> fresh = new IdentityHashMap<>();
                Object copy = Realm.detachedCopy(o, Integer.MAX_VALUE, fresh);
                target.copyIn(copy, true, done);
            }
            target.publish(null, null, null);
        }
    }

    // ---- transactions

    void begin(Realm realm) {
        writeLock.lock();
        writer = realm;
        synchronized (this) {
            snapshot = new Snapshot();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                snapshot.tables.put(e.getKey(), new ArrayList<>(e.getValue()));
                for (Object o : e.getValue()) snapshot.values.put(o, capture(o));
            }
        }
    }

    void commit() {
        Map<Object, List<String>> changed = new IdentityHashMap<>();
        Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<Looper> loopers = new LinkedHashSet<>();
        Commit c;
        try {
            synchronized (this) {
                IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
                List<Object> current = new ArrayList<>();
                for (List<Object> t : tables.values()) current.addAll(t);
                for (Object o : current) normalize(o, done);
                for (Map.Entry<Object, Object[]> e : snapshot.values.entrySet()) {
                    Object o = e.getKey();
                    if (isDeleted(o)) {
                        deleted.add(o);
                        continue;
                    }
                    List<String> names = changedFields(o, e.getValue());
                    if (!names.isEmpty()) changed.put(o, names);
                }
                Set<Object> reached = Collections.newSetFromMap(new IdentityHashMap<>());
                if (!changed.isEmpty()) {
                    for (List<Object> t : tables.values()) {
                        for (Object o : t) {
                            if (changedDeep(o, changed, CHANGE_DEPTH)) reached.add(o);
                        }
                    }
                }
                snapshot = null;
                version++;
                publish(changed, reached, deleted);
                c = committed;
                for (Realm r : instances.values()) loopers.add(r.looper);
            }
            // each other looper is told at its next turn, in the order of the commits
            for (Registration r : registrations) loopers.add(r.looper);
            loopers.remove(null);
            loopers.remove(Looper.myLooper());
            for (Looper l : loopers) new Handler(l).post(() -> tell(l, c));
        } finally {
            writer = null;
            writeLock.unlock();
        }
        tell(Looper.myLooper(), c);
        if (Looper.myLooper() != null) tell(null, c);
    }

    /**
     * In one turn of the looper: its instances move on to commit c, then the listeners registered
     * on it are called with what c changed (on no looper: the listeners registered on none).
     */
    void tell(Looper looper, Commit c) {
        synchronized (this) {
            for (Realm r : instances.values()) {
                if (r.looper == looper && r.seen.version < c.version) r.seen = c;
            }
        }
        notifyListeners(looper, c);
    }

    void cancel() {
        try {
            synchronized (this) {
                Snapshot s = snapshot;
                for (List<Object> t : tables.values()) {
                    for (Object o : t) {
                        if (!s.values.containsKey(o)) setState(o, this, true);
                    }
                }
                tables.clear();
                tables.putAll(s.tables);
                for (Map.Entry<Object, Object[]> e : s.values.entrySet()) {
                    restore(e.getKey(), e.getValue());
                    setState(e.getKey(), this, false);
                }
                snapshot = null;
                version++;
            }
        } finally {
            writer = null;
            writeLock.unlock();
        }
    }

    private static final class Snapshot {
        final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
        final IdentityHashMap<Object, Object[]> values = new IdentityHashMap<>();
    }

    private static final class ListState {
        final RealmList<?> list;
        final List<Object> items;

        ListState(RealmList<?> list) {
            this.list = list;
            this.items = list == null ? null : new ArrayList<>(list.items());
        }
    }

    private static Object[] capture(Object o) {
        List<ModelInfo.FieldInfo> fields = ModelInfo.of(o.getClass()).fields;
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            ModelInfo.FieldInfo f = fields.get(i);
            Object v = f.get(o);
            values[i] = f.kind == ModelInfo.Kind.LIST ? new ListState((RealmList<?>) v) : v;
        }
        return values;
    }

    private static void restore(Object o, Object[] values) {
        List<ModelInfo.FieldInfo> fields = ModelInfo.of(o.getClass()).fields;
        for (int i = 0; i < values.length; i++) {
            ModelInfo.FieldInfo f = fields.get(i);
            if (f.kind == ModelInfo.Kind.LIST) {
                ListState s = (ListState) values[i];
                f.set(o, s.list);
                if (s.list != null) s.list.internalRestore(s.items);
            } else {
                f.set(o, values[i]);
            }
        }
    }

    private static List<String> changedFields(Object o, Object[] before) {
        List<ModelInfo.FieldInfo> fields = ModelInfo.of(o.getClass()).fields;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < before.length; i++) {
            ModelInfo.FieldInfo f = fields.get(i);
            Object now = f.get(o);
            boolean same;
            if (f.kind == ModelInfo.Kind.LIST) {
                List<Object> was = ((ListState) before[i]).items;
                List<?> is = now == null ? null : ((RealmList<?>) now).items();
                same = sameItems(was, is, f.isModelList());
            } else if (f.kind == ModelInfo.Kind.OBJECT) {
                same = before[i] == now;
            } else if (f.kind == ModelInfo.Kind.BINARY) {
                same = Arrays.equals((byte[]) before[i], (byte[]) now);
            } else {
                same = Objects.equals(before[i], now);
            }
            if (!same) names.add(f.name);
        }
        return names;
    }

    private static boolean sameItems(List<?> a, List<?> b, boolean identity) {
        int na = a == null ? 0 : a.size();
        int nb = b == null ? 0 : b.size();
        if (na != nb) return false;
        for (int i = 0; i < na; i++) {
            if (identity ? a.get(i) != b.get(i) : !Objects.equals(a.get(i), b.get(i))) return false;
        }
        return true;
    }

    // ---- listeners

    enum Target { OBJECT, COLLECTION, REALM }

    static final class Registration {
        final Target type;
        final Object target;
        final Object listener;
        final Looper looper;
        /** The instance whose closing ends the registration. */
        final Realm owner;
        List<Object> last;

        Registration(Target type, Object target, Object listener, Realm owner) {
            this.type = type;
            this.target = target;
            this.listener = listener;
            // On a thread without a looper this is null, and such listeners are called by the
            // committing thread itself right after its commit. Realm refuses to add change
            // listeners on a thread without a looper and throws IllegalStateException.
            this.looper = Looper.myLooper();
            this.owner = owner;
        }
    }

    private synchronized Realm threadInstance() {
        return instances.get(Thread.currentThread());
    }

    void addObjectListener(Object object, Object listener) {
        registrations.add(new Registration(Target.OBJECT, object, listener, threadInstance()));
    }

    void addCollectionListener(List<?> collection, Object listener) {
        Realm owner = collection instanceof RealmResults ? ((RealmResults<?>) collection).realm : threadInstance();
        Registration r = new Registration(Target.COLLECTION, collection, listener, owner);
        r.last = new ArrayList<>(collection);
        registrations.add(r);
    }

    void addRealmListener(Realm realm, Object listener) {
        registrations.add(new Registration(Target.REALM, realm, listener, realm));
    }

    /** Removes the target's registrations of listener, or all of them when listener is null. */
    void removeListener(Object target, Object listener) {
        registrations.removeIf(r -> r.target == target && (listener == null || r.listener == listener));
    }

    void removeRegistrationsOf(Realm realm) {
        registrations.removeIf(r -> r.owner == realm);
    }

    /** Calls the listeners registered on the looper; a listener removed by an earlier one is not called. */
    private void notifyListeners(Looper looper, Commit changes) {
        for (Registration r : registrations) {
            if (r.looper != looper || !registrations.contains(r)) continue;
            switch (r.type) {
                case OBJECT:
                    if (changes.deleted.contains(r.target)) {
                        deliver(r, new ChangeSets.ObjectChanges(true, new String[0]));
                    } else if (changes.changed.containsKey(r.target)) {
                        deliver(r, new ChangeSets.ObjectChanges(false, changes.changed.get(r.target).toArray(new String[0])));
                    }
                    break;
                case COLLECTION:
                    RealmCollection<?> collection = (RealmCollection<?>) r.target;
                    if (!collection.isValid()) break;
                    List<Object> now = new ArrayList<>(collection);
                    ChangeSets.CollectionChanges c = ChangeSets.diff(r.last, now, changes.reached::contains);
                    r.last = now;
                    if (!c.isEmpty()) deliver(r, c);
                    break;
                case REALM:
                    deliver(r, null);
                    break;
            }
        }
    }

    private static boolean changedDeep(Object o, Map<Object, List<String>> changed, int depth) {
        if (changed.containsKey(o)) return true;
        if (depth == 0 || !(o instanceof RealmModel)) return false;
        for (ModelInfo.FieldInfo f : ModelInfo.of(o.getClass()).fields) {
            if (f.kind == ModelInfo.Kind.OBJECT) {
                Object v = f.get(o);
                if (v != null && changedDeep(v, changed, depth - 1)) return true;
            } else if (f.isModelList()) {
                Object v = f.get(o);
                if (v == null) continue;
                for (Object e : ((RealmList<?>) v).items()) {
                    if (changedDeep(e, changed, depth - 1)) return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Registration r, Object changeSet) {
        if (r.listener instanceof RealmObjectChangeListener) {
            ((RealmObjectChangeListener) r.listener).onChange((RealmModel) r.target, (ObjectChangeSet) changeSet);
        } else if (r.listener instanceof OrderedRealmCollectionChangeListener) {
            ((OrderedRealmCollectionChangeListener) r.listener).onChange(r.target, (OrderedCollectionChangeSet) changeSet);
        } else {
            ((RealmChangeListener) r.listener).onChange(r.target);
        }
    }
}
