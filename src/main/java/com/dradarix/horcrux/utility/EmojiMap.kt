package com.dradarix.horcrux.utility

import android.content.Context
import com.google.gson.Gson

/**
 * The standard emoji list, read from assets/emojis.json by init: cheat-sheet names such as
 * ":smile:" and the Unicode characters they stand for, both ways.
 */
object EmojiMap {

    /**
     * One entry of emojis.json: code points in hex joined by "-", its names and its picker category.
     */
    class EmojiItem(val unified: String, val short_names: List<String>, val category: String) {
        val unicode: String
            get() = unified.split("-").joinToString("") { String(Character.toChars(it.toInt(16))) }
    }

    private val CHEAT_SHEET = Regex(":([\\w+-]+):")

    @JvmField
    var EMOJI_LIST: List<EmojiItem> = emptyList()

    private val nameToUnicode = HashMap<String, String>()
    private val unicodeToName = HashMap<String, String>()
    private var unicodePattern: Regex? = null

    @JvmStatic
    fun init(context: Context) {
        EMOJI_LIST = Gson().fromJson(readEmojiJsonFileFromAssets(context), Array<EmojiItem>::class.java)?.toList()
                ?: emptyList()
        for (emoji in EMOJI_LIST) {
            val unicode = emoji.unicode
            emoji.short_names.forEach { nameToUnicode[it] = unicode }
            unicodeToName[unicode] = emoji.short_names[0]
        }
        // Longer sequences first, so a flag or a heart with its variation selector wins over its parts.
        unicodePattern = unicodeToName.keys.sortedByDescending { it.length }
                .takeIf { it.isNotEmpty() }
                ?.joinToString("|") { Regex.escape(it) }
                ?.toRegex()
    }

    /**
     * ":smile:" becomes the emoji; unknown names stay as written.
     */
    @JvmStatic
    fun replaceCheatSheetEmojis(text: String): String =
            CHEAT_SHEET.replace(text) { nameToUnicode[it.groupValues[1]] ?: it.value }

    /**
     * Each known emoji becomes its first cheat-sheet name, e.g. ":smile:".
     */
    @JvmStatic
    fun replaceUnicodeEmojis(text: String): String =
            unicodePattern?.replace(text) { ":" + unicodeToName[it.value] + ":" } ?: text
}
