/*
 * Binds the AccountPreference model to a Realm table of nine columns: a required notification
 * string, two booleans and six nullable strings. AccountPreferenceColumnInfo looks up each
 * column's index in the schema. Each instance gets those indices and a ProxyState (realm, row,
 * default-value flag, excluded fields) from realm$injectObjectContext, which must run before any
 * accessor is used. Accessors check that the realm is valid and then read or write the bound row,
 * with a separate path while the object is still being constructed. Static helpers build objects
 * from JSON, copy unmanaged objects into a realm, write rows directly through native table calls
 * and make detached copies down to a depth limit. Equality and hashing use the realm path, table
 * name and row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dradarix.horcrux.data.global.model.AccountPreference;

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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses AccountPreference so that a managed instance overrides every realmGet$/realmSet$
 * accessor and sends it to a database row instead of Java fields. Its only instance state is
 * columnInfo and proxyState, and both stay null until realm$injectObjectContext fills them from
 * BaseRealm.objectContext.
 */
public class com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy extends AccountPreference
    implements RealmObjectProxy, com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface {

    /**
     * Holds the column index of each of the nine persisted properties, looked up once per schema
     * so accessors can address row cells by number. Each index field needs a lookup in the schema
     * constructor and a line in copy(ColumnInfo, ColumnInfo). A field missing from either place
     * keeps the Java default of 0 in the instance that skipped it.
     */
    static final class AccountPreferenceColumnInfo extends ColumnInfo {
        long notificationIndex;
        long isRobotNotificationIndex;
        long isMobileNotificationMuteIndex;
        long emailNotificationIndex;
        long languageIndex;
        long mobileVisibilityIndex;
        long emailVisibilityIndex;
        long selfTypingVisibilityIndex;
        long typingVisibilityIndex;

        AccountPreferenceColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 passed to the base class matches the nine addColumnDetails calls below and the
            // nine properties declared in createExpectedObjectSchemaInfo.
            super(9);
            // Finds the table's schema by the name "AccountPreference". That name must match the
            // one used in createExpectedObjectSchemaInfo, getSimpleClassName and ClassNameHelper.
            // Each addColumnDetails call returns the index of the named column. For every property
            // here, the Java field name and the stored column name are the same string.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AccountPreference");
            this.notificationIndex = addColumnDetails("notification", "notification", objectSchemaInfo);
            this.isRobotNotificationIndex = addColumnDetails("isRobotNotification", "isRobotNotification", objectSchemaInfo);
            this.isMobileNotificationMuteIndex = addColumnDetails("isMobileNotificationMute", "isMobileNotificationMute", objectSchemaInfo);
            this.emailNotificationIndex = addColumnDetails("emailNotification", "emailNotification", objectSchemaInfo);
            this.languageIndex = addColumnDetails("language", "language", objectSchemaInfo);
            this.mobileVisibilityIndex = addColumnDetails("mobileVisibility", "mobileVisibility", objectSchemaInfo);
            this.emailVisibilityIndex = addColumnDetails("emailVisibility", "emailVisibility", objectSchemaInfo);
            this.selfTypingVisibilityIndex = addColumnDetails("selfTypingVisibility", "selfTypingVisibility", objectSchemaInfo);
            this.typingVisibilityIndex = addColumnDetails("typingVisibility", "typingVisibility", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class receives the mutable flag. The
         * nine index fields belong to this subclass, so copy(src, this) is what fills them.
         */
        AccountPreferenceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AccountPreferenceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AccountPreferenceColumnInfo src = (AccountPreferenceColumnInfo) rawSrc;
            final AccountPreferenceColumnInfo dst = (AccountPreferenceColumnInfo) rawDst;
            dst.notificationIndex = src.notificationIndex;
            dst.isRobotNotificationIndex = src.isRobotNotificationIndex;
            dst.isMobileNotificationMuteIndex = src.isMobileNotificationMuteIndex;
            dst.emailNotificationIndex = src.emailNotificationIndex;
            dst.languageIndex = src.languageIndex;
            dst.mobileVisibilityIndex = src.mobileVisibilityIndex;
            dst.emailVisibilityIndex = src.emailVisibilityIndex;
            dst.selfTypingVisibilityIndex = src.selfTypingVisibilityIndex;
            dst.typingVisibilityIndex = src.typingVisibilityIndex;
        }
    }

    /**
     * Built once when the class is initialised, then returned by getExpectedObjectSchemaInfo, so
     * every caller gets this same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for the realm this object is bound to, cast from the object context. Null
     * until realm$injectObjectContext runs.
     */
    private AccountPreferenceColumnInfo columnInfo;
    /**
     * Tracks the realm, row, default-value flag and excluded fields for this instance, and whether
     * construction has finished. Accessors, hashCode and equals use it without a null check, so it
     * must be injected first.
     */
    private ProxyState<AccountPreference> proxyState;

    /**
     * Marks construction as finished, so later setter calls take the normal write path instead of
     * the under-construction path. The body uses proxyState, so realm$injectObjectContext must
     * already have set it, or this line throws NullPointerException.
     */
    com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early when proxyState is already set, so repeated calls keep the first context
        // and do not rebuild the state.
        if (this.proxyState != null) {
            return;
        }
        // Reads the context that BaseRealm.objectContext currently holds. columnInfo is cast from
        // it, so a context prepared for another model class fails with ClassCastException.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AccountPreferenceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AccountPreference>(this);
        // Copies the realm, row, accept-default-value flag and excluded field names from the
        // context into the new ProxyState. The setters below check that flag while construction is
        // under way.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$notification() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.notificationIndex);
    }

    /**
     * Has two write paths. During construction, the value is written through the row's table using
     * the row index, and only if the context accepts default values. After construction, the realm
     * is checked for validity and the row is written directly. notification is a required column,
     * so both paths reject null with IllegalArgumentException.
     */
    public void realmSet$notification(String value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, any assignment made through this setter during
            // construction is dropped, and the cell keeps the value the row was created with.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notification' to null.");
            }
            // The trailing true marks this table write as a default value, unlike the false passed
            // by the native writes in insert and insertOrUpdate.
            row.getTable().setString(columnInfo.notificationIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'notification' to null.");
        }
        // Normal path after construction: the realm was validated just above, and the row accessor
        // overwrites the cell in place.
        proxyState.getRow$realm().setString(columnInfo.notificationIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isRobotNotification() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isRobotNotificationIndex);
    }

    /**
     * Same two-path structure as realmSet$notification. A primitive boolean cannot be null, so
     * neither path has a null check.
     */
    public void realmSet$isRobotNotification(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isRobotNotificationIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isRobotNotificationIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isMobileNotificationMute() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isMobileNotificationMuteIndex);
    }

    /**
     * Mirrors realmSet$isRobotNotification for the isMobileNotificationMute column. During
     * construction the value is written only if default values are accepted, and is otherwise
     * dropped.
     */
    public void realmSet$isMobileNotificationMute(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isMobileNotificationMuteIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isMobileNotificationMuteIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$emailNotification() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.emailNotificationIndex);
    }

    /**
     * Nullable column: null is stored by clearing the cell with setNull instead of being rejected,
     * on both the under-construction path and the normal path. Any other string is written with
     * setString.
     */
    public void realmSet$emailNotification(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.emailNotificationIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.emailNotificationIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.emailNotificationIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.emailNotificationIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$language() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.languageIndex);
    }

    /**
     * Same null handling as realmSet$emailNotification, applied to languageIndex: null clears the
     * cell and any other string overwrites it. The default-value flag is checked first only while
     * under construction.
     */
    public void realmSet$language(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.languageIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.languageIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.languageIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.languageIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mobileVisibility() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mobileVisibilityIndex);
    }

    /**
     * Null clears the mobileVisibility cell and any other string overwrites it. During
     * construction the write goes through the table and is dropped if default values are not
     * accepted.
     */
    public void realmSet$mobileVisibility(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mobileVisibilityIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.mobileVisibilityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mobileVisibilityIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mobileVisibilityIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$emailVisibility() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.emailVisibilityIndex);
    }

    /**
     * Same pattern for emailVisibilityIndex. The validity check runs only on the post-construction
     * path, because the under-construction path returns before reaching it.
     */
    public void realmSet$emailVisibility(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.emailVisibilityIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.emailVisibilityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.emailVisibilityIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.emailVisibilityIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$selfTypingVisibility() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.selfTypingVisibilityIndex);
    }

    /**
     * Nullable-string setter for selfTypingVisibilityIndex. setNull is used for null and setString
     * for any other value, on both paths.
     */
    public void realmSet$selfTypingVisibility(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.selfTypingVisibilityIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.selfTypingVisibilityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.selfTypingVisibilityIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.selfTypingVisibilityIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$typingVisibility() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typingVisibilityIndex);
    }

    /**
     * Last of the six nullable-string setters, with the same two paths and null handling, on
     * typingVisibilityIndex.
     */
    public void realmSet$typingVisibility(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typingVisibilityIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.typingVisibilityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typingVisibilityIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.typingVisibilityIndex, value);
    }

    /**
     * Declares the nine persisted properties in the order their column indices are looked up. The
     * builder takes the class name, 9 persisted properties and 0 computed ones. Each
     * addPersistedProperty takes a name, a type and three flags. Only the last flag differs here:
     * it is true exactly for notification, isRobotNotification and isMobileNotificationMute, the
     * three properties for which the setters or JSON readers refuse null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AccountPreference", 9, 0);
        builder.addPersistedProperty("notification", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("isRobotNotification", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isMobileNotificationMute", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("emailNotification", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("language", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mobileVisibility", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("emailVisibility", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("selfTypingVisibility", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("typingVisibility", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the expected object schema information.
     * <p>
     * Note: This is an internal method and should NOT be used from user code.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info from a given schema. Each call looks up the indices again through the
     * schema constructor instead of reusing an earlier instance.
     */
    public static AccountPreferenceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AccountPreferenceColumnInfo(schemaInfo);
    }

    /**
     * Returns the same name that the schema builder and the column lookup use. If one of these
     * strings changes without the others, the lookups no longer agree.
     */
    public static String getSimpleClassName() {
        return "AccountPreference";
    }

    /**
     * Exposes the table's class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AccountPreference";
    }

    /**
     * Creates a new managed object, then applies only the keys present in json. Keys that are
     * absent leave the new row as it was created. For example, {"language": null,
     * "isRobotNotification": true} sets language to null and isRobotNotification to true, and
     * leaves the other seven columns untouched.
     */
    @SuppressWarnings("cast")
    public static AccountPreference createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Creates the managed object with default values accepted (true) and an empty list of
        // excluded fields.
        AccountPreference obj = realm.createObjectInternal(AccountPreference.class, true, Collections.<String>emptyList());
        final com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface objProxy = (com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) obj;
        if (json.has("notification")) {
            // A JSON null for the required notification field is passed to the setter, which
            // throws IllegalArgumentException.
            if (json.isNull("notification")) {
                objProxy.realmSet$notification(null);
            } else {
                objProxy.realmSet$notification((String) json.getString("notification"));
            }
        }
        // The booleans are primitive, so a JSON null is rejected here directly instead of reaching
        // the setter.
        if (json.has("isRobotNotification")) {
            if (json.isNull("isRobotNotification")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isRobotNotification' to null.");
            } else {
                // JSONObject.getBoolean throws JSONException when the value cannot be read as a
                // boolean, and that exception propagates to the caller.
                objProxy.realmSet$isRobotNotification((boolean) json.getBoolean("isRobotNotification"));
            }
        }
        if (json.has("isMobileNotificationMute")) {
            if (json.isNull("isMobileNotificationMute")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isMobileNotificationMute' to null.");
            } else {
                objProxy.realmSet$isMobileNotificationMute((boolean) json.getBoolean("isMobileNotificationMute"));
            }
        }
        // Nullable fields have three cases: a JSON null clears the column, a string overwrites it,
        // and a missing key leaves it unchanged. The same three cases apply to the five nullable
        // fields that follow.
        if (json.has("emailNotification")) {
            if (json.isNull("emailNotification")) {
                objProxy.realmSet$emailNotification(null);
            } else {
                objProxy.realmSet$emailNotification((String) json.getString("emailNotification"));
            }
        }
        if (json.has("language")) {
            if (json.isNull("language")) {
                objProxy.realmSet$language(null);
            } else {
                objProxy.realmSet$language((String) json.getString("language"));
            }
        }
        if (json.has("mobileVisibility")) {
            if (json.isNull("mobileVisibility")) {
                objProxy.realmSet$mobileVisibility(null);
            } else {
                objProxy.realmSet$mobileVisibility((String) json.getString("mobileVisibility"));
            }
        }
        if (json.has("emailVisibility")) {
            if (json.isNull("emailVisibility")) {
                objProxy.realmSet$emailVisibility(null);
            } else {
                objProxy.realmSet$emailVisibility((String) json.getString("emailVisibility"));
            }
        }
        if (json.has("selfTypingVisibility")) {
            if (json.isNull("selfTypingVisibility")) {
                objProxy.realmSet$selfTypingVisibility(null);
            } else {
                objProxy.realmSet$selfTypingVisibility((String) json.getString("selfTypingVisibility"));
            }
        }
        if (json.has("typingVisibility")) {
            if (json.isNull("typingVisibility")) {
                objProxy.realmSet$typingVisibility(null);
            } else {
                objProxy.realmSet$typingVisibility((String) json.getString("typingVisibility"));
            }
        }
        // Returns the managed object created at the start, with every applied key already written
        // to its row.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AccountPreference createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final AccountPreference obj = new AccountPreference();
        final com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface objProxy = (com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) obj;
        // The reader must be at the start of an object, or beginObject throws. endObject after the
        // loop consumes the closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("notification")) {
                // Peeks before reading because nextString fails on a null token. For a null,
                // skipValue consumes the token so the loop can move on to the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notification((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notification(null);
                }
            } else if (name.equals("isRobotNotification")) {
                // A null for a required boolean is consumed with skipValue before the exception is
                // thrown, so the reader is not left sitting on the null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isRobotNotification' to null.");
                } else {
                    // nextBoolean throws if the token is not a boolean, for example a quoted
                    // string.
                    objProxy.realmSet$isRobotNotification((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isMobileNotificationMute")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isMobileNotificationMute' to null.");
                } else {
                    objProxy.realmSet$isMobileNotificationMute((boolean) reader.nextBoolean());
                }
            } else if (name.equals("emailNotification")) {
                // Same peek-then-read handling as for notification. Here null is an accepted value
                // for the nullable column.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$emailNotification((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$emailNotification(null);
                }
            } else if (name.equals("language")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$language((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$language(null);
                }
            } else if (name.equals("mobileVisibility")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mobileVisibility((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mobileVisibility(null);
                }
            } else if (name.equals("emailVisibility")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$emailVisibility((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$emailVisibility(null);
                }
            } else if (name.equals("selfTypingVisibility")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$selfTypingVisibility((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$selfTypingVisibility(null);
                }
            } else if (name.equals("typingVisibility")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$typingVisibility((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$typingVisibility(null);
                }
            } else {
                // Names that match no property have their whole value skipped, including nested
                // objects or arrays, so unknown keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm writes the unmanaged object into the realm. The returned instance, not obj,
        // is the one bound to the realm.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns object itself when it is already managed by a realm with the same path, and rejects
     * managed objects from another thread. Otherwise it returns a copy already recorded in cache,
     * or makes a new one with copy.
     */
    public static AccountPreference copyOrUpdate(Realm realm, AccountPreference object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // A proxy whose ProxyState has no realm is treated as unmanaged and falls through to
            // the copy path.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Threads are compared before paths, so an object from the same file opened on
                // another thread is still refused.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path on the same thread means the object already lives in this realm,
                // so no copy is made. A different path falls through and the object is copied into
                // this realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the copies made earlier in the same operation, so an object
        // reached twice produces only one copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AccountPreference) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and copies the nine values across through the accessors. The copy is put
     * into cache before any field is copied, so a later lookup of the same source during this
     * operation returns this copy.
     */
    public static AccountPreference copy(Realm realm, AccountPreference newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AccountPreference) cachedRealmObject;
        }
        // Default values are not accepted here (false), so the only values written are the ones
        // copied below, after construction.
        AccountPreference realmObject = realm.createObjectInternal(AccountPreference.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface realmObjectSource = (com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) newObject;
        com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface realmObjectCopy = (com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) realmObject;
        // The source's notification must not be null, because this setter throws
        // IllegalArgumentException for null.
        realmObjectCopy.realmSet$notification(realmObjectSource.realmGet$notification());
        realmObjectCopy.realmSet$isRobotNotification(realmObjectSource.realmGet$isRobotNotification());
        realmObjectCopy.realmSet$isMobileNotificationMute(realmObjectSource.realmGet$isMobileNotificationMute());
        realmObjectCopy.realmSet$emailNotification(realmObjectSource.realmGet$emailNotification());
        realmObjectCopy.realmSet$language(realmObjectSource.realmGet$language());
        realmObjectCopy.realmSet$mobileVisibility(realmObjectSource.realmGet$mobileVisibility());
        realmObjectCopy.realmSet$emailVisibility(realmObjectSource.realmGet$emailVisibility());
        realmObjectCopy.realmSet$selfTypingVisibility(realmObjectSource.realmGet$selfTypingVisibility());
        realmObjectCopy.realmSet$typingVisibility(realmObjectSource.realmGet$typingVisibility());
        return realmObject;
    }

    /**
     * Writes one object straight into a new row through native table calls, without going through
     * proxy setters. For an object already in this realm, it returns that object's row index.
     * Otherwise it returns the value from OsObject.createRow, which is also stored in cache under
     * the object.
     */
    public static long insert(Realm realm, AccountPreference object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // An object already managed by a realm at the same path is not inserted again, and its
            // current row index is returned instead.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        // Looks up the table, its native pointer and this realm's column indices once, before the
        // row is created.
        Table table = realm.getTable(AccountPreference.class);
        long tableNativePtr = table.getNativePtr();
        AccountPreferenceColumnInfo columnInfo = (AccountPreferenceColumnInfo) realm.getSchema().getColumnInfo(AccountPreference.class);
        long rowNativePtr = OsObject.createRow(table);
        // The object is recorded in cache before its fields are written.
        cache.put(object, rowNativePtr);
        String realmGet$notification = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$notification();
        // Null strings are skipped, so those cells keep whatever the new row was created with.
        // Non-null strings are written with the final flag false.
        if (realmGet$notification != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notificationIndex, rowNativePtr, realmGet$notification, false);
        }
        // The two booleans have no null case and are written unconditionally.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRobotNotificationIndex, rowNativePtr, ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$isRobotNotification(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMobileNotificationMuteIndex, rowNativePtr, ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$isMobileNotificationMute(), false);
        String realmGet$emailNotification = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$emailNotification();
        if (realmGet$emailNotification != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailNotificationIndex, rowNativePtr, realmGet$emailNotification, false);
        }
        String realmGet$language = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$language();
        if (realmGet$language != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.languageIndex, rowNativePtr, realmGet$language, false);
        }
        String realmGet$mobileVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$mobileVisibility();
        if (realmGet$mobileVisibility != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mobileVisibilityIndex, rowNativePtr, realmGet$mobileVisibility, false);
        }
        String realmGet$emailVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$emailVisibility();
        if (realmGet$emailVisibility != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailVisibilityIndex, rowNativePtr, realmGet$emailVisibility, false);
        }
        String realmGet$selfTypingVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$selfTypingVisibility();
        if (realmGet$selfTypingVisibility != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.selfTypingVisibilityIndex, rowNativePtr, realmGet$selfTypingVisibility, false);
        }
        String realmGet$typingVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$typingVisibility();
        if (realmGet$typingVisibility != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typingVisibilityIndex, rowNativePtr, realmGet$typingVisibility, false);
        }
        return rowNativePtr;
    }

    @SuppressWarnings("cast")
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AccountPreference.class);
        long tableNativePtr = table.getNativePtr();
        AccountPreferenceColumnInfo columnInfo = (AccountPreferenceColumnInfo) realm.getSchema().getColumnInfo(AccountPreference.class);
        AccountPreference object = null;
        while (objects.hasNext()) {
            // Each element is cast to AccountPreference, so the iterator must yield only that type
            // or a ClassCastException stops the loop.
            object = (AccountPreference) objects.next();
            // Objects already in cache, such as an object listed twice or one written earlier in
            // the same operation, are skipped so each gets only one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same realm gets its existing row index recorded in
                    // cache instead of a new row.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            // The field writes below match the single-object insert, including skipping null
            // strings.
            long rowNativePtr = OsObject.createRow(table);
            cache.put(object, rowNativePtr);
            String realmGet$notification = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$notification();
            if (realmGet$notification != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notificationIndex, rowNativePtr, realmGet$notification, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRobotNotificationIndex, rowNativePtr, ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$isRobotNotification(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMobileNotificationMuteIndex, rowNativePtr, ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$isMobileNotificationMute(), false);
            String realmGet$emailNotification = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$emailNotification();
            if (realmGet$emailNotification != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.emailNotificationIndex, rowNativePtr, realmGet$emailNotification, false);
            }
            String realmGet$language = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$language();
            if (realmGet$language != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.languageIndex, rowNativePtr, realmGet$language, false);
            }
            String realmGet$mobileVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$mobileVisibility();
            if (realmGet$mobileVisibility != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mobileVisibilityIndex, rowNativePtr, realmGet$mobileVisibility, false);
            }
            String realmGet$emailVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$emailVisibility();
            if (realmGet$emailVisibility != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.emailVisibilityIndex, rowNativePtr, realmGet$emailVisibility, false);
            }
            String realmGet$selfTypingVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$selfTypingVisibility();
            if (realmGet$selfTypingVisibility != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.selfTypingVisibilityIndex, rowNativePtr, realmGet$selfTypingVisibility, false);
            }
            String realmGet$typingVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$typingVisibility();
            if (realmGet$typingVisibility != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typingVisibilityIndex, rowNativePtr, realmGet$typingVisibility, false);
            }
        }
    }

    /**
     * Differs from insert only in how nulls are handled: each string that is null is written as an
     * explicit null with nativeSetNull instead of being skipped. Like insert, it creates a new row
     * for any object not already in this realm and returns a row value.
     */
    public static long insertOrUpdate(Realm realm, AccountPreference object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(AccountPreference.class);
        long tableNativePtr = table.getNativePtr();
        AccountPreferenceColumnInfo columnInfo = (AccountPreferenceColumnInfo) realm.getSchema().getColumnInfo(AccountPreference.class);
        long rowNativePtr = OsObject.createRow(table);
        cache.put(object, rowNativePtr);
        String realmGet$notification = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$notification();
        if (realmGet$notification != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notificationIndex, rowNativePtr, realmGet$notification, false);
        } else {
            // Writes the null explicitly instead of relying on how the new row was initialised.
            Table.nativeSetNull(tableNativePtr, columnInfo.notificationIndex, rowNativePtr, false);
        }
        // The booleans are written exactly as in insert.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRobotNotificationIndex, rowNativePtr, ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$isRobotNotification(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMobileNotificationMuteIndex, rowNativePtr, ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$isMobileNotificationMute(), false);
        String realmGet$emailNotification = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$emailNotification();
        if (realmGet$emailNotification != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailNotificationIndex, rowNativePtr, realmGet$emailNotification, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailNotificationIndex, rowNativePtr, false);
        }
        String realmGet$language = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$language();
        if (realmGet$language != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.languageIndex, rowNativePtr, realmGet$language, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.languageIndex, rowNativePtr, false);
        }
        String realmGet$mobileVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$mobileVisibility();
        if (realmGet$mobileVisibility != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mobileVisibilityIndex, rowNativePtr, realmGet$mobileVisibility, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mobileVisibilityIndex, rowNativePtr, false);
        }
        String realmGet$emailVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$emailVisibility();
        if (realmGet$emailVisibility != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailVisibilityIndex, rowNativePtr, realmGet$emailVisibility, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailVisibilityIndex, rowNativePtr, false);
        }
        String realmGet$selfTypingVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$selfTypingVisibility();
        if (realmGet$selfTypingVisibility != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.selfTypingVisibilityIndex, rowNativePtr, realmGet$selfTypingVisibility, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.selfTypingVisibilityIndex, rowNativePtr, false);
        }
        String realmGet$typingVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$typingVisibility();
        if (realmGet$typingVisibility != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typingVisibilityIndex, rowNativePtr, realmGet$typingVisibility, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typingVisibilityIndex, rowNativePtr, false);
        }
        return rowNativePtr;
    }

    @SuppressWarnings("cast")
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AccountPreference.class);
        long tableNativePtr = table.getNativePtr();
        AccountPreferenceColumnInfo columnInfo = (AccountPreferenceColumnInfo) realm.getSchema().getColumnInfo(AccountPreference.class);
        AccountPreference object = null;
        while (objects.hasNext()) {
            object = (AccountPreference) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
            }
            // A new row is created for each object that was not skipped, and the object is cached
            // under that row value before its fields are written.
            long rowNativePtr = OsObject.createRow(table);
            cache.put(object, rowNativePtr);
            String realmGet$notification = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$notification();
            if (realmGet$notification != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notificationIndex, rowNativePtr, realmGet$notification, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notificationIndex, rowNativePtr, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRobotNotificationIndex, rowNativePtr, ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$isRobotNotification(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMobileNotificationMuteIndex, rowNativePtr, ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$isMobileNotificationMute(), false);
            String realmGet$emailNotification = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$emailNotification();
            if (realmGet$emailNotification != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.emailNotificationIndex, rowNativePtr, realmGet$emailNotification, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.emailNotificationIndex, rowNativePtr, false);
            }
            String realmGet$language = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$language();
            if (realmGet$language != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.languageIndex, rowNativePtr, realmGet$language, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.languageIndex, rowNativePtr, false);
            }
            String realmGet$mobileVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$mobileVisibility();
            if (realmGet$mobileVisibility != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mobileVisibilityIndex, rowNativePtr, realmGet$mobileVisibility, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.mobileVisibilityIndex, rowNativePtr, false);
            }
            String realmGet$emailVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$emailVisibility();
            if (realmGet$emailVisibility != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.emailVisibilityIndex, rowNativePtr, realmGet$emailVisibility, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.emailVisibilityIndex, rowNativePtr, false);
            }
            String realmGet$selfTypingVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$selfTypingVisibility();
            if (realmGet$selfTypingVisibility != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.selfTypingVisibilityIndex, rowNativePtr, realmGet$selfTypingVisibility, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.selfTypingVisibilityIndex, rowNativePtr, false);
            }
            String realmGet$typingVisibility = ((com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) object).realmGet$typingVisibility();
            if (realmGet$typingVisibility != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typingVisibilityIndex, rowNativePtr, realmGet$typingVisibility, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typingVisibilityIndex, rowNativePtr, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, or returns null past maxDepth or for a null input.
     * cache maps each source to its copy and the shallowest depth it was copied at. An object met
     * again at the same or a greater depth is reused as is; one met at a smaller depth is refilled
     * and its depth lowered. For example, with maxDepth 1, a call at depth 0 makes a copy and a
     * call at depth 2 returns null.
     */
    public static AccountPreference createDetachedCopy(AccountPreference realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AccountPreference unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AccountPreference();
            // A new copy is cached with the current depth before its fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at this depth or a shallower one, so the existing copy is returned
                // without copying again. Example: cached with minDepth 1 and met now at depth 2,
                // so the cached copy is returned.
                return (AccountPreference)cachedObject.object;
            }
            // Met now at a shallower depth than recorded, such as 1 after 3. The same copy object
            // is kept, its recorded depth is lowered, and its fields are refilled below.
            unmanagedObject = (AccountPreference)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface unmanagedCopy = (com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) unmanagedObject;
        com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface realmSource = (com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxyInterface) realmObject;
        // All nine fields are plain values with no links to other objects, so this copy is
        // complete at any depth that reaches this point.
        unmanagedCopy.realmSet$notification(realmSource.realmGet$notification());
        unmanagedCopy.realmSet$isRobotNotification(realmSource.realmGet$isRobotNotification());
        unmanagedCopy.realmSet$isMobileNotificationMute(realmSource.realmGet$isMobileNotificationMute());
        unmanagedCopy.realmSet$emailNotification(realmSource.realmGet$emailNotification());
        unmanagedCopy.realmSet$language(realmSource.realmGet$language());
        unmanagedCopy.realmSet$mobileVisibility(realmSource.realmGet$mobileVisibility());
        unmanagedCopy.realmSet$emailVisibility(realmSource.realmGet$emailVisibility());
        unmanagedCopy.realmSet$selfTypingVisibility(realmSource.realmGet$selfTypingVisibility());
        unmanagedCopy.realmSet$typingVisibility(realmSource.realmGet$typingVisibility());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" before any getter runs, because every getter calls checkIfValid
        // on the realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces one {name:value} group per field, separated by commas, inside
        // "AccountPreference = proxy[...]". For example: AccountPreference =
        // proxy[{notification:a},{isRobotNotification:true},...,{typingVisibility:null}].
        StringBuilder stringBuilder = new StringBuilder("AccountPreference = proxy[");
        stringBuilder.append("{notification:");
        stringBuilder.append(realmGet$notification());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRobotNotification:");
        stringBuilder.append(realmGet$isRobotNotification());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isMobileNotificationMute:");
        stringBuilder.append(realmGet$isMobileNotificationMute());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emailNotification:");
        // Nullable strings print the literal null when empty. The required notification and the
        // two booleans are appended directly.
        stringBuilder.append(realmGet$emailNotification() != null ? realmGet$emailNotification() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{language:");
        stringBuilder.append(realmGet$language() != null ? realmGet$language() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mobileVisibility:");
        stringBuilder.append(realmGet$mobileVisibility() != null ? realmGet$mobileVisibility() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emailVisibility:");
        stringBuilder.append(realmGet$emailVisibility() != null ? realmGet$emailVisibility() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selfTypingVisibility:");
        stringBuilder.append(realmGet$selfTypingVisibility() != null ? realmGet$selfTypingVisibility() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{typingVisibility:");
        stringBuilder.append(realmGet$typingVisibility() != null ? realmGet$typingVisibility() : "null");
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
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves. Row index 5
        // contributes 5, and row index 4294967301 (2^32 + 5) contributes 5 ^ 1 = 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, an unmanaged AccountPreference or a proxy of any other
        // class is never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy aAccountPreference = (com_dradarix_horcrux_data_global_model_AccountPreferenceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aAccountPreference.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, while one null and one non-null
        // path count as different. The table names below are compared the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAccountPreference.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last. Any mismatch in path, table name or row index returns
        // false before this point.
        if (proxyState.getRow$realm().getIndex() != aAccountPreference.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
