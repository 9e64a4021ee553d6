/*
 * Routes schema, object-creation, copy, insert and JSON requests for a fixed set of 29 model
 * classes to static methods on each class's proxy type. Each dispatching method first resolves a
 * Class, either from its argument or from the object's runtime class. It then walks an if-else
 * chain of exact equals tests and throws the exception built by getMissingProxyClassException when
 * no branch matches. The only shared state is the unmodifiable MODEL_CLASSES set, built once in
 * the static block. newInstance also fills and clears the context from BaseRealm.objectContext
 * around proxy construction, and the bulk insert methods take their routing class from the first
 * element.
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
 * Marked as a Realm module and left package-private, so code outside io.realm cannot name the
 * class directly. It extends RealmProxyMediator, which supplies checkClass and
 * getMissingProxyClassException. Every dispatching method below repeats the same 29 branches in
 * the same order. Adding or removing a model therefore means editing the set, the schema map and
 * each if-else chain together; otherwise a class would be listed in one place and rejected in
 * another.
 */
@RealmModule
class PersonalModuleMediator extends RealmProxyMediator {

    /**
     * Holds the 29 model classes this mediator serves. It is assigned once, in the static block
     * below, and getModelClasses hands out this very instance. Because it is an unmodifiable view,
     * a caller that calls add or remove gets UnsupportedOperationException instead of changing
     * which classes the module reports. This set and the branch lists below are kept in step by
     * hand; nothing in the code checks that they agree.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A local set is filled first and published only after the last add. The argument 29
        // matches the number of adds. HashSet rounds it up to a 32-slot table with a resize
        // threshold of 24 at the default 0.75 load factor, so the 25th add doubles the table to
        // 64. The number affects only allocation: membership is the same for any capacity, and
        // iteration order does not follow the order of the adds.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(29);
        // Each add registers one model class by its Class object. Adding the same class twice
        // would leave the set one entry short of the add count, since HashSet drops duplicates;
        // all 29 here are distinct, so size() is 29. A class added here but missing from a
        // dispatcher branch would be reported by getModelClasses, yet that dispatcher would reject
        // it with the missing-proxy exception.
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Attachment.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Conversation.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.SessionChannel.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.BearyImage.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Meta.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Sticker.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Announcement.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.DepartmentMember.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Msg.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.MsgMeeting.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.BearyString.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.DND.class);
        // The order of these adds, from Attachment to MsgReceipt, is the order in which each
        // if-else chain below tests classes. It does not change any result, because each class
        // appears in exactly one branch per chain. It does set how many equals tests a class needs
        // before its branch is taken; Reaction, for example, is matched on the fifteenth test.
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Reaction.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Robot.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.ChannelPreference.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Member.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.DesktopAway.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Department.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Channel.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.FileComment.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.StickerPack.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.BearyFile.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Invitation.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.Emoji.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.TeamPermission.class);
        modelClasses.add(com.dradarix.horcrux.data.personal.model.MsgReceipt.class);
        // Wrapping happens after all 29 adds, so no caller can see a half-filled set. The static
        // initializer runs once, when the class is initialized. The JVM's class-initialization
        // locking makes the finished field visible to any thread that later uses the class, so
        // reads of MODEL_CLASSES need no further synchronization. The local modelClasses reference
        // goes out of scope here, which leaves the unmodifiable view as the only handle to the
        // underlying set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Returns the schema each model class's proxy expects, keyed by model class. A new HashMap is
     * built on every call, and the 29 proxy lookups run again each time; nothing is cached at this
     * level. The caller owns the returned map, so changes made to it reach neither later calls nor
     * MODEL_CLASSES, and two callers never share one map through this method.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like the class set: a capacity of 29 becomes a 32-slot table with threshold 24, so
        // the map resizes once while the last five entries go in. The size hint only limits early
        // growth. It has no effect on which keys end up in the map or on the values stored under
        // them.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(29);
        // Keys are model classes, never proxy classes. A lookup with getClass() of a proxy
        // instance would therefore return null from this map. Callers holding a proxy have to use
        // its superclass, as copyOrUpdate and the insert methods do when they resolve a class, or
        // use the model class literal directly.
        infoMap.put(com.dradarix.horcrux.data.personal.model.Attachment.class, io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.Conversation.class, io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.SessionChannel.class, io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.BearyImage.class, io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.Meta.class, io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.Sticker.class, io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.Announcement.class, io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.DepartmentMember.class, io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class, io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.getExpectedObjectSchemaInfo());
        // Msg is the tenth put. Like every line here, its key and the proxy named after it must
        // refer to the same model, because nothing in this method checks that a proxy's schema
        // describes the class it is stored under. A mismatched pair would silently store one
        // model's schema under another model's key.
        infoMap.put(com.dradarix.horcrux.data.personal.model.Msg.class, io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class, io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.MsgMeeting.class, io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.BearyString.class, io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.DND.class, io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.Reaction.class, io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.Robot.class, io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.ChannelPreference.class, io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.Member.class, io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.DesktopAway.class, io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.Department.class, io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.Channel.class, io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.FileComment.class, io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.StickerPack.class, io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class, io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.BearyFile.class, io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.Invitation.class, io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.Emoji.class, io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.TeamPermission.class, io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradarix.horcrux.data.personal.model.MsgReceipt.class, io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.getExpectedObjectSchemaInfo());
        // Each key is put once, so the returned map holds exactly 29 entries, matching
        // MODEL_CLASSES one for one. If a key were put twice, HashMap would keep only the later
        // value and the entry count would drop to 28, while getModelClasses would still report 29
        // classes.
        return infoMap;
    }

    /**
     * Produces the column-index information for clazz by handing schemaInfo to that model's proxy.
     * Matching uses Class.equals, which for Class objects is identity. Only the exact model class
     * hits a branch; a subclass of a model, including a proxy class, fails all 29 tests and ends
     * in the exception. The ColumnInfo comes straight from the proxy and is returned without
     * change.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any equals test, so whatever the base class checks about clazz
        // happens ahead of the branch search. If a null clazz got past it, the first clazz.equals
        // call would throw NullPointerException instead of reaching the missing-proxy path below.
        checkClass(clazz);

        // Branches are tested top to bottom, and the first equal class wins. Attachment needs one
        // comparison, while MsgReceipt, the last branch, needs 29 comparisons before its proxy is
        // called. No class appears in two branches, so reordering would change only those
        // comparison counts, never which proxy serves a class.
        if (clazz.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
            // For clazz equal to Msg, the nine tests before this one compare false and this tenth
            // test compares true. The Msg proxy then builds the column info from the same
            // schemaInfo that was passed in; this method has not read or changed it.
            return io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
            return io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
            // The last branch. A class reaching this test has already failed 28 comparisons. If
            // this test fails as well, the only path left is the throw below.
            return io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when clazz equals none of the 29 listed classes. The method never
            // returns null. It throws the exception object that getMissingProxyClassException
            // builds for clazz, which must be unchecked because the method declares no throws
            // clause, so callers see a runtime failure instead of a missing value.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the name under which each model class is known, using string literals rather than
     * clazz.getSimpleName(). Renaming a model class in Java therefore leaves its returned name as
     * it is until the matching literal is edited too. As in createColumnInfo, checkClass runs
     * first, and an unmatched class ends in the missing-proxy exception.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Each literal equals the unqualified class name, without the package prefix; the
        // Attachment branch returns "Attachment", not the fully qualified name. Because the test
        // compares whole Class objects, two classes with the same simple name in different
        // packages would not be confused by the branch test itself, though they would map to the
        // same returned string.
        if (clazz.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
            return "Attachment";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
            return "Conversation";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
            return "SessionChannel";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
            return "BearyImage";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
            return "Meta";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
            return "Sticker";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
            return "Announcement";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
            return "DepartmentMember";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
            return "TeamPermissionItem";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
            return "Msg";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
            return "RePostMsgInfo";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
            return "MsgMeeting";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
            return "BearyString";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
            // The literal is copied exactly, so DND keeps its upper-case spelling. No case
            // conversion or other transformation is applied to any of the 29 names returned by
            // this method.
            return "DND";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
            return "Reaction";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
            return "Robot";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
            return "ChannelPreference";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
            // Member, DepartmentMember and SessionChannelMember are separate classes with separate
            // branches and separate returned names. Equality on Class objects never lets one of
            // them match another, whatever their names share.
            return "Member";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
            return "DesktopAway";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
            return "Department";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
            return "Channel";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
            return "FileComment";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
            return "StickerPack";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
            return "SessionChannelMember";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
            return "BearyFile";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
            return "Invitation";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
            return "Emoji";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
            return "TeamPermission";
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
            return "MsgReceipt";
        } else {
            // An unmatched class throws before any name is produced, so callers never receive null
            // or an empty string from this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy bound to an existing row. The proxy constructors take no arguments, so the
     * realm, row, column info, default-value flag and excluded-field list reach them only through
     * the context from BaseRealm.objectContext. That context is filled before construction and
     * cleared in finally afterwards. The clazz.cast on each new proxy throws ClassCastException if
     * the object is not an instance of clazz; otherwise it returns the same reference typed as E.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once, and the same reference is used for both set and clear. The
        // clear in finally therefore reaches exactly the instance this call filled, even when a
        // later step throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here, inside the try. A
            // wrong type throws ClassCastException, and the finally still runs clear. Because set
            // comes before checkClass, the class check also runs under the try, so a rejected
            // class does not leave this call's values stored in the context.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            // Branch order and matching are the same as in createColumnInfo. Only the action
            // differs: the matched proxy is constructed while the context holds this call's
            // values.
            if (clazz.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
                // The context holds this call's values only while the constructor runs. By the
                // time the returned object reaches the caller, finally has already cleared them,
                // so anything the proxy needs from them has to be taken during construction.
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy());
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
                // MsgReceipt, the last branch, is constructed after 28 failed comparisons. All of
                // that work happens with the context still filled, so a long search does not
                // shorten the window in which the proxy can read it.
                return clazz.cast(new io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy());
            } else {
                // A failed lookup throws from inside the try, so it also passes through the
                // finally. The context is cleared on this path just as on a successful return.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // clear runs on every exit, normal or exceptional. The realm, row and column info of
            // one call therefore cannot be picked up by the next construction that uses the same
            // context.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set itself rather than a copy. Repeated calls yield the same
     * object, cost no allocation, and always report the same 29 classes.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into realm through the proxy of obj's model class, with update passed through as
     * given. cache maps model objects to proxies; this method hands it to the proxy without
     * reading or changing it. There is no checkClass call here, because the class comes from obj
     * itself. A null obj is not an instance of anything, so it reaches obj.getClass() and throws
     * NullPointerException before any branch is tried.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("RedundantCast")
        Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();
        // A Channel proxy is a RealmObjectProxy, so clazz is its superclass, Channel, and this
        // chain reaches the Channel branch on its 21st test. A Channel made with new is not a
        // proxy, so getClass() already gives Channel, and the same branch is taken. Either way the
        // same proxy method receives the object.
        if (clazz.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Attachment) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Conversation) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.SessionChannel) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.BearyImage) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Meta) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Sticker) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Announcement) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.DepartmentMember) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.TeamPermissionItem) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
            // The downcast to the model type cannot fail once the equals test has passed. clazz is
            // either obj's own runtime class or that class's direct superclass, and obj is an
            // instance of both.
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Msg) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.RePostMsgInfo) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.MsgMeeting) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.BearyString) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.DND) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Reaction) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Robot) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.ChannelPreference) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Member) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.DesktopAway) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Department) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Channel) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.FileComment) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.StickerPack) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.SessionChannelMember) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.BearyFile) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Invitation) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Emoji) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.TeamPermission) obj, update, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
            // The object handed back comes from the proxy call, not from obj, and clazz.cast only
            // re-types it as E. The caller should keep the returned reference, since this method
            // gives no guarantee that it is the same object as obj.
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.copyOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.MsgReceipt) obj, update, cache));
        } else {
            // Reached for an object whose resolved class matches none of the 29. One example is an
            // instance of a subclass of a model that is not a RealmObjectProxy, since getClass()
            // then yields the subclass itself rather than the model.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into realm through its proxy's insert and returns nothing, so the caller
     * gets no managed reference back. cache maps model objects to Long values. This method neither
     * reads nor clears it, so a caller that shares one map across several calls keeps whatever the
     * proxies put in it.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("RedundantCast")
        Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // Class resolution is the same as in copyOrUpdate, and the exact-equality rule applies:
        // the resolved class must be one of the listed models, not a subtype of one.
        if (clazz.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
            // The cast to the model type is needed because the proxy's static insert takes that
            // model type, while object is typed only as RealmModel in this method's signature.
            io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Attachment) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Conversation) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.SessionChannel) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.BearyImage) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Meta) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Sticker) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Announcement) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.DepartmentMember) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.TeamPermissionItem) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
            // Each single-object insert walks up to 29 equals tests. Inserting n objects one call
            // at a time repeats that walk n times. The collection overload below walks the chain
            // twice in total, once for the first element and once for the bulk call, however many
            // elements the collection holds.
            io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Msg) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.RePostMsgInfo) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.MsgMeeting) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.BearyString) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.DND) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Reaction) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Robot) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.ChannelPreference) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Member) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.DesktopAway) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Department) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Channel) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.FileComment) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.StickerPack) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.SessionChannelMember) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.BearyFile) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Invitation) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Emoji) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.TeamPermission) object, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.MsgReceipt) object, cache);
        } else {
            // Nothing has been written when this throws, because the proxy call in each branch is
            // the only write and no branch ran.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection with one class lookup. The first element goes through the
     * single-object proxy insert; if more remain, the same proxy's iterator-taking insert handles
     * the rest with the shared cache. An empty collection skips both steps, so nothing is written
     * and nothing is thrown.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both steps. After next() takes the first element, the bulk call
        // receives the iterator positioned at the second. Starting a fresh iterator for the bulk
        // call would send the first element through insert a second time.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // object stays null only for an empty collection. In that case the if below is skipped, so
        // the null is never resolved to a class or routed.
        RealmModel object = null;
        // The cache is sized by objects.size(), which gives room for one entry per element, and a
        // new one is created per call. The same map goes to the first insert and to the bulk call,
        // so whatever the first call stores in it is still there when the rest are processed.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For [m1, m2, m3] of Msg objects, m1 goes through the Msg branch on its own. The
        // iterator, now at m2, then goes to the Msg proxy's bulk insert for m2 and m3. For a
        // one-element list the second hasNext is false, and the method ends after m1.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("RedundantCast")
        Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // clazz comes from the first element alone. A null first element is not a
            // RealmObjectProxy, so it reaches getClass() and throws NullPointerException before
            // any branch is tried.
            if (clazz.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
                // The first element always goes through the single-object insert, even when the
                // rest will go through the bulk form. The cache created above is filled, if at
                // all, by this call first.
                io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Attachment) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Conversation) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.SessionChannel) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.BearyImage) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Meta) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Sticker) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Announcement) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.DepartmentMember) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.TeamPermissionItem) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Msg) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.RePostMsgInfo) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.MsgMeeting) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.BearyString) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.DND) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Reaction) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Robot) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.ChannelPreference) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Member) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.DesktopAway) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Department) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Channel) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.FileComment) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.StickerPack) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.SessionChannelMember) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.BearyFile) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Invitation) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.Emoji) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.TeamPermission) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.insert(realm, (com.dradarix.horcrux.data.personal.model.MsgReceipt) object, cache);
            } else {
                // If the first element's class is unlisted, this throws before the iterator is
                // advanced again. Neither the first element nor any later one is written.
                throw getMissingProxyClassException(clazz);
            }
            // The bulk proxy method is reached only when this is true, so this method never hands
            // a proxy's iterator-taking insert an exhausted iterator.
            if (iterator.hasNext()) {
                // This cast is correct because obj is either
                // generated by RealmProxy or the original type extending directly from RealmObject
                @SuppressWarnings("RedundantCast")
                Class<RealmModel> finalClass = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();
            // finalClass is computed from object, which is still the first element, so it always
            // equals clazz. The elements left in the iterator are routed by the first element's
            // class, not by their own. A call therefore expects every element of the collection to
            // share one model class.
            if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
                // The proxy receives the live iterator, not a list or a copy, so each element it
                // takes comes from this same traversal. Once the proxy returns, this method does
                // no more work with the iterator.
                io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.insert(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
                // MsgReceipt is again the 29th test. The cost of reaching it is paid once per bulk
                // call rather than once per element, since only the iterator is passed on.
                io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.insert(realm, iterator, cache);
            } else {
                // finalClass equals clazz, and an unmatched clazz has already thrown above, so
                // execution does not arrive here. If it did, the same exception would be raised
                // for the same class.
                throw getMissingProxyClassException(finalClass);
            }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but each branch calls its proxy's insertOrUpdate
     * instead. Class resolution, casts and the failure path are identical. Any change to how a
     * class is resolved has to be made in both methods, and in their collection overloads, to keep
     * all four in step.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("RedundantCast")
        Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        // A TeamPermissionItem object fails the tests for Attachment through DepartmentMember and
        // matches on the ninth. It is then passed, with the caller's cache, to that proxy's
        // insertOrUpdate.
        if (clazz.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Attachment) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Conversation) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.SessionChannel) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.BearyImage) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Meta) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Sticker) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Announcement) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.DepartmentMember) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.TeamPermissionItem) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Msg) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.RePostMsgInfo) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.MsgMeeting) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.BearyString) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.DND) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Reaction) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Robot) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.ChannelPreference) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Member) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.DesktopAway) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Department) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Channel) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.FileComment) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.StickerPack) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.SessionChannelMember) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.BearyFile) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Invitation) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Emoji) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.TeamPermission) obj, cache);
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
            io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.MsgReceipt) obj, cache);
        } else {
            // Thrown before any proxy is called, so an unlisted object leaves both realm and cache
            // exactly as they were.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection counterpart of insertOrUpdate, which follows the collection insert step for step.
     * The first element goes through the single-object form and the rest through the iterator
     * form, with one cache for both. Nothing is done for an empty collection.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once here and handed, partly consumed, to the bulk call below.
        // The proxy therefore sees the elements after the first in the collection's own iteration
        // order.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A fresh HashMap per call means nothing cached by an earlier insertOrUpdate call carries
        // over. Unlike the single-object overload, the caller has no way to pass in or inspect
        // this map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection this is false, so the method returns having resolved no class
        // and called no proxy.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("RedundantCast")
        Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // With a first element of class DesktopAway the chain matches on its 19th test. With
            // an unlisted class it falls through all 29 and throws before anything is written.
            if (clazz.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Attachment) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Conversation) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.SessionChannel) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.BearyImage) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Meta) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Sticker) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Announcement) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.DepartmentMember) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.TeamPermissionItem) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Msg) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.RePostMsgInfo) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.MsgMeeting) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.BearyString) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.DND) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Reaction) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Robot) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.ChannelPreference) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Member) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.DesktopAway) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Department) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Channel) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.FileComment) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.StickerPack) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.SessionChannelMember) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.BearyFile) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Invitation) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.Emoji) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.TeamPermission) object, cache);
            } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.insertOrUpdate(realm, (com.dradarix.horcrux.data.personal.model.MsgReceipt) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // For two Reaction objects, the first goes through the Reaction branch above and
            // hasNext is then true. The iterator, positioned at the second object, goes to the
            // Reaction proxy's bulk insertOrUpdate.
            if (iterator.hasNext()) {
                // This cast is correct because obj is either
                // generated by RealmProxy or the original type extending directly from RealmObject
                @SuppressWarnings("RedundantCast")
                Class<RealmModel> finalClass = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();
            // As in the insert overload, the routing class is recomputed from the first element
            // instead of being read from the next one. It repeats clazz, so the chain below walks
            // to the same branch as the chain above.
            if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
                // The iterator is handed over after one element has been taken, so the proxy's
                // bulk call starts from the second element.
                io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (finalClass.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
                io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else {
                // This cannot be reached once the first chain has matched, since finalClass is the
                // same class. It would raise the same exception for the same class.
                throw getMissingProxyClassException(finalClass);
            }
            }
        }
    }

    /**
     * Creates or updates one object of clazz from a JSONObject by forwarding realm, json and
     * update to that model's proxy. Nothing here catches JSONException, so an error raised by the
     * proxy reaches the caller unchanged. The class is named by the caller, not read from json, so
     * the same JSON is interpreted as whatever class clazz names.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass runs before json is looked at. The mediator never reads json itself; it only
        // passes it on.
        checkClass(clazz);

        // update is forwarded exactly as given. This layer neither reads it nor lets it affect
        // which branch is chosen, so the flag's meaning lies entirely with the proxy.
        if (clazz.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
            // clazz.cast re-types the proxy's result as E. It throws ClassCastException only if
            // the result is an instance of another class, and it passes a null result through
            // unchanged.
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
            // For clazz equal to Member, seventeen tests fail and the eighteenth matches.
            // DepartmentMember and SessionChannelMember have their own branches and never match
            // here, since equality is on Class objects, not on name endings.
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Routing depends only on clazz, so this throw happens with json untouched, whatever
            // it contains.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates one object of clazz by reading from an android.util.JsonReader through that model's
     * proxy. Unlike the JSONObject overload, there is no update flag to pass on. An IOException
     * thrown while reading propagates to the caller unhandled.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // checkClass runs before the reader is touched, so a rejected class leaves the reader
        // where the caller left it.
        checkClass(clazz);

        // Only the matched proxy reads from reader; the mediator consumes no tokens itself. The
        // reader's position on return therefore depends entirely on that proxy call.
        if (clazz.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unmatched class throws without any token having been read from reader.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of realmObject down to maxDepth through its proxy. It passes 0 as
     * the starting depth for the top-level object and forwards cache, which maps model objects to
     * proxy cache data. Callers supply only maxDepth, so they cannot start the copy at another
     * depth through this method.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The class is always taken from the superclass, with no instanceof test. Dispatch works
        // when realmObject's class is a direct subclass of a listed model, as a proxy is. For any
        // other object its superclass alone decides the branch, and an unlisted superclass ends in
        // the exception.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // For an Invitation proxy the superclass is Invitation, so the 26th test matches. Its
        // proxy receives the object cast to the model type, current depth 0, the caller's maxDepth
        // and cache.
        if (clazz.equals(com.dradarix.horcrux.data.personal.model.Attachment.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_AttachmentRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Attachment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Conversation.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ConversationRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Conversation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannel.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.SessionChannel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyImage.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyImageRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.BearyImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Meta.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MetaRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Meta) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Sticker.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_StickerRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Sticker) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Announcement.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_AnnouncementRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Announcement) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DepartmentMember.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DepartmentMemberRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.DepartmentMember) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermissionItem.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionItemRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.TeamPermissionItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Msg.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Msg) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.RePostMsgInfo.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_RePostMsgInfoRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.RePostMsgInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgMeeting.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgMeetingRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.MsgMeeting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyString.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyStringRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.BearyString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DND.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DNDRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.DND) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Reaction.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ReactionRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Reaction) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Robot.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_RobotRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Robot) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.ChannelPreference.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ChannelPreferenceRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.ChannelPreference) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Member.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MemberRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Member) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.DesktopAway.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DesktopAwayRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.DesktopAway) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Department.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_DepartmentRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Department) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Channel.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_ChannelRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Channel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.FileComment.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_FileCommentRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.FileComment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.StickerPack.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_StickerPackRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.StickerPack) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.SessionChannelMember.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_SessionChannelMemberRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.SessionChannelMember) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.BearyFile.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_BearyFileRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.BearyFile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Invitation.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_InvitationRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Invitation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.Emoji.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_EmojiRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.Emoji) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.TeamPermission.class)) {
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_TeamPermissionRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.TeamPermission) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradarix.horcrux.data.personal.model.MsgReceipt.class)) {
            // The last test. A MsgReceipt copy is reached after 28 failed comparisons and built
            // the same way, starting from depth 0.
            return clazz.cast(io.realm.com_dradarix_horcrux_data_personal_model_MsgReceiptRealmProxy.createDetachedCopy((com.dradarix.horcrux.data.personal.model.MsgReceipt) realmObject, 0, maxDepth, cache));
        } else {
            // A null realmObject fails earlier, at getClass(), with NullPointerException. This
            // throw therefore covers only objects whose superclass is none of the 29 classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the constant true on every call. Nothing in this class reads the value, so its
     * effect lies with whichever caller of the RealmProxyMediator API checks it.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
