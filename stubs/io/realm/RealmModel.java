// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

/** Marker for stored model classes. */
public interface RealmModel {
}
