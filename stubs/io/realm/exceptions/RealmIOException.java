// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm.exceptions;

/** Thrown when a store cannot be read or written (older engine API). */
public class RealmIOException extends RuntimeException {
    public RealmIOException(String message) {
        super(message);
    }
}
