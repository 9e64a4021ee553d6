/*
 * Converts chat text between readable mentions and stored tokens, looking members up through a
 * Realm. parseMention turns member tokens into @name and the channel token into @all or @group,
 * and reports whether uid or the channel was mentioned. filterBeforeSending replaces Unicode
 * emojis, then encodes @all or @group and known @names as tokens.
 */
@file:JvmName("StringParser")

package com.dradarix.horcrux.filter

import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.utility.EmojiMap

import io.realm.Realm

import java.util.regex.Pattern

private val memberPattern = Pattern.compile("@<=(=\\w+)=>")
private val groupPattern = Pattern.compile("@<-channel->")
/**
 * Group 1 is the character before @ or empty at line start; in a@b nothing matches because 'a' is
 * excluded.
 */
private val pattern = Pattern.compile("([^A-Za-z0-9_/]|^)@([A-Za-z0-9_.\u4e00-\u9fff-]+)")

@JvmOverloads fun String.parseMention(
        uid: String,
        realm: Realm,
        fromGeneralChannel: Boolean = false
): ParseMentionResult {
    var mentioned = false

    val memberFilterString = Replacer.replace(this, memberPattern, Replacer.ReplacerCallback {
        val id = it.group(1)
        if (!mentioned && id == uid)
            mentioned = true
        // An id with no matching member leaves the token exactly as written.
        MemberHelper.getMemberById(realm, id)?.let { member -> "@${member.name}" } ?: it.group()
    })

    val groupFilterString = Replacer.replace(memberFilterString, groupPattern, Replacer.ReplacerCallback {
        if (!mentioned)
            mentioned = true
        // The general channel shows @all and any other channel shows @group.
        if (fromGeneralChannel) "@all" else "@group"
    })

    return ParseMentionResult(groupFilterString, mentioned)
}

fun String.filterBeforeSending(realm: Realm): String {
    val emojiReplacedText = EmojiMap.replaceUnicodeEmojis(this)
    return Replacer.replace(emojiReplacedText, pattern, Replacer.ReplacerCallback { matcher ->
        val name = matcher.group(2)
        when (name) {
            "all", "group" -> "@<-channel->"
            else ->
                MemberHelper.getMemberByName(realm, name)
                        ?.let { matcher.group(1).toString() + "@<=${it.id}=>" }
                        ?: matcher.group()
        }
    })
}
