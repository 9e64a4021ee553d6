/*
 * Turns untyped maps into model objects. Each map is serialised to JSON with one shared Gson
 * instance, and that JSON is parsed back into the target class.
 */
package com.dradarix.horcrux.net.nimbus

import com.dradarix.horcrux.data.personal.model.BearyFile
import com.dradarix.horcrux.data.personal.model.Emoji
import com.dradarix.horcrux.data.personal.model.FileComment
import com.dradarix.horcrux.data.personal.model.Sticker
import com.dradarix.horcrux.utility.GsonProvider

object NimbusConverter {
    private val gson = GsonProvider.getGson()

    fun toFile(map: Map<String, Any?>): BearyFile {
        // The JSON round trip applies whatever naming and type adapters this Gson instance has. By
        // default, Gson ignores keys with no matching field.
        return gson.fromJson(gson.toJson(map), BearyFile::class.java)
    }

    fun toEmoji(map: Map<String, Any?>): Emoji {
        return gson.fromJson(gson.toJson(map), Emoji::class.java)
    }

    fun toFileComment(map: Map<String, Any?>): FileComment {
        return gson.fromJson(gson.toJson(map), FileComment::class.java)
    }

    fun toSticker(map: Map<String, Any?>): Sticker {
        return gson.fromJson(gson.toJson(map), Sticker::class.java)
    }
}
