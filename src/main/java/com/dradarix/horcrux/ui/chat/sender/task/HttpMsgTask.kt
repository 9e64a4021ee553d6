/*
 * Describes a pending HTTP send as a Parcelable value that can be written to and rebuilt from a
 * Parcel. A base type holds the target channel, user, subdomain and access token, and a text
 * variant and a file-list variant add their payload. Each type writes its fields in a fixed order
 * and reads them back in the same order. Adding or reordering a field therefore means changing
 * writeToParcel and the Parcel constructor together.
 */
package com.dradarix.horcrux.ui.chat.sender.task

import android.os.Parcel
import android.os.Parcelable

/**
 * Serves only as a namespace for the task types and has no members of its own.
 */
class HttpMsgTask {
    /**
     * Left open so the text and file variants can reuse these four identity fields and their
     * parcel order.
     */
    open class BaseHttpTask(val vchannelId: String,
                            val uid: String,
                            val subdomain: String,
                            val accessToken: String) : Parcelable {
        /**
         * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that the
         * Parcelable mechanism looks up.
         */
        companion object CREATOR : Parcelable.Creator<BaseHttpTask> {
            override fun createFromParcel(parcel: Parcel): BaseHttpTask {
                return BaseHttpTask(parcel)
            }

            override fun newArray(size: Int): Array<BaseHttpTask?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the four strings in exactly the order writeToParcel writes them: channel, user,
         * subdomain, token.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vchannelId)
            parcel.writeString(uid)
            parcel.writeString(subdomain)
            parcel.writeString(accessToken)
        }

        /**
         * Zero signals that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

    class TextTask(vchannelId: String,
                   uid: String,
                   subdomain: String,
                   accessToken: String,
                   val text: String)
        : BaseHttpTask(vchannelId, uid, subdomain, accessToken), Parcelable {
        /**
         * A CREATOR of its own lets unparcelling through this type return a TextTask, text
         * included, rather than the base type.
         */
        companion object CREATOR : Parcelable.Creator<TextTask> {
            override fun createFromParcel(parcel: Parcel): TextTask {
                return TextTask(parcel)
            }

            override fun newArray(size: Int): Array<TextTask?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Five strings: the four base fields first, then the text, matching writeToParcel below.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vchannelId)
            parcel.writeString(uid)
            parcel.writeString(subdomain)
            parcel.writeString(accessToken)
            parcel.writeString(text)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Carries a list of file paths plus a flag. The sending side also passes this flag to its
     * failed-file save, where true makes it store a compressed image path.
     */
    class FilesTask(vchannelId: String,
                    uid: String,
                    subdomain: String,
                    accessToken: String,
                    val encrypted: Boolean,
                    val files: ArrayList<String>)
        : BaseHttpTask(vchannelId, uid, subdomain, accessToken), Parcelable {
        companion object CREATOR : Parcelable.Creator<FilesTask> {
            override fun createFromParcel(parcel: Parcel): FilesTask {
                return FilesTask(parcel)
            }

            override fun newArray(size: Int): Array<FilesTask?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The flag is read with readValue and cast back to Boolean, pairing with the boxed
         * writeValue below. The path list is read last, with createStringArrayList matching
         * writeStringList.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean,
                parcel.createStringArrayList()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vchannelId)
            parcel.writeString(uid)
            parcel.writeString(subdomain)
            parcel.writeString(accessToken)
            // writeValue stores a type tag with the boxed Boolean, which is why the reader must
            // use readValue rather than a raw int read.
            parcel.writeValue(encrypted)
            parcel.writeStringList(files)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
