/*
 * Backs the Reaction model with a Realm proxy. A managed Reaction reads and writes a required
 * string column and a list of strings in a native table row through ProxyState, and
 * realm$injectObjectContext must fill that state from the thread's object context before any
 * accessor runs. Static helpers build the expected schema and column indices, create managed
 * objects from a JSONObject or a JsonReader stream, copy unmanaged objects in (copyOrUpdate, then
 * copy), write rows straight into the table in bulk, and make detached unmanaged copies. Equality
 * and hashing depend on the realm path, table name and row index, not on field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dradarix.horcrux.core.data.personal.model.Reaction;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy extends Reaction
    implements RealmObjectProxy, com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface {

    /**
     * Holds the native column index of each of the two Reaction properties, looked up by property
     * name in the schema; the 2 passed to super matches the two columns added.
     */
    static final class ReactionColumnInfo extends ColumnInfo {
        long reactionIndex;
        long uidsIndex;

        ReactionColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Reaction");
            this.reactionIndex = addColumnDetails("reaction", "reaction", objectSchemaInfo);
            this.uidsIndex = addColumnDetails("uids", "uids", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): copies both indices from src, so the new instance resolves the
         * same columns.
         */
        ReactionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ReactionColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ReactionColumnInfo src = (ReactionColumnInfo) rawSrc;
            final ReactionColumnInfo dst = (ReactionColumnInfo) rawDst;
            dst.reactionIndex = src.reactionIndex;
            dst.uidsIndex = src.uidsIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences this field and
     * proxyState without a null check.
     */
    private ReactionColumnInfo columnInfo;
    private ProxyState<Reaction> proxyState;
    /**
     * Created on the first realmGet$uids call and returned on later calls; nothing in this class
     * resets it.
     */
    private RealmList<java.lang.String> uidsRealmList;

    /**
     * proxyState must already be set when this body runs, because it is dereferenced here, and
     * realm$injectObjectContext is the only method shown that assigns it. Marking construction
     * finished sends later setter calls down the normal, non-default path.
     */
    com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once proxyState exists, so a second call keeps the first context and does
        // not rebind the row.
        if (this.proxyState != null) {
            return;
        }
        // The context is per-thread, so this must run on the thread that prepared it for this
        // object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ReactionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Reaction>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$reaction() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.reactionIndex);
    }

    public void realmSet$reaction(java.lang.String value) {
        // While the object is still under construction, a value is written only when default
        // values are accepted. It then goes through the table setter with true as the last
        // argument. After construction, it is written straight to the row once the realm is
        // confirmed valid.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Null is rejected in both branches to match the schema, which adds 'reaction' with
            // its required flag set.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'reaction' to null.");
            }
            row.getTable().setString(columnInfo.reactionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'reaction' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.reactionIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList<java.lang.String> realmGet$uids() {
        // The validity check runs before the cached list is returned, so a closed realm fails even
        // when the list is already cached.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (uidsRealmList != null) {
            return uidsRealmList;
        } else {
            // Wraps the row's native string list; changes made through the returned RealmList go
            // to that row.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.uidsIndex, RealmFieldType.STRING_LIST);
            uidsRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return uidsRealmList;
        }
    }

    public void realmSet$uids(RealmList<java.lang.String> value) {
        // During construction, the list is left untouched when defaults are not accepted or when
        // 'uids' is excluded. createOrUpdateUsingJsonObject excludes it whenever the JSON has that
        // key, so the JSON list is not overwritten by a default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return ;
            }
            if (proxyState.getExcludeFields$realm().contains("uids")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.uidsIndex, RealmFieldType.STRING_LIST);
        // Replaces the whole list: the native list is cleared first, so a null argument leaves it
        // empty. Null elements are kept as null entries; for example, ["a", null] stores two
        // entries.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (java.util.Iterator<java.lang.String> it = value.iterator(); it.hasNext();) {
            java.lang.String linkedObject = it.next();
            if (linkedObject == null) {
                    osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 2 matches the two properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Reaction", 2, 0);
        // The last flag marks 'reaction' as required, which is why both branches of
        // realmSet$reaction throw on null.
        builder.addPersistedProperty("reaction", RealmFieldType.STRING, false, false, true);
        builder.addPersistedValueListProperty("uids", RealmFieldType.STRING_LIST, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ReactionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ReactionColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static Reaction createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("uids")) {
            excludeFields.add("uids");
        }
        // true lets the model's default values be written during creation, except for the excluded
        // fields.
        Reaction obj = realm.createObjectInternal(Reaction.class, true, excludeFields);

        final com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface objProxy = (com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface) obj;
        if (json.has("reaction")) {
            if (json.isNull("reaction")) {
                objProxy.realmSet$reaction(null);
            } else {
                objProxy.realmSet$reaction((java.lang.String) json.getString("reaction"));
            }
        }
        // Handling of 'uids', including a missing key, is left entirely to ProxyUtils.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$uids(), json, "uids");
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Reaction createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Reaction obj = new Reaction();
        final com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface objProxy = (com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("reaction")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$reaction((java.lang.String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the reader stays in step before the
                    // next name is read.
                    reader.skipValue();
                    objProxy.realmSet$reaction(null);
                }
            } else if (name.equals("uids")) {
                objProxy.realmSet$uids(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * A Reaction already managed on this thread by a Realm at the same path is returned as is. One
     * managed by a Realm on another thread throws. The cache maps each source object to its
     * managed copy within one copy operation, so an object reached twice is copied only once.
     */
    public static Reaction copyOrUpdate(Realm realm, Reaction object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = objProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Reaction) cachedRealmObject;
        }

        return copy(realm, object, update, cache);
    }

    /**
     * The update flag is not read. newObject is entered in the cache before its fields are copied,
     * so a lookup of the same source during this copy returns the new object instead of creating a
     * second row.
     */
    public static Reaction copy(Realm realm, Reaction newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Reaction) cachedRealmObject;
        }

        // false stops the model's default values from being written during creation; both fields
        // are set from the source right after.
        Reaction realmObject = realm.createObjectInternal(Reaction.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface realmObjectSource = (com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface) newObject;
        com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface realmObjectCopy = (com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$reaction(realmObjectSource.realmGet$reaction());
        realmObjectCopy.realmSet$uids(realmObjectSource.realmGet$uids());
        return realmObject;
    }

    /**
     * Writes straight to the table without building a proxy. An object already managed at this
     * path returns its existing row index instead of adding a row. The new index is cached before
     * the fields are written. A null 'reaction' leaves the column as created, and a null uids list
     * adds nothing.
     */
    public static long insert(Realm realm, Reaction object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Reaction.class);
        long tableNativePtr = table.getNativePtr();
        ReactionColumnInfo columnInfo = (ReactionColumnInfo) realm.getSchema().getColumnInfo(Reaction.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface objProxy = (com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface) object;
        String realmGet$reaction = objProxy.realmGet$reaction();
        if (realmGet$reaction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reactionIndex, rowIndex, realmGet$reaction, false);
        }

        RealmList<java.lang.String> uidsList = objProxy.realmGet$uids();
        if (uidsList != null) {
            OsList uidsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.uidsIndex);
            for (java.lang.String uidsItem : uidsList) {
                if (uidsItem == null) {
                    uidsOsList.addNull();
                } else {
                    uidsOsList.addString(uidsItem);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Table, native pointer and column info are resolved once for the whole batch. Objects already
     * in the cache are skipped, so a duplicate in the iterator yields one row. Managed objects at
     * the same path are recorded with their existing index and get no new row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Reaction.class);
        long tableNativePtr = table.getNativePtr();
        ReactionColumnInfo columnInfo = (ReactionColumnInfo) realm.getSchema().getColumnInfo(Reaction.class);
        Reaction object = null;
        while (objects.hasNext()) {
            object = (Reaction) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objProxy = (RealmObjectProxy)object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface objProxy = (com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface) object;
                String realmGet$reaction = objProxy.realmGet$reaction();
                if (realmGet$reaction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.reactionIndex, rowIndex, realmGet$reaction, false);
                }

                RealmList<java.lang.String> uidsList = objProxy.realmGet$uids();
                if (uidsList != null) {
                    OsList uidsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.uidsIndex);
                    for (java.lang.String uidsItem : uidsList) {
                        if (uidsItem == null) {
                            uidsOsList.addNull();
                        } else {
                            uidsOsList.addString(uidsItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as insert, except that a null 'reaction' is written as null and the list is cleared
     * before it is filled. A null or empty uids list therefore leaves an empty list. Each
     * unmanaged object still gets a new row.
     */
    public static long insertOrUpdate(Realm realm, Reaction object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Reaction.class);
        long tableNativePtr = table.getNativePtr();
        ReactionColumnInfo columnInfo = (ReactionColumnInfo) realm.getSchema().getColumnInfo(Reaction.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface objProxy = (com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface) object;
        String realmGet$reaction = objProxy.realmGet$reaction();
        if (realmGet$reaction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reactionIndex, rowIndex, realmGet$reaction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.reactionIndex, rowIndex, false);
        }

        OsList uidsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.uidsIndex);
        uidsOsList.removeAll();
        RealmList<java.lang.String> uidsList = objProxy.realmGet$uids();
        if (uidsList != null) {
            for (java.lang.String uidsItem : uidsList) {
                if (uidsItem == null) {
                    uidsOsList.addNull();
                } else {
                    uidsOsList.addString(uidsItem);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It caches and skips objects the same way as the bulk insert and
     * writes each new row's fields the same way as the single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Reaction.class);
        long tableNativePtr = table.getNativePtr();
        ReactionColumnInfo columnInfo = (ReactionColumnInfo) realm.getSchema().getColumnInfo(Reaction.class);
        Reaction object = null;
        while (objects.hasNext()) {
            object = (Reaction) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objProxy = (RealmObjectProxy)object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface objProxy = (com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface) object;
                String realmGet$reaction = objProxy.realmGet$reaction();
                if (realmGet$reaction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.reactionIndex, rowIndex, realmGet$reaction, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.reactionIndex, rowIndex, false);
                }

                OsList uidsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.uidsIndex);
                uidsOsList.removeAll();
                RealmList<java.lang.String> uidsList = objProxy.realmGet$uids();
                if (uidsList != null) {
                    for (java.lang.String uidsItem : uidsList) {
                        if (uidsItem == null) {
                            uidsOsList.addNull();
                        } else {
                            uidsOsList.addString(uidsItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null object or once currentDepth exceeds maxDepth. The cache keeps one
     * unmanaged copy per source, along with the smallest depth it was reached at. A visit at the
     * same or a greater depth returns that copy unchanged, while a shallower visit refills it. For
     * example, a source first seen at depth 2 and revisited at depth 1 is copied again, and
     * minDepth becomes 1.
     */
    public static Reaction createDetachedCopy(Reaction realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        Reaction unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Reaction();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (Reaction) cachedObject.object;
            }
            unmanagedObject = (Reaction) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface unmanagedCopy = (com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface) unmanagedObject;
        com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface realmSource = (com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$reaction(realmSource.realmGet$reaction());

        // Deep copy of uids
        unmanagedCopy.realmSet$uids(new RealmList<java.lang.String>());
        // The copy gets its own unmanaged list filled from the managed one, so later changes to
        // either list do not reach the other.
        unmanagedCopy.realmGet$uids().addAll(realmSource.realmGet$uids());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // When RealmObject.isValid is false, the row is never read. Otherwise the list is shown
        // only by its size, for example Reaction =
        // proxy[{reaction:x},{uids:RealmList<String>[2]}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Reaction = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("reaction:");
        stringBuilder.append(realmGet$reaction());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uids:");
        stringBuilder.append("RealmList<String>[");
        stringBuilder.append(realmGet$uids().size());
        stringBuilder.append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the row's identity rather than its contents: path, table name and row index are
        // folded with seed 17 and multiplier 31. The high and low 32 bits of the long index are
        // XORed into one int, so two proxies of the same row hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means only this proxy class can match; an unmanaged Reaction is never
        // equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy aReaction = (com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aReaction.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, and one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aReaction.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name both match.
        if (proxyState.getRow$realm().getIndex() != aReaction.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    public static String getSimpleClassName() {
        return "Reaction";
    }

    /**
     * Holds the same class name that the schema is built with in createExpectedObjectSchemaInfo.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Reaction";
    }
}
