// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The live result of a query: it runs again whenever the version its instance reads has moved since it last ran.
 * Iterators walk a snapshot, so deleting while iterating is safe.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery.Plan plan;
    private List<Object> cache;
    private long cacheVersion;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery.Plan plan) {
        this.realm = realm;
        this.clazz = clazz;
        this.plan = plan;
    }

    @SuppressWarnings("unchecked")
    private List<E> current() {
        realm.checkIfValid();
        long v = realm.visibleVersion();
        if (cache == null || v != cacheVersion) {
            cache = plan.run();
            cacheVersion = v;
        }
        return (List<E>) cache;
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(current())).iterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return Collections.unmodifiableList(new ArrayList<>(current())).listIterator(index);
    }

    @Override
    public E first() {
        List<E> l = current();
        if (l.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return l.get(0);
    }

    @Override
    public E first(E defaultValue) {
        List<E> l = current();
        return l.isEmpty() ? defaultValue : l.get(0);
    }

    @Override
    public E last() {
        List<E> l = current();
        if (l.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return l.get(l.size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        List<E> l = current();
        return l.isEmpty() ? defaultValue : l.get(l.size() - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        realm.checkIfValid();
        return new RealmQuery<>(realm, clazz, () -> new ArrayList<>((List<Object>) current()));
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
        realm.checkIfValid();
        return new RealmResults<>(realm, clazz, plan.ordered(RealmQuery.comparator(ModelInfo.of(clazz), fieldNames, sortOrders)));
    }

    @Override
    public boolean isValid() {
        return !realm.isClosed();
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    /**
     * Always true here, as is load() below, because every query in this stub runs synchronously
     * when it is read. In Realm, results from an asynchronous query report false from isLoaded()
     * until the query has finished.
     */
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
        realm.checkIfValid();
        realm.store.checkWrite();
        List<E> l = current();
        if (l.isEmpty()) return false;
        realm.store.delete(new ArrayList<>(l));
        return true;
    }

    @Override
    public void deleteFromRealm(int location) {
        realm.checkIfValid();
        realm.store.checkWrite();
        realm.store.delete(Collections.singletonList(get(location)));
    }

    @Override
    public boolean deleteFirstFromRealm() {
        if (isEmpty()) return false;
        deleteFromRealm(0);
        return true;
    }

    @Override
    public boolean deleteLastFromRealm() {
        if (isEmpty()) return false;
        deleteFromRealm(size() - 1);
        return true;
    }

    public Realm getRealm() {
        realm.checkIfValid();
        return realm;
    }

    // ---- listeners

    private void checkListener(Object listener) {
        // Only a null listener or a closed instance is refused here, so a listener may be added on
        // a thread without a looper. Realm throws IllegalStateException when a change listener is
        // added on such a thread.
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        realm.checkIfValid();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        checkListener(listener);
        realm.store.addCollectionListener(this, listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        checkListener(listener);
        realm.store.addCollectionListener(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        realm.store.removeListener(this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        realm.store.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        realm.store.removeListener(this, null);
    }

    /** Emits these results now and again after each commit that changes them. */
    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.create(emitter -> {
            RealmChangeListener<RealmResults<E>> listener = results -> {
                if (!emitter.isCancelled()) emitter.onNext(results);
            };
            addChangeListener(listener);
            emitter.setCancellable(() -> removeChangeListener(listener));
            emitter.onNext(this);
        }, BackpressureStrategy.LATEST);
    }
}
