/*
 * Keeps a comma-separated list of recently used emoji codes in the current TeamContext's storage,
 * starting from six defaults. Reads split the stored string into a list. Inserts skip codes
 * already present and append new ones. Once the list holds 14 entries, each insert evicts one
 * entry chosen by a rotating in-memory index.
 */
package com.dradarix.horcrux.data.utility

import com.dradarix.horcrux.data.personal.TeamContext

object RecentEmojiHelper {
    private const val RECENT_EMOJIS = "recent_use_emojis"
    private const val DEFAULT_EMOJIS = ":smile:,:neutral_face:,:+1:,:-1:,:tada:,:heart:"
    /**
     * Index of the next entry to evict once the list is full. It lives only in memory, so it
     * restarts at 6 in each process, and the first six entries (0–5) are never evicted.
     */
    private var last_out_date_position = 6

    fun getRecentEmojis(): List<String> {
        val context = TeamContext.current()
        return if (context != null) {
            (context.storage.getString(RECENT_EMOJIS, DEFAULT_EMOJIS) ?: DEFAULT_EMOJIS)
                    .split(",")
        } else {
            emptyList()
        }
    }

    fun insertRecentEmojis(content: String) {
        val context = TeamContext.current()
        if (context != null) {
            val recentEmojis = getRecentEmojis() as ArrayList<String>
            if (recentEmojis.contains(content)){
                return
            }
            // For example, with 14 entries and position 6, index 6 is removed, the new code lands
            // at index 13, and position becomes 7. After index 13 is evicted, position wraps back
            // to 6.
            if (recentEmojis.size < 14 || last_out_date_position >= 14) {
                recentEmojis.add(recentEmojis.size, content)
                context.storage.putString(RECENT_EMOJIS, convertListToStr(recentEmojis))
            } else {
                recentEmojis.removeAt(last_out_date_position)
                last_out_date_position++
                recentEmojis.add(recentEmojis.size, content)
                if (last_out_date_position == 14) {
                    last_out_date_position = 6
                }
                context.storage.putString(RECENT_EMOJIS, convertListToStr(recentEmojis))
            }
        }
    }

    /**
     * Joins entries without a trailing comma, and an empty list gives an empty string.
     */
    private fun convertListToStr(list: List<String>): String {
        val sb = StringBuilder()
        list.forEachIndexed { index, emoji ->
            if (index == list.size - 1) {
                sb.append(emoji)
            } else {
                sb.append(emoji + ",")
            }

        }
        return sb.toString()
    }
}
