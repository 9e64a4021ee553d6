// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

/** One stored class. */
public class RealmObjectSchema {
    private final Class<?> clazz;

    RealmObjectSchema(Class<?> clazz) {
        this.clazz = clazz;
    }

    public String getClassName() {
        return clazz.getSimpleName();
    }

    /** The primary key field's name; null when the class has none. */
    public String getPrimaryKey() {
        // A class without a primary key gives null here, unlike the library, which throws
        // IllegalStateException.
        ModelInfo.FieldInfo pk = ModelInfo.of(clazz).primaryKey;
        return pk == null ? null : pk.name;
    }
}
