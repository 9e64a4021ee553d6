// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * A list field. Unmanaged it is a plain list; managed (owned by a stored object) what is added
 * is copied into the store, and deleted objects drop out of it.
 */
public class RealmList<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final List<E> items;
    RealmStore store;
    Object owner;

    public RealmList() {
        items = new ArrayList<>();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) throw new IllegalArgumentException("The objects argument cannot be null");
        items = new ArrayList<>(Arrays.asList(objects));
    }

    List<E> items() {
        return items;
    }

    void internalAdd(Object e) {
        items().add(cast(e));
    }

    void internalClear() {
        items.clear();
    }

    void internalRemoveAll(Set<Object> dead) {
        items.removeIf(dead::contains);
    }

    void internalRestore(List<Object> saved) {
        items.clear();
        for (Object o : saved) items.add(cast(o));
    }

    @SuppressWarnings("unchecked")
    private E cast(Object o) {
        return (E) o;
    }

    private Class<?> elementClass() {
        return field().type;
    }

    /** The field of the owner that holds this list. */
    private ModelInfo.FieldInfo field() {
        for (ModelInfo.FieldInfo f : ModelInfo.of(owner.getClass()).fields) {
            if (f.kind == ModelInfo.Kind.LIST && f.get(owner) == this) return f;
        }
        throw new IllegalStateException("This list is no longer part of its object.");
    }

    private E prepare(E e) {
        if (store == null) return e;
        store.checkWrite();
        if (e instanceof RealmModel) {
            if (!store.holds(e)) {
                if (RealmStore.storeOf(e) == store) throw new IllegalArgumentException("Only valid managed objects can be added.");
                boolean keyed = ModelInfo.of(e.getClass()).primaryKey != null;
                return cast(store.copyIn(e, keyed, new IdentityHashMap<>()));
            }
        } else if (e == null && RealmModel.class.isAssignableFrom(elementClass())) {
            throw new IllegalArgumentException("RealmList does not accept null values.");
        }
        return e;
    }

    private void changed() {
        modCount++;
        if (store != null) store.version++;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int location, E object) {
        E e = prepare(object);
        items.add(location, e);
        changed();
    }

    @Override
    public E set(int location, E object) {
        E e = prepare(object);
        E old = items.set(location, e);
        changed();
        return old;
    }

    @Override
    public E remove(int location) {
        if (store != null) store.checkWrite();
        E old = items.remove(location);
        changed();
        return old;
    }

    @Override
    public void clear() {
        if (store != null) store.checkWrite();
        items.clear();
        changed();
    }

    @Override
    public E first() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return items.get(0);
    }

    @Override
    public E first(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(0);
    }

    @Override
    public E last() {
        if (items.isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return items.get(items.size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        return items.isEmpty() ? defaultValue : items.get(items.size() - 1);
    }

    private void checkManaged() {
        if (store == null) throw new UnsupportedOperationException("This method is only available in managed mode.");
    }

    @Override
    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        checkManaged();
        Realm realm = store.realmForCurrentThread();
        ModelInfo.FieldInfo field = field();
        // As the engine's list, the query follows the object's field: a list assigned to it later
        // replaces this one's contents.
        return new RealmQuery<>(realm, (Class<E>) field.type, () -> {
            Object current = field.get(owner);
            return new ArrayList<>(current instanceof RealmList ? ((RealmList<Object>) current).items() : Collections.emptyList());
        });
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    @Override
    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    @Override
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().findAllSorted(fieldNames, sortOrders);
    }

    @Override
    public boolean isValid() {
        // Validity here depends only on whether the owner is still stored, unlike the library,
        // where a managed list also reports false once its Realm instance is closed.
        return store == null || store.holds(owner);
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean load() {
        return true;
    }

    @Override
    public boolean deleteAllFromRealm() {
        checkManaged();
        store.checkWrite();
        if (items.isEmpty()) return false;
        store.delete(new ArrayList<>(items));
        modCount++;
        return true;
    }

    @Override
    public void deleteFromRealm(int location) {
        checkManaged();
        store.checkWrite();
        store.delete(Collections.singletonList(items.get(location)));
        modCount++;
    }

    @Override
    public boolean deleteFirstFromRealm() {
        // An empty unmanaged list returns false here from this method and from
        // deleteLastFromRealm, unlike the library, which throws UnsupportedOperationException for
        // any unmanaged list.
        if (items.isEmpty()) return false;
        deleteFromRealm(0);
        return true;
    }

    @Override
    public boolean deleteLastFromRealm() {
        if (items.isEmpty()) return false;
        deleteFromRealm(items.size() - 1);
        return true;
    }

    // ---- listeners

    private void checkListener(Object listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        // There is no check here that the Realm is open or that the thread can deliver
        // notifications, unlike the library, which checks both before adding a listener.
        if (store == null) throw new UnsupportedOperationException("RealmList does not support change listeners when unmanaged.");
    }

    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        checkListener(listener);
        store.addCollectionListener(this, listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        checkListener(listener);
        store.addCollectionListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmList<E>> listener) {
        checkListener(listener);
        store.removeListener(this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        checkListener(listener);
        store.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        if (store != null) store.removeListener(this, null);
    }
}
