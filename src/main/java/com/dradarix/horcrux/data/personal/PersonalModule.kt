/*
 * Names, through Realm's module annotation, the model classes a user's realm holds. A realm
 * configured with this module can store and query only these classes. Adding a stored model means
 * listing it here, and adding or removing a class changes the realm's schema.
 */
package com.dradarix.horcrux.data.personal

import com.dradarix.horcrux.data.personal.model.Announcement
import com.dradarix.horcrux.data.personal.model.Attachment
import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.BearyImage
import com.dradarix.horcrux.data.personal.model.BearyString
import com.dradarix.horcrux.data.personal.model.Channel
import com.dradarix.horcrux.data.personal.model.ChannelPreference
import com.dradarix.horcrux.data.personal.model.Conversation
import com.dradarix.horcrux.data.personal.model.DND
import com.dradarix.horcrux.data.personal.model.Department
import com.dradarix.horcrux.data.personal.model.DepartmentMember
import com.dradarix.horcrux.data.personal.model.DesktopAway
import com.dradarix.horcrux.data.personal.model.Emoji
import com.dradarix.horcrux.data.personal.model.FileComment
import com.dradarix.horcrux.data.personal.model.Invitation
import com.dradarix.horcrux.data.personal.model.Member
import com.dradarix.horcrux.data.personal.model.Mention
import com.dradarix.horcrux.data.personal.model.Meta
import com.dradarix.horcrux.data.personal.model.Msg
import com.dradarix.horcrux.data.personal.model.MsgMeeting
import com.dradarix.horcrux.data.personal.model.MsgReceipt
import com.dradarix.horcrux.data.personal.model.RePostMsgInfo
import com.dradarix.horcrux.data.personal.model.Reaction
import com.dradarix.horcrux.data.personal.model.Robot
import com.dradarix.horcrux.data.personal.model.SessionChannel
import com.dradarix.horcrux.data.personal.model.SessionChannelMember
import com.dradarix.horcrux.data.personal.model.Star
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.data.personal.model.StickerPack
import com.dradarix.horcrux.data.personal.model.TeamPermission
import com.dradarix.horcrux.data.personal.model.TeamPermissionItem

import io.realm.annotations.RealmModule

/**
 * The classes of a user's own realm; RealmFactory pairs this module with the personal migration.
 * Mention and Star are listed too, since MentionHelper and StarHelper store and query them there.
 */
@RealmModule(classes = [
	Attachment::class,
	Conversation::class,
	SessionChannel::class,
	BearyImage::class,
	Meta::class,
	Sticker::class,
	Announcement::class,
	DepartmentMember::class,
	TeamPermissionItem::class,
	Msg::class,
	RePostMsgInfo::class,
	MsgMeeting::class,
	BearyString::class,
	DND::class,
	Reaction::class,
	Robot::class,
	ChannelPreference::class,
	Member::class,
	DesktopAway::class,
	Department::class,
	Channel::class,
	FileComment::class,
	StickerPack::class,
	SessionChannelMember::class,
	BearyFile::class,
	Invitation::class,
	Emoji::class,
	TeamPermission::class,
	MsgReceipt::class,
	Mention::class,
	Star::class
],
		library = true)
/**
 * The class is empty; Realm reads only its annotation. Msg links to Attachment, Reaction,
 * MsgReceipt, RePostMsgInfo, MsgMeeting, BearyImage and BearyFile, and each of them is listed too,
 * so every class a stored message points to is part of the same schema.
 */
class PersonalModule
