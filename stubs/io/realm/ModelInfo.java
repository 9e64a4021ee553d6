// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The stored fields of a model class, read by reflection. */
final class ModelInfo {
    enum Kind { STRING, INTEGER, BOOLEAN, FLOAT, DOUBLE, DATE, BINARY, OBJECT, LIST, OTHER }

    static final class FieldInfo {
        final Field field;
        final String name;
        final Kind kind;
        /** Element class of a list field; the field's class otherwise. */
        final Class<?> type;

        FieldInfo(Field field) {
            this.field = field;
            this.name = field.getName();
            Class<?> t = field.getType();
            if (RealmList.class.isAssignableFrom(t)) {
                kind = Kind.LIST;
                Type g = field.getGenericType();
                Class<?> element = Object.class;
                if (g instanceof ParameterizedType) {
                    Type a = ((ParameterizedType) g).getActualTypeArguments()[0];
                    if (a instanceof Class) element = (Class<?>) a;
                    else if (a instanceof ParameterizedType) element = (Class<?>) ((ParameterizedType) a).getRawType();
                }
                type = element;
            } else {
                kind = kindOf(t);
                type = t;
            }
        }

        boolean isModelList() {
            return kind == Kind.LIST && RealmModel.class.isAssignableFrom(type);
        }

        Object get(Object o) {
            try {
                return field.get(o);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object o, Object v) {
            try {
                field.set(o, coerce(v, field.getType()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static Kind kindOf(Class<?> t) {
        if (t == String.class) return Kind.STRING;
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class) return Kind.INTEGER;
        if (t == boolean.class || t == Boolean.class) return Kind.BOOLEAN;
        if (t == float.class || t == Float.class) return Kind.FLOAT;
        if (t == double.class || t == Double.class) return Kind.DOUBLE;
        if (Date.class.isAssignableFrom(t)) return Kind.DATE;
        if (t == byte[].class) return Kind.BINARY;
        if (RealmModel.class.isAssignableFrom(t)) return Kind.OBJECT;
        if (RealmList.class.isAssignableFrom(t)) return Kind.LIST;
        return Kind.OTHER;
    }

    static Object coerce(Object v, Class<?> t) {
        if (!(v instanceof Number)) return v;
        Number n = (Number) v;
        if (t == int.class || t == Integer.class) return n.intValue();
        if (t == long.class || t == Long.class) return n.longValue();
        if (t == short.class || t == Short.class) return n.shortValue();
        if (t == byte.class || t == Byte.class) return n.byteValue();
        if (t == float.class || t == Float.class) return n.floatValue();
        if (t == double.class || t == Double.class) return n.doubleValue();
        return v;
    }

    private static final Map<Class<?>, ModelInfo> CACHE = new ConcurrentHashMap<>();

    final Class<?> clazz;
    final List<FieldInfo> fields;
    final Map<String, FieldInfo> byName;
    final FieldInfo primaryKey;

    private ModelInfo(Class<?> clazz) {
        this.clazz = clazz;
        List<Class<?>> chain = new ArrayList<>();
        // Fields of superclasses below RealmObject are collected as well, although Realm's own
        // models cannot extend other model classes.
        for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<FieldInfo> list = new ArrayList<>();
        Map<String, FieldInfo> map = new LinkedHashMap<>();
        FieldInfo pk = null;
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.getName().contains("$") || f.isAnnotationPresent(Ignore.class)) continue;
                f.setAccessible(true);
                FieldInfo fi = new FieldInfo(f);
                list.add(fi);
                map.put(fi.name, fi);
                if (f.isAnnotationPresent(PrimaryKey.class)) pk = fi;
            }
        }
        fields = Collections.unmodifiableList(list);
        byName = map;
        primaryKey = pk;
    }

    static ModelInfo of(Class<?> clazz) {
        return CACHE.computeIfAbsent(clazz, ModelInfo::new);
    }

    static Collection<ModelInfo> known() {
        return CACHE.values();
    }

    Object newInstance() {
        try {
            Constructor<?> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new io.realm.exceptions.RealmException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    FieldInfo field(String name) {
        FieldInfo f = byName.get(name);
        if (f == null) {
            throw new IllegalArgumentException(String.format(
                    "Invalid query: field '%s' not found in class '%s'.", name, clazz.getSimpleName()));
        }
        return f;
    }

    /** The fields along a dotted path such as "msg.key"; every step but the last must be a link. */
    FieldInfo[] path(String path) {
        if (path == null) throw new IllegalArgumentException("Non-null 'fieldName' required.");
        String[] names = path.split("\\.");
        FieldInfo[] out = new FieldInfo[names.length];
        ModelInfo info = this;
        for (int i = 0; i < names.length; i++) {
            out[i] = info.field(names[i]);
            if (i < names.length - 1) {
                FieldInfo f = out[i];
                if (f.kind != Kind.OBJECT && !f.isModelList()) {
                    throw new IllegalArgumentException(String.format(
                            "Invalid query: field '%s' in class '%s' is not a link.", f.name, info.clazz.getSimpleName()));
                }
                info = of(f.type);
            }
        }
        return out;
    }
}
