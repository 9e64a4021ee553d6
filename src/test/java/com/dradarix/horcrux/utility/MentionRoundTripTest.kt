/*
 * Checks that names typed as mentions are encoded into the server's markup and decoded back to
 * names, using the members that signIn() stores. Decoding is done as the reader =me. mentioned
 * comes out true although =me is never named, so the flag is raised by the @all, which is encoded
 * as @<-channel->.
 */
package com.dradarix.horcrux.utility

import com.dradarix.horcrux.data.RealmFactory
import com.dradarix.horcrux.data.global.TeamManager
import com.dradarix.horcrux.filter.encodeMentionNames
import com.dradarix.horcrux.filter.parseMentions
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MentionRoundTripTest {

    // Stores and the current team outlive a test in this JVM: start from an empty store, sign out after.
    @Before
    fun emptyStore() {
        RealmFactory.getRealmInstance(RuntimeEnvironment.getApplication(), "=me").use { Realm.deleteRealm(it.configuration) }
    }

    @After
    fun signOut() {
        TeamManager.logoutCurrentTeam(false)
    }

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
