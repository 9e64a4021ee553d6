/*
 * Checks that the markdown parser turns markup and references into spans over plain text, and that
 * two link span types keep a phone-number url and accept a click on a TextView. The parse test
 * signs in first, and the @After hook logs the current team out after each test so that no sign-in
 * carries into the next.
 */
package com.dradarix.horcrux.utility

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.widget.TextView
import com.dradarix.horcrux.base.util.HorcruxUrlSpan
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.ui.util.BearyUrlSpan
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MarkdownParserTest {

    @After
    fun signOut() = TeamManager.logoutCurrentTeam(false)

    @Test
    fun markdownAndReferencesBecomeSpans() {
        signIn()
        val text = MarkdownParser().parse(
                "**bold** `code` <http://example.com> @<==bob=> @<-channel-> #random", "v_general") as Spanned

        // Finds the span of the given type over the first occurrence of part; single() fails the
        // test if none or more than one overlaps that range.
        fun <T> spanOver(part: String, type: Class<T>): T {
            val start = text.indexOf(part)
            return text.getSpans(start, start + part.length, type).single()
        }
        // Markers, angle brackets and reference syntax are stripped from the text, and
        // @<-channel-> shows as @all.
        assertEquals("bold code http://example.com @bob @all #random", text.toString())
        assertEquals(Typeface.BOLD, spanOver("bold", StyleSpan::class.java).style)
        assertEquals("monospace", spanOver("code", TypefaceSpan::class.java).family)
        assertEquals("http://example.com", spanOver("http://example.com", BearyUrlSpan::class.java).url)
        assertEquals("internal:vchannel/v_bob", spanOver("@bob", BearyUrlSpan::class.java).url)
        // Only checks that exactly one highlight span lies over @all; no url is expected there.
        spanOver("@all", BackgroundColorSpan::class.java)
        assertEquals("internal:vchannel/v_random", spanOver("#random", BearyUrlSpan::class.java).url)
    }

    @Test
    fun phoneLinkSpansTakeTheirUrlAndTakeAClick() {
        val text = TextView(RuntimeEnvironment.getApplication())
        listOf(HorcruxUrlSpan("13812345678"), com.dradarix.horcrux.base.span.BearyUrlSpan("13812345678")).forEach {
            assertEquals("13812345678", it.url)
            // The test passes as long as onClick doesn't throw; no outcome of the click is
            // checked.
            it.onClick(text)
        }
    }
}
