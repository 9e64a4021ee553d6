/*
 * Holds a value behind a read-write lock and pushes each set into a BehaviorSubject, so new
 * subscribers get the latest value at once, followed by later updates. Sets and completion hold
 * the write lock, so emissions never interleave.
 */
package com.dradarix.horcrux.utility;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ObservableValue<T> {

    private T value;
    private final BehaviorSubject<T> subject;
    private final ReentrantReadWriteLock lock;

    public ObservableValue(T value) {
        this.value = value;
        subject = BehaviorSubject.createDefault(value);
        lock = new ReentrantReadWriteLock();
    }

    public T getValue() {
        lock.readLock().lock();
        T value = this.value;
        lock.readLock().unlock();
        return value;
    }

    public void setValue(T value) {
        lock.writeLock().lock();
        this.value = value;
        subject.onNext(value);
        lock.writeLock().unlock();
    }

    /**
     * Returns the subject itself, typed as an Observable.
     */
    public Observable<T> asObservable() {
        return subject;
    }

    public void complete(){
        lock.writeLock().lock();
        subject.onComplete();
        lock.writeLock().unlock();
    }
}
