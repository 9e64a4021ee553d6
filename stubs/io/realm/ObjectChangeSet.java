// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

/** What a commit changed in one object. */
public interface ObjectChangeSet {
    boolean isDeleted();

    String[] getChangedFields();

    boolean isFieldChanged(String fieldName);
}
