/*
 * Routes the schema, object-creation, copy and insert operations overridden here to the per-class
 * proxy that implements each one, for a fixed set of 29 model classes. Each method first resolves
 * a model class. The class is either passed in directly, or taken from an object, where a
 * RealmObjectProxy instance is mapped to its superclass. The method then compares that class with
 * each listed class in one fixed order and calls the matching proxy's static method, or throws the
 * base mediator's missing-proxy exception when nothing matches. The only stored state is the
 * immutable class set built once in the static initializer. newInstance also fills the context
 * from BaseRealm.objectContext and clears it before returning. The collection-based inserts pick
 * one proxy from the first element and let that proxy consume the rest of the same iterator.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The 29 classes this mediator can serve appear in MODEL_CLASSES, in
 * getExpectedObjectSchemaInfoMap and in every if/else chain below, all in one order. Adding or
 * removing a model class means editing every one of those places. A class left out of a chain
 * falls through to getMissingProxyClassException for that operation, even if it appears elsewhere
 * in this class.
 */
@RealmModule
class PersonalModuleNGMediator extends RealmProxyMediator {

    /**
     * Static and final, so one set instance is shared by every mediator object and every thread.
     * The unmodifiable wrapper makes add, remove or clear on it throw
     * UnsupportedOperationException, so callers of getModelClasses cannot change which classes
     * this mediator reports.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The set is filled through a local variable, and only the wrapped view is stored in the
        // field, so no writable reference remains once the initializer ends. The 29 is the entry
        // count used as the initial capacity. With the default 0.75 load factor the backing table
        // starts at 32 slots with a threshold of 24, so adding all 29 entries grows the table once
        // while the set is filled.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(29);
        // The listing order here matches the order of every dispatch chain below, but the set is a
        // HashSet and keeps no order. Code that iterates getModelClasses should not expect
        // SessionChannel first or SessionChannelMember last.
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Sticker.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Emoji.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.BearyFile.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Department.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Reaction.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Meta.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.BearyImage.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.FileComment.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Msg.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Channel.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Member.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.DND.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Robot.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Invitation.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Attachment.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.StickerPack.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Message.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Conversation.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.Announcement.class);
        modelClasses.add(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class);
        // The field is assigned only after all 29 additions. The static initializer completes
        // before the class can be used, so no reader can see a partly filled set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds and returns a new HashMap on every call, so a caller may change the returned map
     * without affecting later calls or other callers. Each value is obtained from the matching
     * proxy's static getExpectedObjectSchemaInfo, giving one schema description per model class
     * keyed by that model's Class object.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized with the same 29 used for MODEL_CLASSES. The keys put below are exactly the
        // members of that set, so the map's key set equals getModelClasses() only as long as both
        // lists are edited together.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(29);
        // Each key must be paired with its own proxy. put performs no check, so pairing a class
        // with another class's proxy would silently register the wrong schema description under
        // that key.
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class, com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class, com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Sticker.class, com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Emoji.class, com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.BearyFile.class, com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Department.class, com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Reaction.class, com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class, com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Meta.class, com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class, com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.BearyImage.class, com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class, com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class, com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class, com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.FileComment.class, com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class, com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Msg.class, com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Channel.class, com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class, com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Member.class, com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.DND.class, com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Robot.class, com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Invitation.class, com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Attachment.class, com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.StickerPack.class, com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Message.class, com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Conversation.class, com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.Announcement.class, com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class, com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.getExpectedObjectSchemaInfo());
        // Nothing is cached between calls. Two calls ask each of the 29 proxies for its schema
        // info again and return two independent maps with equal keys.
        return infoMap;
    }

    /**
     * Finds the proxy for clazz and lets that proxy build the ColumnInfo from schemaInfo. This
     * method reads nothing from schemaInfo itself and passes the whole object through.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass, inherited from RealmProxyMediator, runs before any comparison. If it throws,
        // no proxy is consulted and schemaInfo is not used.
        checkClass(clazz);

        // Class.equals compares Class objects by identity, so only the exact listed class matches.
        // A subclass of SessionChannel, or a proxy class passed as clazz, fails every branch.
        // Because the 29 classes are distinct, order affects only cost: SessionChannel matches on
        // the first comparison and SessionChannelMember on the 29th.
        if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
            // The proxy receives the whole OsSchemaInfo rather than a per-class part of it. Which
            // entries it reads is decided by the proxy, not by this mediator.
            return com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
            return com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
            return com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
            return com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
            return com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
            return com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
            return com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
            return com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
            return com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
            return com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
            return com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
            return com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
            return com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
            return com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
            return com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
            return com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
            return com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
            return com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
            return com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
            return com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
            return com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
            return com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
            return com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
            return com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
            return com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
            return com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
            return com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
            return com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
            return com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz equals none of the 29 classes, even though checkClass has
            // already returned normally. The exception object comes from the base mediator's
            // getMissingProxyClassException, built from clazz, and is thrown here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to a fixed string literal equal to its simple class name, for example
     * Msg.class to "Msg" and DND.class to "DND". Because the strings are literals rather than
     * computed from the class, renaming a model class does not change the value returned for it
     * until the matching literal here is edited too.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The same inherited check as in createColumnInfo. It runs before the lookup, so a class
        // it rejects never reaches the literals.
        checkClass(clazz);

        // Classes with similar names, such as Msg, MsgMeeting, MsgReceipt, Message and
        // MessageRepost, each get their own branch and literal. Matching is by Class identity, so
        // no shared name prefix can make one branch catch another class.
        if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
            // Only the simple name is returned, never the fully qualified name in package
            // com.dradarix.horcrux.core.data.personal.model. Callers comparing names get exactly
            // "SessionChannel".
            return "SessionChannel";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
            return "MsgMeeting";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
            return "Sticker";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
            return "Emoji";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
            return "BearyFile";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
            return "Department";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
            return "Reaction";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
            return "ChannelPreference";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
            return "Meta";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
            return "TeamPermissionItem";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
            return "BearyImage";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
            return "DesktopAway";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
            return "MessageRepost";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
            return "DepartmentMember";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
            return "FileComment";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
            return "TeamPermission";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
            return "Msg";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
            return "Channel";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
            return "MsgReceipt";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
            return "Member";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
            return "DND";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
            return "Robot";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
            return "Invitation";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
            return "Attachment";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
            return "StickerPack";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
            return "Message";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
            return "Conversation";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
            return "Announcement";
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
            return "SessionChannelMember";
        } else {
            // A class outside the 29 gets no name from this method. The exception replaces any
            // string result.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy instance for clazz that is tied to the given realm, row and column info. The
     * proxy constructors called below take no arguments. So the realm, row, column info,
     * default-value flag and excluded field list are placed in the object context before
     * construction rather than passed to the constructor. The finally block resets the context
     * whether construction succeeds or throws.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The same context reference is used for set and for clear. This way the values put in by
        // this call are the ones taken out at the end.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here. A value of another
            // type raises ClassCastException inside the try, so the finally block still runs. set
            // is called before checkClass, so even a class that checkClass rejects goes through
            // the clear step.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Validation runs after the context is filled. If it throws, no proxy is constructed
            // and the finally block undoes the set call above.
            checkClass(clazz);

            // clazz.cast checks at run time that the new object is an instance of the requested
            // class, and throws ClassCastException if a branch ever paired a class with a proxy of
            // another type. Example: newInstance(Member.class, ...) passes 19 failed comparisons
            // and constructs the Member proxy on the 20th.
            if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
                // Construction must happen while the context still holds the values from set.
                // Moving the clear call ahead of the return would construct the proxy after the
                // context had been emptied.
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
                return clazz.cast(new com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy());
            } else {
                // For an unlisted class the exception leaves through the finally block, so the
                // context is cleared on this path as well.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally keeps one call's realm, row and column info from staying in the
            // shared context, where the next newInstance call or any other code reading it would
            // find them. It runs on normal return and on every exception thrown from the try
            // block.
            objectContext.clear();
        }
    }

    /**
     * Returns the static immutable set itself rather than a copy. Every call yields the same
     * instance, and no caller can change it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands obj and the update flag to the proxy for obj's model class and returns that proxy's
     * result cast to E. What update changes is decided by the proxy. The cache map is passed by
     * reference, so entries the proxy records remain in the caller's map. No checkClass call is
     * made here: an object whose class is not listed is rejected only by the final else.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The model class has to be recovered from the object itself. For a RealmObjectProxy
        // instance the runtime class is the proxy, so its superclass is taken as the model class.
        // Any other object uses its own runtime class. A null obj fails the instanceof test and
        // then throws NullPointerException at obj.getClass(). The unchecked cast to Class<E> is
        // what the annotation on this declaration covers.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A plain instance of a subclass of a model class is not a proxy, so it keeps its own
        // runtime class and matches no branch. Example: a Reaction object, proxy or plain,
        // resolves to Reaction.class and matches on the seventh comparison.
        if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
            // The cast of obj to SessionChannel holds here because clazz equality has shown that
            // obj's class, or its superclass for a proxy, is SessionChannel. clazz.cast then
            // checks the proxy's returned object before it is returned as E.
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.SessionChannel) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.MsgMeeting) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Sticker) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Emoji) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.BearyFile) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Department) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Reaction) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.ChannelPreference) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Meta) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.BearyImage) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.DesktopAway) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.MessageRepost) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.DepartmentMember) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.FileComment) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.TeamPermission) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Msg) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Channel) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.MsgReceipt) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Member) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.DND) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Robot) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Invitation) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Attachment) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.StickerPack) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Message) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Conversation) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Announcement) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.SessionChannelMember) obj, update, cache));
        } else {
            // Reached for any object whose resolved class is none of the 29, including the
            // non-proxy subclass case. No proxy has been called at this point, so nothing has been
            // written to realm.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through its proxy's static insert, passing the caller's cache by
     * reference. Nothing is returned, so unlike copyOrUpdate the caller gets no object back. This
     * method also makes no checkClass call and relies on the final else for unknown classes.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Uses the same class resolution as copyOrUpdate: proxy instances map to their superclass,
        // plain instances to their own class. A null object throws NullPointerException here,
        // before any routing.
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Because the caller supplies the cache, entries written into it during this call stay
        // visible afterwards. A caller can therefore reuse one map across several single-object
        // inserts. Example: an Emoji object matches on the fourth comparison.
        if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
            com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.SessionChannel) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
            com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.MsgMeeting) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
            com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Sticker) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
            com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Emoji) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
            com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.BearyFile) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
            com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Department) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
            com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Reaction) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
            com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.ChannelPreference) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
            com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Meta) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
            com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
            com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.BearyImage) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
            com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.DesktopAway) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
            com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.MessageRepost) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
            com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.DepartmentMember) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
            com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.FileComment) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
            com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.TeamPermission) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
            com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Msg) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
            com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Channel) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
            com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.MsgReceipt) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
            com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Member) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
            com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.DND) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
            com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Robot) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
            com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Invitation) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
            com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Attachment) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
            com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.StickerPack) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
            com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Message) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
            com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Conversation) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
            com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Announcement) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
            com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.SessionChannelMember) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection while resolving the model class only once. The first element goes
     * through its proxy's single-object insert. The remaining elements go to the same proxy's
     * iterator-based insert, and one cache map is shared by both calls. An empty collection writes
     * nothing and throws nothing, because both calls sit inside the hasNext guard.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both phases. The element taken by next() below is not handed to the
        // bulk call, which receives the iterator already positioned after it. Example: for a list
        // [m0, m1, m2] of Message objects, m0 goes to the single-object insert and the iterator
        // then offers m1 and m2 to the bulk insert.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // object is assigned only inside the guard below, so it is never used while still null.
        RealmModel object = null;
        // The cache is created here rather than supplied by the caller, so anything recorded in it
        // during this batch is dropped when the method returns. Its initial capacity is the
        // collection size, for example 3 for the three-element list above.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // This guard is what makes an empty collection a no-op. Without it, iterator.next() on an
        // empty collection would throw NoSuchElementException.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Only the first element decides clazz, and later elements are never inspected by this
            // method. A collection that mixes model classes is still routed entirely to the first
            // element's proxy. A null first element throws NullPointerException here.
            Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Routing for the first element mirrors insert(Realm, RealmModel, Map), but it uses
            // the batch cache created above. The bulk call that follows therefore sees what this
            // call recorded.
            if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
                com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.SessionChannel) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
                com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.MsgMeeting) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
                com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Sticker) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
                com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Emoji) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
                com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.BearyFile) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
                com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Department) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
                com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Reaction) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
                com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.ChannelPreference) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
                com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Meta) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
                com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
                com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.BearyImage) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
                com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.DesktopAway) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
                com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.MessageRepost) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
                com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.DepartmentMember) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
                com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.FileComment) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
                com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.TeamPermission) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
                com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Msg) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
                com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Channel) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
                com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.MsgReceipt) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
                com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Member) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
                com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.DND) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
                com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Robot) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
                com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Invitation) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
                com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Attachment) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
                com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.StickerPack) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
                com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Message) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
                com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Conversation) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
                com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.Announcement) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
                com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.insert(realm, (com.dradarix.horcrux.core.data.personal.model.SessionChannelMember) object, cache);
            } else {
                // An unlisted first element stops the batch before anything is written and before
                // the second chain is reached.
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection. The bulk routing happens only when at least
            // one element remains after the first.
            if (iterator.hasNext()) {
                // The second chain repeats the comparisons on the unchanged clazz, so it selects
                // the same class's proxy as the first chain. Example: a Message batch costs 26
                // comparisons in each chain, 52 in total, before the bulk call is made.
                if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
                    // The proxy receives the live iterator rather than a list, so it draws the
                    // remaining elements itself. The realm and cache are the same objects passed
                    // to the first-element call.
                    com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
                    com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
                    com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
                    com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
                    com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
                    com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
                    com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
                    com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
                    com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
                    com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
                    com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
                    com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
                    com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
                    com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
                    com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
                    com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
                    com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
                    com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
                    com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
                    com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
                    com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
                    com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object insertOrUpdate, with the same class resolution and routing as insert(Realm,
     * RealmModel, Map). It calls the proxy's insertOrUpdate instead, and any difference in how the
     * two treat existing data lies in the proxies, not in this method.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A null obj throws NullPointerException here. A proxy instance resolves through
        // getSuperclass, as in the other object-based methods.
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Example: a Robot object, managed or plain, resolves to Robot.class and matches on the
        // 22nd comparison. The caller's cache is passed along unchanged.
        if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
            com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.SessionChannel) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
            com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.MsgMeeting) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
            com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Sticker) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
            com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Emoji) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
            com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.BearyFile) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
            com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Department) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
            com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Reaction) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
            com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.ChannelPreference) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
            com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Meta) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
            com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
            com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.BearyImage) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
            com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.DesktopAway) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
            com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.MessageRepost) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
            com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.DepartmentMember) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
            com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.FileComment) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
            com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.TeamPermission) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
            com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Msg) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
            com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Channel) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
            com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.MsgReceipt) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
            com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Member) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
            com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.DND) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
            com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Robot) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
            com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Invitation) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
            com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Attachment) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
            com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.StickerPack) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
            com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Message) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
            com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Conversation) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
            com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Announcement) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
            com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.SessionChannelMember) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Batch form of insertOrUpdate with the same two-phase structure as insert(Realm, Collection).
     * The first element goes through the single-object call and the rest through the iterator
     * call, with one fresh cache for the batch. An empty collection does no work.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized to the collection. For example, two Channel objects give a map of initial capacity
        // 2, shared by the single call for the first object and the iterator call for the second.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // As in the insert batch, this guard keeps iterator.next() from throwing
        // NoSuchElementException on an empty collection.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // The class is taken from the first element only. A batch that starts with a proxy
            // instance routes the same way as one that starts with a plain instance of that model
            // class, because both resolve to the same model class.
            Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
                com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.SessionChannel) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
                com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.MsgMeeting) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
                com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Sticker) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
                com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Emoji) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
                com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.BearyFile) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
                com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Department) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
                com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Reaction) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
                com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.ChannelPreference) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
                com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Meta) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
                com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
                com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.BearyImage) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
                com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.DesktopAway) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
                com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.MessageRepost) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
                com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.DepartmentMember) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
                com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.FileComment) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
                com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.TeamPermission) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
                com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Msg) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
                com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Channel) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
                com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.MsgReceipt) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
                com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Member) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
                com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.DND) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
                com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Robot) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
                com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Invitation) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
                com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Attachment) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
                com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.StickerPack) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
                com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Message) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
                com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Conversation) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
                com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.Announcement) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
                com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.core.data.personal.model.SessionChannelMember) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // When the first element was the only one, hasNext is false and the method ends after
            // the single insertOrUpdate call.
            if (iterator.hasNext()) {
                // Repeats the comparisons on the unchanged clazz. Example: a Conversation batch
                // passes 27 comparisons in each chain, 54 in total, before both calls are made.
                if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
                    // The iterator has already advanced past the first element, so this call is
                    // offered only the remaining elements.
                    com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
                    com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
                    com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
                    com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
                    com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
                    com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
                    com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
                    com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
                    com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
                    com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
                    com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
                    com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
                    com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
                    com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
                    com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
                    com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
                    com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
                    com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
                    com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
                    com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
                    com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
                    com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
                    com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds an object of clazz from a JSONObject through that class's proxy, with json and update
     * passed through unchanged. Nothing here catches JSONException, so one raised by the proxy
     * reaches the caller as it is.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class is given explicitly rather than derived from an instance, so it is validated
        // with checkClass before any comparison.
        checkClass(clazz);

        // Example: createOrUpdateUsingJsonObject(Meta.class, realm, json, true) matches on the
        // ninth comparison and calls the Meta proxy with update set to true.
        if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
            // clazz.cast checks the proxy's result against the requested class before returning it
            // as E. A null result passes through cast as null.
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object of clazz by reading from an android.util.JsonReader through the matching
     * proxy. The reader is passed as it is, so after return it sits wherever the proxy stopped
     * reading. An IOException from the proxy propagates to the caller.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // If checkClass throws, the reader has not been touched yet, and the caller can still use
        // it from its original position.
        checkClass(clazz);

        // Example: createUsingJsonStream(StickerPack.class, realm, reader) matches on the 25th
        // comparison and gives the reader to the StickerPack proxy.
        if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
            return clazz.cast(com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Thrown before the reader is handed to any proxy, so the stream position is unchanged
            // when an unlisted class is requested.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a detached copy of realmObject through its proxy's createDetachedCopy. The call
     * passes maxDepth and the cache through unchanged, along with a starting depth of 0. The
     * unchecked cast of the result to E is covered by the annotation on this method.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // getSuperclass is applied without an instanceof test, unlike in the methods above, so
        // realmObject is expected to be a proxy instance. For a plain model object the superclass
        // is the class that model extends, not the model itself, so routing follows that parent
        // class. A null realmObject throws NullPointerException here.
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) realmObject.getClass().getSuperclass();

        // Example: a proxy instance whose superclass is Channel matches on the 18th comparison.
        if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannel.class)) {
            // The literal 0 is the depth given for this top-level object, while maxDepth travels
            // beside it unchanged. The outer (E) cast is unchecked at run time; clazz.cast
            // performs the real check against the model class.
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_SessionChannelRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.SessionChannel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgMeeting.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgMeetingRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.MsgMeeting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Sticker.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_StickerRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Sticker) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Emoji.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_EmojiRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Emoji) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyFile.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_BearyFileRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.BearyFile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Department.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_DepartmentRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Department) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Reaction.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_ReactionRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Reaction) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.ChannelPreference.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_ChannelPreferenceRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.ChannelPreference) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Meta.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_MetaRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Meta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.BearyImage.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_BearyImageRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.BearyImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DesktopAway.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_DesktopAwayRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.DesktopAway) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MessageRepost.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_MessageRepostRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.MessageRepost) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DepartmentMember.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_DepartmentMemberRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.DepartmentMember) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.FileComment.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_FileCommentRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.FileComment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.TeamPermission.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_TeamPermissionRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.TeamPermission) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Msg.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Msg) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Channel.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_ChannelRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Channel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.MsgReceipt.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_MsgReceiptRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.MsgReceipt) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Member.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_MemberRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Member) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.DND.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_DNDRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.DND) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Robot.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_RobotRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Robot) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Invitation.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_InvitationRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Invitation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Attachment.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_AttachmentRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Attachment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.StickerPack.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_StickerPackRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.StickerPack) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Message.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_MessageRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Message) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Conversation.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_ConversationRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Conversation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.Announcement.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_AnnouncementRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.Announcement) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.core.data.personal.model.SessionChannelMember.class)) {
            return (E) clazz.cast(com_dradarix_horcrux_core_data_personal_model_SessionChannelMemberRealmProxy.createDetachedCopy((com.dradarix.horcrux.core.data.personal.model.SessionChannelMember) realmObject, 0, maxDepth, cache));
        } else {
            // Reached whenever the superclass of realmObject is none of the 29 classes. No proxy
            // has been called, so no copy has been started.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant and reads no arguments or fields, so every caller of this mediator gets
     * the same answer.
     */
    @Override
    public boolean transformerApplied() {
        // Returns the constant true on every call.
        return true;
    }
}
