/*
 * Shows a team's avatar in an ImageView: it loads the image URL when the team has one, and
 * otherwise draws a letter icon. The icon's colour comes from a fixed palette, chosen from the
 * team's id. Both public overloads pass their team's fields into loadAvatarImage.
 */
package com.dradarix.horcrux.ui.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dradarix.horcrux.base.image.DelegatingImageLoader
import com.dradarix.horcrux.base.view.LetterIconFactory
import com.dradarix.horcrux.data.global.model.Team
import com.dradarix.horcrux.data.personal.model.RetrievedTeam

/**
 * Utility class for retrieving avatar image for a team.
 */
object TeamAvatars {

    /**
     * Loads a team's avatar icon into the target image view.
     */
    fun loadTeamAvatar(imageView: ImageView, team: Team) {
        // A null id becomes an empty key, which colorFor maps to its fixed fallback colour.
        loadAvatarImage(imageView, team.logoURL, team.name, team.id ?: "")
    }

    fun loadTeamAvatar(imageView: ImageView, team: RetrievedTeam) {
        loadAvatarImage(imageView, team.avatar, team.name, team.id)
    }

    private fun loadAvatarImage(view: ImageView, avatar: String?, name: String, key: String) {
        if (avatar.isNullOrEmpty()) {
            // The name must be non-empty; first() throws on an empty one.
            val letter = Character.toUpperCase(name.toCharArray().first()).toString()
            val color =  colorFor(key)

            view.setImageDrawable(LetterIconFactory.get().createIcon(letter, color) as Drawable)
        } else {
            DelegatingImageLoader.loadAvatar(view, avatar!!)
        }
    }

    private val colors = intArrayOf(
            0xFFE15252.toInt(),
            0xFFFBB342.toInt(),
            0xFFFDDA38.toInt(),
            0xFF70CC29.toInt(),
            0xFF14CCA7.toInt(),
            0xFF29C4CC.toInt(),
            0xFF3A62D9.toInt(),
            0xFFD749EF.toInt()
    )

    /**
     * The colour index is the sum of the key's character codes modulo the palette size. For
     * example, "ab" gives 97 + 98 = 195, and 195 % 8 = 3, so it gets the fourth colour. Keys
     * holding the same characters in any order share a colour.
     */
    private fun colorFor(key: String): Int {
        if (key.isEmpty()) return 0xFF3A62D9.toInt()

        var hashCode: Int = 0
        val array = key.toCharArray()
        for(c in array)
            hashCode += c.toInt()

        val i = hashCode % colors.size
        return colors[i]
    }
}
