/*
 * Converts mentions between their stored markers and readable text. parseMentions replaces user
 * markers with "@" and a member's name and replaces channel markers with "@all" or "@group"; it
 * also reports whether uid or the channel was mentioned. encodeMentionNames goes the other way for
 * typed "@name" text, looking members up in the given Realm.
 */
package com.dradarix.horcrux.filter

import com.dradarix.horcrux.data.utility.MemberHelper
import com.dradarix.horcrux.filter.Replacer.ReplacerCallback as MatchReplacer
import com.dradarix.horcrux.utility.EmojiMap as EmojiDelegate
import io.realm.Realm
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Group 1 runs from the character after "@<=" up to "=>", so it begins with "=", and the id is
 * compared with uid and looked up in that form.
 */
private val mentionIdPattern = Pattern.compile("@<=(=\\w+)=>")
private val channelPattern = Pattern.compile("@<-channel->")

private val mentionNamePattern = Pattern.compile("([^A-Za-z0-9_/]|^)@([A-Za-z0-9_.\u4e00-\u9fff-]+)")

fun String.parseMentions(
    uid: String,
    realm: Realm,
    mentionAll: Boolean,
): ParseMentionResult {
    var mentioned = false
    val replaceUserMentions = Replacer.replace(this, mentionIdPattern, object : MatchReplacer {
        override fun replace(matcher: Matcher): String? {
            val id = matcher.group(1)

            if (!mentioned && id == uid) {
                mentioned = true
            }
            val member = MemberHelper.getMemberById(realm, id)
            return if (member == null) "@deleted-chatbot" else "@" + member.priorName
        }
    })
    val replaceMentions = Replacer.replace(replaceUserMentions, channelPattern, object : MatchReplacer {
        override fun replace(matcher: Matcher): String {
            if (!mentioned) {
                mentioned = true
            }
            return if (mentionAll) "@all" else "@group"
        }
    })
    return ParseMentionResult(replaceMentions, mentioned)
}

fun String.encodeMentionNames(realm: Realm): String {
    val input = EmojiDelegate.replaceUnicodeEmojis(this)

    return Replacer.replace(input, mentionNamePattern, object : MatchReplacer {
        override fun replace(matcher: Matcher): String {
            val mentionName = matcher.group(2)
            return if (mentionName == "all" || mentionName == "group") {
                "@<-channel->"
            } else {
                val member = MemberHelper.getMemberByDisplayName(realm, mentionName)
                member?.let {
                    matcher.group(1).toString() + "@<=" + member.id + "=>"
                } ?: matcher.group()
            }
        }

    })
}
