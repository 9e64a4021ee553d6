/*
 * Holds a value that can be read synchronously with `get` and watched through a `BehaviorSubject`,
 * which replays the latest value to each new subscriber. `set` updates the field and emits under
 * the write lock, so the order of emissions matches the order of updates. Subscribers run inside
 * `set` while that lock is held.
 */
package com.dradarix.horcrux.utility;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class Variable<T>  {

  private final BehaviorSubject<T> subject;
  private T value;

  private final ReentrantReadWriteLock lock;

  public Variable(T value) {
    this.value = value;
    // RxJava 2 rejects null here and in `onNext`, so the value must never be null.
    subject = BehaviorSubject.createDefault(value);
    lock = new ReentrantReadWriteLock();
  }

  public T get() {
    lock.readLock().lock();
    final T v = value;
    lock.readLock().unlock();
    return v;
  }

  public void set(T value) {
    lock.writeLock().lock();
    this.value = value;
    // Subscribers run synchronously while the write lock is held. A subscriber on the same thread
    // can still call `get`, because a writer may take the read lock, but other threads block until
    // emission ends.
    subject.onNext(value);
    lock.writeLock().unlock();
  }

  public Observable<T> asObservable() {
    return subject;
  }

  /**
   * After completion the subject ignores later `onNext` calls, so `set` still changes `get` but no
   * longer notifies anyone.
   */
  public void onCompleted() {
    lock.writeLock().lock();
    subject.onComplete();
    lock.writeLock().unlock();
  }
}
