// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

import java.util.Set;

/** The classes a Realm instance can store, looked up by simple class name. */
public class RealmSchema {
    private final Realm realm;

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    public RealmObjectSchema get(String className) {
        Set<Class<?>> classes = realm.getConfiguration().getSchemaClasses();
        if (classes == null) {
            classes = realm.store.classes();
            for (ModelInfo info : ModelInfo.known()) {
                if (RealmModel.class.isAssignableFrom(info.clazz)) classes.add(info.clazz);
            }
        }
        for (Class<?> c : classes) {
            if (c.getSimpleName().equals(className)) return new RealmObjectSchema(c);
        }
        return null;
    }
}
