/*
 * Binds the TeamPreference model to a Realm table row: a per-instance ProxyState holds the Realm
 * and the row, and the realmGet/realmSet accessors read and write that row's columns. They use
 * column indexes that TeamPreferenceColumnInfo resolves once by property name. Static helpers turn
 * a JSONObject or a streamed JSON object into a managed object, copy or update plain objects into
 * a Realm keyed by the teamId primary key, write rows straight through native table calls, and
 * build detached plain copies. The constructor needs proxyState already filled from the
 * thread-local object context by realm$injectObjectContext, so callers set that context before new
 * and clear it in a finally block. The four string-list columns are read through lazily cached
 * RealmList wrappers, and each list setter replaces the whole list.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dradarix.horcrux.core.data.global.model.TeamPreference;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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

/**
 * Managed form of TeamPreference: every accessor works on the bound row instead of Java fields,
 * and equality is row identity rather than field values.
 */
@SuppressWarnings("all")
public class com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy extends TeamPreference
    implements RealmObjectProxy, com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface {

    /**
     * Maps each of the seven persisted properties to its column index in the TeamPreference table,
     * so accessors never look up columns by name on each read or write.
     */
    static final class TeamPreferenceColumnInfo extends ColumnInfo {
        /**
         * Each index is resolved from the schema by property name when the instance is built;
         * accessors pass these values directly to Row and Table calls.
         */
        long teamIdIndex;
        long priorNameIndex;
        long isCustomWelcomeTextEnabledIndex;
        long signupVerfiedEmailDomainsIndex;
        long signupEntrancesIndex;
        long signupIdentitiesIndex;
        long defaultJoinedChannelIdsIndex;

        TeamPreferenceColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity passed here matches the seven addColumnDetails calls below and the
            // seven-property schema builder; adding a persisted field means changing all three
            // together.
            super(7);
            // The lookup uses the internal class name "TeamPreference", which must agree with
            // getSimpleClassName, ClassNameHelper and the name given to the schema builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TeamPreference");
            // The first argument is the Java field name and the second the column name; they are
            // identical for every property here.
            this.teamIdIndex = addColumnDetails("teamId", "teamId", objectSchemaInfo);
            this.priorNameIndex = addColumnDetails("priorName", "priorName", objectSchemaInfo);
            this.isCustomWelcomeTextEnabledIndex = addColumnDetails("isCustomWelcomeTextEnabled", "isCustomWelcomeTextEnabled", objectSchemaInfo);
            this.signupVerfiedEmailDomainsIndex = addColumnDetails("signupVerfiedEmailDomains", "signupVerfiedEmailDomains", objectSchemaInfo);
            this.signupEntrancesIndex = addColumnDetails("signupEntrances", "signupEntrances", objectSchemaInfo);
            this.signupIdentitiesIndex = addColumnDetails("signupIdentities", "signupIdentities", objectSchemaInfo);
            this.defaultJoinedChannelIdsIndex = addColumnDetails("defaultJoinedChannelIds", "defaultJoinedChannelIds", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the superclass records the mutable flag, then copy(src, this)
         * transfers every column index from the source instance.
         */
        TeamPreferenceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Makes a mutable or immutable duplicate by going through the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TeamPreferenceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TeamPreferenceColumnInfo src = (TeamPreferenceColumnInfo) rawSrc;
            final TeamPreferenceColumnInfo dst = (TeamPreferenceColumnInfo) rawDst;
            // Every index field must be copied here; one that is left out keeps its default of 0
            // in the destination.
            dst.teamIdIndex = src.teamIdIndex;
            dst.priorNameIndex = src.priorNameIndex;
            dst.isCustomWelcomeTextEnabledIndex = src.isCustomWelcomeTextEnabledIndex;
            dst.signupVerfiedEmailDomainsIndex = src.signupVerfiedEmailDomainsIndex;
            dst.signupEntrancesIndex = src.signupEntrancesIndex;
            dst.signupIdentitiesIndex = src.signupIdentitiesIndex;
            dst.defaultJoinedChannelIdsIndex = src.defaultJoinedChannelIdsIndex;
        }
    }

    /**
     * Built once when the class loads and shared by all instances; getExpectedObjectSchemaInfo
     * returns this same object on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until realm$injectObjectContext runs; each accessor reads column indexes from it.
     */
    private TeamPreferenceColumnInfo columnInfo;
    /**
     * Also null until injection; the constructor and every accessor dereference it without a null
     * check.
     */
    private ProxyState<TeamPreference> proxyState;
    /**
     * Lazily created wrapper for the row's list column; once built, the getter hands back the same
     * RealmList instance on every later call.
     */
    private RealmList<String> signupVerfiedEmailDomainsRealmList;
    private RealmList<String> signupEntrancesRealmList;
    private RealmList<String> signupIdentitiesRealmList;
    private RealmList<String> defaultJoinedChannelIdsRealmList;

    /**
     * proxyState must already be non-null here, otherwise this line throws NullPointerException.
     * Once construction is marked finished, setters stop treating writes as construction-time
     * defaults and take the normal checked path.
     */
    com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call keeps the first row binding rather than
        // rebinding to whatever the context holds at that moment.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so the caller must set it on this same thread just before
        // constructing the proxy, as createOrUpdateUsingJsonObject and copyOrUpdate do, and clear
        // it afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TeamPreferenceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TeamPreference>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setter calls made during construction reach the row;
        // excludeFields names list fields that those construction-time setters must leave
        // untouched.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$teamId() {
        // Each getter first asks the owning Realm to confirm it is still usable before the row is
        // read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.teamIdIndex);
    }

    /**
     * During construction the call is ignored, because the row was already created with its key.
     * After construction it always throws, so teamId can only be set by passing it when the object
     * is created.
     */
    public void realmSet$teamId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // teamId is the primary key and it is immutable
        throw new RealmException("Primary key field 'teamId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$priorName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.priorNameIndex);
    }

    public void realmSet$priorName(String value) {
        // Writes made while under construction come from field initializers of the model class.
        // They reach the row only when the context accepted default values, and they go through
        // the table-level call whose final argument flags the write as a default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // priorName is declared nullable in the schema, so a null value is stored as a null
            // column rather than rejected.
            if (value == null) {
                row.getTable().setNull(columnInfo.priorNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.priorNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal path after construction: validate the Realm, then write through the row, storing
        // null or the string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.priorNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.priorNameIndex, value);
        }
    }

    public boolean realmGet$isCustomWelcomeTextEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCustomWelcomeTextEnabledIndex);
    }

    /**
     * There is no null branch because the argument is a primitive boolean and the schema marks
     * this column required.
     */
    public void realmSet$isCustomWelcomeTextEnabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Same default-value path as priorName: the table-level write with its final argument
            // true, applied only when defaults are accepted.
            row.getTable().setBoolean(columnInfo.isCustomWelcomeTextEnabledIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isCustomWelcomeTextEnabledIndex, value);
    }

    /**
     * The first call wraps the row's string list in a RealmList tied to this Realm. Later calls
     * return that cached wrapper, so a caller keeps getting one list object for this proxy's row.
     */
    public RealmList<String> realmGet$signupVerfiedEmailDomains() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (signupVerfiedEmailDomainsRealmList != null) {
            return signupVerfiedEmailDomainsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.signupVerfiedEmailDomainsIndex, RealmFieldType.STRING_LIST);
            signupVerfiedEmailDomainsRealmList = new RealmList<String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return signupVerfiedEmailDomainsRealmList;
        }
    }

    public void realmSet$signupVerfiedEmailDomains(RealmList<String> value) {
        // During construction, the write is skipped when defaults are rejected or when this field
        // is excluded. createOrUpdateUsingJsonObject excludes list fields that appear in the JSON,
        // so they can be filled from the JSON afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("signupVerfiedEmailDomains")) {
                return;
            }
        }
        // From here on, the setter replaces the stored list wholesale: it clears it first, then
        // appends the new elements.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.signupVerfiedEmailDomainsIndex, RealmFieldType.STRING_LIST);
        osList.removeAll();
        // A null argument leaves the stored list empty rather than null; for example, setting null
        // on a list holding ["a","b"] leaves an empty list.
        if (value == null) {
            return;
        }
        // Elements keep their order and null entries are stored as nulls. For example, ["x", null,
        // "y"] becomes three entries with the middle one null.
        for (java.lang.String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    /**
     * Same lazy caching as the other list getters, applied to the signupEntrances column.
     */
    public RealmList<String> realmGet$signupEntrances() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (signupEntrancesRealmList != null) {
            return signupEntrancesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.signupEntrancesIndex, RealmFieldType.STRING_LIST);
            signupEntrancesRealmList = new RealmList<String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return signupEntrancesRealmList;
        }
    }

    /**
     * Same rules as the other list setters: skipped during construction when defaults are rejected
     * or the field is excluded; otherwise the list is cleared and refilled, with null input
     * leaving it empty.
     */
    public void realmSet$signupEntrances(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("signupEntrances")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.signupEntrancesIndex, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (java.lang.String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    /**
     * Lazily wraps and caches the signupIdentities string list the same way as the other list
     * getters.
     */
    public RealmList<String> realmGet$signupIdentities() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (signupIdentitiesRealmList != null) {
            return signupIdentitiesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.signupIdentitiesIndex, RealmFieldType.STRING_LIST);
            signupIdentitiesRealmList = new RealmList<String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return signupIdentitiesRealmList;
        }
    }

    /**
     * Replaces the signupIdentities list under the same construction, exclusion, clear-then-append
     * and null rules as the other list setters.
     */
    public void realmSet$signupIdentities(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("signupIdentities")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.signupIdentitiesIndex, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (java.lang.String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    /**
     * Lazily wraps and caches the defaultJoinedChannelIds string list, returning one wrapper for
     * the proxy's lifetime.
     */
    public RealmList<String> realmGet$defaultJoinedChannelIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (defaultJoinedChannelIdsRealmList != null) {
            return defaultJoinedChannelIdsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.defaultJoinedChannelIdsIndex, RealmFieldType.STRING_LIST);
            defaultJoinedChannelIdsRealmList = new RealmList<String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return defaultJoinedChannelIdsRealmList;
        }
    }

    /**
     * Replaces the defaultJoinedChannelIds list with the same construction-time skip rules and
     * clear-then-append behaviour as the other list setters.
     */
    public void realmSet$defaultJoinedChannelIds(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("defaultJoinedChannelIds")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.defaultJoinedChannelIdsIndex, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (java.lang.String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    /**
     * Declares the seven persisted properties and no computed ones. teamId is the primary key,
     * indexed and required; priorName is nullable; the boolean is required; the four string lists
     * allow null elements, which matches the addNull branches in the setters and insert methods.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TeamPreference", 7, 0);
        builder.addPersistedProperty("teamId", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("priorName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("isCustomWelcomeTextEnabled", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedValueListProperty("signupVerfiedEmailDomains", RealmFieldType.STRING_LIST, !Property.REQUIRED);
        builder.addPersistedValueListProperty("signupEntrances", RealmFieldType.STRING_LIST, !Property.REQUIRED);
        builder.addPersistedValueListProperty("signupIdentities", RealmFieldType.STRING_LIST, !Property.REQUIRED);
        builder.addPersistedValueListProperty("defaultJoinedChannelIds", RealmFieldType.STRING_LIST, !Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load rather than rebuilding the schema on each
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column indexes for a concrete schema; the resulting indexes depend on the schema
     * passed in, not on expectedObjectSchemaInfo.
     */
    public static TeamPreferenceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TeamPreferenceColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TeamPreference";
    }

    /**
     * Exposes the internal class name as a compile-time constant, with the same value as
     * getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TeamPreference";
    }

    /**
     * With update set, an existing row whose teamId matches the JSON is bound to a new proxy;
     * otherwise a new object is created. After that, only the keys present in the JSON are written
     * onto it. A missing teamId key is rejected only on the create path.
     */
    @SuppressWarnings("cast")
    public static TeamPreference createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity equals the number of list fields that can be excluded below.
        final List<String> excludeFields = new ArrayList<String>(4);
        TeamPreference obj = null;
        if (update) {
            Table table = realm.getTable(TeamPreference.class);
            TeamPreferenceColumnInfo columnInfo = (TeamPreferenceColumnInfo) realm.getSchema().getColumnInfo(TeamPreference.class);
            long pkColumnIndex = columnInfo.teamIdIndex;
            long rowIndex = Table.NO_MATCH;
            // A null or absent teamId skips the lookup, so rowIndex stays NO_MATCH and the create
            // path below runs.
            if (!json.isNull("teamId")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("teamId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false, so field initializers running inside the proxy
                    // constructor cannot overwrite the values already stored in the existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TeamPreference.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy();
                } finally {
                    // Clearing in finally ensures that, even if the constructor throws, the row
                    // binding does not leak into the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update was false or no row matched; both cases create a new
        // object.
        if (obj == null) {
            // List fields present in the JSON are excluded from construction-time defaults, so the
            // setters leave them alone and the JSON lists fill them below.
            if (json.has("signupVerfiedEmailDomains")) {
                excludeFields.add("signupVerfiedEmailDomains");
            }
            if (json.has("signupEntrances")) {
                excludeFields.add("signupEntrances");
            }
            if (json.has("signupIdentities")) {
                excludeFields.add("signupIdentities");
            }
            if (json.has("defaultJoinedChannelIds")) {
                excludeFields.add("defaultJoinedChannelIds");
            }
            // The key must be present, though it may be null; the null case passes a null key to
            // createObjectInternal with defaults accepted.
            if (json.has("teamId")) {
                if (json.isNull("teamId")) {
                    obj = (io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy) realm.createObjectInternal(TeamPreference.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy) realm.createObjectInternal(TeamPreference.class, json.getString("teamId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'teamId'.");
            }
        }
        // Scalars are written only when their key is present. On an update, absent keys keep the
        // row's current values; for example, JSON {"teamId":"t1"} changes neither priorName nor
        // the boolean.
        if (json.has("priorName")) {
            if (json.isNull("priorName")) {
                ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) obj).realmSet$priorName(null);
            } else {
                ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) obj).realmSet$priorName((String) json.getString("priorName"));
            }
        }
        // An explicit JSON null is rejected because the column is required; an absent key leaves
        // the field as it was.
        if (json.has("isCustomWelcomeTextEnabled")) {
            if (json.isNull("isCustomWelcomeTextEnabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCustomWelcomeTextEnabled' to null.");
            } else {
                ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) obj).realmSet$isCustomWelcomeTextEnabled((boolean) json.getBoolean("isCustomWelcomeTextEnabled"));
            }
        }
        // Lists are handled after the scalars, through the managed RealmList from each getter; on
        // a new object, nothing was written to the excluded lists during construction.
        ProxyUtils.setRealmListWithJsonObject(((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) obj).realmGet$signupVerfiedEmailDomains(), json, "signupVerfiedEmailDomains");
        ProxyUtils.setRealmListWithJsonObject(((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) obj).realmGet$signupEntrances(), json, "signupEntrances");
        ProxyUtils.setRealmListWithJsonObject(((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) obj).realmGet$signupIdentities(), json, "signupIdentities");
        ProxyUtils.setRealmListWithJsonObject(((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) obj).realmGet$defaultJoinedChannelIds(), json, "defaultJoinedChannelIds");
        return obj;
    }

    /**
     * Parses one JSON object into a plain TeamPreference and only passes it to realm.copyToRealm
     * after the whole object has been read. A parse error therefore throws before anything is
     * handed to the Realm.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static TeamPreference createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TeamPreference obj = new TeamPreference();
        final com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface objProxy = (com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) obj;
        reader.beginObject();
        // Records that the teamId key appeared at all, even with a null value; only its absence is
        // rejected after parsing.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("teamId")) {
                // The reader peeks before reading, because nextString would fail on a NULL token;
                // skipValue consumes the null so the reader moves on to the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$teamId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$teamId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("priorName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$priorName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$priorName(null);
                }
            } else if (name.equals("isCustomWelcomeTextEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    // A JSON null is consumed and then rejected, since the boolean column is
                    // required.
                    objProxy.realmSet$isCustomWelcomeTextEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCustomWelcomeTextEnabled' to null.");
                }
            } else if (name.equals("signupVerfiedEmailDomains")) {
                // ProxyUtils reads the JSON array into a list that replaces this field on the
                // plain object.
                objProxy.realmSet$signupVerfiedEmailDomains(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
            } else if (name.equals("signupEntrances")) {
                objProxy.realmSet$signupEntrances(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
            } else if (name.equals("signupIdentities")) {
                objProxy.realmSet$signupIdentities(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
            } else if (name.equals("defaultJoinedChannelIds")) {
                objProxy.realmSet$defaultJoinedChannelIds(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
            } else {
                // Unknown names have their values skipped, so extra JSON fields do not stop
                // parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after endObject, so the object has been fully consumed before a missing
        // key is reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'teamId'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed TeamPreference for the given object: the object itself if it is already
     * managed by a Realm at this same path, an existing row updated in place when update finds its
     * teamId, or a newly created copy otherwise.
     */
    public static TeamPreference copyOrUpdate(Realm realm, TeamPreference object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A managed source from another thread is rejected outright. One from the same Realm
            // file is returned unchanged. One from a different file falls through and is copied.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((BaseRealm) proxy.realmGet$proxyState().getRealm$realm());
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Within one copy operation, the cache maps source objects to the proxies already made for
        // them, so a source reached twice yields a single managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TeamPreference) cachedRealmObject;
        }

        TeamPreference realmObject = null;
        boolean canUpdate = update;
        // The primary-key lookup runs only when update is requested; without update, this method
        // always goes to copy, which creates a new row.
        if (canUpdate) {
            Table table = realm.getTable(TeamPreference.class);
            TeamPreferenceColumnInfo columnInfo = (TeamPreferenceColumnInfo) realm.getSchema().getColumnInfo(TeamPreference.class);
            long pkColumnIndex = columnInfo.teamIdIndex;
            String value = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$teamId();
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex == Table.NO_MATCH) {
                // No row holds this teamId, so the method falls back to copy and creates one.
                canUpdate = false;
            } else {
                try {
                    // The existing row is bound with defaults rejected, and the proxy is cached
                    // before its fields are overwritten in update.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TeamPreference.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Chooses between overwriting the matched row and creating a new one with the source's
        // values.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a managed object whose row has the source's teamId, caches it, and then copies the
     * remaining fields through the proxy setters. A cached source returns its earlier copy
     * instead.
     */
    public static TeamPreference copy(Realm realm, TeamPreference newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TeamPreference) cachedRealmObject;
        }

        // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
        TeamPreference realmObject = realm.createObjectInternal(TeamPreference.class, ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) newObject).realmGet$teamId(), false, Collections.<String>emptyList());
        // The copy is cached immediately after creation, before any fields are copied.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface realmObjectSource = (com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) newObject;
        com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface realmObjectCopy = (com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) realmObject;

        // teamId is not copied here: it was already supplied at creation, and the setter would
        // throw now that construction is finished.
        realmObjectCopy.realmSet$priorName(realmObjectSource.realmGet$priorName());
        realmObjectCopy.realmSet$isCustomWelcomeTextEnabled(realmObjectSource.realmGet$isCustomWelcomeTextEnabled());
        // Each list setter clears the target and then appends the source elements; a null source
        // list leaves the target list empty.
        realmObjectCopy.realmSet$signupVerfiedEmailDomains(realmObjectSource.realmGet$signupVerfiedEmailDomains());
        realmObjectCopy.realmSet$signupEntrances(realmObjectSource.realmGet$signupEntrances());
        realmObjectCopy.realmSet$signupIdentities(realmObjectSource.realmGet$signupIdentities());
        realmObjectCopy.realmSet$defaultJoinedChannelIds(realmObjectSource.realmGet$defaultJoinedChannelIds());
        return realmObject;
    }

    /**
     * Writes the object straight into the table through native calls, without building proxies,
     * and returns the row index. An object already managed at this Realm path returns its own row
     * index and nothing is written.
     */
    public static long insert(Realm realm, TeamPreference object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(TeamPreference.class);
        long tableNativePtr = table.getNativePtr();
        TeamPreferenceColumnInfo columnInfo = (TeamPreferenceColumnInfo) realm.getSchema().getColumnInfo(TeamPreference.class);
        long pkColumnIndex = columnInfo.teamIdIndex;
        String primaryKeyValue = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$teamId();
        long rowIndex = Table.NO_MATCH;
        // A null teamId skips the search, so a row is always created for it here.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // A teamId already present in the table is an error for plain insert; insertOrUpdate
            // reuses the row instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is recorded against the source object so later inserts of the same object
        // in this operation can find it.
        cache.put(object, rowIndex);
        String realmGet$priorName = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$priorName();
        // A null priorName writes nothing, leaving the new row's column at whatever value creation
        // gave it; insertOrUpdate writes an explicit null instead because it may reuse an old row.
        if (realmGet$priorName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priorNameIndex, rowIndex, realmGet$priorName, false);
        }
        // The boolean is written unconditionally, since a primitive always has a value.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomWelcomeTextEnabledIndex, rowIndex, ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$isCustomWelcomeTextEnabled(), false);

        RealmList<java.lang.String> signupVerfiedEmailDomainsList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupVerfiedEmailDomains();
        // A null list is skipped entirely. Otherwise, elements are appended in order onto the
        // freshly created row with no prior clear, and null elements are kept as nulls.
        if (signupVerfiedEmailDomainsList != null) {
            OsList signupVerfiedEmailDomainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupVerfiedEmailDomainsIndex);
            for (java.lang.String signupVerfiedEmailDomainsItem : signupVerfiedEmailDomainsList) {
                if (signupVerfiedEmailDomainsItem == null) {
                    signupVerfiedEmailDomainsOsList.addNull();
                } else {
                    signupVerfiedEmailDomainsOsList.addString(signupVerfiedEmailDomainsItem);
                }
            }
        }

        RealmList<java.lang.String> signupEntrancesList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupEntrances();
        // Same append-only copy as the previous list, for signupEntrances.
        if (signupEntrancesList != null) {
            OsList signupEntrancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupEntrancesIndex);
            for (java.lang.String signupEntrancesItem : signupEntrancesList) {
                if (signupEntrancesItem == null) {
                    signupEntrancesOsList.addNull();
                } else {
                    signupEntrancesOsList.addString(signupEntrancesItem);
                }
            }
        }

        RealmList<java.lang.String> signupIdentitiesList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupIdentities();
        // Same append-only copy, for signupIdentities.
        if (signupIdentitiesList != null) {
            OsList signupIdentitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupIdentitiesIndex);
            for (java.lang.String signupIdentitiesItem : signupIdentitiesList) {
                if (signupIdentitiesItem == null) {
                    signupIdentitiesOsList.addNull();
                } else {
                    signupIdentitiesOsList.addString(signupIdentitiesItem);
                }
            }
        }

        RealmList<java.lang.String> defaultJoinedChannelIdsList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$defaultJoinedChannelIds();
        // Same append-only copy, for defaultJoinedChannelIds.
        if (defaultJoinedChannelIdsList != null) {
            OsList defaultJoinedChannelIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.defaultJoinedChannelIdsIndex);
            for (java.lang.String defaultJoinedChannelIdsItem : defaultJoinedChannelIdsList) {
                if (defaultJoinedChannelIdsItem == null) {
                    defaultJoinedChannelIdsOsList.addNull();
                } else {
                    defaultJoinedChannelIdsOsList.addString(defaultJoinedChannelIdsItem);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column indexes are resolved once for all
     * objects. Objects already in the cache are skipped, so an object repeated in the iterator is
     * written only once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TeamPreference.class);
        long tableNativePtr = table.getNativePtr();
        TeamPreferenceColumnInfo columnInfo = (TeamPreferenceColumnInfo) realm.getSchema().getColumnInfo(TeamPreference.class);
        long pkColumnIndex = columnInfo.teamIdIndex;
        TeamPreference object = null;
        while (objects.hasNext()) {
            object = (TeamPreference) objects.next();
            if(!cache.containsKey(object)) {
                // A source already managed at this Realm path is only recorded with its existing
                // row index; its row is not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$teamId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // A duplicate key throws in the middle of the batch; rows written for earlier
                    // objects in the iteration are not undone here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$priorName = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$priorName();
                if (realmGet$priorName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priorNameIndex, rowIndex, realmGet$priorName, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomWelcomeTextEnabledIndex, rowIndex, ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$isCustomWelcomeTextEnabled(), false);

                RealmList<java.lang.String> signupVerfiedEmailDomainsList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupVerfiedEmailDomains();
                if (signupVerfiedEmailDomainsList != null) {
                    OsList signupVerfiedEmailDomainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupVerfiedEmailDomainsIndex);
                    for (java.lang.String signupVerfiedEmailDomainsItem : signupVerfiedEmailDomainsList) {
                        if (signupVerfiedEmailDomainsItem == null) {
                            signupVerfiedEmailDomainsOsList.addNull();
                        } else {
                            signupVerfiedEmailDomainsOsList.addString(signupVerfiedEmailDomainsItem);
                        }
                    }
                }

                RealmList<java.lang.String> signupEntrancesList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupEntrances();
                if (signupEntrancesList != null) {
                    OsList signupEntrancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupEntrancesIndex);
                    for (java.lang.String signupEntrancesItem : signupEntrancesList) {
                        if (signupEntrancesItem == null) {
                            signupEntrancesOsList.addNull();
                        } else {
                            signupEntrancesOsList.addString(signupEntrancesItem);
                        }
                    }
                }

                RealmList<java.lang.String> signupIdentitiesList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupIdentities();
                if (signupIdentitiesList != null) {
                    OsList signupIdentitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupIdentitiesIndex);
                    for (java.lang.String signupIdentitiesItem : signupIdentitiesList) {
                        if (signupIdentitiesItem == null) {
                            signupIdentitiesOsList.addNull();
                        } else {
                            signupIdentitiesOsList.addString(signupIdentitiesItem);
                        }
                    }
                }

                RealmList<java.lang.String> defaultJoinedChannelIdsList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$defaultJoinedChannelIds();
                if (defaultJoinedChannelIdsList != null) {
                    OsList defaultJoinedChannelIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.defaultJoinedChannelIdsIndex);
                    for (java.lang.String defaultJoinedChannelIdsItem : defaultJoinedChannelIdsList) {
                        if (defaultJoinedChannelIdsItem == null) {
                            defaultJoinedChannelIdsOsList.addNull();
                        } else {
                            defaultJoinedChannelIdsOsList.addString(defaultJoinedChannelIdsItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Like insert, but a matching teamId reuses the existing row instead of throwing, and every
     * column is overwritten. Examples: priorName null is written as an explicit null; a stored
     * list ["x","y"] with source ["z"] becomes ["z"]; a null source list leaves it empty.
     */
    public static long insertOrUpdate(Realm realm, TeamPreference object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(TeamPreference.class);
        long tableNativePtr = table.getNativePtr();
        TeamPreferenceColumnInfo columnInfo = (TeamPreferenceColumnInfo) realm.getSchema().getColumnInfo(TeamPreference.class);
        long pkColumnIndex = columnInfo.teamIdIndex;
        String primaryKeyValue = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$teamId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created only when no match exists; otherwise all values below overwrite
            // the matched row.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$priorName = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$priorName();
        if (realmGet$priorName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priorNameIndex, rowIndex, realmGet$priorName, false);
        } else {
            // The explicit null is needed because a reused row may still hold an older priorName.
            Table.nativeSetNull(tableNativePtr, columnInfo.priorNameIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomWelcomeTextEnabledIndex, rowIndex, ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$isCustomWelcomeTextEnabled(), false);

        OsList signupVerfiedEmailDomainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupVerfiedEmailDomainsIndex);
        // The list is cleared before appending, so old elements from a reused row do not survive
        // alongside the new ones.
        signupVerfiedEmailDomainsOsList.removeAll();
        RealmList<java.lang.String> signupVerfiedEmailDomainsList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupVerfiedEmailDomains();
        if (signupVerfiedEmailDomainsList != null) {
            for (java.lang.String signupVerfiedEmailDomainsItem : signupVerfiedEmailDomainsList) {
                if (signupVerfiedEmailDomainsItem == null) {
                    signupVerfiedEmailDomainsOsList.addNull();
                } else {
                    signupVerfiedEmailDomainsOsList.addString(signupVerfiedEmailDomainsItem);
                }
            }
        }

        // Same clear-then-refill for signupEntrances, so a reused row ends with exactly the source
        // elements.
        OsList signupEntrancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupEntrancesIndex);
        signupEntrancesOsList.removeAll();
        RealmList<java.lang.String> signupEntrancesList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupEntrances();
        if (signupEntrancesList != null) {
            for (java.lang.String signupEntrancesItem : signupEntrancesList) {
                if (signupEntrancesItem == null) {
                    signupEntrancesOsList.addNull();
                } else {
                    signupEntrancesOsList.addString(signupEntrancesItem);
                }
            }
        }

        // Same clear-then-refill for signupIdentities.
        OsList signupIdentitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupIdentitiesIndex);
        signupIdentitiesOsList.removeAll();
        RealmList<java.lang.String> signupIdentitiesList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupIdentities();
        if (signupIdentitiesList != null) {
            for (java.lang.String signupIdentitiesItem : signupIdentitiesList) {
                if (signupIdentitiesItem == null) {
                    signupIdentitiesOsList.addNull();
                } else {
                    signupIdentitiesOsList.addString(signupIdentitiesItem);
                }
            }
        }

        // Same clear-then-refill for defaultJoinedChannelIds.
        OsList defaultJoinedChannelIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.defaultJoinedChannelIdsIndex);
        defaultJoinedChannelIdsOsList.removeAll();
        RealmList<java.lang.String> defaultJoinedChannelIdsList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$defaultJoinedChannelIds();
        if (defaultJoinedChannelIdsList != null) {
            for (java.lang.String defaultJoinedChannelIdsItem : defaultJoinedChannelIdsList) {
                if (defaultJoinedChannelIdsItem == null) {
                    defaultJoinedChannelIdsOsList.addNull();
                } else {
                    defaultJoinedChannelIdsOsList.addString(defaultJoinedChannelIdsItem);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: resolves the table and indexes once and skips objects already
     * in the cache. Managed objects at this path are recorded without rewriting, and each
     * remaining object creates or overwrites its row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TeamPreference.class);
        long tableNativePtr = table.getNativePtr();
        TeamPreferenceColumnInfo columnInfo = (TeamPreferenceColumnInfo) realm.getSchema().getColumnInfo(TeamPreference.class);
        long pkColumnIndex = columnInfo.teamIdIndex;
        TeamPreference object = null;
        while (objects.hasNext()) {
            object = (TeamPreference) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$teamId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Only a missing key creates a row; a found key means the fields below
                    // overwrite that existing row.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$priorName = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$priorName();
                if (realmGet$priorName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priorNameIndex, rowIndex, realmGet$priorName, false);
                } else {
                    // The explicit null clears any priorName left on a reused row.
                    Table.nativeSetNull(tableNativePtr, columnInfo.priorNameIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomWelcomeTextEnabledIndex, rowIndex, ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$isCustomWelcomeTextEnabled(), false);

                OsList signupVerfiedEmailDomainsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupVerfiedEmailDomainsIndex);
                // Old list contents of a reused row are removed before the source elements are
                // appended.
                signupVerfiedEmailDomainsOsList.removeAll();
                RealmList<java.lang.String> signupVerfiedEmailDomainsList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupVerfiedEmailDomains();
                if (signupVerfiedEmailDomainsList != null) {
                    for (java.lang.String signupVerfiedEmailDomainsItem : signupVerfiedEmailDomainsList) {
                        if (signupVerfiedEmailDomainsItem == null) {
                            signupVerfiedEmailDomainsOsList.addNull();
                        } else {
                            signupVerfiedEmailDomainsOsList.addString(signupVerfiedEmailDomainsItem);
                        }
                    }
                }

                OsList signupEntrancesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupEntrancesIndex);
                // Clears signupEntrances before refilling, matching the single-object version.
                signupEntrancesOsList.removeAll();
                RealmList<java.lang.String> signupEntrancesList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupEntrances();
                if (signupEntrancesList != null) {
                    for (java.lang.String signupEntrancesItem : signupEntrancesList) {
                        if (signupEntrancesItem == null) {
                            signupEntrancesOsList.addNull();
                        } else {
                            signupEntrancesOsList.addString(signupEntrancesItem);
                        }
                    }
                }

                OsList signupIdentitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.signupIdentitiesIndex);
                // Clears signupIdentities before refilling.
                signupIdentitiesOsList.removeAll();
                RealmList<java.lang.String> signupIdentitiesList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$signupIdentities();
                if (signupIdentitiesList != null) {
                    for (java.lang.String signupIdentitiesItem : signupIdentitiesList) {
                        if (signupIdentitiesItem == null) {
                            signupIdentitiesOsList.addNull();
                        } else {
                            signupIdentitiesOsList.addString(signupIdentitiesItem);
                        }
                    }
                }

                OsList defaultJoinedChannelIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.defaultJoinedChannelIdsIndex);
                // Clears defaultJoinedChannelIds before refilling.
                defaultJoinedChannelIdsOsList.removeAll();
                RealmList<java.lang.String> defaultJoinedChannelIdsList = ((com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) object).realmGet$defaultJoinedChannelIds();
                if (defaultJoinedChannelIdsList != null) {
                    for (java.lang.String defaultJoinedChannelIdsItem : defaultJoinedChannelIdsList) {
                        if (defaultJoinedChannelIdsItem == null) {
                            defaultJoinedChannelIdsOsList.addNull();
                        } else {
                            defaultJoinedChannelIdsOsList.addString(defaultJoinedChannelIdsItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a plain, unmanaged TeamPreference holding copies of the managed object's values. It
     * returns null when the object is null or currentDepth exceeds maxDepth. Since this model has
     * no links to other objects, the depth limit only affects the object passed in.
     */
    public static TeamPreference createDetachedCopy(TeamPreference realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TeamPreference unmanagedObject;
        // The first visit creates the copy and records the depth at which it was seen.
        if (cachedObject == null) {
            unmanagedObject = new TeamPreference();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TeamPreference) cachedObject.object;
            }
            unmanagedObject = (TeamPreference) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface unmanagedCopy = (com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) unmanagedObject;
        com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface realmSource = (com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) realmObject;
        // The target is a plain TeamPreference, so setting teamId here does not go through this
        // class's primary-key setter, which throws.
        unmanagedCopy.realmSet$teamId(realmSource.realmGet$teamId());
        unmanagedCopy.realmSet$priorName(realmSource.realmGet$priorName());
        unmanagedCopy.realmSet$isCustomWelcomeTextEnabled(realmSource.realmGet$isCustomWelcomeTextEnabled());

        // Deep copy of signupVerfiedEmailDomains
        unmanagedCopy.realmSet$signupVerfiedEmailDomains(new RealmList<String>());
        // Each list gets its own new RealmList filled from the managed list, so the detached copy
        // does not share storage with the row.
        unmanagedCopy.realmGet$signupVerfiedEmailDomains().addAll(realmSource.realmGet$signupVerfiedEmailDomains());

        // Deep copy of signupEntrances
        unmanagedCopy.realmSet$signupEntrances(new RealmList<String>());
        unmanagedCopy.realmGet$signupEntrances().addAll(realmSource.realmGet$signupEntrances());

        // Deep copy of signupIdentities
        unmanagedCopy.realmSet$signupIdentities(new RealmList<String>());
        unmanagedCopy.realmGet$signupIdentities().addAll(realmSource.realmGet$signupIdentities());

        // Deep copy of defaultJoinedChannelIds
        unmanagedCopy.realmSet$defaultJoinedChannelIds(new RealmList<String>());
        unmanagedCopy.realmGet$defaultJoinedChannelIds().addAll(realmSource.realmGet$defaultJoinedChannelIds());

        return unmanagedObject;
    }

    /**
     * Overwrites every field except teamId on an existing managed object with the source's values
     * and returns that same object. teamId is skipped because the row was found by it and the
     * setter would throw.
     */
    static TeamPreference update(Realm realm, TeamPreference realmObject, TeamPreference newObject, Map<RealmModel, RealmObjectProxy> cache) {
        com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface realmObjectTarget = (com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) realmObject;
        com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface realmObjectSource = (com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$priorName(realmObjectSource.realmGet$priorName());
        realmObjectTarget.realmSet$isCustomWelcomeTextEnabled(realmObjectSource.realmGet$isCustomWelcomeTextEnabled());
        // List setters clear and then refill, so the target ends with exactly the source's
        // elements, or an empty list if the source list is null.
        realmObjectTarget.realmSet$signupVerfiedEmailDomains(realmObjectSource.realmGet$signupVerfiedEmailDomains());
        realmObjectTarget.realmSet$signupEntrances(realmObjectSource.realmGet$signupEntrances());
        realmObjectTarget.realmSet$signupIdentities(realmObjectSource.realmGet$signupIdentities());
        realmObjectTarget.realmSet$defaultJoinedChannelIds(realmObjectSource.realmGet$defaultJoinedChannelIds());
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TeamPreference = proxy[");
        stringBuilder.append("{teamId:");
        stringBuilder.append(realmGet$teamId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priorName:");
        // A null priorName is shown as the text null.
        stringBuilder.append(realmGet$priorName() != null ? realmGet$priorName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCustomWelcomeTextEnabled:");
        stringBuilder.append(realmGet$isCustomWelcomeTextEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signupVerfiedEmailDomains:");
        stringBuilder.append("RealmList<String>[").append(realmGet$signupVerfiedEmailDomains().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signupEntrances:");
        stringBuilder.append("RealmList<String>[").append(realmGet$signupEntrances().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{signupIdentities:");
        stringBuilder.append("RealmList<String>[").append(realmGet$signupIdentities().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultJoinedChannelIds:");
        stringBuilder.append("RealmList<String>[").append(realmGet$defaultJoinedChannelIds().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives callers the binding to the Realm and row, used by the static methods to test whether
     * an object is managed and where.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of instanceof, so a plain TeamPreference is never equal to
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy aTeamPreference = (com_dradarix_horcrux_core_data_global_model_TeamPreferenceRealmProxy)o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = aTeamPreference.proxyState.getRealm$realm().getPath();
        // Both paths are compared null-safely, with two nulls counting as equal.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTeamPreference.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the same path and table, the row index alone decides equality.
        if (proxyState.getRow$realm().getIndex() != aTeamPreference.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
