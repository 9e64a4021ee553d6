/*
 * Maps the TeamPermission model onto a Realm table. A managed instance reads and writes one row
 * through column indexes held in TeamPermissionColumnInfo. localID is stored as an integer column,
 * and fourteen other fields are links to TeamPermissionItem rows. Static helpers declare the
 * expected schema, build objects from a JSONObject or a streaming JsonReader, copy object graphs
 * into a realm, write rows straight into the native table, and make unmanaged copies up to a depth
 * limit. The copy, insert and detached-copy paths each take a caller-supplied cache and check it
 * before following a link, so a source object already handled in the same operation reuses its
 * earlier result.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dradarix.horcrux.data.personal.model.TeamPermissionItem;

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
 * Managed subclass of TeamPermission: each instance is bound to one row, and its
 * realmGet$/realmSet$ methods go to that row. The instance can be used only after
 * realm$injectObjectContext has filled columnInfo and proxyState. From then on, equals and
 * hashCode use the realm path, the table name and the row index, so two distinct Java objects for
 * the same row compare equal.
 */
public class com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy extends com.dradarix.horcrux.data.personal.model.TeamPermission
    implements RealmObjectProxy, com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface {

    /**
     * Holds the column index of each persisted field. Each index is looked up by name in the
     * realm's schema, so accessors find the right column whatever position the table gives it.
     * There are fifteen indexes, one per property declared in createExpectedObjectSchemaInfo. A
     * new model field needs an index here, a lookup in the schema constructor and a line in copy,
     * or copied column info would keep a stale value.
     */
    static final class TeamPermissionColumnInfo extends ColumnInfo {
        /**
         * Column of the integer localID. realmGet$localID reads it, and the insert helpers write
         * it with Table.nativeSetLong.
         */
        long localIDIndex;
        /**
         * Column of a link to a TeamPermissionItem row. The thirteen index fields that follow are
         * link columns of the same kind: each is read with getLink and cleared with nullifyLink.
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
         * Last of the fifteen indexes; super(15) in the schema constructor reserves room for
         * exactly this many entries.
         */
        long generalChannelMentionAllIndex;

        /**
         * Resolves every index from a live schema. addColumnDetails records a field under its
         * column name and returns that column's index in the TeamPermission table. The indexes are
         * valid only for the schema they were read from, so each realm schema needs its own
         * instance, made through createColumnInfo.
         */
        TeamPermissionColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves space for the fifteen column entries registered below.
            super(15);
            // Looks up the object schema by the internal name TeamPermission, the same literal
            // that ClassNameHelper.INTERNAL_CLASS_NAME and getSimpleClassName return.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TeamPermission");
            // The first argument is the Java field name and the second is the persisted column
            // name; for localID, as for every field below, the two are the same string.
            this.localIDIndex = addColumnDetails("localID", "localID", objectSchemaInfo);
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
         * Copy constructor used by copy(boolean). The base class receives the mutable flag, then
         * copy(src, this) overwrites every index with the source's value, so the new instance
         * resolves exactly the columns src does.
         */
        TeamPermissionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Runs after super so the base part exists before the fields are filled; src must
            // really be a TeamPermissionColumnInfo, or the cast inside copy throws
            // ClassCastException.
            copy(src, this);
        }

        /**
         * Returns an independent instance with the same indexes, passing mutable through to the
         * base class unchanged.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TeamPermissionColumnInfo(this, mutable);
        }

        /**
         * Moves all fifteen indexes from rawSrc to rawDst. Both arguments are cast before anything
         * is assigned, so column info of any other model fails with ClassCastException and dst
         * stays untouched. An index left out of this list would keep whatever value dst already
         * held.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TeamPermissionColumnInfo src = (TeamPermissionColumnInfo) rawSrc;
            final TeamPermissionColumnInfo dst = (TeamPermissionColumnInfo) rawDst;
            dst.localIDIndex = src.localIDIndex;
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
     * Built once when the class is initialised and then returned to every caller of
     * getExpectedObjectSchemaInfo. It describes the table shape this proxy expects, not the shape
     * of any realm that is actually open.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Indexes for the realm this instance belongs to. realm$injectObjectContext sets it from the
     * pending object context, and every accessor reads it.
     */
    private TeamPermissionColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag and the excluded-field list for this
     * instance. It is null until realm$injectObjectContext runs, and that method uses null as its
     * test for not yet injected.
     */
    private ProxyState<com.dradarix.horcrux.data.personal.model.TeamPermission> proxyState;

    /**
     * Marks construction as finished, so later realmSet$ calls take the checked write path. Until
     * this runs, isUnderConstruction() reports true and setters follow the default-value and
     * excluded-field rules. proxyState must already be non-null here, and in this class only
     * realm$injectObjectContext assigns it.
     */
    com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info and construction options from BaseRealm.objectContext
     * into this instance. It returns at once when proxyState is already set, so a second call
     * keeps the first binding. Every value is taken from the context without checks, so the
     * context must already describe this object when the method is called.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // All values below come from this one context object, read once.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast needs the context to hold TeamPermissionColumnInfo; column info for another
        // class throws ClassCastException here.
        columnInfo = (TeamPermissionColumnInfo) context.getColumnInfo();
        // From this point proxyState is non-null, so any later call stops at the guard above.
        proxyState = new ProxyState<com.dradarix.horcrux.data.personal.model.TeamPermission>(this);
        proxyState.setRealm$realm(context.getRealm());
        // The row taken from the context is the one every accessor reads and writes from now on.
        proxyState.setRow$realm(context.getRow());
        // Read only while the object is under construction. When it is false, every setter drops
        // its value; copy relies on this to discard values set during construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link fields whose construction-time values must be skipped;
        // createOrUpdateUsingJsonObject fills this list with the link keys present in its JSON.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before the row is touched, so reading from a closed or otherwise unusable
     * realm fails here instead of returning data.
     */
    @SuppressWarnings("cast")
    public int realmGet$localID() {
        proxyState.getRealm$realm().checkIfValid();
        // getLong returns a long, and the cast keeps its low 32 bits. Every write in this class
        // stores an int, so a value written here reads back unchanged: stored 7 reads as 7.
        return (int) proxyState.getRow$realm().getLong(columnInfo.localIDIndex);
    }

    /**
     * Writes localID. During construction it skips the realm check and either drops the value,
     * when defaults are rejected, or writes it through the table as a default. Afterwards it
     * validates the realm and writes an ordinary value to the row. There is no excluded-field
     * test, because createOrUpdateUsingJsonObject never adds localID to its exclusion list.
     */
    public void realmSet$localID(int value) {
        if (proxyState.isUnderConstruction()) {
            // copy creates objects with defaults rejected, so any value set while the object is
            // being built is discarded here; copy writes the real value once construction has
            // finished.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Goes through Table with the row index, and passes true as the last argument to mark
            // the write as a default value rather than an ordinary change.
            row.getTable().setLong(columnInfo.localIDIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction the row accessor is used directly; the checkIfValid call above makes
        // a write on an unusable realm throw before the row is changed.
        proxyState.getRow$realm().setLong(columnInfo.localIDIndex, value);
    }

    /**
     * Returns null when the link column is empty. Otherwise it asks the realm for a managed
     * TeamPermissionItem bound to the linked row. Each call asks the realm again, so a link
     * changed through another object is seen on the next read.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$channelPublicCreate() {
        proxyState.getRealm$realm().checkIfValid();
        // Tested before getLink so that the empty case returns null without building any object.
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelPublicCreateIndex)) {
            return null;
        }
        // realm.get binds a TeamPermissionItem to the row index read from the link column, with
        // defaults off and nothing excluded, as for a row that already exists.
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelPublicCreateIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter with two modes. Under construction the value may be unmanaged: it is copied into
     * this realm first, then linked by row index as a default. After construction the value must
     * already be a managed object of this realm, and checkValidObject rejects anything else. In
     * both modes null clears the link. Example: assigning an unmanaged item during construction
     * creates one new TeamPermissionItem row and points channelPublicCreate at it.
     */
    public void realmSet$channelPublicCreate(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            // Defaults rejected: copy depends on this early return to skip values written while
            // the object is being built.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The JSON loader lists the link keys it will set itself, and skipping them here
            // avoids building an item row from a value that the loader would replace right away.
            if (proxyState.getExcludeFields$realm().contains("channelPublicCreate")) {
                return;
            }
            // Only this construction branch copies an unmanaged value into the realm. The cast to
            // Realm means the branch expects a typed Realm, and any other BaseRealm subclass fails
            // with ClassCastException. Each call with an unmanaged item makes its own copy,
            // because no cache is consulted here.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            // Null clears the link instead of writing a row index; no copy is attempted for it.
            if (value == null) {
                row.nullifyLink(columnInfo.channelPublicCreateIndex);
            } else {
                // Runs after the copy above, so by now value is expected to be a valid object
                // managed by this realm.
                proxyState.checkValidObject(value);
                // Stores the row index read from the value's own proxy state, with true marking
                // the write as a default.
                row.getTable().setLink(columnInfo.channelPublicCreateIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        // Outside construction no copy is made, and the realm must be valid before the link
        // changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelPublicCreateIndex);
        } else {
            // An unmanaged value reaches this point without being copied, and checkValidObject is
            // the step that rejects it.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.channelPublicCreateIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Link getter for robotEditAndDelete. checkIfValid runs before isNullLink, so an unusable
     * realm throws even when the link is empty.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$robotEditAndDelete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.robotEditAndDeleteIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.robotEditAndDeleteIndex), false, Collections.<String>emptyList());
    }

    /**
     * Setter for robotEditAndDelete. The string in the exclusion test must equal both the JSON key
     * and the schema property name robotEditAndDelete, or the JSON loader's exclusion would have
     * no effect on this field.
     */
    public void realmSet$robotEditAndDelete(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("robotEditAndDelete")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.robotEditAndDeleteIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.robotEditAndDeleteIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.robotEditAndDeleteIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.robotEditAndDeleteIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Example: after realmSet$channelDelete(null) on a managed object, nullifyLink empties the
     * column and this getter returns null on the next call.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$channelDelete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelDeleteIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelDeleteIndex), false, Collections.<String>emptyList());
    }

    /**
     * Under construction, null clears the link directly and skips copyToRealm; only a non-null
     * unmanaged item is copied into the realm before it is linked.
     */
    public void realmSet$channelDelete(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("channelDelete")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelDeleteIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelDeleteIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelDeleteIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.channelDeleteIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Link getter for channelPublicInviteKick; it never creates a row, it only binds an object to
     * a row that the link already names.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$channelPublicInviteKick() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelPublicInviteKickIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelPublicInviteKickIndex), false, Collections.<String>emptyList());
    }

    /**
     * In the construction branch the acceptDefaultValue test comes before the exclusion test, so
     * when defaults are rejected the exclusion list is never read.
     */
    public void realmSet$channelPublicInviteKick(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("channelPublicInviteKick")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelPublicInviteKickIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelPublicInviteKickIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelPublicInviteKickIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.channelPublicInviteKickIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads channelPrivateCreateIndex from columnInfo, which was bound to this realm's schema at
     * injection, so the same code works whatever column position the table assigns.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$channelPrivateCreate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelPrivateCreateIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelPrivateCreateIndex), false, Collections.<String>emptyList());
    }

    /**
     * The branch taken after construction writes through the row with no default flag, so the
     * change is recorded as an ordinary write, unlike a write made during construction.
     */
    public void realmSet$channelPrivateCreate(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("channelPrivateCreate")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelPrivateCreateIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelPrivateCreateIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelPrivateCreateIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.channelPrivateCreateIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * A null result here means the column holds no link; because checkIfValid runs first, null
     * never stands for a closed realm.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$channelPrivateInviteKick() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelPrivateInviteKickIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelPrivateInviteKickIndex), false, Collections.<String>emptyList());
    }

    /**
     * Both branches link by the row index taken from the value's proxy state. The cast to
     * RealmObjectProxy holds because the value is managed by then: it was copied in the
     * construction branch, or it passed checkValidObject in the other branch.
     */
    public void realmSet$channelPrivateInviteKick(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("channelPrivateInviteKick")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelPrivateInviteKickIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelPrivateInviteKickIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelPrivateInviteKickIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.channelPrivateInviteKickIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Link getter for messageEdit. createDetachedCopy and copy both read links through these
     * getters when they follow the graph one level down.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$messageEdit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.messageEditIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.messageEditIndex), false, Collections.<String>emptyList());
    }

    /**
     * Example: when messageEdit is present in a JSONObject being loaded, a construction-time call
     * returns at the exclusion test, and the loader sets messageEdit after construction through
     * the checked branch.
     */
    public void realmSet$messageEdit(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("messageEdit")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.messageEditIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.messageEditIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.messageEditIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.messageEditIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Uses TeamPermissionItem.class for realm.get, so the linked row has to belong to the
     * TeamPermissionItem table, the target that createExpectedObjectSchemaInfo declares for
     * teamInvite.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$teamInvite() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.teamInviteIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.teamInviteIndex), false, Collections.<String>emptyList());
    }

    /**
     * A value that is already managed, even by another realm, passes the isManaged test during
     * construction, skips the copy and goes straight to checkValidObject; outside construction the
     * same check is the only gate.
     */
    public void realmSet$teamInvite(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("teamInvite")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.teamInviteIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.teamInviteIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.teamInviteIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.teamInviteIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Link getter for channelInfosEdit; toString calls it only to print whether the link is set.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$channelInfosEdit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelInfosEditIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelInfosEditIndex), false, Collections.<String>emptyList());
    }

    /**
     * Construction writes go through row.getTable().setLink with the row's index rather than
     * through the row accessor, because that call takes the default flag.
     */
    public void realmSet$channelInfosEdit(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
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

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelInfosEditIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelInfosEditIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelInfosEditIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.channelInfosEditIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Link getter for channelArchive; each call returns a newly built managed object for the
     * linked row, so two results for the same row are separate Java objects.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$channelArchive() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.channelArchiveIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.channelArchiveIndex), false, Collections.<String>emptyList());
    }

    /**
     * createUsingJsonStream calls realmSet$ on a plain unmanaged TeamPermission, not on this
     * proxy, so these branches apply only to managed instances such as those made by
     * createObjectInternal.
     */
    public void realmSet$channelArchive(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("channelArchive")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.channelArchiveIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.channelArchiveIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.channelArchiveIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.channelArchiveIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Link getter for robotCreate; the same row may also be linked from other columns of this
     * object, and each getter returns its own object for it.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$robotCreate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.robotCreateIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.robotCreateIndex), false, Collections.<String>emptyList());
    }

    /**
     * copy calls this after construction with either a cached managed item or the result of the
     * item proxy's copyOrUpdate, so the checked branch is the one copy uses.
     */
    public void realmSet$robotCreate(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("robotCreate")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.robotCreateIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.robotCreateIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.robotCreateIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.robotCreateIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Link getter for messageDelete; a row index stored by any of the setters is what getLink
     * reads back here.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$messageDelete() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.messageDeleteIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.messageDeleteIndex), false, Collections.<String>emptyList());
    }

    /**
     * Example: assigning the same managed item to messageDelete and to messageEdit stores the same
     * row index in two columns; no second row is created.
     */
    public void realmSet$messageDelete(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("messageDelete")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.messageDeleteIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.messageDeleteIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.messageDeleteIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.messageDeleteIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Link getter for generalChannelSendMessage; the lookup is the same as in the other getters,
     * against this field's own index.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$generalChannelSendMessage() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.generalChannelSendMessageIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.generalChannelSendMessageIndex), false, Collections.<String>emptyList());
    }

    /**
     * Null is accepted in both branches and clears the column, so every link field is optional,
     * unlike localID, which the JSON readers refuse to set to null.
     */
    public void realmSet$generalChannelSendMessage(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("generalChannelSendMessage")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.generalChannelSendMessageIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.generalChannelSendMessageIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.generalChannelSendMessageIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.generalChannelSendMessageIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Last link getter. Its column is also the last one registered in TeamPermissionColumnInfo and
     * in the schema builder, and a field appended after it must be registered in both places.
     */
    public com.dradarix.horcrux.data.personal.model.TeamPermissionItem realmGet$generalChannelMentionAll() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.generalChannelMentionAllIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, proxyState.getRow$realm().getLink(columnInfo.generalChannelMentionAllIndex), false, Collections.<String>emptyList());
    }

    /**
     * Final setter of this pattern. A new link field needs its own copy of it, with its own index
     * and the exact field name in the exclusion test.
     */
    public void realmSet$generalChannelMentionAll(com.dradarix.horcrux.data.personal.model.TeamPermissionItem value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("generalChannelMentionAll")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.generalChannelMentionAllIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.generalChannelMentionAllIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.generalChannelMentionAllIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.generalChannelMentionAllIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Declares the table shape this proxy expects: a TeamPermission class whose properties are
     * localID as an INTEGER and fourteen OBJECT links that all target TeamPermissionItem. The
     * properties are added in the same order as the indexes in TeamPermissionColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts 15 and 0 give the fifteen persisted properties added below and the absence of
        // computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TeamPermission", 15, 0);
        // The three flags mark localID as not a primary key, not indexed and required. This
        // matches the JSON readers, which throw on a null localID instead of storing it.
        builder.addPersistedProperty("localID", RealmFieldType.INTEGER, false, false, true);
        // A link property names its target by internal class name, TeamPermissionItem for every
        // link here. No required flag is given for links, so each one may be empty.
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
        // The result is stored in expectedObjectSchemaInfo, so this builder runs once when the
        // class is initialised.
        return builder.build();
    }

    /**
     * Returns the shared instance built at initialisation; every call gets that same object, not a
     * fresh one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates index information for one schema; each realm needs its own, because the indexes come
     * from that schema's TeamPermission table.
     */
    public static TeamPermissionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TeamPermissionColumnInfo(schemaInfo);
    }

    /**
     * Internal class name of the table. The same literal appears in ClassNameHelper, in the column
     * info lookup and in the schema builder, and all of them must stay equal.
     */
    public static String getSimpleClassName() {
        return "TeamPermission";
    }

    /**
     * Offers the internal class name as a compile-time constant, for code that needs it without
     * calling a method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TeamPermission";
    }

    /**
     * Creates a new managed TeamPermission from a JSONObject and sets only the keys present in it.
     * Link keys found in the JSON are excluded from construction-time values, then each link is
     * set after construction: cleared for JSON null, or pointed at an item built by the
     * TeamPermissionItem proxy from the nested object. update goes only to those nested calls;
     * every call creates a new TeamPermission row. Example: {"localID":3} yields a row with
     * localID 3 and links left as construction set them.
     */
    @SuppressWarnings("cast")
    public static com.dradarix.horcrux.data.personal.model.TeamPermission createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Capacity 14 equals the number of link fields, the most that can be excluded; localID is
        // never added.
        final List<String> excludeFields = new ArrayList<String>(14);
        // Presence alone counts: a key whose value is JSON null is still excluded, and the link is
        // cleared explicitly further down.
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
        // true accepts construction-time values for fields not in the list, so keys missing from
        // the JSON keep what construction wrote; listed link fields skip their construction-time
        // writes.
        com.dradarix.horcrux.data.personal.model.TeamPermission obj = realm.createObjectInternal(com.dradarix.horcrux.data.personal.model.TeamPermission.class, true, excludeFields);

        // The managed object implements the accessor interface, so all the writes below go through
        // the proxy after construction has finished, on the checked path.
        final com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface objProxy = (com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) obj;
        // An absent localID is left alone. A present one goes through getInt, which converts
        // numbers and numeric strings and throws JSONException for any other value.
        if (json.has("localID")) {
            // localID is the only non-link field and may not be null. This check runs after
            // createObjectInternal, so when it throws, the new row has already been created.
            if (json.isNull("localID")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'localID' to null.");
            } else {
                // Any narrowing already happened inside getInt: a JSON value of 3.9 arrives here
                // as 3, and the int cast changes nothing.
                objProxy.realmSet$localID((int) json.getInt("localID"));
            }
        }
        // A present link key leads to one of two outcomes: null clears the link, and an object is
        // built or updated by the TeamPermissionItem proxy with the same realm and update flag,
        // then linked. A value that is neither null nor an object makes getJSONObject throw
        // JSONException.
        if (json.has("channelPublicCreate")) {
            if (json.isNull("channelPublicCreate")) {
                objProxy.realmSet$channelPublicCreate(null);
            } else {
                // The nested result is linked through the checked setter, so it has to be an
                // object managed by this realm when the item proxy returns it.
                TeamPermissionItem channelPublicCreateObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelPublicCreate"), update);
                objProxy.realmSet$channelPublicCreate(channelPublicCreateObj);
            }
        }
        // Keys are handled in a fixed order, so a JSONException on this or a later key leaves the
        // links handled earlier already written to the row.
        if (json.has("robotEditAndDelete")) {
            if (json.isNull("robotEditAndDelete")) {
                objProxy.realmSet$robotEditAndDelete(null);
            } else {
                TeamPermissionItem robotEditAndDeleteObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("robotEditAndDelete"), update);
                objProxy.realmSet$robotEditAndDelete(robotEditAndDeleteObj);
            }
        }
        // Each nested object gets its own item proxy call; two keys holding identical JSON both go
        // through it, and no sharing is decided here.
        if (json.has("channelDelete")) {
            if (json.isNull("channelDelete")) {
                objProxy.realmSet$channelDelete(null);
            } else {
                TeamPermissionItem channelDeleteObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelDelete"), update);
                objProxy.realmSet$channelDelete(channelDeleteObj);
            }
        }
        if (json.has("channelPublicInviteKick")) {
            if (json.isNull("channelPublicInviteKick")) {
                objProxy.realmSet$channelPublicInviteKick(null);
            } else {
                TeamPermissionItem channelPublicInviteKickObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelPublicInviteKick"), update);
                objProxy.realmSet$channelPublicInviteKick(channelPublicInviteKickObj);
            }
        }
        if (json.has("channelPrivateCreate")) {
            if (json.isNull("channelPrivateCreate")) {
                objProxy.realmSet$channelPrivateCreate(null);
            } else {
                TeamPermissionItem channelPrivateCreateObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelPrivateCreate"), update);
                objProxy.realmSet$channelPrivateCreate(channelPrivateCreateObj);
            }
        }
        if (json.has("channelPrivateInviteKick")) {
            if (json.isNull("channelPrivateInviteKick")) {
                objProxy.realmSet$channelPrivateInviteKick(null);
            } else {
                TeamPermissionItem channelPrivateInviteKickObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelPrivateInviteKick"), update);
                objProxy.realmSet$channelPrivateInviteKick(channelPrivateInviteKickObj);
            }
        }
        if (json.has("messageEdit")) {
            if (json.isNull("messageEdit")) {
                objProxy.realmSet$messageEdit(null);
            } else {
                TeamPermissionItem messageEditObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("messageEdit"), update);
                objProxy.realmSet$messageEdit(messageEditObj);
            }
        }
        // Example: {"teamInvite":null} excludes teamInvite at construction, then clears it here,
        // so the field ends up empty whatever construction would have set.
        if (json.has("teamInvite")) {
            if (json.isNull("teamInvite")) {
                objProxy.realmSet$teamInvite(null);
            } else {
                TeamPermissionItem teamInviteObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("teamInvite"), update);
                objProxy.realmSet$teamInvite(teamInviteObj);
            }
        }
        if (json.has("channelInfosEdit")) {
            if (json.isNull("channelInfosEdit")) {
                objProxy.realmSet$channelInfosEdit(null);
            } else {
                TeamPermissionItem channelInfosEditObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelInfosEdit"), update);
                objProxy.realmSet$channelInfosEdit(channelInfosEditObj);
            }
        }
        if (json.has("channelArchive")) {
            if (json.isNull("channelArchive")) {
                objProxy.realmSet$channelArchive(null);
            } else {
                TeamPermissionItem channelArchiveObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelArchive"), update);
                objProxy.realmSet$channelArchive(channelArchiveObj);
            }
        }
        if (json.has("robotCreate")) {
            if (json.isNull("robotCreate")) {
                objProxy.realmSet$robotCreate(null);
            } else {
                TeamPermissionItem robotCreateObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("robotCreate"), update);
                objProxy.realmSet$robotCreate(robotCreateObj);
            }
        }
        // As for every link, update goes only to the item proxy; this method has no key by which
        // it could find and update an existing TeamPermission row.
        if (json.has("messageDelete")) {
            if (json.isNull("messageDelete")) {
                objProxy.realmSet$messageDelete(null);
            } else {
                TeamPermissionItem messageDeleteObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("messageDelete"), update);
                objProxy.realmSet$messageDelete(messageDeleteObj);
            }
        }
        if (json.has("generalChannelSendMessage")) {
            if (json.isNull("generalChannelSendMessage")) {
                objProxy.realmSet$generalChannelSendMessage(null);
            } else {
                TeamPermissionItem generalChannelSendMessageObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("generalChannelSendMessage"), update);
                objProxy.realmSet$generalChannelSendMessage(generalChannelSendMessageObj);
            }
        }
        if (json.has("generalChannelMentionAll")) {
            if (json.isNull("generalChannelMentionAll")) {
                objProxy.realmSet$generalChannelMentionAll(null);
            } else {
                TeamPermissionItem generalChannelMentionAllObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("generalChannelMentionAll"), update);
                objProxy.realmSet$generalChannelMentionAll(generalChannelMentionAllObj);
            }
        }
        // Returns the managed proxy itself, so later changes made through it write to the new row.
        return obj;
    }

    /**
     * Streams one JSON object into a plain unmanaged TeamPermission, then copies it into the realm
     * in one step. Unknown keys are skipped, JSON null clears a link, and nested objects are read
     * from the same reader by the TeamPermissionItem proxy. Unlike the JSONObject variant nothing
     * is excluded, and no TeamPermission row exists until copyToRealm at the end.
     */
    @TargetApi(11)
    public static com.dradarix.horcrux.data.personal.model.TeamPermission createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // The object starts unmanaged, with no row behind it; fields parsed from the stream are
        // set on it until the final copy.
        com.dradarix.horcrux.data.personal.model.TeamPermission obj = new com.dradarix.horcrux.data.personal.model.TeamPermission();
        final com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface objProxy = (com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object, or beginObject throws;
        // endObject further down consumes the matching close.
        reader.beginObject();
        while (reader.hasNext()) {
            // Names are matched exactly, case included. If a key appears twice, the later value
            // replaces the earlier one before the copy.
            String name = reader.nextName();
            if (name.equals("localID")) {
                // A null localID token is consumed with skipValue and then rejected, so no row is
                // created for this record.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'localID' to null.");
                } else {
                    // nextInt also accepts a numeric string, and throws NumberFormatException for
                    // a value that is not a whole number, such as 3.5.
                    objProxy.realmSet$localID((int) reader.nextInt());
                }
            } else if (name.equals("channelPublicCreate")) {
                // peek chooses between clearing the link and parsing a nested object. skipValue
                // consumes the null token so that the next loop pass starts at a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelPublicCreate(null);
                } else {
                    // The item proxy must consume the whole nested object from this reader,
                    // because the loop reads the next name straight after it returns.
                    TeamPermissionItem channelPublicCreateObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelPublicCreate(channelPublicCreateObj);
                }
            } else if (name.equals("robotEditAndDelete")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$robotEditAndDelete(null);
                } else {
                    TeamPermissionItem robotEditAndDeleteObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$robotEditAndDelete(robotEditAndDeleteObj);
                }
            } else if (name.equals("channelDelete")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelDelete(null);
                } else {
                    TeamPermissionItem channelDeleteObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelDelete(channelDeleteObj);
                }
            } else if (name.equals("channelPublicInviteKick")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelPublicInviteKick(null);
                } else {
                    TeamPermissionItem channelPublicInviteKickObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelPublicInviteKick(channelPublicInviteKickObj);
                }
            } else if (name.equals("channelPrivateCreate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelPrivateCreate(null);
                } else {
                    TeamPermissionItem channelPrivateCreateObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelPrivateCreate(channelPrivateCreateObj);
                }
            } else if (name.equals("channelPrivateInviteKick")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelPrivateInviteKick(null);
                } else {
                    TeamPermissionItem channelPrivateInviteKickObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelPrivateInviteKick(channelPrivateInviteKickObj);
                }
            } else if (name.equals("messageEdit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$messageEdit(null);
                } else {
                    TeamPermissionItem messageEditObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$messageEdit(messageEditObj);
                }
            } else if (name.equals("teamInvite")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$teamInvite(null);
                } else {
                    TeamPermissionItem teamInviteObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$teamInvite(teamInviteObj);
                }
            } else if (name.equals("channelInfosEdit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelInfosEdit(null);
                } else {
                    TeamPermissionItem channelInfosEditObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelInfosEdit(channelInfosEditObj);
                }
            } else if (name.equals("channelArchive")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$channelArchive(null);
                } else {
                    TeamPermissionItem channelArchiveObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$channelArchive(channelArchiveObj);
                }
            } else if (name.equals("robotCreate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$robotCreate(null);
                } else {
                    TeamPermissionItem robotCreateObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$robotCreate(robotCreateObj);
                }
            } else if (name.equals("messageDelete")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$messageDelete(null);
                } else {
                    TeamPermissionItem messageDeleteObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$messageDelete(messageDeleteObj);
                }
            } else if (name.equals("generalChannelSendMessage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$generalChannelSendMessage(null);
                } else {
                    TeamPermissionItem generalChannelSendMessageObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$generalChannelSendMessage(generalChannelSendMessageObj);
                }
            } else if (name.equals("generalChannelMentionAll")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$generalChannelMentionAll(null);
                } else {
                    TeamPermissionItem generalChannelMentionAllObj = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$generalChannelMentionAll(generalChannelMentionAllObj);
                }
            } else {
                // Keys that match no field are skipped together with their whole value, nested
                // objects included, so extra data in the input is tolerated.
                reader.skipValue();
            }
        }
        // Consumes the closing brace of this object; anything that follows in the stream is left
        // for the caller.
        reader.endObject();
        // Copies the filled graph into the realm and returns the managed copy, not obj; the links
        // set above travel with it.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying a TeamPermission into realm. An object managed by a realm on another
     * thread is refused, and one managed by a realm with the same path is returned unchanged.
     * Anything else is looked up in cache, so a source already met during the same copy returns
     * its existing copy; only otherwise is copy called.
     */
    public static com.dradarix.horcrux.data.personal.model.TeamPermission copyOrUpdate(Realm realm, com.dradarix.horcrux.data.personal.model.TeamPermission object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Unmanaged objects, and proxies whose realm is null, skip this block and are copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // The thread check comes before the path check, so an object from the same realm path
            // is still refused when its realm belongs to another thread.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // A matching path means the object already lives in this realm and needs no copy; an
            // object managed by a realm with a different path falls through and is copied like an
            // unmanaged one.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Lookup by source object. The cast back to TeamPermission holds because this class stores
        // its own new proxies under TeamPermission keys.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.dradarix.horcrux.data.personal.model.TeamPermission) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies localID and all fourteen links from newObject. The new
     * proxy goes into cache before any link is followed, so a nested copy that comes back to
     * newObject finds this copy. A null link is cleared, a cached item is linked directly, and any
     * other item goes to the item proxy's copyOrUpdate with the same cache.
     */
    public static com.dradarix.horcrux.data.personal.model.TeamPermission copy(Realm realm, com.dradarix.horcrux.data.personal.model.TeamPermission newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Repeats the cache check from copyOrUpdate, because copy is public and can be called on
        // its own.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.dradarix.horcrux.data.personal.model.TeamPermission) cachedRealmObject;
        } else {
            // rejecting default values
            com.dradarix.horcrux.data.personal.model.TeamPermission realmObject = realm.createObjectInternal(com.dradarix.horcrux.data.personal.model.TeamPermission.class, false, Collections.<String>emptyList());
            // Registered right after creation and before any link copying, so a nested copy that
            // reaches newObject again through cache gets this row instead of a second one.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            final com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface realmObjectSource = (com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) newObject;
            final com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface realmObjectCopy = (com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) realmObject;

            // Construction has finished by now, so this write and the link writes below take the
            // checked path; localID is copied as it is, 0 included.
            realmObjectCopy.realmSet$localID(realmObjectSource.realmGet$localID());

            // The link is read from the source through its own accessor. The result is null, an
            // item already mapped in cache, or an item that still needs copying.
            TeamPermissionItem channelPublicCreateObj = realmObjectSource.realmGet$channelPublicCreate();
            if (channelPublicCreateObj == null) {
                realmObjectCopy.realmSet$channelPublicCreate(null);
            } else {
                TeamPermissionItem cachedchannelPublicCreate = (TeamPermissionItem) cache.get(channelPublicCreateObj);
                if (cachedchannelPublicCreate != null) {
                    realmObjectCopy.realmSet$channelPublicCreate(cachedchannelPublicCreate);
                } else {
                    // The item proxy receives the same realm, update flag and cache, so its own
                    // nested links share the bookkeeping of this copy.
                    realmObjectCopy.realmSet$channelPublicCreate(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelPublicCreateObj, update, cache));
                }
            }

            // Every link field below repeats the same three-way choice: null, cached copy, or new
            // copy through the item proxy.
            TeamPermissionItem robotEditAndDeleteObj = realmObjectSource.realmGet$robotEditAndDelete();
            if (robotEditAndDeleteObj == null) {
                realmObjectCopy.realmSet$robotEditAndDelete(null);
            } else {
                TeamPermissionItem cachedrobotEditAndDelete = (TeamPermissionItem) cache.get(robotEditAndDeleteObj);
                if (cachedrobotEditAndDelete != null) {
                    realmObjectCopy.realmSet$robotEditAndDelete(cachedrobotEditAndDelete);
                } else {
                    realmObjectCopy.realmSet$robotEditAndDelete(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, robotEditAndDeleteObj, update, cache));
                }
            }

            TeamPermissionItem channelDeleteObj = realmObjectSource.realmGet$channelDelete();
            if (channelDeleteObj == null) {
                realmObjectCopy.realmSet$channelDelete(null);
            } else {
                TeamPermissionItem cachedchannelDelete = (TeamPermissionItem) cache.get(channelDeleteObj);
                if (cachedchannelDelete != null) {
                    realmObjectCopy.realmSet$channelDelete(cachedchannelDelete);
                } else {
                    realmObjectCopy.realmSet$channelDelete(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelDeleteObj, update, cache));
                }
            }

            TeamPermissionItem channelPublicInviteKickObj = realmObjectSource.realmGet$channelPublicInviteKick();
            if (channelPublicInviteKickObj == null) {
                realmObjectCopy.realmSet$channelPublicInviteKick(null);
            } else {
                TeamPermissionItem cachedchannelPublicInviteKick = (TeamPermissionItem) cache.get(channelPublicInviteKickObj);
                if (cachedchannelPublicInviteKick != null) {
                    realmObjectCopy.realmSet$channelPublicInviteKick(cachedchannelPublicInviteKick);
                } else {
                    realmObjectCopy.realmSet$channelPublicInviteKick(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelPublicInviteKickObj, update, cache));
                }
            }

            TeamPermissionItem channelPrivateCreateObj = realmObjectSource.realmGet$channelPrivateCreate();
            if (channelPrivateCreateObj == null) {
                realmObjectCopy.realmSet$channelPrivateCreate(null);
            } else {
                TeamPermissionItem cachedchannelPrivateCreate = (TeamPermissionItem) cache.get(channelPrivateCreateObj);
                if (cachedchannelPrivateCreate != null) {
                    realmObjectCopy.realmSet$channelPrivateCreate(cachedchannelPrivateCreate);
                } else {
                    realmObjectCopy.realmSet$channelPrivateCreate(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelPrivateCreateObj, update, cache));
                }
            }

            TeamPermissionItem channelPrivateInviteKickObj = realmObjectSource.realmGet$channelPrivateInviteKick();
            if (channelPrivateInviteKickObj == null) {
                realmObjectCopy.realmSet$channelPrivateInviteKick(null);
            } else {
                TeamPermissionItem cachedchannelPrivateInviteKick = (TeamPermissionItem) cache.get(channelPrivateInviteKickObj);
                if (cachedchannelPrivateInviteKick != null) {
                    realmObjectCopy.realmSet$channelPrivateInviteKick(cachedchannelPrivateInviteKick);
                } else {
                    realmObjectCopy.realmSet$channelPrivateInviteKick(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelPrivateInviteKickObj, update, cache));
                }
            }

            TeamPermissionItem messageEditObj = realmObjectSource.realmGet$messageEdit();
            if (messageEditObj == null) {
                realmObjectCopy.realmSet$messageEdit(null);
            } else {
                TeamPermissionItem cachedmessageEdit = (TeamPermissionItem) cache.get(messageEditObj);
                if (cachedmessageEdit != null) {
                    realmObjectCopy.realmSet$messageEdit(cachedmessageEdit);
                } else {
                    realmObjectCopy.realmSet$messageEdit(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, messageEditObj, update, cache));
                }
            }

            // Example: if teamInvite and channelInfosEdit hold the same source item, and copying
            // it for teamInvite put it into cache, channelInfosEdit finds it here and both columns
            // link one row.
            TeamPermissionItem teamInviteObj = realmObjectSource.realmGet$teamInvite();
            if (teamInviteObj == null) {
                realmObjectCopy.realmSet$teamInvite(null);
            } else {
                TeamPermissionItem cachedteamInvite = (TeamPermissionItem) cache.get(teamInviteObj);
                if (cachedteamInvite != null) {
                    realmObjectCopy.realmSet$teamInvite(cachedteamInvite);
                } else {
                    realmObjectCopy.realmSet$teamInvite(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, teamInviteObj, update, cache));
                }
            }

            TeamPermissionItem channelInfosEditObj = realmObjectSource.realmGet$channelInfosEdit();
            if (channelInfosEditObj == null) {
                realmObjectCopy.realmSet$channelInfosEdit(null);
            } else {
                TeamPermissionItem cachedchannelInfosEdit = (TeamPermissionItem) cache.get(channelInfosEditObj);
                if (cachedchannelInfosEdit != null) {
                    realmObjectCopy.realmSet$channelInfosEdit(cachedchannelInfosEdit);
                } else {
                    realmObjectCopy.realmSet$channelInfosEdit(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelInfosEditObj, update, cache));
                }
            }

            TeamPermissionItem channelArchiveObj = realmObjectSource.realmGet$channelArchive();
            if (channelArchiveObj == null) {
                realmObjectCopy.realmSet$channelArchive(null);
            } else {
                TeamPermissionItem cachedchannelArchive = (TeamPermissionItem) cache.get(channelArchiveObj);
                if (cachedchannelArchive != null) {
                    realmObjectCopy.realmSet$channelArchive(cachedchannelArchive);
                } else {
                    realmObjectCopy.realmSet$channelArchive(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, channelArchiveObj, update, cache));
                }
            }

            TeamPermissionItem robotCreateObj = realmObjectSource.realmGet$robotCreate();
            if (robotCreateObj == null) {
                realmObjectCopy.realmSet$robotCreate(null);
            } else {
                TeamPermissionItem cachedrobotCreate = (TeamPermissionItem) cache.get(robotCreateObj);
                if (cachedrobotCreate != null) {
                    realmObjectCopy.realmSet$robotCreate(cachedrobotCreate);
                } else {
                    realmObjectCopy.realmSet$robotCreate(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, robotCreateObj, update, cache));
                }
            }

            TeamPermissionItem messageDeleteObj = realmObjectSource.realmGet$messageDelete();
            if (messageDeleteObj == null) {
                realmObjectCopy.realmSet$messageDelete(null);
            } else {
                TeamPermissionItem cachedmessageDelete = (TeamPermissionItem) cache.get(messageDeleteObj);
                if (cachedmessageDelete != null) {
                    realmObjectCopy.realmSet$messageDelete(cachedmessageDelete);
                } else {
                    realmObjectCopy.realmSet$messageDelete(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, messageDeleteObj, update, cache));
                }
            }

            TeamPermissionItem generalChannelSendMessageObj = realmObjectSource.realmGet$generalChannelSendMessage();
            if (generalChannelSendMessageObj == null) {
                realmObjectCopy.realmSet$generalChannelSendMessage(null);
            } else {
                TeamPermissionItem cachedgeneralChannelSendMessage = (TeamPermissionItem) cache.get(generalChannelSendMessageObj);
                if (cachedgeneralChannelSendMessage != null) {
                    realmObjectCopy.realmSet$generalChannelSendMessage(cachedgeneralChannelSendMessage);
                } else {
                    realmObjectCopy.realmSet$generalChannelSendMessage(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, generalChannelSendMessageObj, update, cache));
                }
            }

            TeamPermissionItem generalChannelMentionAllObj = realmObjectSource.realmGet$generalChannelMentionAll();
            if (generalChannelMentionAllObj == null) {
                realmObjectCopy.realmSet$generalChannelMentionAll(null);
            } else {
                TeamPermissionItem cachedgeneralChannelMentionAll = (TeamPermissionItem) cache.get(generalChannelMentionAllObj);
                if (cachedgeneralChannelMentionAll != null) {
                    realmObjectCopy.realmSet$generalChannelMentionAll(cachedgeneralChannelMentionAll);
                } else {
                    realmObjectCopy.realmSet$generalChannelMentionAll(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, generalChannelMentionAllObj, update, cache));
                }
            }

            // Returns the new managed proxy; newObject itself is only read, never changed.
            return realmObject;
        }
    }

    /**
     * Writes one TeamPermission straight into the native table and returns its row index, without
     * creating a proxy. An object already managed by a realm with this path returns its existing
     * index, and nothing is written. Otherwise a new row is created and recorded in cache before
     * links are followed, then localID is stored. Each non-null link is set to a cached item row
     * or to the row returned by the item proxy's insert, and null links stay as the new row has
     * them.
     */
    public static long insert(Realm realm, com.dradarix.horcrux.data.personal.model.TeamPermission object, Map<RealmModel, Long> cache) {
        // Only the realm path is compared; a match means the object's own row index is returned
        // unchanged.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table handle, its native pointer and the column info are fetched once per call and
        // used by every write below.
        Table table = realm.getTable(com.dradarix.horcrux.data.personal.model.TeamPermission.class);
        long tableNativePtr = table.getNativePtr();
        TeamPermissionColumnInfo columnInfo = (TeamPermissionColumnInfo) realm.getSchema().getColumnInfo(com.dradarix.horcrux.data.personal.model.TeamPermission.class);
        // This form does not look the object itself up in cache, so calling it twice for one
        // unmanaged object creates two rows.
        long rowIndex = OsObject.createRow(table);
        // Stored before any link is inserted, so a nested insert that looks this object up in
        // cache finds its row index.
        cache.put(object, rowIndex);
        // false marks an ordinary value rather than a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.localIDIndex, rowIndex, ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$localID(), false);

        // Cache values are row indexes: a hit links to that row directly, and a miss inserts the
        // item through its proxy and uses the index it returns.
        TeamPermissionItem channelPublicCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPublicCreate();
        if (channelPublicCreateObj != null) {
            Long cacheitem_channelPublicCreate = cache.get(channelPublicCreateObj);
            if (cacheitem_channelPublicCreate == null) {
                cacheitem_channelPublicCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPublicCreateObj, cache);
            }
            // Links by row index through the native pointer; the item row has to exist already,
            // which the lookup or insert above provides.
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicCreateIndex, rowIndex, cacheitem_channelPublicCreate, false);
        }

        TeamPermissionItem robotEditAndDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$robotEditAndDelete();
        if (robotEditAndDeleteObj != null) {
            Long cacheitem_robotEditAndDelete = cache.get(robotEditAndDeleteObj);
            if (cacheitem_robotEditAndDelete == null) {
                cacheitem_robotEditAndDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, robotEditAndDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.robotEditAndDeleteIndex, rowIndex, cacheitem_robotEditAndDelete, false);
        }

        TeamPermissionItem channelDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelDelete();
        if (channelDeleteObj != null) {
            Long cacheitem_channelDelete = cache.get(channelDeleteObj);
            if (cacheitem_channelDelete == null) {
                cacheitem_channelDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelDeleteIndex, rowIndex, cacheitem_channelDelete, false);
        }

        TeamPermissionItem channelPublicInviteKickObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPublicInviteKick();
        if (channelPublicInviteKickObj != null) {
            Long cacheitem_channelPublicInviteKick = cache.get(channelPublicInviteKickObj);
            if (cacheitem_channelPublicInviteKick == null) {
                cacheitem_channelPublicInviteKick = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPublicInviteKickObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicInviteKickIndex, rowIndex, cacheitem_channelPublicInviteKick, false);
        }

        TeamPermissionItem channelPrivateCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPrivateCreate();
        if (channelPrivateCreateObj != null) {
            Long cacheitem_channelPrivateCreate = cache.get(channelPrivateCreateObj);
            if (cacheitem_channelPrivateCreate == null) {
                cacheitem_channelPrivateCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPrivateCreateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateCreateIndex, rowIndex, cacheitem_channelPrivateCreate, false);
        }

        TeamPermissionItem channelPrivateInviteKickObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPrivateInviteKick();
        if (channelPrivateInviteKickObj != null) {
            Long cacheitem_channelPrivateInviteKick = cache.get(channelPrivateInviteKickObj);
            if (cacheitem_channelPrivateInviteKick == null) {
                cacheitem_channelPrivateInviteKick = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPrivateInviteKickObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateInviteKickIndex, rowIndex, cacheitem_channelPrivateInviteKick, false);
        }

        TeamPermissionItem messageEditObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$messageEdit();
        if (messageEditObj != null) {
            Long cacheitem_messageEdit = cache.get(messageEditObj);
            if (cacheitem_messageEdit == null) {
                cacheitem_messageEdit = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, messageEditObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.messageEditIndex, rowIndex, cacheitem_messageEdit, false);
        }

        // Example: with cache holding itemA mapped to 12, a teamInvite of itemA writes 12 into the
        // teamInvite column of the new row without inserting itemA again.
        TeamPermissionItem teamInviteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$teamInvite();
        if (teamInviteObj != null) {
            Long cacheitem_teamInvite = cache.get(teamInviteObj);
            if (cacheitem_teamInvite == null) {
                cacheitem_teamInvite = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, teamInviteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.teamInviteIndex, rowIndex, cacheitem_teamInvite, false);
        }

        TeamPermissionItem channelInfosEditObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelInfosEdit();
        if (channelInfosEditObj != null) {
            Long cacheitem_channelInfosEdit = cache.get(channelInfosEditObj);
            if (cacheitem_channelInfosEdit == null) {
                cacheitem_channelInfosEdit = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelInfosEditObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelInfosEditIndex, rowIndex, cacheitem_channelInfosEdit, false);
        }

        TeamPermissionItem channelArchiveObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelArchive();
        if (channelArchiveObj != null) {
            Long cacheitem_channelArchive = cache.get(channelArchiveObj);
            if (cacheitem_channelArchive == null) {
                cacheitem_channelArchive = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelArchiveObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelArchiveIndex, rowIndex, cacheitem_channelArchive, false);
        }

        TeamPermissionItem robotCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$robotCreate();
        if (robotCreateObj != null) {
            Long cacheitem_robotCreate = cache.get(robotCreateObj);
            if (cacheitem_robotCreate == null) {
                cacheitem_robotCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, robotCreateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.robotCreateIndex, rowIndex, cacheitem_robotCreate, false);
        }

        TeamPermissionItem messageDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$messageDelete();
        if (messageDeleteObj != null) {
            Long cacheitem_messageDelete = cache.get(messageDeleteObj);
            if (cacheitem_messageDelete == null) {
                cacheitem_messageDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, messageDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.messageDeleteIndex, rowIndex, cacheitem_messageDelete, false);
        }

        TeamPermissionItem generalChannelSendMessageObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$generalChannelSendMessage();
        if (generalChannelSendMessageObj != null) {
            Long cacheitem_generalChannelSendMessage = cache.get(generalChannelSendMessageObj);
            if (cacheitem_generalChannelSendMessage == null) {
                cacheitem_generalChannelSendMessage = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, generalChannelSendMessageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelSendMessageIndex, rowIndex, cacheitem_generalChannelSendMessage, false);
        }

        TeamPermissionItem generalChannelMentionAllObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$generalChannelMentionAll();
        if (generalChannelMentionAllObj != null) {
            Long cacheitem_generalChannelMentionAll = cache.get(generalChannelMentionAllObj);
            if (cacheitem_generalChannelMentionAll == null) {
                cacheitem_generalChannelMentionAll = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, generalChannelMentionAllObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelMentionAllIndex, rowIndex, cacheitem_generalChannelMentionAll, false);
        }

        // Index of the row created above, which callers can store as a link target.
        return rowIndex;
    }

    /**
     * Bulk form of insert: walks the iterator and writes one row for each TeamPermission not yet
     * in cache. The table and column info are looked up once for the whole batch. An object
     * already in cache is skipped, so an iterator that repeats an instance produces one row. An
     * object managed by a realm with this path is mapped to its own row index and gets no writes.
     * Links are written through table.setLink with the same arguments as in the single form.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dradarix.horcrux.data.personal.model.TeamPermission.class);
        long tableNativePtr = table.getNativePtr();
        TeamPermissionColumnInfo columnInfo = (TeamPermissionColumnInfo) realm.getSchema().getColumnInfo(com.dradarix.horcrux.data.personal.model.TeamPermission.class);
        com.dradarix.horcrux.data.personal.model.TeamPermission object = null;
        while (objects.hasNext()) {
            // Every element is cast to TeamPermission; an iterator holding any other model type
            // throws ClassCastException here.
            object = (com.dradarix.horcrux.data.personal.model.TeamPermission) objects.next();
            // Objects handled earlier in this call, or through any earlier use of the same cache,
            // are skipped without writes.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing row index lets later links in the batch point at it
                    // without inserting a copy.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here the steps match the single-object insert: the row first, then the
                // cache entry, then the fields and links.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.localIDIndex, rowIndex, ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$localID(), false);

                TeamPermissionItem channelPublicCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPublicCreate();
                if (channelPublicCreateObj != null) {
                    Long cacheitem_channelPublicCreate = cache.get(channelPublicCreateObj);
                    if (cacheitem_channelPublicCreate == null) {
                        cacheitem_channelPublicCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPublicCreateObj, cache);
                    }
                    // Same link write as in the single form, made through the Table instance;
                    // false again marks an ordinary value.
                    table.setLink(columnInfo.channelPublicCreateIndex, rowIndex, cacheitem_channelPublicCreate, false);
                }

                TeamPermissionItem robotEditAndDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$robotEditAndDelete();
                if (robotEditAndDeleteObj != null) {
                    Long cacheitem_robotEditAndDelete = cache.get(robotEditAndDeleteObj);
                    if (cacheitem_robotEditAndDelete == null) {
                        cacheitem_robotEditAndDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, robotEditAndDeleteObj, cache);
                    }
                    table.setLink(columnInfo.robotEditAndDeleteIndex, rowIndex, cacheitem_robotEditAndDelete, false);
                }

                TeamPermissionItem channelDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelDelete();
                if (channelDeleteObj != null) {
                    Long cacheitem_channelDelete = cache.get(channelDeleteObj);
                    if (cacheitem_channelDelete == null) {
                        cacheitem_channelDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelDeleteObj, cache);
                    }
                    table.setLink(columnInfo.channelDeleteIndex, rowIndex, cacheitem_channelDelete, false);
                }

                TeamPermissionItem channelPublicInviteKickObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPublicInviteKick();
                if (channelPublicInviteKickObj != null) {
                    Long cacheitem_channelPublicInviteKick = cache.get(channelPublicInviteKickObj);
                    if (cacheitem_channelPublicInviteKick == null) {
                        cacheitem_channelPublicInviteKick = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPublicInviteKickObj, cache);
                    }
                    table.setLink(columnInfo.channelPublicInviteKickIndex, rowIndex, cacheitem_channelPublicInviteKick, false);
                }

                TeamPermissionItem channelPrivateCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPrivateCreate();
                if (channelPrivateCreateObj != null) {
                    Long cacheitem_channelPrivateCreate = cache.get(channelPrivateCreateObj);
                    if (cacheitem_channelPrivateCreate == null) {
                        cacheitem_channelPrivateCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPrivateCreateObj, cache);
                    }
                    table.setLink(columnInfo.channelPrivateCreateIndex, rowIndex, cacheitem_channelPrivateCreate, false);
                }

                TeamPermissionItem channelPrivateInviteKickObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPrivateInviteKick();
                if (channelPrivateInviteKickObj != null) {
                    Long cacheitem_channelPrivateInviteKick = cache.get(channelPrivateInviteKickObj);
                    if (cacheitem_channelPrivateInviteKick == null) {
                        cacheitem_channelPrivateInviteKick = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelPrivateInviteKickObj, cache);
                    }
                    table.setLink(columnInfo.channelPrivateInviteKickIndex, rowIndex, cacheitem_channelPrivateInviteKick, false);
                }

                TeamPermissionItem messageEditObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$messageEdit();
                if (messageEditObj != null) {
                    Long cacheitem_messageEdit = cache.get(messageEditObj);
                    if (cacheitem_messageEdit == null) {
                        cacheitem_messageEdit = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, messageEditObj, cache);
                    }
                    table.setLink(columnInfo.messageEditIndex, rowIndex, cacheitem_messageEdit, false);
                }

                TeamPermissionItem teamInviteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$teamInvite();
                if (teamInviteObj != null) {
                    Long cacheitem_teamInvite = cache.get(teamInviteObj);
                    if (cacheitem_teamInvite == null) {
                        cacheitem_teamInvite = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, teamInviteObj, cache);
                    }
                    table.setLink(columnInfo.teamInviteIndex, rowIndex, cacheitem_teamInvite, false);
                }

                TeamPermissionItem channelInfosEditObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelInfosEdit();
                if (channelInfosEditObj != null) {
                    Long cacheitem_channelInfosEdit = cache.get(channelInfosEditObj);
                    if (cacheitem_channelInfosEdit == null) {
                        cacheitem_channelInfosEdit = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelInfosEditObj, cache);
                    }
                    table.setLink(columnInfo.channelInfosEditIndex, rowIndex, cacheitem_channelInfosEdit, false);
                }

                TeamPermissionItem channelArchiveObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelArchive();
                if (channelArchiveObj != null) {
                    Long cacheitem_channelArchive = cache.get(channelArchiveObj);
                    if (cacheitem_channelArchive == null) {
                        cacheitem_channelArchive = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, channelArchiveObj, cache);
                    }
                    table.setLink(columnInfo.channelArchiveIndex, rowIndex, cacheitem_channelArchive, false);
                }

                TeamPermissionItem robotCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$robotCreate();
                if (robotCreateObj != null) {
                    Long cacheitem_robotCreate = cache.get(robotCreateObj);
                    if (cacheitem_robotCreate == null) {
                        cacheitem_robotCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, robotCreateObj, cache);
                    }
                    table.setLink(columnInfo.robotCreateIndex, rowIndex, cacheitem_robotCreate, false);
                }

                TeamPermissionItem messageDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$messageDelete();
                if (messageDeleteObj != null) {
                    Long cacheitem_messageDelete = cache.get(messageDeleteObj);
                    if (cacheitem_messageDelete == null) {
                        cacheitem_messageDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, messageDeleteObj, cache);
                    }
                    table.setLink(columnInfo.messageDeleteIndex, rowIndex, cacheitem_messageDelete, false);
                }

                TeamPermissionItem generalChannelSendMessageObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$generalChannelSendMessage();
                if (generalChannelSendMessageObj != null) {
                    Long cacheitem_generalChannelSendMessage = cache.get(generalChannelSendMessageObj);
                    if (cacheitem_generalChannelSendMessage == null) {
                        cacheitem_generalChannelSendMessage = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, generalChannelSendMessageObj, cache);
                    }
                    table.setLink(columnInfo.generalChannelSendMessageIndex, rowIndex, cacheitem_generalChannelSendMessage, false);
                }

                TeamPermissionItem generalChannelMentionAllObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$generalChannelMentionAll();
                if (generalChannelMentionAllObj != null) {
                    Long cacheitem_generalChannelMentionAll = cache.get(generalChannelMentionAllObj);
                    if (cacheitem_generalChannelMentionAll == null) {
                        cacheitem_generalChannelMentionAll = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, generalChannelMentionAllObj, cache);
                    }
                    table.setLink(columnInfo.generalChannelMentionAllIndex, rowIndex, cacheitem_generalChannelMentionAll, false);
                }

            }
        }
    }

    /**
     * Works like the single insert, except that nested items go through the item proxy's
     * insertOrUpdate and a null link is cleared explicitly. No existing TeamPermission row is
     * searched for by any key: an object not managed by a realm with this path always gets a new
     * row, and one that is managed returns its existing index with no writes.
     */
    public static long insertOrUpdate(Realm realm, com.dradarix.horcrux.data.personal.model.TeamPermission object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.dradarix.horcrux.data.personal.model.TeamPermission.class);
        long tableNativePtr = table.getNativePtr();
        TeamPermissionColumnInfo columnInfo = (TeamPermissionColumnInfo) realm.getSchema().getColumnInfo(com.dradarix.horcrux.data.personal.model.TeamPermission.class);
        // A new row is created here for every object that gets past the check above, and it enters
        // cache before any link is followed, as in insert.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.localIDIndex, rowIndex, ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$localID(), false);

        TeamPermissionItem channelPublicCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPublicCreate();
        if (channelPublicCreateObj != null) {
            Long cacheitem_channelPublicCreate = cache.get(channelPublicCreateObj);
            if (cacheitem_channelPublicCreate == null) {
                // Nested items go through insertOrUpdate, so the item proxy decides whether its
                // row is new or updated.
                cacheitem_channelPublicCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPublicCreateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicCreateIndex, rowIndex, cacheitem_channelPublicCreate, false);
        } else {
            // A null source link clears the column explicitly rather than leaving it as created.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPublicCreateIndex, rowIndex);
        }

        TeamPermissionItem robotEditAndDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$robotEditAndDelete();
        if (robotEditAndDeleteObj != null) {
            Long cacheitem_robotEditAndDelete = cache.get(robotEditAndDeleteObj);
            if (cacheitem_robotEditAndDelete == null) {
                cacheitem_robotEditAndDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, robotEditAndDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.robotEditAndDeleteIndex, rowIndex, cacheitem_robotEditAndDelete, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.robotEditAndDeleteIndex, rowIndex);
        }

        TeamPermissionItem channelDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelDelete();
        if (channelDeleteObj != null) {
            Long cacheitem_channelDelete = cache.get(channelDeleteObj);
            if (cacheitem_channelDelete == null) {
                cacheitem_channelDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelDeleteIndex, rowIndex, cacheitem_channelDelete, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelDeleteIndex, rowIndex);
        }

        TeamPermissionItem channelPublicInviteKickObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPublicInviteKick();
        if (channelPublicInviteKickObj != null) {
            Long cacheitem_channelPublicInviteKick = cache.get(channelPublicInviteKickObj);
            if (cacheitem_channelPublicInviteKick == null) {
                cacheitem_channelPublicInviteKick = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPublicInviteKickObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicInviteKickIndex, rowIndex, cacheitem_channelPublicInviteKick, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPublicInviteKickIndex, rowIndex);
        }

        TeamPermissionItem channelPrivateCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPrivateCreate();
        if (channelPrivateCreateObj != null) {
            Long cacheitem_channelPrivateCreate = cache.get(channelPrivateCreateObj);
            if (cacheitem_channelPrivateCreate == null) {
                cacheitem_channelPrivateCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPrivateCreateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateCreateIndex, rowIndex, cacheitem_channelPrivateCreate, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPrivateCreateIndex, rowIndex);
        }

        TeamPermissionItem channelPrivateInviteKickObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPrivateInviteKick();
        if (channelPrivateInviteKickObj != null) {
            Long cacheitem_channelPrivateInviteKick = cache.get(channelPrivateInviteKickObj);
            if (cacheitem_channelPrivateInviteKick == null) {
                cacheitem_channelPrivateInviteKick = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPrivateInviteKickObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateInviteKickIndex, rowIndex, cacheitem_channelPrivateInviteKick, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPrivateInviteKickIndex, rowIndex);
        }

        TeamPermissionItem messageEditObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$messageEdit();
        if (messageEditObj != null) {
            Long cacheitem_messageEdit = cache.get(messageEditObj);
            if (cacheitem_messageEdit == null) {
                cacheitem_messageEdit = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, messageEditObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.messageEditIndex, rowIndex, cacheitem_messageEdit, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.messageEditIndex, rowIndex);
        }

        TeamPermissionItem teamInviteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$teamInvite();
        if (teamInviteObj != null) {
            Long cacheitem_teamInvite = cache.get(teamInviteObj);
            if (cacheitem_teamInvite == null) {
                cacheitem_teamInvite = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, teamInviteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.teamInviteIndex, rowIndex, cacheitem_teamInvite, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.teamInviteIndex, rowIndex);
        }

        TeamPermissionItem channelInfosEditObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelInfosEdit();
        if (channelInfosEditObj != null) {
            Long cacheitem_channelInfosEdit = cache.get(channelInfosEditObj);
            if (cacheitem_channelInfosEdit == null) {
                cacheitem_channelInfosEdit = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelInfosEditObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelInfosEditIndex, rowIndex, cacheitem_channelInfosEdit, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelInfosEditIndex, rowIndex);
        }

        TeamPermissionItem channelArchiveObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelArchive();
        if (channelArchiveObj != null) {
            Long cacheitem_channelArchive = cache.get(channelArchiveObj);
            if (cacheitem_channelArchive == null) {
                cacheitem_channelArchive = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelArchiveObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.channelArchiveIndex, rowIndex, cacheitem_channelArchive, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.channelArchiveIndex, rowIndex);
        }

        TeamPermissionItem robotCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$robotCreate();
        if (robotCreateObj != null) {
            Long cacheitem_robotCreate = cache.get(robotCreateObj);
            if (cacheitem_robotCreate == null) {
                cacheitem_robotCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, robotCreateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.robotCreateIndex, rowIndex, cacheitem_robotCreate, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.robotCreateIndex, rowIndex);
        }

        TeamPermissionItem messageDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$messageDelete();
        if (messageDeleteObj != null) {
            Long cacheitem_messageDelete = cache.get(messageDeleteObj);
            if (cacheitem_messageDelete == null) {
                cacheitem_messageDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, messageDeleteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.messageDeleteIndex, rowIndex, cacheitem_messageDelete, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.messageDeleteIndex, rowIndex);
        }

        TeamPermissionItem generalChannelSendMessageObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$generalChannelSendMessage();
        if (generalChannelSendMessageObj != null) {
            Long cacheitem_generalChannelSendMessage = cache.get(generalChannelSendMessageObj);
            if (cacheitem_generalChannelSendMessage == null) {
                cacheitem_generalChannelSendMessage = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, generalChannelSendMessageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelSendMessageIndex, rowIndex, cacheitem_generalChannelSendMessage, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.generalChannelSendMessageIndex, rowIndex);
        }

        TeamPermissionItem generalChannelMentionAllObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$generalChannelMentionAll();
        if (generalChannelMentionAllObj != null) {
            Long cacheitem_generalChannelMentionAll = cache.get(generalChannelMentionAllObj);
            if (cacheitem_generalChannelMentionAll == null) {
                cacheitem_generalChannelMentionAll = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, generalChannelMentionAllObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelMentionAllIndex, rowIndex, cacheitem_generalChannelMentionAll, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.generalChannelMentionAllIndex, rowIndex);
        }

        // Index of the row created for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It skips objects already in cache and maps objects managed by a
     * realm with this path to their own rows. For each other object it creates a new row, stores
     * localID, and either sets each link through the item proxy's insertOrUpdate or clears it.
     * Unlike bulk insert, links are written with Table.nativeSetLink and cleared with
     * Table.nativeNullifyLink.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dradarix.horcrux.data.personal.model.TeamPermission.class);
        long tableNativePtr = table.getNativePtr();
        TeamPermissionColumnInfo columnInfo = (TeamPermissionColumnInfo) realm.getSchema().getColumnInfo(com.dradarix.horcrux.data.personal.model.TeamPermission.class);
        com.dradarix.horcrux.data.personal.model.TeamPermission object = null;
        while (objects.hasNext()) {
            object = (com.dradarix.horcrux.data.personal.model.TeamPermission) objects.next();
            // An object repeated in the iterator is written once; later occurrences find it in
            // cache and are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Row creation and the cache entry come before any link write, so nested calls
                // that meet this object again resolve to this row.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.localIDIndex, rowIndex, ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$localID(), false);

                TeamPermissionItem channelPublicCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPublicCreate();
                if (channelPublicCreateObj != null) {
                    Long cacheitem_channelPublicCreate = cache.get(channelPublicCreateObj);
                    if (cacheitem_channelPublicCreate == null) {
                        cacheitem_channelPublicCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPublicCreateObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicCreateIndex, rowIndex, cacheitem_channelPublicCreate, false);
                } else {
                    // Clearing here makes an empty source link always produce an empty column.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPublicCreateIndex, rowIndex);
                }

                TeamPermissionItem robotEditAndDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$robotEditAndDelete();
                if (robotEditAndDeleteObj != null) {
                    Long cacheitem_robotEditAndDelete = cache.get(robotEditAndDeleteObj);
                    if (cacheitem_robotEditAndDelete == null) {
                        cacheitem_robotEditAndDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, robotEditAndDeleteObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.robotEditAndDeleteIndex, rowIndex, cacheitem_robotEditAndDelete, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.robotEditAndDeleteIndex, rowIndex);
                }

                TeamPermissionItem channelDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelDelete();
                if (channelDeleteObj != null) {
                    Long cacheitem_channelDelete = cache.get(channelDeleteObj);
                    if (cacheitem_channelDelete == null) {
                        cacheitem_channelDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelDeleteObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelDeleteIndex, rowIndex, cacheitem_channelDelete, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelDeleteIndex, rowIndex);
                }

                TeamPermissionItem channelPublicInviteKickObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPublicInviteKick();
                if (channelPublicInviteKickObj != null) {
                    Long cacheitem_channelPublicInviteKick = cache.get(channelPublicInviteKickObj);
                    if (cacheitem_channelPublicInviteKick == null) {
                        cacheitem_channelPublicInviteKick = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPublicInviteKickObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelPublicInviteKickIndex, rowIndex, cacheitem_channelPublicInviteKick, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPublicInviteKickIndex, rowIndex);
                }

                TeamPermissionItem channelPrivateCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPrivateCreate();
                if (channelPrivateCreateObj != null) {
                    Long cacheitem_channelPrivateCreate = cache.get(channelPrivateCreateObj);
                    if (cacheitem_channelPrivateCreate == null) {
                        cacheitem_channelPrivateCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPrivateCreateObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateCreateIndex, rowIndex, cacheitem_channelPrivateCreate, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPrivateCreateIndex, rowIndex);
                }

                TeamPermissionItem channelPrivateInviteKickObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelPrivateInviteKick();
                if (channelPrivateInviteKickObj != null) {
                    Long cacheitem_channelPrivateInviteKick = cache.get(channelPrivateInviteKickObj);
                    if (cacheitem_channelPrivateInviteKick == null) {
                        cacheitem_channelPrivateInviteKick = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelPrivateInviteKickObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelPrivateInviteKickIndex, rowIndex, cacheitem_channelPrivateInviteKick, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelPrivateInviteKickIndex, rowIndex);
                }

                TeamPermissionItem messageEditObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$messageEdit();
                if (messageEditObj != null) {
                    Long cacheitem_messageEdit = cache.get(messageEditObj);
                    if (cacheitem_messageEdit == null) {
                        cacheitem_messageEdit = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, messageEditObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.messageEditIndex, rowIndex, cacheitem_messageEdit, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.messageEditIndex, rowIndex);
                }

                TeamPermissionItem teamInviteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$teamInvite();
                if (teamInviteObj != null) {
                    Long cacheitem_teamInvite = cache.get(teamInviteObj);
                    if (cacheitem_teamInvite == null) {
                        cacheitem_teamInvite = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, teamInviteObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.teamInviteIndex, rowIndex, cacheitem_teamInvite, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.teamInviteIndex, rowIndex);
                }

                TeamPermissionItem channelInfosEditObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelInfosEdit();
                if (channelInfosEditObj != null) {
                    Long cacheitem_channelInfosEdit = cache.get(channelInfosEditObj);
                    if (cacheitem_channelInfosEdit == null) {
                        cacheitem_channelInfosEdit = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelInfosEditObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelInfosEditIndex, rowIndex, cacheitem_channelInfosEdit, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelInfosEditIndex, rowIndex);
                }

                TeamPermissionItem channelArchiveObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$channelArchive();
                if (channelArchiveObj != null) {
                    Long cacheitem_channelArchive = cache.get(channelArchiveObj);
                    if (cacheitem_channelArchive == null) {
                        cacheitem_channelArchive = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, channelArchiveObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.channelArchiveIndex, rowIndex, cacheitem_channelArchive, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.channelArchiveIndex, rowIndex);
                }

                TeamPermissionItem robotCreateObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$robotCreate();
                if (robotCreateObj != null) {
                    Long cacheitem_robotCreate = cache.get(robotCreateObj);
                    if (cacheitem_robotCreate == null) {
                        cacheitem_robotCreate = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, robotCreateObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.robotCreateIndex, rowIndex, cacheitem_robotCreate, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.robotCreateIndex, rowIndex);
                }

                TeamPermissionItem messageDeleteObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$messageDelete();
                if (messageDeleteObj != null) {
                    Long cacheitem_messageDelete = cache.get(messageDeleteObj);
                    if (cacheitem_messageDelete == null) {
                        cacheitem_messageDelete = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, messageDeleteObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.messageDeleteIndex, rowIndex, cacheitem_messageDelete, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.messageDeleteIndex, rowIndex);
                }

                TeamPermissionItem generalChannelSendMessageObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$generalChannelSendMessage();
                if (generalChannelSendMessageObj != null) {
                    Long cacheitem_generalChannelSendMessage = cache.get(generalChannelSendMessageObj);
                    if (cacheitem_generalChannelSendMessage == null) {
                        cacheitem_generalChannelSendMessage = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, generalChannelSendMessageObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelSendMessageIndex, rowIndex, cacheitem_generalChannelSendMessage, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.generalChannelSendMessageIndex, rowIndex);
                }

                TeamPermissionItem generalChannelMentionAllObj = ((com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) object).realmGet$generalChannelMentionAll();
                if (generalChannelMentionAllObj != null) {
                    Long cacheitem_generalChannelMentionAll = cache.get(generalChannelMentionAllObj);
                    if (cacheitem_generalChannelMentionAll == null) {
                        cacheitem_generalChannelMentionAll = com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, generalChannelMentionAllObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.generalChannelMentionAllIndex, rowIndex, cacheitem_generalChannelMentionAll, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.generalChannelMentionAllIndex, rowIndex);
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed TeamPermission, following links down to depth
     * maxDepth. currentDepth is this object's distance from the starting object. A null source, or
     * a depth beyond maxDepth, returns null, which becomes an empty link in the parent's copy. The
     * cache maps each managed source to its copy and the smallest depth at which it was reached,
     * so a shared item is copied once, and an object first reached deep is refilled when it is
     * reached closer to the start.
     */
    public static com.dradarix.horcrux.data.personal.model.TeamPermission createDetachedCopy(com.dradarix.horcrux.data.personal.model.TeamPermission realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the top object at depth 0 gets its localID, and every link
        // becomes null, because the nested calls run at depth 1, which is greater than 0.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Keyed by the managed source; the stored depth is compared below to choose between reuse
        // and refill.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.dradarix.horcrux.data.personal.model.TeamPermission unmanagedObject;
        // First visit: a new unmanaged object is registered with currentDepth before its fields
        // are copied, so a cycle back to this source returns this same object.
        if (cachedObject == null) {
            unmanagedObject = new com.dradarix.horcrux.data.personal.model.TeamPermission();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, so its links already reach at
                // least as far as this visit could take them.
                return (com.dradarix.horcrux.data.personal.model.TeamPermission) cachedObject.object;
            }
            // Reached closer to the start than before, so the existing copy is reused and
            // refilled. Example: first reached at depth 3 with maxDepth 3, its links were null;
            // reached again at depth 1, the refill gives it links down to depth 3.
            unmanagedObject = (com.dradarix.horcrux.data.personal.model.TeamPermission) cachedObject.object;
            // minDepth is lowered before the refill, so a cycle that meets this object again at
            // the same or a deeper level returns it without starting another refill.
            cachedObject.minDepth = currentDepth;
        }
        com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface unmanagedCopy = (com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) unmanagedObject;
        com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface realmSource = (com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxyInterface) realmObject;
        // Every field is overwritten, localID included, so a refill replaces the earlier shallower
        // values. Each link below recurses into the item proxy at currentDepth + 1 with the same
        // cache.
        unmanagedCopy.realmSet$localID(realmSource.realmGet$localID());

        // Deep copy of channelPublicCreate
        unmanagedCopy.realmSet$channelPublicCreate(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelPublicCreate(), currentDepth + 1, maxDepth, cache));

        // Deep copy of robotEditAndDelete
        unmanagedCopy.realmSet$robotEditAndDelete(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$robotEditAndDelete(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelDelete
        unmanagedCopy.realmSet$channelDelete(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelDelete(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelPublicInviteKick
        unmanagedCopy.realmSet$channelPublicInviteKick(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelPublicInviteKick(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelPrivateCreate
        unmanagedCopy.realmSet$channelPrivateCreate(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelPrivateCreate(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelPrivateInviteKick
        unmanagedCopy.realmSet$channelPrivateInviteKick(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelPrivateInviteKick(), currentDepth + 1, maxDepth, cache));

        // Deep copy of messageEdit
        unmanagedCopy.realmSet$messageEdit(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$messageEdit(), currentDepth + 1, maxDepth, cache));

        // Deep copy of teamInvite
        unmanagedCopy.realmSet$teamInvite(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$teamInvite(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelInfosEdit
        unmanagedCopy.realmSet$channelInfosEdit(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelInfosEdit(), currentDepth + 1, maxDepth, cache));

        // Deep copy of channelArchive
        unmanagedCopy.realmSet$channelArchive(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$channelArchive(), currentDepth + 1, maxDepth, cache));

        // Deep copy of robotCreate
        unmanagedCopy.realmSet$robotCreate(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$robotCreate(), currentDepth + 1, maxDepth, cache));

        // Deep copy of messageDelete
        unmanagedCopy.realmSet$messageDelete(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$messageDelete(), currentDepth + 1, maxDepth, cache));

        // Deep copy of generalChannelSendMessage
        unmanagedCopy.realmSet$generalChannelSendMessage(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$generalChannelSendMessage(), currentDepth + 1, maxDepth, cache));

        // Deep copy of generalChannelMentionAll
        unmanagedCopy.realmSet$generalChannelMentionAll(com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy(realmSource.realmGet$generalChannelMentionAll(), currentDepth + 1, maxDepth, cache));

        // Returns the unmanaged copy; it has no realm, and later changes to the source do not
        // reach it.
        return unmanagedObject;
    }

    /**
     * Describes the object for debugging: localID by value, and each link only as
     * TeamPermissionItem or null, so nested items are never expanded and cycles cannot loop. An
     * invalid object, for example one whose row was deleted or whose realm was closed, prints a
     * fixed marker instead of its columns.
     */
    @Override
    public String toString() {
        // Checked first, so the getters below run only on a valid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output shape: TeamPermission = proxy[{localID:3},{channelPublicCreate:null}, and so on
        // through {generalChannelMentionAll:TeamPermissionItem}].
        StringBuilder stringBuilder = new StringBuilder("TeamPermission = proxy[");
        stringBuilder.append("{localID:");
        stringBuilder.append(realmGet$localID());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelPublicCreate:");
        // Each link getter builds a managed item object only to test it against null; only the
        // type name is printed.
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
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this object's binding; the copy, insert and equality code read the realm and row of
     * other objects through this accessor.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash built from the realm path, the table name and the row index, the same three values that
     * equals compares, so equal proxies share a hash. proxyState must be set, or the first line
     * throws NullPointerException.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Example: rowIndex 2^32 + 3 folds to (2^32 + 3) ^ 1 = 2^32 + 2, and the int cast keeps 2;
        // a rowIndex below 2^32 contributes itself unchanged.
        int result = 17;
        // A null path or table name contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are of this exact class and point at the same row index of
     * the same table, in realms with the same path. Field values are never compared, so two rows
     * with identical contents are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so a plain TeamPermission is never equal to a
        // proxy, whatever its values.
        if (o == null || getClass() != o.getClass()) return false;

        com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy aTeamPermission = (com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTeamPermission.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, and exactly one null path
        // counts as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTeamPermission.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared after the path and the table; within one table, the row index alone decides.
        if (proxyState.getRow$realm().getIndex() != aTeamPermission.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
