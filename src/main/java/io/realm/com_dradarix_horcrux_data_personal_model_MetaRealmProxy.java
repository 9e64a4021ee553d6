/*
 * Maps the Meta model onto a Realm table with two nullable string columns, outgoingUrl and
 * triggerWord. MetaColumnInfo resolves each column's index from the schema, and
 * realm$injectObjectContext binds a proxy to its realm and row through the thread-local object
 * context; every instance accessor then reads or writes that row. Static helpers describe the
 * expected schema, build managed objects from a JSONObject or a JsonReader, copy objects into a
 * realm, write rows straight through native table calls, and turn managed objects back into
 * unmanaged copies. Equality and hashing follow the stored row, not the field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dradarix.horcrux.data.personal.model.Meta;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses Meta so that a managed instance answers the model's accessors from its table row.
 * columnInfo and proxyState are its only instance state, and both stay null until
 * realm$injectObjectContext runs.
 */
@SuppressWarnings("all")
public class com_dradarix_horcrux_data_personal_model_MetaRealmProxy extends Meta
    implements RealmObjectProxy, com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface {

    /**
     * Holds the column indices for the two properties, looked up by name in the "Meta" object
     * schema; the accessors and the native writes all address cells through these indices.
     */
    static final class MetaColumnInfo extends ColumnInfo {
        long outgoingUrlIndex;
        long triggerWordIndex;

        MetaColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for two columns, matching the two addColumnDetails calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Meta");
            // The Java field name and the table column name are identical, so each property is
            // registered under one name for both.
            this.outgoingUrlIndex = addColumnDetails("outgoingUrl", "outgoingUrl", objectSchemaInfo);
            this.triggerWordIndex = addColumnDetails("triggerWord", "triggerWord", objectSchemaInfo);
        }

        /**
         * super handles the base-class part, then copy(src, this) carries over the two indices
         * that only this subclass declares.
         */
        MetaColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh MetaColumnInfo with the same indices, mutable or not as requested.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new MetaColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be MetaColumnInfo; any other ColumnInfo fails the casts with
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MetaColumnInfo src = (MetaColumnInfo) rawSrc;
            final MetaColumnInfo dst = (MetaColumnInfo) rawDst;
            dst.outgoingUrlIndex = src.outgoingUrlIndex;
            dst.triggerWordIndex = src.triggerWordIndex;
        }
    }

    /**
     * Built once when the class loads, so every call to getExpectedObjectSchemaInfo returns this
     * same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private MetaColumnInfo columnInfo;
    private ProxyState<Meta> proxyState;

    /**
     * proxyState must already be set by realm$injectObjectContext when this body runs, or this
     * line throws NullPointerException. After it runs, the setters stop taking their
     * under-construction path.
     */
    com_dradarix_horcrux_data_personal_model_MetaRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, default-value flag and excluded fields held in the
     * current thread's BaseRealm.objectContext, so it works only on the thread that filled that
     * context. The early return turns repeat calls into no-ops and keeps the first binding. Until
     * this has run, columnInfo and proxyState are null and every accessor would throw.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MetaColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Meta>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks the owning realm with checkIfValid before each read, then fetches the cell at
     * outgoingUrlIndex from the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$outgoingUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.outgoingUrlIndex);
    }

    /**
     * While the object is under construction, writes go straight to the table with the default
     * flag set, and they are dropped entirely when the context rejects defaults. copy relies on
     * that rejection: values set during construction never reach the row, and only its explicit
     * setter calls afterwards count. After construction the realm is checked first, and null is
     * stored as a null cell, which the nullable column allows.
     */
    public void realmSet$outgoingUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.outgoingUrlIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.outgoingUrlIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.outgoingUrlIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.outgoingUrlIndex, value);
    }

    /**
     * Same read path as realmGet$outgoingUrl, against triggerWordIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$triggerWord() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.triggerWordIndex);
    }

    /**
     * Mirrors realmSet$outgoingUrl: rejected defaults are dropped during construction, and null
     * becomes a null cell in the triggerWord column.
     */
    public void realmSet$triggerWord(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.triggerWordIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.triggerWordIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.triggerWordIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.triggerWordIndex, value);
    }

    /**
     * Describes the table Realm expects: class "Meta" with two persisted properties and no
     * computed ones. The three false flags make each string column neither a primary key, nor
     * indexed, nor required, so both columns accept null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Meta", 2, 0);
        builder.addPersistedProperty("outgoingUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("triggerWord", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static MetaColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MetaColumnInfo(schemaInfo);
    }

    /**
     * Returns the same "Meta" name used for the schema and by ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "Meta";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Meta";
    }

    /**
     * Always creates a new managed object that accepts default values; the schema has no primary
     * key, so there is no existing row to update. Only keys present in the JSON are written. For
     * {"outgoingUrl":null}, outgoingUrl becomes null and triggerWord keeps whatever the object
     * held at creation.
     */
    @SuppressWarnings("cast")
    public static Meta createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        Meta obj = realm.createObjectInternal(Meta.class, true, excludeFields);
        final com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface objProxy = (com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) obj;
        if (json.has("outgoingUrl")) {
            if (json.isNull("outgoingUrl")) {
                objProxy.realmSet$outgoingUrl(null);
            } else {
                objProxy.realmSet$outgoingUrl((String) json.getString("outgoingUrl"));
            }
        }
        if (json.has("triggerWord")) {
            if (json.isNull("triggerWord")) {
                objProxy.realmSet$triggerWord(null);
            } else {
                objProxy.realmSet$triggerWord((String) json.getString("triggerWord"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object, with the reader positioned at its start, into an unmanaged Meta. That
     * object is then copied in with copyToRealm, so the realm is untouched if parsing throws
     * part-way. Unknown names are skipped. A JSON null is consumed with skipValue before the field
     * is set to null, which keeps the reader aligned with the next name.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Meta createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Meta obj = new Meta();
        final com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface objProxy = (com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("outgoingUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$outgoingUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$outgoingUrl(null);
                }
            } else if (name.equals("triggerWord")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$triggerWord((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$triggerWord(null);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * A managed proxy from a realm on another thread is rejected with IllegalArgumentException,
     * and one already in a realm at the same path is returned unchanged. Anything else, such as an
     * unmanaged Meta or a proxy from a different realm file, is copied, unless the cache already
     * maps it to a copy made earlier in the same operation.
     */
    public static Meta copyOrUpdate(Realm realm, Meta object, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so a cross-thread object fails even when
                // it lives in the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Meta) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Makes a new managed row with default values rejected and records it in the cache before
     * copying. A source seen again in the same operation therefore maps to this one copy. Both
     * strings are then copied across, nulls included.
     */
    public static Meta copy(Realm realm, Meta newObject, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Meta) cachedRealmObject;
        } else {
            // rejecting default values
            Meta realmObject = realm.createObjectInternal(Meta.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface realmObjectSource = (com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) newObject;
            com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface realmObjectCopy = (com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$outgoingUrl(realmObjectSource.realmGet$outgoingUrl());
            realmObjectCopy.realmSet$triggerWord(realmObjectSource.realmGet$triggerWord());
            return realmObject;
        }
    }

    /**
     * Returns the existing row index when the object is already managed by a realm at this path,
     * and writes nothing new. Otherwise it creates a row, records the row index in the cache and
     * writes only the non-null strings. A null field leaves that cell untouched, unlike
     * insertOrUpdate, which writes an explicit null.
     */
    public static long insert(Realm realm, Meta object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Meta.class);
        // The native table pointer lets the field writes below go through Table.nativeSetString
        // directly instead of through a Row object.
        long tableNativePtr = table.getNativePtr();
        MetaColumnInfo columnInfo = (MetaColumnInfo) realm.getSchema().getColumnInfo(Meta.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$outgoingUrl = ((com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) object).realmGet$outgoingUrl();
        if (realmGet$outgoingUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.outgoingUrlIndex, rowIndex, realmGet$outgoingUrl, false);
        }
        String realmGet$triggerWord = ((com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) object).realmGet$triggerWord();
        if (realmGet$triggerWord != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.triggerWordIndex, rowIndex, realmGet$triggerWord, false);
        }
        return rowIndex;
    }

    /**
     * Looks up the table and the column info once for the whole batch. Objects already in the
     * cache are skipped, so an object repeated in the iterator yields one row, and managed objects
     * from this realm only have their existing index recorded. Every element is cast to Meta, so
     * any other model type fails with ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Meta.class);
        long tableNativePtr = table.getNativePtr();
        MetaColumnInfo columnInfo = (MetaColumnInfo) realm.getSchema().getColumnInfo(Meta.class);
        Meta object = null;
        while (objects.hasNext()) {
            object = (Meta) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$outgoingUrl = ((com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) object).realmGet$outgoingUrl();
                if (realmGet$outgoingUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.outgoingUrlIndex, rowIndex, realmGet$outgoingUrl, false);
                }
                String realmGet$triggerWord = ((com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) object).realmGet$triggerWord();
                if (realmGet$triggerWord != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.triggerWordIndex, rowIndex, realmGet$triggerWord, false);
                }
            }
        }
    }

    /**
     * Same flow as the single insert, except that a null field is written as an explicit null
     * cell. With no primary key, every object not already managed here gets a new row; no existing
     * row is looked up or updated.
     */
    public static long insertOrUpdate(Realm realm, Meta object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Meta.class);
        long tableNativePtr = table.getNativePtr();
        MetaColumnInfo columnInfo = (MetaColumnInfo) realm.getSchema().getColumnInfo(Meta.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$outgoingUrl = ((com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) object).realmGet$outgoingUrl();
        if (realmGet$outgoingUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.outgoingUrlIndex, rowIndex, realmGet$outgoingUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.outgoingUrlIndex, rowIndex, false);
        }
        String realmGet$triggerWord = ((com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) object).realmGet$triggerWord();
        if (realmGet$triggerWord != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.triggerWordIndex, rowIndex, realmGet$triggerWord, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.triggerWordIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping and same-realm shortcut as the
     * batch insert, and explicit nulls for null fields.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Meta.class);
        long tableNativePtr = table.getNativePtr();
        MetaColumnInfo columnInfo = (MetaColumnInfo) realm.getSchema().getColumnInfo(Meta.class);
        Meta object = null;
        while (objects.hasNext()) {
            object = (Meta) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$outgoingUrl = ((com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) object).realmGet$outgoingUrl();
                if (realmGet$outgoingUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.outgoingUrlIndex, rowIndex, realmGet$outgoingUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.outgoingUrlIndex, rowIndex, false);
                }
                String realmGet$triggerWord = ((com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) object).realmGet$triggerWord();
                if (realmGet$triggerWord != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.triggerWordIndex, rowIndex, realmGet$triggerWord, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.triggerWordIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy, and returns null for a null input or once currentDepth exceeds
     * maxDepth; with maxDepth 0, a call at depth 0 copies and a call at depth 1 gets null. The
     * cache keeps each copy with the shallowest depth it was seen at. An object first seen at
     * depth 2 and met again at depth 1 has the same instance refilled, and minDepth drops to 1; a
     * later visit at depth 3 just returns that instance.
     */
    public static Meta createDetachedCopy(Meta realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Meta unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Meta();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Meta) cachedObject.object;
            } else {
                unmanagedObject = (Meta) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface unmanagedCopy = (com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) unmanagedObject;
        com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface realmSource = (com_dradarix_horcrux_data_personal_model_MetaRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$outgoingUrl(realmSource.realmGet$outgoingUrl());
        unmanagedCopy.realmSet$triggerWord(realmSource.realmGet$triggerWord());

        return unmanagedObject;
    }

    /**
     * Invalid objects, such as deleted rows or objects from a closed realm, print "Invalid object"
     * instead of being read. Otherwise the output looks like Meta =
     * proxy[{outgoingUrl:a},{triggerWord:null}], with a null field printed as the text null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Meta = proxy[");
        stringBuilder.append("{outgoingUrl:");
        stringBuilder.append(realmGet$outgoingUrl() != null ? realmGet$outgoingUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{triggerWord:");
        stringBuilder.append(realmGet$triggerWord() != null ? realmGet$triggerWord() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the stored row's identity (realm path, table name and row index) rather than the
     * field values, so two proxies for the same row hash alike. The 64-bit index is folded by XOR
     * with its upper half; index 5 contributes 5 because its upper half is zero.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share class, realm path, table name and row index.
     * Field contents are never compared, so distinct rows holding identical strings are unequal.
     * Two null paths, or two null table names, count as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_dradarix_horcrux_data_personal_model_MetaRealmProxy aMeta = (com_dradarix_horcrux_data_personal_model_MetaRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aMeta.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMeta.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aMeta.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
