/*
 * Checks that a value put for one user is read back by a new UserStorage.forUser of that same
 * user, while another user reads null for the same key.
 */
package com.dradarix.horcrux.utility

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserStorageTest {

    @Test
    fun preferenceIsReadBackByANewStorageOfTheSameUser() {
        UserStorage.forUser("=alice").putString("draft_v1", "see you")

        assertEquals("see you", UserStorage.forUser("=alice").getString("draft_v1"))
        assertNull(UserStorage.forUser("=bob").getString("draft_v1"))
    }
}
