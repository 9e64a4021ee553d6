/*
 * Declares the Realm schema for per-user data. A Realm configuration built with this module gets
 * exactly the model classes listed in the annotation. library = true marks it as a module shipped
 * inside a library, not the app's default module, so a configuration has to name it explicitly.
 */
package com.dradarix.horcrux.core.data.personal

import com.dradarix.horcrux.core.data.personal.model.Announcement
import com.dradarix.horcrux.core.data.personal.model.Attachment
import com.dradarix.horcrux.core.data.personal.model.BearyFile
import com.dradarix.horcrux.core.data.personal.model.BearyImage
import com.dradarix.horcrux.core.data.personal.model.Channel
import com.dradarix.horcrux.core.data.personal.model.ChannelPreference
import com.dradarix.horcrux.core.data.personal.model.Conversation
import com.dradarix.horcrux.core.data.personal.model.DND
import com.dradarix.horcrux.core.data.personal.model.Department
import com.dradarix.horcrux.core.data.personal.model.DepartmentMember
import com.dradarix.horcrux.core.data.personal.model.DesktopAway
import com.dradarix.horcrux.core.data.personal.model.Emoji
import com.dradarix.horcrux.core.data.personal.model.FileComment
import com.dradarix.horcrux.core.data.personal.model.Invitation
import com.dradarix.horcrux.core.data.personal.model.Member
import com.dradarix.horcrux.core.data.personal.model.Message
import com.dradarix.horcrux.core.data.personal.model.MessageRepost
import com.dradarix.horcrux.core.data.personal.model.Meta
import com.dradarix.horcrux.core.data.personal.model.Msg
import com.dradarix.horcrux.core.data.personal.model.MsgMeeting
import com.dradarix.horcrux.core.data.personal.model.MsgReceipt
import com.dradarix.horcrux.core.data.personal.model.Reaction
import com.dradarix.horcrux.core.data.personal.model.Robot
import com.dradarix.horcrux.core.data.personal.model.SessionChannel
import com.dradarix.horcrux.core.data.personal.model.SessionChannelMember
import com.dradarix.horcrux.core.data.personal.model.Sticker
import com.dradarix.horcrux.core.data.personal.model.StickerPack
import com.dradarix.horcrux.core.data.personal.model.TeamPermission
import com.dradarix.horcrux.core.data.personal.model.TeamPermissionItem

import io.realm.annotations.RealmModule

/**
 * Only classes in this array belong to the schema of a Realm opened with this module. A model left
 * out, such as the global TeamPreference, cannot be stored there, and Realm rejects it at runtime.
 * A new personal model must be added here before it is written or queried.
 */
@RealmModule(classes = arrayOf(Channel::class,
        Member::class,
        Robot::class,
        Msg::class,
        Message::class,
        MessageRepost::class,
        MsgMeeting::class,
        Attachment::class,
        BearyFile::class,
        BearyImage::class,
        Meta::class,
        ChannelPreference::class,
        Emoji::class,
        Sticker::class,
        StickerPack::class,
        FileComment::class,
        Invitation::class,
        SessionChannel::class,
        SessionChannelMember::class,
        DND::class,
        Conversation::class,
        Department::class,
        DepartmentMember::class,
        Reaction::class,
        Announcement::class,
        TeamPermission::class,
        TeamPermissionItem::class,
        MsgReceipt::class,
        DesktopAway::class),
        library = true)
/**
 * The class body is empty because Realm reads only the annotation; an instance of it is what gets
 * passed to a configuration's module list.
 */
class PersonalModuleNG
