/*
 * Keeps two process-wide emoji catalogues in one singleton. The first is a flat list of short
 * names, with the team's custom emojis first and then a fixed default set, returned by
 * getEmojiNames. The second is a set of sectioned reaction categories, rebuilt on a background
 * thread by loadReactionCategories. Custom names are always wrapped as ":name:", both when read
 * from the team's Realm and when added or deleted one at a time. populateCategories fills fresh
 * copies of the category entries and then swaps the shared list in. clearEmojis empties both
 * catalogues, so the next getEmojiNames with a Realm reloads the custom emojis.
 */
package com.dradarix.horcrux.ui.util

import com.dradarix.horcrux.R
import com.dradarix.horcrux.data.personal.TeamContext
import com.dradarix.horcrux.data.utility.EmojiHelper
import com.dradarix.horcrux.data.utility.RecentEmojiHelper
import com.dradarix.horcrux.utility.AppContextHolder
import com.dradarix.horcrux.utility.EmojiMap as EmojiDelegate
import com.chad.library.adapter.base.entity.SectionEntity
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm

object EmojiPicker {

    /**
     * An EMOJI_LIST entry lands in a reaction category only when its category string equals one of
     * these names exactly, so renaming a constant drops its emojis.
     */
    enum class Category {
        Default,
        Recent,
        People,
        Nature,
        Foods,
        Activity,
        Objects,
        Symbols,
        Flags,
        Custom
    }

    /**
     * The emojis list is mutable and can be swapped out whole, which is how loadCustomEmojis
     * replaces the custom list.
     */
    data class BaseCategory(
            val type: String,
            var name: String,
            var iconId: Int,
            var emojis: ArrayList<String>)

    private val defaultEmojis = arrayListOf(":smiley:", ":heart_eyes:", ":unamused:", ":flushed:", ":grin:",
            ":kissing_heart:", ":wink:", ":angry:", ":disappointed:", ":relieved:", ":sob:",
            ":stuck_out_tongue_closed_eyes:", ":rage:", ":persevere:", ":pensive:", ":smile:",
            ":mask:", ":kissing_closed_eyes:", ":sweat:", ":joy:", ":blush:", ":cry:",
            ":stuck_out_tongue_winking_eye:", ":fearful:", ":cold_sweat:", ":astonished:",
            ":smirk:", ":scream:", ":sleepy:", ":confounded:", ":satisfied:", ":imp:", ":ghost:",
            ":santa:", ":girl:", ":boy:", ":woman:", ":man:", ":dog:", ":cat:", ":+1:", ":-1:",
            ":punch:", ":fist:", ":v:", ":muscle:", ":clap:", ":point_left:", ":point_up_2:",
            ":point_right:", ":point_down:", ":ok_hand:", ":heart:", ":broken_heart:", ":pray:",
            ":sunny:", ":moon:", ":star2:", ":zap:", ":cloud:", ":umbrella:", ":maple_leaf:",
            ":sunflower:", ":leaves:", ":dress:", ":ribbon:", ":lips:", ":rose:", ":coffee:",
            ":birthday:", ":clock10:", ":beer:", ":mag:", ":iphone:", ":house:", ":car:",
            ":gift:", ":soccer:", ":bomb:", ":gem:")

    /**
     * getEmojiNames and loadCustomEmojis reach entries by index (0 is Default, 1 is Custom), while
     * the add, delete and clear methods look them up by type, so the order here must stay.
     */
    private var categories = arrayOf(BaseCategory(Category.Default.name, "default", R.drawable.ic_emoji_kb, defaultEmojis),
            BaseCategory(Category.Custom.name, "custom", R.drawable.ic_kb_custom, ArrayList())
    )

    /**
     * The custom list is replaced only when Realm returns a non-empty result; on null or empty the
     * current list is kept. For example, an emoji named party is stored as ":party:".
     */
    fun loadCustomEmojis(realm: Realm) {
        EmojiHelper.getEmojis(realm)?.takeIf { it.isNotEmpty() }?.let {
            val customEmojis = ArrayList<String>()
            it.forEach { emoji ->
                val name = ":%s:".format(emoji.name)
                customEmojis.add(name)
            }
            categories[1].emojis = customEmojis
        }
    }

    /**
     * Custom names come before the defaults. A team with no custom emojis leaves the list empty,
     * so every call that passes a Realm queries it again.
     */
    fun getEmojiNames(realm: Realm?): List<String> {
        val allEmojis = ArrayList<String>()
        if (categories[1].emojis != null) {
            if (categories[1].emojis.isEmpty() && realm != null) {
                loadCustomEmojis(realm)
            }
            allEmojis.addAll(categories[1].emojis)
        }
        if (categories[0].emojis != null) {
            allEmojis.addAll(categories[0].emojis)
        }
        return allEmojis
    }

    fun clearEmojis() {
        // Only the team's custom emojis go; the default list is the same for every team and
        // nothing refills it.
        categories.firstOrNull { it.type == Category.Custom.name }?.emojis?.clear()
        // Only the emoji lists are cleared. The header sections and category entries stay, so the
        // next populateCategories call copies them into fresh entries.
        reactionCategories.forEach {
            it.emojis.clear()
        }
    }


    /**
     * No duplicate check is made, but deleteCustomEmoji removes every match, so one delete undoes
     * repeated adds.
     */
    fun addCustomEmoji(emoji: String) {
        categories.run {
            firstOrNull { it.type == Category.Custom.name }
                    ?.emojis?.add(":$emoji:")

        }
    }

    fun deleteCustomEmoji(emoji: String) {
        categories.run {
            firstOrNull { it.type == Category.Custom.name }
                    ?.emojis?.removeAll { it == ":$emoji:" }

        }
    }

    private fun populateCategories(): Boolean {
        // Without a current team, it returns false before touching the shared list.
        val team = TeamContext.current() ?: return false
        // Every load fills fresh lists, so repeated loads rebuild the categories rather than append
        // to them.
        val reactionCategories = ArrayList(this.reactionCategories.map { it.copy(emojis = arrayListOf()) })

        RecentEmojiHelper.getRecentEmojis()
                .asSequence()
                .map { EmojiSection(it) }
                .toList()
                .let {
                    // Index 0 is the Recent entry, given the order of the initial
                    // reactionCategories list.
                    reactionCategories[0].emojis.clear()
                    reactionCategories[0].emojis.addAll(it)
                }
        EmojiDelegate.EMOJI_LIST.forEach {
            val category = it.category
            // Only the first short name of each entry is used. Entries whose category matches no
            // type are skipped.
            val emojiName = ":" + it.short_names[0] + ":"
            reactionCategories.forEach{
                if(it.type == category) {
                    it.emojis.add(EmojiSection(emojiName))
                }
            }
        }

        // use closes the team's Realm instance once the custom emojis are read, even if reading
        // throws. The last entry is Custom.
        team.realmInstance().use {
            EmojiHelper.getEmojis(it)?.takeIf { it.isNotEmpty() }?.map { EmojiSection(":" + it.name + ":") }?.let {
                reactionCategories[reactionCategories.lastIndex].emojis.addAll(it)
            }
        }

        // The finished list is swapped in with one assignment, and @Volatile makes the new
        // reference visible to the main thread, so a half-built list is never shared.
        this.reactionCategories = reactionCategories
        return true
    }

    /**
     * Building runs on the io scheduler and the result arrives on the main thread. With no current
     * team, it errors instead.
     */
    fun loadReactionCategories(): Single<ArrayList<ReactionCategory>> =
            Single.create(SingleOnSubscribe<ArrayList<ReactionCategory>> {
                if (populateCategories())
                    // Emits the shared list itself, so subscribers see later changes made by
                    // clearEmojis; another load replaces the list rather than changing it.
                    it.onSuccess(reactionCategories)
                else
                    it.onError(Throwable("load emoji error!"))
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * populateCategories copies each entry with a new emojis list, so copies share the type, icon
     * and header objects.
     */
    data class ReactionCategory(
            val type: String,
            val iconId: Int,
            val header: EmojiSection,
            val emojis: ArrayList<EmojiSection>
    )

    /**
     * The headers read string resources when the object is first used, so AppContextHolder must
     * hold a context before then, and the text stays fixed afterwards.
     */
    private val recent = EmojiSection(true, AppContextHolder.applicationContext.getString(R.string.reaction_category_recent))
    private val people = EmojiSection(true, AppContextHolder.applicationContext.getString(R.string.reaction_category_people))
    private val nature = EmojiSection(true, AppContextHolder.applicationContext.getString(R.string.reaction_category_nature))
    private val food = EmojiSection(true, AppContextHolder.applicationContext.getString(R.string.reaction_category_foods))
    private val sport = EmojiSection(true, AppContextHolder.applicationContext.getString(R.string.reaction_category_activity))
    private val objective = EmojiSection(true, AppContextHolder.applicationContext.getString(R.string.reaction_category_objects))
    private val symbol = EmojiSection(true, AppContextHolder.applicationContext.getString(R.string.reaction_category_symbols))
    private val flag = EmojiSection(true, AppContextHolder.applicationContext.getString(R.string.reaction_category_flags))
    private val custom = EmojiSection(true, AppContextHolder.applicationContext.getString(R.string.reaction_category_custom))

    @Volatile
    private var reactionCategories : ArrayList<ReactionCategory> = arrayListOf(
            ReactionCategory(Category.Recent.name, R.drawable.ic_reaction_history, recent, arrayListOf()),
            ReactionCategory(Category.People.name, R.drawable.ic_reaction_people, people, arrayListOf()),
            ReactionCategory(Category.Nature.name, R.drawable.ic_reaction_nature, nature, arrayListOf()),
            ReactionCategory(Category.Foods.name, R.drawable.ic_reaction_food, food, arrayListOf()),
            ReactionCategory(Category.Activity.name, R.drawable.ic_reaction_sport, sport, arrayListOf()),
            ReactionCategory(Category.Objects.name, R.drawable.ic_reaction_objective, objective, arrayListOf()),
            ReactionCategory(Category.Symbols.name, R.drawable.ic_reaction_symbol, symbol, arrayListOf()),
            ReactionCategory(Category.Flags.name, R.drawable.ic_reaction_flag, flag, arrayListOf()),
            ReactionCategory(Category.Custom.name, R.drawable.ic_reaction_customer, custom, arrayListOf())
    )

    /**
     * The Boolean constructor makes a section header holding a title; the single-argument one
     * makes an item holding an emoji name.
     */
    class EmojiSection : SectionEntity<String> {
        constructor(isHeader: Boolean, header: String) : super(isHeader, header)
        constructor(t: String) : super(t)
    }
}
