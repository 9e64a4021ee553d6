// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

/** The store as handed to a migration. */
public class DynamicRealm {
    private final long version;
    private final String path;

    /**
     * Offers no schema or queries, unlike Realm's.
     */
    DynamicRealm(String path, long version) {
        this.path = path;
        this.version = version;
    }

    public long getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }
}
