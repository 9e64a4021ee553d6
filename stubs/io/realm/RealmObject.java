// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

/**
 * Base class of stored models. A managed object is the stored instance itself; it stays
 * managed after deletion, but is no longer valid.
 */
public abstract class RealmObject implements RealmModel {
    transient RealmStore managedStore;
    transient boolean managedDeleted;

    public final boolean isValid() {
        return isValid(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        if (object == null) return false;
        RealmStore store = RealmStore.storeOf(object);
        return store == null || !RealmStore.isDeleted(object);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.storeOf(object) != null;
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (RealmStore.isDeleted(object)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.delete(java.util.Collections.singletonList(object));
    }

    public Realm getRealm() {
        return getRealm(this);
    }

    /** The calling thread's open instance of the object's store; null for an unmanaged object. */
    public static Realm getRealm(RealmModel model) {
        if (model == null) throw new IllegalArgumentException("'model' is null.");
        RealmStore store = RealmStore.storeOf(model);
        if (store == null) return null;
        if (RealmStore.isDeleted(model)) {
            throw new IllegalStateException("the object is already deleted.");
        }
        // Any thread gets its own instance here, unlike the library, which returns the instance
        // the object was read through after checking that it is open and used on its own thread.
        return store.realmForCurrentThread();
    }

    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        addChangeListener((E) this, listener);
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        addChangeListener((E) this, listener);
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmObjectChangeListener<E> listener) {
        managedStore(object, listener, "add").addObjectListener(object, listener);
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmChangeListener<E> listener) {
        managedStore(object, listener, "add").addObjectListener(object, listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmObjectChangeListener<E> listener) {
        removeChangeListener((E) this, listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        removeChangeListener((E) this, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmObjectChangeListener<E> listener) {
        managedStore(object, listener, "remove").removeListener(object, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmChangeListener<E> listener) {
        managedStore(object, listener, "remove").removeListener(object, listener);
    }

    public final void removeAllChangeListeners() {
        removeAllChangeListeners(this);
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        managedStore(object, "", "remove").removeListener(object, null);
    }

    /**
     * There is no check here that the Realm is open or that the calling thread can deliver
     * notifications, unlike the library, which checks before registering a listener.
     */
    private static RealmStore managedStore(Object object, Object listener, String verb) {
        if (object == null) throw new IllegalArgumentException("Object should not be null");
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Cannot " + verb + " listener from this unmanaged RealmObject (created outside of Realm)");
        }
        return store;
    }
}
