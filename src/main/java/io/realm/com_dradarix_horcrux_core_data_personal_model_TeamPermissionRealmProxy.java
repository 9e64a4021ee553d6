/*
 * Backs the TeamPermission model with a database row whose fourteen columns each hold a single
 * link to a TeamPermissionItem object. A proxy is bound by realm$injectObjectContext, which stores
 * a ProxyState and the column indexes taken from the object context. After that, every
 * realmGet$/realmSet$ pair reads or writes one link column of that row. Static helpers bring
 * objects in from a JSONObject, a JsonReader, unmanaged instances (copy/copyOrUpdate) or the bulk
 * insert paths. They hand each linked item to the TeamPermissionItem proxy and share an identity
 * cache, so one source object maps to one row. createDetachedCopy goes the other way and builds
 * unmanaged copies down to a depth limit.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dradarix.horcrux.core.data.personal.model.TeamPermission;
import com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem;

import io.realm.internal.ColumnInfo;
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

/**
 * Extends the model so code typed as TeamPermission reads and writes through the stored row. The
 * realmGet$ and realmSet$ methods here go straight to proxyState's row and never touch fields
 * inherited from TeamPermission. The class also implements RealmObjectProxy, so the library can
 * reach that ProxyState through realmGet$proxyState.
 */
@SuppressWarnings("all")
public class com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy extends TeamPermission
    implements RealmObjectProxy, com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface {

    /**
     * Holds the native column index of each of the fourteen link properties, resolved by name
     * against the schema of the open file. Getters and setters read these longs on every access
     * instead of looking up column names. A new property needs a field here, a registration in the
     * constructor and a line in copy(src, dst), or its index stays zero.
     */
    static final class TeamPermissionColumnInfo extends ColumnInfo {
        /**
         * Index of the channelPublicCreate column. Like each index field below, it is filled once
         * by addColumnDetails in the schema constructor and afterwards changed only by copy(src,
         * dst).
         */
        long channelPublicCreateIndex;
        long robotEditAndDeleteIndex;
        long channelDeleteIndex;
        long channelPublicInviteKickIndex;
        long channelPrivateCreateIndex;
        long channelPrivateInviteKickIndex;
        long messageEditIndex;
        long teamInviteIndex;
        long channelInfosEditIndex;
        long channelArchiveIndex;
        long robotCreateIndex;
        long messageDeleteIndex;
        long generalChannelSendMessageIndex;
        /**
         * The last of the fourteen index fields. Their declaration order matches the registration
         * order in the constructor and the property order in createExpectedObjectSchemaInfo, which
         * keeps the three lists easy to compare when editing.
         */
        long generalChannelMentionAllIndex;

        /**
         * Resolves each property against the "TeamPermission" object schema of the opened file.
         * The 14 passed to super matches the number of addColumnDetails calls that follow, so
         * adding or removing a property means changing both.
         */
        TeamPermissionColumnInfo(OsSchemaInfo schemaInfo) {
            super(14);
            // Looks the class up by its internal name. That name is the same string returned by
            // getSimpleClassName and held in ClassNameHelper.INTERNAL_CLASS_NAME at the end of
            // this class.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TeamPermission");
            // addColumnDetails takes the Java field name, then the stored column name, and returns
            // the column's index. The two names are identical for every property here, so no field
            // is renamed on disk.
            this.channelPublicCreateIndex = addColumnDetails("channelPublicCreate", "channelPublicCreate", objectSchemaInfo);
            this.robotEditAndDeleteIndex = addColumnDetails("robotEditAndDelete", "robotEditAndDelete", objectSchemaInfo);
            this.channelDeleteIndex = addColumnDetails("channelDelete", "channelDelete", objectSchemaInfo);
            this.channelPublicInviteKickIndex = addColumnDetails("channelPublicInviteKick", "channelPublicInviteKick", objectSchemaInfo);
            this.channelPrivateCreateIndex = addColumnDetails("channelPrivateCreate", "channelPrivateCreate", objectSchemaInfo);
            this.channelPrivateInviteKickIndex = addColumnDetails("channelPrivateInviteKick", "channelPrivateInviteKick", objectSchemaInfo);
            this.messageEditIndex = addColumnDetails("messageEdit", "messageEdit", objectSchemaInfo);
            this.teamInviteIndex = addColumnDetails("teamInvite", "teamInvite", objectSchemaInfo);
            this.channelInfosEditIndex = addColumnDetails("channelInfosEdit", "channelInfosEdit", objectSchemaInfo);
            this.channelArchiveIndex = addColumnDetails("channelArchive", "channelArchive", objectSchemaInfo);
            this.robotCreateIndex = addColumnDetails("robotCreate", "robotCreate", objectSchemaInfo);
            this.messageDeleteIndex = addColumnDetails("messageDelete", "messageDelete", objectSchemaInfo);
            this.generalChannelSendMessageIndex = addColumnDetails("generalChannelSendMessage", "generalChannelSendMessage", objectSchemaInfo);
            this.generalChannelMentionAllIndex = addColumnDetails("generalChannelMentionAll", "generalChannelMentionAll", objectSchemaInfo);
        }

        /**
         * Builds a snapshot of another column info. The mutable flag goes to the base class, and
         * copy(src, this) then transfers the fourteen indexes. src must therefore be a
         * TeamPermissionColumnInfo.
         */
        TeamPermissionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class clone this info without knowing the subclass. It returns a new
         * TeamPermissionColumnInfo, so the subclass index fields travel with the copy.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TeamPermissionColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to TeamPermissionColumnInfo, so passing any other ColumnInfo
         * subtype throws ClassCastException. The method copies the fourteen indexes one by one and
         * skips none.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TeamPermissionColumnInfo src = (TeamPermissionColumnInfo) rawSrc;
            final TeamPermissionColumnInfo dst = (TeamPermissionColumnInfo) rawDst;
            dst.channelPublicCreateIndex = src.channelPublicCreateIndex;
            dst.robotEditAndDeleteIndex = src.robotEditAndDeleteIndex;
            dst.channelDeleteIndex = src.channelDeleteIndex;
            dst.channelPublicInviteKickIndex = src.channelPublicInviteKickIndex;
            dst.channelPrivateCreateIndex = src.channelPrivateCreateIndex;
            dst.channelPrivateInviteKickIndex = src.channelPrivateInviteKickIndex;
            dst.messageEditIndex = src.messageEditIndex;
            dst.teamInviteIndex = src.teamInviteIndex;
            dst.channelInfosEditIndex = src.channelInfosEditIndex;
            dst.channelArchiveIndex = src.channelArchiveIndex;
            dst.robotCreateIndex = src.robotCreateIndex;
            dst.messageDeleteIndex = src.messageDeleteIndex;
            dst.generalChannelSendMessageIndex = src.generalChannelSendMessageIndex;
            dst.generalChannelMentionAllIndex = src.generalChannelMentionAllIndex;
        }
    }

    /**
     * Built once, when the class is initialised, by createExpectedObjectSchemaInfo. It is handed
     * out unchanged by getExpectedObjectSchemaInfo as the schema this proxy expects to find in the
     * file.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext, from the context's column info. Every getter and
     * setter reads its indexes, so touching a property before injection fails with a
     * NullPointerException.
     */
    private TeamPermissionColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row. It is null until realm$injectObjectContext runs, and
     * that null check is also what keeps injection to a single run per instance.
     */
    private ProxyState<TeamPermission> proxyState;

    /**
     * proxyState must already be non-null here, which requires realm$injectObjectContext to have
     * run before this body. Marking construction finished switches every setter from the
     * under-construction branch to the normal managed write path.
     */
    com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies four things from BaseRealm.objectContext into a fresh ProxyState: the Realm, the row,
     * the default-value flag and the excluded field names. The early return when proxyState is
     * already set keeps a second call from rebinding the proxy to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context must have been filled by the code creating this proxy; the proxy itself
        // never looks up a row on its own.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries column info for TeamPermission; column info of any
        // other class throws ClassCastException here.
        this.columnInfo = (TeamPermissionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TeamPermission>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values only matter while isUnderConstruction is true. During that phase each
        // setter checks them to decide whether an assignment is written to the row at all.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns the item linked from channelPublicCreate, or null when the link column is empty. The
     * Realm is validated before the row is read, so a call on an unusable Realm fails here rather
     * than returning stale data.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$channelPublicCreate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelPublicCreateIndex)) {
            return null;
        }
        // getLink yields the target row index, and get wraps it as a managed TeamPermissionItem.
        // The false argument keeps that item's defaults from being applied over stored data, and
        // the empty list excludes no fields.
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelPublicCreateIndex), false, Collections.<String>emptyList());
    }

    /**
     * Writes the channelPublicCreate link in one of two modes. During construction it writes only
     * if defaults are accepted and the field is not excluded. After construction it performs a
     * normal managed write that first validates the Realm.
     */
    public void realmSet$channelPublicCreate(TeamPermissionItem value) {
        // Stays true until the constructor calls setConstructionFinished, so assignments made
        // while the object is being created take this branch.
        if (proxyState.isUnderConstruction()) {
            // When the creator passed false for defaults, as copy does, any value assigned during
            // creation is dropped, and the column keeps what the creator writes afterwards.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts every key present in its input into this list. A
            // creation-time value is therefore not written for a field that the JSON will set
            // explicitly right after.
            if (proxyState.getExcludeFields$realm().contains("channelPublicCreate")) {
                return;
            }
            // An unmanaged item is first inserted with copyToRealm, because the link needs a row
            // index and only a managed object has one. A managed value is used as is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            // Row is taken once and reused, so both the null branch and the link branch address
            // the same row of this proxy.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelPublicCreateIndex);
            } else {
                // checkValidObject rejects an item that is not a valid managed object before its
                // row index is read on the next line.
                proxyState.checkValidObject(value);
                // Writes through the Table by row index. The trailing true marks the write as a
                // default value, unlike the plain Row.setLink used after construction.
                row.getTable().setLink(columnInfo.channelPublicCreateIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            // This return keeps the construction-time write from also running the managed write
            // path below.
            return;
        }

        // Outside construction, every write first verifies that the Realm can still be used,
        // before any column is changed.
        proxyState.getRealm$realm().checkIfValid();

        // A null argument clears the link. The TeamPermissionItem row it pointed to stays in its
        // table.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelPublicCreateIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Unlike the construction branch, this path does no copyToRealm. The value must already be
        // managed, or checkValidObject on the line above rejects it.
        proxyState.getRow$realm().setLink(columnInfo.channelPublicCreateIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads robotEditAndDelete through robotEditAndDeleteIndex. The null-link check comes first,
     * so getLink is called only on a populated column and an empty one maps to a Java null.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$robotEditAndDelete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.robotEditAndDeleteIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.robotEditAndDeleteIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the robotEditAndDelete link. The name "robotEditAndDelete" is matched against the
     * exclude list built during JSON import, so it must equal that JSON key exactly for the
     * exclusion to take effect.
     */
    public void realmSet$robotEditAndDelete(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("robotEditAndDelete")) {
                return;
            }
            // Example: an unmanaged TeamPermissionItem assigned while the object is being created
            // is inserted through copyToRealm, and the link then points at that newly created row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.robotEditAndDeleteIndex);
            } else {
                proxyState.checkValidObject(value);
                // The row index read from the value's own proxy state becomes the link target.
                // This is why value had to be managed by the time this line runs.
                row.getTable().setLink(columnInfo.robotEditAndDeleteIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.robotEditAndDeleteIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.robotEditAndDeleteIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads the channelDelete link. As with every getter here, a closed or invalid Realm is caught
     * before the row is touched, and a missing link returns null rather than an empty item.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$channelDelete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelDeleteIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelDeleteIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the channelDelete link. A null value clears the column in both modes; a non-null value
     * must end up managed before its row index can be stored.
     */
    public void realmSet$channelDelete(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded names come from the JSON import, which sets channelDelete itself right
            // after creation, so a creation-time value would be overwritten anyway.
            if (proxyState.getExcludeFields$realm().contains("channelDelete")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelDeleteIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelDeleteIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelDeleteIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Managed write: stores the target row index in channelDeleteIndex without the default
        // flag, so this counts as an ordinary user change.
        proxyState.getRow$realm().setLink(columnInfo.channelDeleteIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads channelPublicInviteKick by its column index. Each call wraps the target row afresh
     * through the Realm's get method instead of keeping a reference in a Java field.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$channelPublicInviteKick() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelPublicInviteKickIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelPublicInviteKickIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the channelPublicInviteKick link. Under construction, a managed item from this Realm is
     * linked directly and an unmanaged one is copied in first; afterwards only managed items are
     * accepted.
     */
    public void realmSet$channelPublicInviteKick(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("channelPublicInviteKick")) {
                return;
            }
            // isManaged is false for a plain new TeamPermissionItem, which is what triggers the
            // copy here. An already managed item skips it.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelPublicInviteKickIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelPublicInviteKickIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            // Clearing does not need checkValidObject, because there is no target row to validate.
            proxyState.getRow$realm().nullifyLink(columnInfo.channelPublicInviteKickIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.channelPublicInviteKickIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads channelPrivateCreate. It returns null when the link is empty, and otherwise returns a
     * managed TeamPermissionItem for the linked row.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$channelPrivateCreate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelPrivateCreateIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelPrivateCreateIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the channelPrivateCreate link under the same two-mode rule. The exclude-list key
     * "channelPrivateCreate" has to match the schema property and JSON key spelled the same way.
     */
    public void realmSet$channelPrivateCreate(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            // A false acceptDefaultValue makes the whole construction-time assignment a no-op,
            // including the copyToRealm that would otherwise create a row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("channelPrivateCreate")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelPrivateCreateIndex);
            } else {
                proxyState.checkValidObject(value);
                // The arguments are column index, this row's index, the target row's index and the
                // default flag, in that order.
                row.getTable().setLink(columnInfo.channelPrivateCreateIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelPrivateCreateIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.channelPrivateCreateIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads channelPrivateInviteKick. The null check and getLink both use the same
     * channelPrivateInviteKickIndex, so a wrong index in column info would silently read another
     * link.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$channelPrivateInviteKick() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelPrivateInviteKickIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelPrivateInviteKickIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the channelPrivateInviteKick link. A managed item belonging to a different Realm
     * instance is left to checkValidObject, which decides whether it may be linked.
     */
    public void realmSet$channelPrivateInviteKick(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("channelPrivateInviteKick")) {
                return;
            }
            // Reassigning the parameter means the rest of this branch works with the managed copy,
            // not the caller's object.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelPrivateInviteKickIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelPrivateInviteKickIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelPrivateInviteKickIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // After construction, the Row's own setLink is used rather than the Table call with a
        // default flag.
        proxyState.getRow$realm().setLink(columnInfo.channelPrivateInviteKickIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads messageEdit. A closed Realm makes checkIfValid throw before the row is read; otherwise
     * an empty link returns null.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$messageEdit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.messageEditIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.messageEditIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the messageEdit link. While constructing, writes are ignored when defaults are refused
     * or when "messageEdit" is in the excluded names, as it is whenever imported JSON contains
     * that key.
     */
    public void realmSet$messageEdit(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Example: a JSON import with a messageEdit key, even one mapped to null, excludes it,
            // so this returns and the import writes the value itself afterwards.
            if (proxyState.getExcludeFields$realm().contains("messageEdit")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.messageEditIndex);
            } else {
                proxyState.checkValidObject(value);
                // The true flag records this as a default-value write made during construction.
                row.getTable().setLink(columnInfo.messageEditIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.messageEditIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.messageEditIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads teamInvite through teamInviteIndex. The returned item is a managed object; later
     * changes to its row are visible through it.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$teamInvite() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.teamInviteIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.teamInviteIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the teamInvite link. A null argument clears the column in both modes; a non-null one
     * links by row index after the value has been validated.
     */
    public void realmSet$teamInvite(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("teamInvite")) {
                return;
            }
            // Copying an unmanaged value into the Realm happens only here, in the construction
            // branch; the normal write path below expects a managed item.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.teamInviteIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.teamInviteIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.teamInviteIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Replaces any existing teamInvite link. The previously linked item row is not removed.
        proxyState.getRow$realm().setLink(columnInfo.teamInviteIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads channelInfosEdit, mapping an empty link column to null and a set one to a managed
     * TeamPermissionItem.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$channelInfosEdit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelInfosEditIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelInfosEditIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the channelInfosEdit link. During construction, the exclude check uses the literal
     * "channelInfosEdit", which must stay in step with the key checked in both JSON import
     * methods.
     */
    public void realmSet$channelInfosEdit(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("channelInfosEdit")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            // A null value during construction nullifies the link even with defaults accepted, so
            // a null initial value produces an empty column.
            if (value == null) {
                row.nullifyLink(columnInfo.channelInfosEditIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelInfosEditIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelInfosEditIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // The value's row index, read from its proxy state, becomes the stored link for
        // channelInfosEdit.
        proxyState.getRow$realm().setLink(columnInfo.channelInfosEditIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads channelArchive; it returns null for an empty link and a managed item otherwise, after
     * checking that the Realm is usable.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$channelArchive() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelArchiveIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelArchiveIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the channelArchive link, either as a construction-time default (guarded by the flag and
     * the exclude list) or as a normal managed write.
     */
    public void realmSet$channelArchive(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("channelArchive")) {
                return;
            }
            // The cast to Realm assumes proxyState's Realm is a Realm and not another BaseRealm
            // subtype, since copyToRealm is called on it.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelArchiveIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelArchiveIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelArchiveIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // checkValidObject has already run on the line above, so the cast to RealmObjectProxy here
        // reads a validated managed object.
        proxyState.getRow$realm().setLink(columnInfo.channelArchiveIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads robotCreate. Like the other getters, it never creates an item; an empty column simply
     * returns null.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$robotCreate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.robotCreateIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.robotCreateIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the robotCreate link. The construction branch returns early in three cases: defaults
     * refused, name excluded, or the write already done.
     */
    public void realmSet$robotCreate(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("robotCreate")) {
                return;
            }
            // Inserting the default item here makes copyToRealm run inside the current write, so
            // the caller must be in a write transaction.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.robotCreateIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.robotCreateIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.robotCreateIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Stores the link for robotCreate without the default flag, as an ordinary update.
        proxyState.getRow$realm().setLink(columnInfo.robotCreateIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads messageDelete by column index and wraps a non-empty link as a managed
     * TeamPermissionItem.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$messageDelete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.messageDeleteIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.messageDeleteIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the messageDelete link. After construction, a null value is written as nullifyLink and
     * returns before checkValidObject, which is never given null.
     */
    public void realmSet$messageDelete(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Example: the JSON input {"messageDelete":{...}} puts "messageDelete" in the excluded
            // names, so this default write is skipped and the import links the parsed item
            // instead.
            if (proxyState.getExcludeFields$realm().contains("messageDelete")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.messageDeleteIndex);
            } else {
                proxyState.checkValidObject(value);
                // The default flag is true only on this construction-time path for messageDelete.
                row.getTable().setLink(columnInfo.messageDeleteIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.messageDeleteIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.messageDeleteIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads generalChannelSendMessage and returns null when the column holds no link.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$generalChannelSendMessage() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.generalChannelSendMessageIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.generalChannelSendMessageIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the generalChannelSendMessage link. The construction-time rules depend on the flag and
     * excluded names injected from the object context, not on any argument of this method.
     */
    public void realmSet$generalChannelSendMessage(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("generalChannelSendMessage")) {
                return;
            }
            // A managed item is linked directly, while an unmanaged one is inserted first; either
            // way the next step needs its row index.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.generalChannelSendMessageIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.generalChannelSendMessageIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.generalChannelSendMessageIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Normal write: the link now points at the given item's row.
        proxyState.getRow$realm().setLink(columnInfo.generalChannelSendMessageIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Reads generalChannelMentionAll, the fourteenth link. Its column index comes from the last
     * field set in the column info constructor.
     */
    @SuppressWarnings("cast")
    public TeamPermissionItem realmGet$generalChannelMentionAll() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.generalChannelMentionAllIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.generalChannelMentionAllIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets the generalChannelMentionAll link, following the same two-phase rule as the thirteen
     * setters above it.
     */
    public void realmSet$generalChannelMentionAll(TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("generalChannelMentionAll")) {
                return;
            }
            // Without this insert, an unmanaged default would reach realmGet$proxyState on an
            // object that has no row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.generalChannelMentionAllIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.generalChannelMentionAllIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();

        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.generalChannelMentionAllIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Links generalChannelMentionAll to the given managed item's row, replacing any earlier
        // target.
        proxyState.getRow$realm().setLink(columnInfo.generalChannelMentionAllIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Declares the schema this proxy requires: class "TeamPermission" with 14 persisted properties
     * and 0 computed ones. Each property is an OBJECT link to "TeamPermissionItem". Registration
     * order matches the index fields of TeamPermissionColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TeamPermission", 14, 0);
        // Each call passes the property name, the type OBJECT (a single nullable link rather than
        // a list) and the target class name. That nullability is why every getter checks
        // isNullLink.
        builder.addPersistedLinkProperty("channelPublicCreate", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("robotEditAndDelete", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("channelDelete", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("channelPublicInviteKick", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("channelPrivateCreate", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("channelPrivateInviteKick", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("messageEdit", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("teamInvite", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("channelInfosEdit", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("channelArchive", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("robotCreate", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("messageDelete", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("generalChannelSendMessage", RealmFieldType.OBJECT, "TeamPermissionItem");
        builder.addPersistedLinkProperty("generalChannelMentionAll", RealmFieldType.OBJECT, "TeamPermissionItem");
        // build freezes the description. The result is stored in expectedObjectSchemaInfo and is
        // not rebuilt later.
        return builder.build();
    }

    /**
     * Returns the schema prepared at class initialisation, the same instance on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info for an opened schema, which must contain a "TeamPermission" class for the
     * constructor's lookup to succeed.
     */
    public static TeamPermissionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TeamPermissionColumnInfo(schemaInfo);
    }

    /**
     * Creates one new managed TeamPermission from a JSONObject and fills the links whose keys are
     * present. Each non-null nested object is built by the TeamPermissionItem proxy's method of
     * the same name. The update flag is only passed on to those nested calls. A value that is not
     * a JSON object makes getJSONObject throw JSONException.
     */
    public static TeamPermission createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 14 covers the case where every property key appears in the input.
        final List<String> excludeFields = new ArrayList<String>(14);
        // Any key present, even with a null value, is added to excludeFields, so object creation
        // does not write a default for a field this method sets below.
        if (json.has("channelPublicCreate")) {
            excludeFields.add("channelPublicCreate");
        }
        if (json.has("robotEditAndDelete")) {
            excludeFields.add("robotEditAndDelete");
        }
        if (json.has("channelDelete")) {
            excludeFields.add("channelDelete");
        }
        if (json.has("channelPublicInviteKick")) {
            excludeFields.add("channelPublicInviteKick");
        }
        if (json.has("channelPrivateCreate")) {
            excludeFields.add("channelPrivateCreate");
        }
        if (json.has("channelPrivateInviteKick")) {
            excludeFields.add("channelPrivateInviteKick");
        }
        if (json.has("messageEdit")) {
            excludeFields.add("messageEdit");
        }
        if (json.has("teamInvite")) {
            excludeFields.add("teamInvite");
        }
        if (json.has("channelInfosEdit")) {
            excludeFields.add("channelInfosEdit");
        }
        if (json.has("channelArchive")) {
            excludeFields.add("channelArchive");
        }
        if (json.has("robotCreate")) {
            excludeFields.add("robotCreate");
        }
        if (json.has("messageDelete")) {
            excludeFields.add("messageDelete");
        }
        if (json.has("generalChannelSendMessage")) {
            excludeFields.add("generalChannelSendMessage");
        }
        if (json.has("generalChannelMentionAll")) {
            excludeFields.add("generalChannelMentionAll");
        }
        // Creates the row with defaults accepted except for the excluded keys, so a key absent
        // from the JSON keeps whatever value creation assigns. Example: {"teamInvite":null} gives
        // excludeFields ["teamInvite"]; teamInvite is then cleared below while the other thirteen
        // keep their creation values.
        TeamPermission obj = realm.createObjectInternal(TeamPermission.class, true, excludeFields);

        // createObjectInternal returns a proxy, so the cast to the proxy interface holds, and the
        // setters below take the managed path.
        final com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface objProxy = (com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface) obj;
        // has is true even for an explicit JSON null, so isNull then decides between clearing the
        // link and building an item.
        if (json.has("channelPublicCreate")) {
            if (json.isNull("channelPublicCreate")) {
                objProxy.realmSet$channelPublicCreate(null);
            } else {
                // getJSONObject throws JSONException when the value is a string, number or array,
                // and that exception propagates to the caller.
                TeamPermissionItem channelPublicCreateObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelPublicCreate"), update);
                // The nested item is already managed, so the setter links it directly without
                // copying.
                objProxy.realmSet$channelPublicCreate(channelPublicCreateObj);
            }
        }
        if (json.has("robotEditAndDelete")) {
            if (json.isNull("robotEditAndDelete")) {
                objProxy.realmSet$robotEditAndDelete(null);
            } else {
                TeamPermissionItem robotEditAndDeleteObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("robotEditAndDelete"), update);
                objProxy.realmSet$robotEditAndDelete(robotEditAndDeleteObj);
            }
        }
        // channelDelete follows the same pattern: an explicit null clears the link and an object
        // is turned into a managed item first.
        if (json.has("channelDelete")) {
            if (json.isNull("channelDelete")) {
                objProxy.realmSet$channelDelete(null);
            } else {
                TeamPermissionItem channelDeleteObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelDelete"), update);
                objProxy.realmSet$channelDelete(channelDeleteObj);
            }
        }
        if (json.has("channelPublicInviteKick")) {
            if (json.isNull("channelPublicInviteKick")) {
                objProxy.realmSet$channelPublicInviteKick(null);
            } else {
                TeamPermissionItem channelPublicInviteKickObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelPublicInviteKick"), update);
                objProxy.realmSet$channelPublicInviteKick(channelPublicInviteKickObj);
            }
        }
        // A key that is missing entirely is left alone here; only keys that are present lead to a
        // setter call.
        if (json.has("channelPrivateCreate")) {
            if (json.isNull("channelPrivateCreate")) {
                objProxy.realmSet$channelPrivateCreate(null);
            } else {
                TeamPermissionItem channelPrivateCreateObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelPrivateCreate"), update);
                objProxy.realmSet$channelPrivateCreate(channelPrivateCreateObj);
            }
        }
        if (json.has("channelPrivateInviteKick")) {
            if (json.isNull("channelPrivateInviteKick")) {
                objProxy.realmSet$channelPrivateInviteKick(null);
            } else {
                TeamPermissionItem channelPrivateInviteKickObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelPrivateInviteKick"), update);
                objProxy.realmSet$channelPrivateInviteKick(channelPrivateInviteKickObj);
            }
        }
        if (json.has("messageEdit")) {
            if (json.isNull("messageEdit")) {
                objProxy.realmSet$messageEdit(null);
            } else {
                TeamPermissionItem messageEditObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("messageEdit"), update);
                objProxy.realmSet$messageEdit(messageEditObj);
            }
        }
        // teamInvite: the nested createOrUpdateUsingJsonObject receives the same update flag as
        // this call.
        if (json.has("teamInvite")) {
            if (json.isNull("teamInvite")) {
                objProxy.realmSet$teamInvite(null);
            } else {
                TeamPermissionItem teamInviteObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("teamInvite"), update);
                objProxy.realmSet$teamInvite(teamInviteObj);
            }
        }
        if (json.has("channelInfosEdit")) {
            if (json.isNull("channelInfosEdit")) {
                objProxy.realmSet$channelInfosEdit(null);
            } else {
                TeamPermissionItem channelInfosEditObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelInfosEdit"), update);
                objProxy.realmSet$channelInfosEdit(channelInfosEditObj);
            }
        }
        if (json.has("channelArchive")) {
            if (json.isNull("channelArchive")) {
                objProxy.realmSet$channelArchive(null);
            } else {
                TeamPermissionItem channelArchiveObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelArchive"), update);
                objProxy.realmSet$channelArchive(channelArchiveObj);
            }
        }
        // Each property is read independently, so one malformed nested value stops the method at
        // that key and the later keys are not processed.
        if (json.has("robotCreate")) {
            if (json.isNull("robotCreate")) {
                objProxy.realmSet$robotCreate(null);
            } else {
                TeamPermissionItem robotCreateObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("robotCreate"), update);
                objProxy.realmSet$robotCreate(robotCreateObj);
            }
        }
        if (json.has("messageDelete")) {
            if (json.isNull("messageDelete")) {
                objProxy.realmSet$messageDelete(null);
            } else {
                TeamPermissionItem messageDeleteObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("messageDelete"), update);
                objProxy.realmSet$messageDelete(messageDeleteObj);
            }
        }
        if (json.has("generalChannelSendMessage")) {
            if (json.isNull("generalChannelSendMessage")) {
                objProxy.realmSet$generalChannelSendMessage(null);
            } else {
                TeamPermissionItem generalChannelSendMessageObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("generalChannelSendMessage"), update);
                objProxy.realmSet$generalChannelSendMessage(generalChannelSendMessageObj);
            }
        }
        // The last of the fourteen keys. Keys not named in these blocks are ignored by this
        // method.
        if (json.has("generalChannelMentionAll")) {
            if (json.isNull("generalChannelMentionAll")) {
                objProxy.realmSet$generalChannelMentionAll(null);
            } else {
                TeamPermissionItem generalChannelMentionAllObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("generalChannelMentionAll"), update);
                objProxy.realmSet$generalChannelMentionAll(generalChannelMentionAllObj);
            }
        }
        // Returns the managed proxy created above, with the JSON links applied.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain TeamPermission and copies it into the
     * Realm only after the closing brace, so the TeamPermission row is created last. The
     * annotation reflects that android.util.JsonReader needs API level 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static TeamPermission createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain instance, not a proxy, gathers the values. The cast on the next line requires
        // TeamPermission to implement the proxy interface.
        TeamPermission obj = new TeamPermission();
        final com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface objProxy = (com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface) obj;
        // Expects the reader positioned at the start of an object; any other token makes
        // beginObject throw IOException.
        reader.beginObject();
        while (reader.hasNext()) {
            // Names are matched exactly and case-sensitively. If a key repeats, the later value
            // replaces the earlier one, because the setter simply runs again.
            String name = reader.nextName();
            if (name.equals("channelPublicCreate")) {
                // A JSON null has to be consumed with skipValue; otherwise the next nextName call
                // would meet the null token instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelPublicCreate(null);
                } else {
                    // The nested reader must consume the whole item object so that the loop
                    // resumes at the next key of this object.
                    TeamPermissionItem channelPublicCreateObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelPublicCreate(channelPublicCreateObj);
                }
            } else if (name.equals("robotEditAndDelete")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$robotEditAndDelete(null);
                } else {
                    TeamPermissionItem robotEditAndDeleteObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$robotEditAndDelete(robotEditAndDeleteObj);
                }
            } else if (name.equals("channelDelete")) {
                // channelDelete: the same null handling as above. Peeking does not consume
                // anything, so the value is still there for either branch.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelDelete(null);
                } else {
                    TeamPermissionItem channelDeleteObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelDelete(channelDeleteObj);
                }
            } else if (name.equals("channelPublicInviteKick")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelPublicInviteKick(null);
                } else {
                    TeamPermissionItem channelPublicInviteKickObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelPublicInviteKick(channelPublicInviteKickObj);
                }
            } else if (name.equals("channelPrivateCreate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelPrivateCreate(null);
                } else {
                    TeamPermissionItem channelPrivateCreateObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelPrivateCreate(channelPrivateCreateObj);
                }
            } else if (name.equals("channelPrivateInviteKick")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelPrivateInviteKick(null);
                } else {
                    TeamPermissionItem channelPrivateInviteKickObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelPrivateInviteKick(channelPrivateInviteKickObj);
                }
            } else if (name.equals("messageEdit")) {
                // messageEdit: a nested object becomes a TeamPermissionItem and is stored on the
                // plain instance until the final copyToRealm.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$messageEdit(null);
                } else {
                    TeamPermissionItem messageEditObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$messageEdit(messageEditObj);
                }
            } else if (name.equals("teamInvite")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$teamInvite(null);
                } else {
                    TeamPermissionItem teamInviteObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$teamInvite(teamInviteObj);
                }
            } else if (name.equals("channelInfosEdit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelInfosEdit(null);
                } else {
                    TeamPermissionItem channelInfosEditObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelInfosEdit(channelInfosEditObj);
                }
            } else if (name.equals("channelArchive")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelArchive(null);
                } else {
                    TeamPermissionItem channelArchiveObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelArchive(channelArchiveObj);
                }
            } else if (name.equals("robotCreate")) {
                // robotCreate is read the same way. Order of keys in the stream does not matter,
                // since each name is dispatched independently.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$robotCreate(null);
                } else {
                    TeamPermissionItem robotCreateObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$robotCreate(robotCreateObj);
                }
            } else if (name.equals("messageDelete")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$messageDelete(null);
                } else {
                    TeamPermissionItem messageDeleteObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$messageDelete(messageDeleteObj);
                }
            } else if (name.equals("generalChannelSendMessage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$generalChannelSendMessage(null);
                } else {
                    TeamPermissionItem generalChannelSendMessageObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$generalChannelSendMessage(generalChannelSendMessageObj);
                }
            } else if (name.equals("generalChannelMentionAll")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$generalChannelMentionAll(null);
                } else {
                    TeamPermissionItem generalChannelMentionAllObj = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$generalChannelMentionAll(generalChannelMentionAllObj);
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // fields do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is left after this object.
        reader.endObject();
        // Copies the plain instance and its linked items into the Realm, returning the managed
        // result; the caller must be inside a write transaction.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed TeamPermission for object. It is the object itself if it already belongs
     * to a Realm at the same path, an earlier copy found in cache, or a new copy made by copy.
     */
    public static TeamPermission copyOrUpdate(Realm realm, TeamPermission object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This check runs before the same-path test, so an object from the same file but opened on
        // another thread is rejected with IllegalArgumentException.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Paths are compared rather than Realm instances, so an object from any instance of the
        // same file on this thread is returned unchanged.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by source object, so an object reached twice in one copy operation
        // maps to a single managed row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TeamPermission) cachedRealmObject;
        }

        // Only objects that are unmanaged, or managed by a Realm at a different path, reach the
        // actual copy.
        return copy(realm, object, update, cache);
    }

    /**
     * Makes a new row and copies the fourteen links. Each linked item is looked up in cache first,
     * so two links to the same source item end up pointing at one copied row.
     */
    public static TeamPermission copy(Realm realm, TeamPermission newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A second cache check makes copy safe to call directly, not only through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TeamPermission) cachedRealmObject;
        }

        // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
        TeamPermission realmObject = realm.createObjectInternal(TeamPermission.class, false, Collections.<String>emptyList());
        // Registering the copy before the links are processed means that a cycle leading back to
        // newObject resolves to this row instead of recursing forever.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        // Reading through the interface works whether newObject is a plain instance or a proxy
        // from another Realm.
        com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface realmObjectSource = (com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface) newObject;
        com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface realmObjectCopy = (com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface) realmObject;

        // A null source link is written as an explicit null below, because creation refused
        // defaults and the column must reflect the source.
        TeamPermissionItem channelPublicCreateObj = realmObjectSource.realmGet$channelPublicCreate();
        if (channelPublicCreateObj == null) {
            realmObjectCopy.realmSet$channelPublicCreate(null);
        } else {
            // A hit means this item was already copied during this operation. Example: if
            // channelPublicCreate and channelDelete hold the same item, the second lookup finds
            // the first copy.
            TeamPermissionItem cachechannelPublicCreate = (TeamPermissionItem) cache.get(channelPublicCreateObj);
            if (cachechannelPublicCreate != null) {
                realmObjectCopy.realmSet$channelPublicCreate(cachechannelPublicCreate);
            } else {
                // On a cache miss, the item proxy's copyOrUpdate returns the managed item and
                // records it in the same cache for later links.
                realmObjectCopy.realmSet$channelPublicCreate(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelPublicCreateObj, update, cache));
            }
        }

        // robotEditAndDelete: same three cases (null, already copied, copy now), in the same order
        // as the other links.
        TeamPermissionItem robotEditAndDeleteObj = realmObjectSource.realmGet$robotEditAndDelete();
        if (robotEditAndDeleteObj == null) {
            realmObjectCopy.realmSet$robotEditAndDelete(null);
        } else {
            TeamPermissionItem cachedrobotEditAndDelete = (TeamPermissionItem) cache.get(robotEditAndDeleteObj);
            if (cachedrobotEditAndDelete != null) {
                realmObjectCopy.realmSet$robotEditAndDelete(cachedrobotEditAndDelete);
            } else {
                realmObjectCopy.realmSet$robotEditAndDelete(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, robotEditAndDeleteObj, update, cache));
            }
        }

        // channelDelete link, resolved the same way; the cache lookup key is the source item
        // object.
        TeamPermissionItem channelDeleteObj = realmObjectSource.realmGet$channelDelete();
        if (channelDeleteObj == null) {
            realmObjectCopy.realmSet$channelDelete(null);
        } else {
            TeamPermissionItem cachechannelDelete = (TeamPermissionItem) cache.get(channelDeleteObj);
            if (cachechannelDelete != null) {
                realmObjectCopy.realmSet$channelDelete(cachechannelDelete);
            } else {
                realmObjectCopy.realmSet$channelDelete(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelDeleteObj, update, cache));
            }
        }

        TeamPermissionItem channelPublicInviteKickObj = realmObjectSource.realmGet$channelPublicInviteKick();
        if (channelPublicInviteKickObj == null) {
            realmObjectCopy.realmSet$channelPublicInviteKick(null);
        } else {
            TeamPermissionItem cachechannelPublicInviteKick = (TeamPermissionItem) cache.get(channelPublicInviteKickObj);
            if (cachechannelPublicInviteKick != null) {
                realmObjectCopy.realmSet$channelPublicInviteKick(cachechannelPublicInviteKick);
            } else {
                realmObjectCopy.realmSet$channelPublicInviteKick(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelPublicInviteKickObj, update, cache));
            }
        }

        // channelPrivateCreate: the copied row receives either null, a cached managed item, or a
        // freshly copied one.
        TeamPermissionItem channelPrivateCreateObj = realmObjectSource.realmGet$channelPrivateCreate();
        if (channelPrivateCreateObj == null) {
            realmObjectCopy.realmSet$channelPrivateCreate(null);
        } else {
            TeamPermissionItem cachechannelPrivateCreate = (TeamPermissionItem) cache.get(channelPrivateCreateObj);
            if (cachechannelPrivateCreate != null) {
                realmObjectCopy.realmSet$channelPrivateCreate(cachechannelPrivateCreate);
            } else {
                realmObjectCopy.realmSet$channelPrivateCreate(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelPrivateCreateObj, update, cache));
            }
        }

        TeamPermissionItem channelPrivateInviteKickObj = realmObjectSource.realmGet$channelPrivateInviteKick();
        if (channelPrivateInviteKickObj == null) {
            realmObjectCopy.realmSet$channelPrivateInviteKick(null);
        } else {
            TeamPermissionItem cachechannelPrivateInviteKick = (TeamPermissionItem) cache.get(channelPrivateInviteKickObj);
            if (cachechannelPrivateInviteKick != null) {
                realmObjectCopy.realmSet$channelPrivateInviteKick(cachechannelPrivateInviteKick);
            } else {
                realmObjectCopy.realmSet$channelPrivateInviteKick(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelPrivateInviteKickObj, update, cache));
            }
        }

        // messageEdit: the setter takes the managed path here because the created object has
        // finished construction.
        TeamPermissionItem messageEditObj = realmObjectSource.realmGet$messageEdit();
        if (messageEditObj == null) {
            realmObjectCopy.realmSet$messageEdit(null);
        } else {
            TeamPermissionItem cachemessageEdit = (TeamPermissionItem) cache.get(messageEditObj);
            if (cachemessageEdit != null) {
                realmObjectCopy.realmSet$messageEdit(cachemessageEdit);
            } else {
                realmObjectCopy.realmSet$messageEdit(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, messageEditObj, update, cache));
            }
        }

        // teamInvite: passing update on leaves the choice between creating and updating the item
        // to the item proxy.
        TeamPermissionItem teamInviteObj = realmObjectSource.realmGet$teamInvite();
        if (teamInviteObj == null) {
            realmObjectCopy.realmSet$teamInvite(null);
        } else {
            TeamPermissionItem cacheteamInvite = (TeamPermissionItem) cache.get(teamInviteObj);
            if (cacheteamInvite != null) {
                realmObjectCopy.realmSet$teamInvite(cacheteamInvite);
            } else {
                realmObjectCopy.realmSet$teamInvite(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, teamInviteObj, update, cache));
            }
        }

        TeamPermissionItem channelInfosEditObj = realmObjectSource.realmGet$channelInfosEdit();
        if (channelInfosEditObj == null) {
            realmObjectCopy.realmSet$channelInfosEdit(null);
        } else {
            TeamPermissionItem cachechannelInfosEdit = (TeamPermissionItem) cache.get(channelInfosEditObj);
            if (cachechannelInfosEdit != null) {
                realmObjectCopy.realmSet$channelInfosEdit(cachechannelInfosEdit);
            } else {
                realmObjectCopy.realmSet$channelInfosEdit(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelInfosEditObj, update, cache));
            }
        }

        TeamPermissionItem channelArchiveObj = realmObjectSource.realmGet$channelArchive();
        if (channelArchiveObj == null) {
            realmObjectCopy.realmSet$channelArchive(null);
        } else {
            TeamPermissionItem cachechannelArchive = (TeamPermissionItem) cache.get(channelArchiveObj);
            if (cachechannelArchive != null) {
                realmObjectCopy.realmSet$channelArchive(cachechannelArchive);
            } else {
                realmObjectCopy.realmSet$channelArchive(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelArchiveObj, update, cache));
            }
        }

        // robotCreate: the cast from the cache value assumes the entry for an item key is a
        // TeamPermissionItem proxy.
        TeamPermissionItem robotCreateObj = realmObjectSource.realmGet$robotCreate();
        if (robotCreateObj == null) {
            realmObjectCopy.realmSet$robotCreate(null);
        } else {
            TeamPermissionItem cachedrobotCreate = (TeamPermissionItem) cache.get(robotCreateObj);
            if (cachedrobotCreate != null) {
                realmObjectCopy.realmSet$robotCreate(cachedrobotCreate);
            } else {
                realmObjectCopy.realmSet$robotCreate(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, robotCreateObj, update, cache));
            }
        }

        TeamPermissionItem messageDeleteObj = realmObjectSource.realmGet$messageDelete();
        if (messageDeleteObj == null) {
            realmObjectCopy.realmSet$messageDelete(null);
        } else {
            TeamPermissionItem cachemessageDelete = (TeamPermissionItem) cache.get(messageDeleteObj);
            if (cachemessageDelete != null) {
                realmObjectCopy.realmSet$messageDelete(cachemessageDelete);
            } else {
                realmObjectCopy.realmSet$messageDelete(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, messageDeleteObj, update, cache));
            }
        }

        TeamPermissionItem generalChannelSendMessageObj = realmObjectSource.realmGet$generalChannelSendMessage();
        if (generalChannelSendMessageObj == null) {
            realmObjectCopy.realmSet$generalChannelSendMessage(null);
        } else {
            TeamPermissionItem cachegeneralChannelSendMessage = (TeamPermissionItem) cache.get(generalChannelSendMessageObj);
            if (cachegeneralChannelSendMessage != null) {
                realmObjectCopy.realmSet$generalChannelSendMessage(cachegeneralChannelSendMessage);
            } else {
                realmObjectCopy.realmSet$generalChannelSendMessage(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, generalChannelSendMessageObj, update, cache));
            }
        }

        // The last link. After it the copy has all fourteen columns set from the source.
        TeamPermissionItem generalChannelMentionAllObj = realmObjectSource.realmGet$generalChannelMentionAll();
        if (generalChannelMentionAllObj == null) {
            realmObjectCopy.realmSet$generalChannelMentionAll(null);
        } else {
            TeamPermissionItem cachegeneralChannelMentionAll = (TeamPermissionItem) cache.get(generalChannelMentionAllObj);
            if (cachegeneralChannelMentionAll != null) {
                realmObjectCopy.realmSet$generalChannelMentionAll(cachegeneralChannelMentionAll);
            } else {
                realmObjectCopy.realmSet$generalChannelMentionAll(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, generalChannelMentionAllObj, update, cache));
            }
        }
        // Returns the managed copy, the same object that was placed in cache for newObject.
        return realmObject;
    }

    /**
     * Writes object and its linked items straight into the tables without creating proxies, and
     * returns the new row index. cache maps each source model to the row it produced.
     */
    public static long insert(Realm realm, TeamPermission object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at this path is not inserted again; its current row
        // index is returned instead.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(TeamPermission.class);
        long tableNativePtr = table.getNativePtr();
        // Column info is taken from the Realm's schema, not from any proxy, because this path
        // works on plain objects.
        TeamPermissionColumnInfo columnInfo = (TeamPermissionColumnInfo) realm.getSchema().getColumnInfo(TeamPermission.class);
        // This always creates a new row; nothing here looks for an existing TeamPermission to
        // reuse.
        long rowIndex = OsObject.createRow(table);
        // The row is cached before the links are written, so a link cycle that reaches this object
        // again gets this index rather than a second row.
        cache.put(object, rowIndex);
        com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface objectSource = (com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface) object;

        // Null links are skipped, so the new row's column keeps whatever value createRow gave it.
        TeamPermissionItem channelPublicCreateObj = objectSource.realmGet$channelPublicCreate();
        if (channelPublicCreateObj != null) {
            // The name cacheitem_0 recurs in every block, each one scoped to its own if, and it
            // always holds the target row index for that link.
            Long cacheitem_0 = cache.get(channelPublicCreateObj);
            if (cacheitem_0 == null) {
                // On a cache miss, the item proxy inserts the item, or returns an existing row for
                // a managed one, and adds it to cache.
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPublicCreateObj, cache);
            }
            // nativeSetLink writes by raw table pointer and row index. The final false marks it as
            // a regular value, not a default.
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicCreateIndex, rowIndex, cacheitem_0, false);
        }

        TeamPermissionItem robotEditAndDeleteObj = objectSource.realmGet$robotEditAndDelete();
        if (robotEditAndDeleteObj != null) {
            Long cacheitem_0 = cache.get(robotEditAndDeleteObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, robotEditAndDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.robotEditAndDeleteIndex, rowIndex, cacheitem_0, false);
        }

        // channelDelete: when two links share one source item, the second finds its row in cache
        // and both columns point to the same row.
        TeamPermissionItem channelDeleteObj = objectSource.realmGet$channelDelete();
        if (channelDeleteObj != null) {
            Long cacheitem_0 = cache.get(channelDeleteObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelDeleteIndex, rowIndex, cacheitem_0, false);
        }

        TeamPermissionItem channelPublicInviteKickObj = objectSource.realmGet$channelPublicInviteKick();
        if (channelPublicInviteKickObj != null) {
            Long cacheitem_0 = cache.get(channelPublicInviteKickObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPublicInviteKickObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicInviteKickIndex, rowIndex, cacheitem_0, false);
        }

        TeamPermissionItem channelPrivateCreateObj = objectSource.realmGet$channelPrivateCreate();
        if (channelPrivateCreateObj != null) {
            Long cacheitem_0 = cache.get(channelPrivateCreateObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPrivateCreateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateCreateIndex, rowIndex, cacheitem_0, false);
        }

        TeamPermissionItem channelPrivateInviteKickObj = objectSource.realmGet$channelPrivateInviteKick();
        if (channelPrivateInviteKickObj != null) {
            Long cacheitem_0 = cache.get(channelPrivateInviteKickObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPrivateInviteKickObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateInviteKickIndex, rowIndex, cacheitem_0, false);
        }

        TeamPermissionItem messageEditObj = objectSource.realmGet$messageEdit();
        if (messageEditObj != null) {
            Long cacheitem_0 = cache.get(messageEditObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, messageEditObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.messageEditIndex, rowIndex, cacheitem_0, false);
        }

        // teamInvite is linked to its item's row index without building any proxy object.
        TeamPermissionItem teamInviteObj = objectSource.realmGet$teamInvite();
        if (teamInviteObj != null) {
            Long cacheitem_0 = cache.get(teamInviteObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, teamInviteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.teamInviteIndex, rowIndex, cacheitem_0, false);
        }

        TeamPermissionItem channelInfosEditObj = objectSource.realmGet$channelInfosEdit();
        if (channelInfosEditObj != null) {
            Long cacheitem_0 = cache.get(channelInfosEditObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelInfosEditObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelInfosEditIndex, rowIndex, cacheitem_0, false);
        }

        TeamPermissionItem channelArchiveObj = objectSource.realmGet$channelArchive();
        if (channelArchiveObj != null) {
            Long cacheitem_0 = cache.get(channelArchiveObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelArchiveObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelArchiveIndex, rowIndex, cacheitem_0, false);
        }

        TeamPermissionItem robotCreateObj = objectSource.realmGet$robotCreate();
        if (robotCreateObj != null) {
            Long cacheitem_0 = cache.get(robotCreateObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, robotCreateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.robotCreateIndex, rowIndex, cacheitem_0, false);
        }

        TeamPermissionItem messageDeleteObj = objectSource.realmGet$messageDelete();
        if (messageDeleteObj != null) {
            Long cacheitem_0 = cache.get(messageDeleteObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, messageDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.messageDeleteIndex, rowIndex, cacheitem_0, false);
        }

        TeamPermissionItem generalChannelSendMessageObj = objectSource.realmGet$generalChannelSendMessage();
        if (generalChannelSendMessageObj != null) {
            Long cacheitem_0 = cache.get(generalChannelSendMessageObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, generalChannelSendMessageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelSendMessageIndex, rowIndex, cacheitem_0, false);
        }

        // The last link is written the same way, after which the method returns the row created
        // above.
        TeamPermissionItem generalChannelMentionAllObj = objectSource.realmGet$generalChannelMentionAll();
        if (generalChannelMentionAllObj != null) {
            Long cacheitem_0 = cache.get(generalChannelMentionAllObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, generalChannelMentionAllObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelMentionAllIndex, rowIndex, cacheitem_0, false);
        }
        return rowIndex;
    }

    /**
     * Inserts every TeamPermission from the iterator, skipping any already in cache, so a caller
     * can share one cache across several model types.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table and column info are looked up once, before the loop, and reused for every
        // object.
        Table table = realm.getTable(TeamPermission.class);
        long tableNativePtr = table.getNativePtr();
        TeamPermissionColumnInfo columnInfo = (TeamPermissionColumnInfo) realm.getSchema().getColumnInfo(TeamPermission.class);
        TeamPermission object = null;
        while (objects.hasNext()) {
            // The cast requires the iterator to yield only TeamPermission objects; anything else
            // throws ClassCastException.
            object = (TeamPermission) objects.next();
            // Duplicates in the iterator are inserted once, since the first insert puts them into
            // cache.
            if(!cache.containsKey(object)) {
                // A managed object from a Realm at this path is only recorded with its existing
                // index and gets no new row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each uncached, unmanaged object gets a fresh row, and it is cached at once for
                // the same cycle reason as the single insert.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface objectSource = (com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface) object;

                TeamPermissionItem channelPublicCreateObj = objectSource.realmGet$channelPublicCreate();
                if (channelPublicCreateObj != null) {
                    Long cacheitem_0 = cache.get(channelPublicCreateObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPublicCreateObj, cache);
                    }
                    // Uses Table.setLink here, whereas the single-object insert calls
                    // Table.nativeSetLink with the raw pointer; both receive the false default
                    // flag.
                    table.setLink(columnInfo.channelPublicCreateIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem robotEditAndDeleteObj = objectSource.realmGet$robotEditAndDelete();
                if (robotEditAndDeleteObj != null) {
                    Long cacheitem_0 = cache.get(robotEditAndDeleteObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, robotEditAndDeleteObj, cache);
                    }
                    table.setLink(columnInfo.robotEditAndDeleteIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem channelDeleteObj = objectSource.realmGet$channelDelete();
                if (channelDeleteObj != null) {
                    Long cacheitem_0 = cache.get(channelDeleteObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelDeleteObj, cache);
                    }
                    // channelDelete: a null source link is skipped, as in the single insert.
                    table.setLink(columnInfo.channelDeleteIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem channelPublicInviteKickObj = objectSource.realmGet$channelPublicInviteKick();
                if (channelPublicInviteKickObj != null) {
                    Long cacheitem_0 = cache.get(channelPublicInviteKickObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPublicInviteKickObj, cache);
                    }
                    table.setLink(columnInfo.channelPublicInviteKickIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem channelPrivateCreateObj = objectSource.realmGet$channelPrivateCreate();
                if (channelPrivateCreateObj != null) {
                    Long cacheitem_0 = cache.get(channelPrivateCreateObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPrivateCreateObj, cache);
                    }
                    table.setLink(columnInfo.channelPrivateCreateIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem channelPrivateInviteKickObj = objectSource.realmGet$channelPrivateInviteKick();
                if (channelPrivateInviteKickObj != null) {
                    Long cacheitem_0 = cache.get(channelPrivateInviteKickObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPrivateInviteKickObj, cache);
                    }
                    table.setLink(columnInfo.channelPrivateInviteKickIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem messageEditObj = objectSource.realmGet$messageEdit();
                if (messageEditObj != null) {
                    Long cacheitem_0 = cache.get(messageEditObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, messageEditObj, cache);
                    }
                    table.setLink(columnInfo.messageEditIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem teamInviteObj = objectSource.realmGet$teamInvite();
                if (teamInviteObj != null) {
                    Long cacheitem_0 = cache.get(teamInviteObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, teamInviteObj, cache);
                    }
                    // teamInvite: the item row comes from cache when an earlier object in this
                    // batch already inserted the same item.
                    table.setLink(columnInfo.teamInviteIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem channelInfosEditObj = objectSource.realmGet$channelInfosEdit();
                if (channelInfosEditObj != null) {
                    Long cacheitem_0 = cache.get(channelInfosEditObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelInfosEditObj, cache);
                    }
                    table.setLink(columnInfo.channelInfosEditIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem channelArchiveObj = objectSource.realmGet$channelArchive();
                if (channelArchiveObj != null) {
                    Long cacheitem_0 = cache.get(channelArchiveObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelArchiveObj, cache);
                    }
                    table.setLink(columnInfo.channelArchiveIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem robotCreateObj = objectSource.realmGet$robotCreate();
                if (robotCreateObj != null) {
                    Long cacheitem_0 = cache.get(robotCreateObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, robotCreateObj, cache);
                    }
                    table.setLink(columnInfo.robotCreateIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem messageDeleteObj = objectSource.realmGet$messageDelete();
                if (messageDeleteObj != null) {
                    Long cacheitem_0 = cache.get(messageDeleteObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, messageDeleteObj, cache);
                    }
                    table.setLink(columnInfo.messageDeleteIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem generalChannelSendMessageObj = objectSource.realmGet$generalChannelSendMessage();
                if (generalChannelSendMessageObj != null) {
                    Long cacheitem_0 = cache.get(generalChannelSendMessageObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, generalChannelSendMessageObj, cache);
                    }
                    table.setLink(columnInfo.generalChannelSendMessageIndex, rowIndex, cacheitem_0, false);
                }

                TeamPermissionItem generalChannelMentionAllObj = objectSource.realmGet$generalChannelMentionAll();
                if (generalChannelMentionAllObj != null) {
                    Long cacheitem_0 = cache.get(generalChannelMentionAllObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, generalChannelMentionAllObj, cache);
                    }
                    // Last link for this object. The loop then moves to the next element of the
                    // iterator.
                    table.setLink(columnInfo.generalChannelMentionAllIndex, rowIndex, cacheitem_0, false);
                }
            }
        }
    }

    /**
     * Like insert, except that every null link is written as an explicit nullify and linked items
     * go through the item proxy's insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, TeamPermission object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(TeamPermission.class);
        long tableNativePtr = table.getNativePtr();
        TeamPermissionColumnInfo columnInfo = (TeamPermissionColumnInfo) realm.getSchema().getColumnInfo(TeamPermission.class);
        // A new row is created on this path too; there is no lookup of an existing TeamPermission
        // row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface objectSource = (com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface) object;

        TeamPermissionItem channelPublicCreateObj = objectSource.realmGet$channelPublicCreate();
        if (channelPublicCreateObj != null) {
            Long cacheitem_0 = cache.get(channelPublicCreateObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPublicCreateObj, cache);
            }
            // Same link write as in insert: raw pointer, column, this row, target row and a false
            // default flag.
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicCreateIndex, rowIndex, cacheitem_0, false);
        } else {
            // Explicitly clears the column, so a null in the source is recorded as an empty link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPublicCreateIndex, rowIndex);
        }
        TeamPermissionItem robotEditAndDeleteObj = objectSource.realmGet$robotEditAndDelete();
        if (robotEditAndDeleteObj != null) {
            Long cacheitem_0 = cache.get(robotEditAndDeleteObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, robotEditAndDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.robotEditAndDeleteIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.robotEditAndDeleteIndex, rowIndex);
        }
        TeamPermissionItem channelDeleteObj = objectSource.realmGet$channelDelete();
        if (channelDeleteObj != null) {
            Long cacheitem_0 = cache.get(channelDeleteObj);
            if (cacheitem_0 == null) {
                // channelDelete: on a cache miss, the item proxy's insertOrUpdate supplies the
                // target row index.
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelDeleteIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelDeleteIndex, rowIndex);
        }
        TeamPermissionItem channelPublicInviteKickObj = objectSource.realmGet$channelPublicInviteKick();
        if (channelPublicInviteKickObj != null) {
            Long cacheitem_0 = cache.get(channelPublicInviteKickObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPublicInviteKickObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicInviteKickIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPublicInviteKickIndex, rowIndex);
        }
        TeamPermissionItem channelPrivateCreateObj = objectSource.realmGet$channelPrivateCreate();
        if (channelPrivateCreateObj != null) {
            Long cacheitem_0 = cache.get(channelPrivateCreateObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPrivateCreateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateCreateIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPrivateCreateIndex, rowIndex);
        }
        TeamPermissionItem channelPrivateInviteKickObj = objectSource.realmGet$channelPrivateInviteKick();
        if (channelPrivateInviteKickObj != null) {
            Long cacheitem_0 = cache.get(channelPrivateInviteKickObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPrivateInviteKickObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateInviteKickIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPrivateInviteKickIndex, rowIndex);
        }
        TeamPermissionItem messageEditObj = objectSource.realmGet$messageEdit();
        if (messageEditObj != null) {
            Long cacheitem_0 = cache.get(messageEditObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, messageEditObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.messageEditIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.messageEditIndex, rowIndex);
        }
        TeamPermissionItem teamInviteObj = objectSource.realmGet$teamInvite();
        if (teamInviteObj != null) {
            Long cacheitem_0 = cache.get(teamInviteObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, teamInviteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.teamInviteIndex, rowIndex, cacheitem_0, false);
        } else {
            // teamInvite is cleared when the source holds null, matching how the other thirteen
            // links are handled here.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.teamInviteIndex, rowIndex);
        }
        TeamPermissionItem channelInfosEditObj = objectSource.realmGet$channelInfosEdit();
        if (channelInfosEditObj != null) {
            Long cacheitem_0 = cache.get(channelInfosEditObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelInfosEditObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelInfosEditIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelInfosEditIndex, rowIndex);
        }
        TeamPermissionItem channelArchiveObj = objectSource.realmGet$channelArchive();
        if (channelArchiveObj != null) {
            Long cacheitem_0 = cache.get(channelArchiveObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelArchiveObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelArchiveIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelArchiveIndex, rowIndex);
        }
        TeamPermissionItem robotCreateObj = objectSource.realmGet$robotCreate();
        if (robotCreateObj != null) {
            Long cacheitem_0 = cache.get(robotCreateObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, robotCreateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.robotCreateIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.robotCreateIndex, rowIndex);
        }
        TeamPermissionItem messageDeleteObj = objectSource.realmGet$messageDelete();
        if (messageDeleteObj != null) {
            Long cacheitem_0 = cache.get(messageDeleteObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, messageDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.messageDeleteIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.messageDeleteIndex, rowIndex);
        }
        TeamPermissionItem generalChannelSendMessageObj = objectSource.realmGet$generalChannelSendMessage();
        if (generalChannelSendMessageObj != null) {
            Long cacheitem_0 = cache.get(generalChannelSendMessageObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, generalChannelSendMessageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelSendMessageIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.generalChannelSendMessageIndex, rowIndex);
        }
        TeamPermissionItem generalChannelMentionAllObj = objectSource.realmGet$generalChannelMentionAll();
        if (generalChannelMentionAllObj != null) {
            Long cacheitem_0 = cache.get(generalChannelMentionAllObj);
            if (cacheitem_0 == null) {
                cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, generalChannelMentionAllObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelMentionAllIndex, rowIndex, cacheitem_0, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.generalChannelMentionAllIndex, rowIndex);
        }
        // Returns the index of the row written above, also stored in cache for object.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: it skips objects already in cache, records managed same-path
     * objects by their existing index, and writes new rows with every link set or cleared.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TeamPermission.class);
        long tableNativePtr = table.getNativePtr();
        TeamPermissionColumnInfo columnInfo = (TeamPermissionColumnInfo) realm.getSchema().getColumnInfo(TeamPermission.class);
        TeamPermission object = null;
        while (objects.hasNext()) {
            object = (TeamPermission) objects.next();
            // Objects already in cache, for example ones reached as links earlier in the batch,
            // are not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // A fresh row is made for each uncached object, and its index is cached before
                // links are followed.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface objectSource = (com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface) object;

                TeamPermissionItem channelPublicCreateObj = objectSource.realmGet$channelPublicCreate();
                if (channelPublicCreateObj != null) {
                    Long cacheitem_0 = cache.get(channelPublicCreateObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPublicCreateObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicCreateIndex, rowIndex, cacheitem_0, false);
                } else {
                    // A null source link becomes an explicit nullify, unlike the batch insert,
                    // which leaves the column untouched.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPublicCreateIndex, rowIndex);
                }

                TeamPermissionItem robotEditAndDeleteObj = objectSource.realmGet$robotEditAndDelete();
                if (robotEditAndDeleteObj != null) {
                    Long cacheitem_0 = cache.get(robotEditAndDeleteObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, robotEditAndDeleteObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.robotEditAndDeleteIndex, rowIndex, cacheitem_0, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.robotEditAndDeleteIndex, rowIndex);
                }

                TeamPermissionItem channelDeleteObj = objectSource.realmGet$channelDelete();
                if (channelDeleteObj != null) {
                    Long cacheitem_0 = cache.get(channelDeleteObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelDeleteObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelDeleteIndex, rowIndex, cacheitem_0, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelDeleteIndex, rowIndex);
                }

                TeamPermissionItem channelPublicInviteKickObj = objectSource.realmGet$channelPublicInviteKick();
                if (channelPublicInviteKickObj != null) {
                    Long cacheitem_0 = cache.get(channelPublicInviteKickObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPublicInviteKickObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicInviteKickIndex, rowIndex, cacheitem_0, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPublicInviteKickIndex, rowIndex);
                }

                TeamPermissionItem channelPrivateCreateObj = objectSource.realmGet$channelPrivateCreate();
                if (channelPrivateCreateObj != null) {
                    Long cacheitem_0 = cache.get(channelPrivateCreateObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPrivateCreateObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateCreateIndex, rowIndex, cacheitem_0, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPrivateCreateIndex, rowIndex);
                }

                TeamPermissionItem channelPrivateInviteKickObj = objectSource.realmGet$channelPrivateInviteKick();
                if (channelPrivateInviteKickObj != null) {
                    Long cacheitem_0 = cache.get(channelPrivateInviteKickObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPrivateInviteKickObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateInviteKickIndex, rowIndex, cacheitem_0, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPrivateInviteKickIndex, rowIndex);
                }

                TeamPermissionItem messageEditObj = objectSource.realmGet$messageEdit();
                if (messageEditObj != null) {
                    Long cacheitem_0 = cache.get(messageEditObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, messageEditObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.messageEditIndex, rowIndex, cacheitem_0, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.messageEditIndex, rowIndex);
                }

                TeamPermissionItem teamInviteObj = objectSource.realmGet$teamInvite();
                if (teamInviteObj != null) {
                    Long cacheitem_0 = cache.get(teamInviteObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, teamInviteObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.teamInviteIndex, rowIndex, cacheitem_0, false);
                } else {
                    // teamInvite cleared for a null source; the item table is not touched.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.teamInviteIndex, rowIndex);
                }

                TeamPermissionItem channelInfosEditObj = objectSource.realmGet$channelInfosEdit();
                if (channelInfosEditObj != null) {
                    Long cacheitem_0 = cache.get(channelInfosEditObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelInfosEditObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelInfosEditIndex, rowIndex, cacheitem_0, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelInfosEditIndex, rowIndex);
                }

                TeamPermissionItem channelArchiveObj = objectSource.realmGet$channelArchive();
                if (channelArchiveObj != null) {
                    Long cacheitem_0 = cache.get(channelArchiveObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelArchiveObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelArchiveIndex, rowIndex, cacheitem_0, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelArchiveIndex, rowIndex);
                }

                TeamPermissionItem robotCreateObj = objectSource.realmGet$robotCreate();
                if (robotCreateObj != null) {
                    Long cacheitem_0 = cache.get(robotCreateObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, robotCreateObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.robotCreateIndex, rowIndex, cacheitem_0, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.robotCreateIndex, rowIndex);
                }

                TeamPermissionItem messageDeleteObj = objectSource.realmGet$messageDelete();
                if (messageDeleteObj != null) {
                    Long cacheitem_0 = cache.get(messageDeleteObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, messageDeleteObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.messageDeleteIndex, rowIndex, cacheitem_0, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.messageDeleteIndex, rowIndex);
                }

                TeamPermissionItem generalChannelSendMessageObj = objectSource.realmGet$generalChannelSendMessage();
                if (generalChannelSendMessageObj != null) {
                    Long cacheitem_0 = cache.get(generalChannelSendMessageObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, generalChannelSendMessageObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelSendMessageIndex, rowIndex, cacheitem_0, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.generalChannelSendMessageIndex, rowIndex);
                }

                TeamPermissionItem generalChannelMentionAllObj = objectSource.realmGet$generalChannelMentionAll();
                if (generalChannelMentionAllObj != null) {
                    Long cacheitem_0 = cache.get(generalChannelMentionAllObj);
                    if (cacheitem_0 == null) {
                        cacheitem_0 = com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, generalChannelMentionAllObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelMentionAllIndex, rowIndex, cacheitem_0, false);
                } else {
                    // The last link is cleared or set. The loop then continues with the next
                    // object.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.generalChannelMentionAllIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged TeamPermission that mirrors realmObject, following links while
     * currentDepth does not exceed maxDepth. cache keeps one copy per managed object together with
     * the shallowest depth at which it was reached.
     */
    public static TeamPermission createDetachedCopy(TeamPermission realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the root at depth 0 is copied, but each item call receives
        // depth 1, which is above 0 and yields null, so all fourteen links come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TeamPermission unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TeamPermission();
            // A first visit records the depth with the new copy, and the copy is cached before its
            // links are filled, so cycles return this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so its links went at least as
                // deep as they could go now; the copy is returned unchanged.
                return (TeamPermission) cachedObject.object;
            } else {
                // Reached at a shallower depth than before, so the same instance is reused and its
                // links are refilled below, possibly one level deeper. Example: first seen at
                // depth 2 and now at depth 1 with maxDepth 2, its items at depth 2 are now copied
                // instead of null.
                unmanagedObject = (TeamPermission) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        // Writes go through the proxy interface on the plain instance, so these setters store
        // values in the object rather than in a row.
        com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface unmanagedCopy = (com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface) unmanagedObject;
        com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface realmSource = (com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxyInterface) realmObject;

        // Deep copy of channelPublicCreate
        unmanagedCopy.realmSet$channelPublicCreate(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelPublicCreate(), currentDepth + 1, maxDepth, cache));

        // Deep copy of robotEditAndDelete
        unmanagedCopy.realmSet$robotEditAndDelete(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$robotEditAndDelete(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelDelete
        unmanagedCopy.realmSet$channelDelete(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelDelete(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelPublicInviteKick
        unmanagedCopy.realmSet$channelPublicInviteKick(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelPublicInviteKick(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelPrivateCreate
        unmanagedCopy.realmSet$channelPrivateCreate(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelPrivateCreate(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelPrivateInviteKick
        unmanagedCopy.realmSet$channelPrivateInviteKick(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelPrivateInviteKick(), currentDepth + 1, maxDepth, cache));

        // Deep copy of messageEdit
        unmanagedCopy.realmSet$messageEdit(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$messageEdit(), currentDepth + 1, maxDepth, cache));

        // Deep copy of teamInvite
        unmanagedCopy.realmSet$teamInvite(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$teamInvite(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelInfosEdit
        unmanagedCopy.realmSet$channelInfosEdit(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelInfosEdit(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelArchive
        unmanagedCopy.realmSet$channelArchive(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelArchive(), currentDepth + 1, maxDepth, cache));

        // Deep copy of robotCreate
        unmanagedCopy.realmSet$robotCreate(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$robotCreate(), currentDepth + 1, maxDepth, cache));

        // Deep copy of messageDelete
        unmanagedCopy.realmSet$messageDelete(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$messageDelete(), currentDepth + 1, maxDepth, cache));

        // Deep copy of generalChannelSendMessage
        unmanagedCopy.realmSet$generalChannelSendMessage(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$generalChannelSendMessage(), currentDepth + 1, maxDepth, cache));

        // Deep copy of generalChannelMentionAll
        unmanagedCopy.realmSet$generalChannelMentionAll(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$generalChannelMentionAll(), currentDepth + 1, maxDepth, cache));

        // Returns the detached copy, which stays tied to the entry in cache for realmObject.
        return unmanagedObject;
    }

    /**
     * Describes the stored state of this proxy. Example output starts TeamPermission =
     * proxy[{channelPublicCreate:TeamPermissionItem},{robotEditAndDelete:null},... and lists all
     * fourteen links in schema order.
     */
    @Override
    public String toString() {
        // An invalid or deleted object yields this fixed text without touching the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TeamPermission = proxy[");
        stringBuilder.append("{channelPublicCreate:");
        // Linked items are shown only as their type name or null and are never expanded, so
        // printing does not follow links into other objects.
        stringBuilder.append(realmGet$channelPublicCreate() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{robotEditAndDelete:");
        stringBuilder.append(realmGet$robotEditAndDelete() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelDelete:");
        stringBuilder.append(realmGet$channelDelete() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelPublicInviteKick:");
        stringBuilder.append(realmGet$channelPublicInviteKick() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelPrivateCreate:");
        stringBuilder.append(realmGet$channelPrivateCreate() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelPrivateInviteKick:");
        stringBuilder.append(realmGet$channelPrivateInviteKick() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageEdit:");
        stringBuilder.append(realmGet$messageEdit() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teamInvite:");
        stringBuilder.append(realmGet$teamInvite() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelInfosEdit:");
        stringBuilder.append(realmGet$channelInfosEdit() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelArchive:");
        stringBuilder.append(realmGet$channelArchive() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{robotCreate:");
        stringBuilder.append(realmGet$robotCreate() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messageDelete:");
        stringBuilder.append(realmGet$messageDelete() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{generalChannelSendMessage:");
        stringBuilder.append(realmGet$generalChannelSendMessage() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{generalChannelMentionAll:");
        stringBuilder.append(realmGet$generalChannelMentionAll() != null ? "TeamPermissionItem" : "null");
        stringBuilder.append("}");
        // Closes the bracket opened in the first append; each property appears as {name:value},
        // separated by commas.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state set during injection; other proxies use it to read this object's Realm and
     * row index when linking to it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity here is the Realm file path, the table name and the row index, matching equals; the
     * link values play no part.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        // Null path or table name contributes 0, so the hash still combines the remaining parts.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits the way Long.hashCode does. Example: index
        // 4294967296 gives 4294967296 ^ 1 = 4294967297, which truncates to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they refer to the same row index of the same table in the same
     * file, even if they are different Java objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a plain unmanaged TeamPermission never
        // equals a proxy, even with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy aTeamPermission = (com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTeamPermission.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: two null paths count as equal, while null and non-null
        // do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTeamPermission.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Only the row index remains after path and table match; differing indexes mean different
        // rows.
        if (proxyState.getRow$realm().getIndex() != aTeamPermission.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the same internal class name that the schema lookup and the schema builder use.
     */
    public static String getSimpleClassName() {
        return "TeamPermission";
    }

    /**
     * Holds that internal name as a compile-time constant, so other code can refer to it without
     * calling a method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TeamPermission";
    }

}
