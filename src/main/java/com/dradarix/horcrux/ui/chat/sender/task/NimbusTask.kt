/*
 * Defines the parcelable task payloads for sending chat content. A base class carries a channel id
 * and a uid, and subclasses add text, a file list with a timestamp and flag, a message key to
 * resend, or a sticker id and URL. Each class writes its fields to a Parcel in a fixed order, and
 * its Parcel constructor reads them back in that same order. Each companion named CREATOR rebuilds
 * the instance. Subclasses write the base fields themselves instead of calling
 * super.writeToParcel, so every class's read and write order must be changed together.
 */
package com.dradarix.horcrux.ui.chat.sender.task

import android.os.Parcel
import android.os.Parcelable

class NimbusTask {

    /**
     * Open so the task subclasses can share the channel id and uid; also parcelable on its own
     * with just these two fields.
     */
    open class BaseNimbusTask(
            val vchannelId: String,
            val uid: String
    ) : Parcelable{

        /**
         * Reads the fields in the order writeToParcel writes them: channel id, then uid.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vchannelId)
            parcel.writeString(uid)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the companion appears as a static CREATOR field, which Android looks up
         * when unparcelling this class.
         */
        companion object CREATOR : Parcelable.Creator<BaseNimbusTask> {
            override fun createFromParcel(parcel: Parcel): BaseNimbusTask {
                return BaseNimbusTask(parcel)
            }

            override fun newArray(size: Int): Array<BaseNimbusTask?> {
                return arrayOfNulls(size)
            }
        }
    }

    class TextTask(vchannelId: String,
                   uid: String,
                   val text: String)
        : BaseNimbusTask(vchannelId, uid), Parcelable {
        /**
         * Reads three strings in the order writeToParcel writes them: channel id, uid, text.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        /**
         * Repeats the base fields before text rather than delegating to super, so this order must
         * match the Parcel constructor above.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vchannelId)
            parcel.writeString(uid)
            parcel.writeString(text)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TextTask> {
            override fun createFromParcel(parcel: Parcel): TextTask {
                return TextTask(parcel)
            }

            override fun newArray(size: Int): Array<TextTask?> {
                return arrayOfNulls(size)
            }
        }
    }

    class FilesTask(vchannelId: String,
                    uid: String,
                    val timestamp: Long,
                    val flag: Boolean,
                    val files: ArrayList<String>)
        : BaseNimbusTask(vchannelId, uid), Parcelable {
        /**
         * The flag is read with readValue and cast because writeValue stores a type tag with it.
         * The file list uses createStringArrayList, which pairs with writeStringList.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean,
                parcel.createStringArrayList()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vchannelId)
            parcel.writeString(uid)
            parcel.writeLong(timestamp)
            parcel.writeValue(flag)
            parcel.writeStringList(files)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FilesTask> {
            override fun createFromParcel(parcel: Parcel): FilesTask {
                return FilesTask(parcel)
            }

            override fun newArray(size: Int): Array<FilesTask?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries the key of an existing message in place of new content.
     */
    class ReSendTask(vchannelId: String, uid: String, val msgKey: String)
        : BaseNimbusTask(vchannelId, uid), Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vchannelId)
            parcel.writeString(uid)
            parcel.writeString(msgKey)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ReSendTask> {
            override fun createFromParcel(parcel: Parcel): ReSendTask {
                return ReSendTask(parcel)
            }

            override fun newArray(size: Int): Array<ReSendTask?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The sticker id and URL are nullable, and writeString and readString carry a null through the
     * Parcel.
     */
    class MsgStickerTask(vchannelId: String,
                         uid: String,
                         val stickerId: String?,
                         val stickerUrl: String?)
        : BaseNimbusTask(vchannelId, uid), Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vchannelId)
            parcel.writeString(uid)
            parcel.writeString(stickerId)
            parcel.writeString(stickerUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MsgStickerTask> {
            override fun createFromParcel(parcel: Parcel): MsgStickerTask {
                return MsgStickerTask(parcel)
            }

            override fun newArray(size: Int): Array<MsgStickerTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
