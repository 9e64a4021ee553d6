/*
 * Checks that the generated binding classes are wired to their layouts. Inflating a layout through
 * DataBindingUtil gives its typed binding with view fields, and a variable set by its BR id
 * reaches a view once the pending bindings run.
 */
package com.dradarix.horcrux.databinding

import android.app.Activity
import android.databinding.DataBindingUtil
import android.widget.FrameLayout
import com.dradarix.horcrux.BR
import com.dradarix.horcrux.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Needs android.databinding.DataBinderMapper in the build (it names every mapped binding class).
@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    /**
     * The AppCompat light theme is put on the activity so that widgets in the inflated layouts
     * that need an AppCompat theme can be built.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        .apply { setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light) }

    @Test
    fun inflatingABoundLayoutGivesItsBindingWithItsViews() {
        // The FrameLayout only supplies layout parameters; attachToParent is false, so the
        // inflated root stays detached.
        val binding = DataBindingUtil.inflate<MainBinding>(activity.layoutInflater, R.layout.activity_home, FrameLayout(activity), false)
        assertTrue(binding is MainBinding)
        assertNotNull(binding.viewPager)
        assertNotNull(binding.bottomNavigation.menu.findItem(R.id.action_messages))
    }

    @Test
    fun variablesSetThroughBrShowInTheViews() {
        val binding = DataBindingUtil.inflate<TitleBinding>(activity.layoutInflater, R.layout.item_no_member, FrameLayout(activity), false)
        // setVariable returns true only when the layout declares a variable with that id, so this
        // also proves the id is bound.
        assertTrue(binding.setVariable(BR.itemTitle, "No members"))
        // Bindings are otherwise applied on a later frame; running them now lets the text be read
        // straight away.
        binding.executePendingBindings()
        assertEquals("No members", binding.mTextView.text.toString())
    }
}
