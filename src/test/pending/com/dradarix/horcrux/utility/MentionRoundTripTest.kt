package com.dradarix.horcrux.utility

import com.dradarix.horcrux.filter.encodeMentionNames
import com.dradarix.horcrux.filter.parseMentions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MentionRoundTripTest {

    @Test
    fun typedMentionsAreSentEncodedAndShownAgain() {
        val realm = signIn().sharedMainRealm

        val encoded = "@all see @bob".encodeMentionNames(realm)
        assertEquals("@<-channel-> see @<==bob=>", encoded)

        val decoded = encoded.parseMentions("=me", realm, true)
        assertEquals("@all see @bob", decoded.parsedString)
        assertTrue(decoded.mentioned)
    }
}
