/*
 * Builds the emoticon picker panel: a tab strip over a pager with one page per emoticon category,
 * plus a settings button that opens CustomStickerActivity and a delete button that calls
 * emoticonDeleteListener. Tabs and pager are kept in step both ways: picking a tab moves the pager
 * and gives that tab its selected icon, and landing on a page repaints every tab icon. The pager
 * has no pages until initData supplies a Realm. Item clicks from the pager adapter are passed on
 * to emoticonItemClickListener.
 */
package com.dradarix.horcrux.ui.chat.message.messageinput

import android.content.Context
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.chat.message.messageinput.adapter.EmoticonPagerAdapter
import com.dradarix.horcrux.ui.chat.sticker.CustomStickerActivity
import io.realm.Realm

class EmoticonLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var viewPager: ViewPager? = null
    var emoticonItemClickListener: ((Int, Any) -> Unit)? = null
    var emoticonDeleteListener: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_input_emoticon, this, true)
        initViews(view)
    }

    private fun initViews(view: View) {
        viewPager = view.findViewById(R.id.emoticon_pager)
        val tabLayout = view.findViewById<TabLayout>(R.id.emoticon_tab)
        // checkNotNull throws IllegalStateException if the inflated layout lacks the
        // emoticon_pager id.
        setupTabs(tabLayout, checkNotNull(viewPager))

        val btnSettings = view.findViewById<ImageButton>(R.id.btn_settings_kb)
        btnSettings.setOnClickListener { CustomStickerActivity.start(context) }

        val btnDelete = view.findViewById<ImageButton>(R.id.btn_delete_kb)
        btnDelete.setOnClickListener { emoticonDeleteListener?.invoke() }
    }

    private fun setupTabs(tabLayout: TabLayout, viewPager: ViewPager) {
        // The listener is registered before any tab exists, so it also sees the selection
        // TabLayout makes when the first tab is added.
        tabLayout.addOnTabSelectedListener(PagerTabSyncListener(viewPager, tabLayout))

        tabIndices.forEachIndexed { index, _ ->
            val tab = tabLayout.newTab()
            // The first tab starts selected, so it gets its selected icon. Every other tab gets
            // its plain icon; for example, index 2 gets ic_bear_kb.
            tab.setIcon(if (index == 0) selectedTabIcons[0] else tabIcons[index])
            tabLayout.addTab(tab)
        }

        // This is set to 4, the number of tabs, so every category page stays alive when the user
        // moves between pages.
        viewPager.offscreenPageLimit = tabIndices.size
        viewPager.addOnPageChangeListener(TabPageChangeListener(tabLayout))
    }

    /**
     * Does nothing if the pager was not found. Each call builds a new adapter over tabIndices and
     * replaces the old one.
     */
    fun initData(realm: Realm) {
        viewPager?.let {
            val adapter = EmoticonPagerAdapter(context, realm, tabIndices)
            adapter.itemClickListener = {
                position, data -> emoticonItemClickListener?.invoke(position, data)
            }
            it.adapter = adapter
        }
    }

    /**
     * Moves the pager to the selected tab and updates the tab icons.
     */
    private class PagerTabSyncListener(private val pager: ViewPager, private val layout: TabLayout)
        : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // A reselected tab is treated like a new selection: it moves the pager again and sets
            // the selected icon again.
            pager.currentItem = layout.selectedTabPosition
            tab?.setIcon(selectedTabIcons[layout.selectedTabPosition])
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            pager.currentItem = layout.selectedTabPosition
            tab?.setIcon(selectedTabIcons[layout.selectedTabPosition])
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.setIcon(tabIcons[layout.selectedTabPosition])
        }

    }

    private class TabPageChangeListener(private val layout: TabLayout) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * This only changes icons and never selects a tab. For example, at position 1, tab 1 shows
         * ic_custom_kb_selected and tabs 0, 2 and 3 show their plain icons.
         */
        override fun onPageSelected(position: Int) {
            // highlight the icon of the tab for the selected page
            (0 until layout.tabCount)
                    .forEach {
                        layout.getTabAt(it)?.apply {
                            setIcon(if (it == position) selectedTabIcons[it] else tabIcons[it])
                        }
                    }
        }
    }

    companion object {

        /**
         * All three arrays are read by tab position. Adding a tab needs a matching entry in each
         * one, or the icon lookups go out of bounds.
         */
        private val tabIndices = intArrayOf(0/*Emoji*/, 1/*Custom*/, 2/*Beary*/, 3/*Gif*/)

        private val tabIcons = arrayOf(R.drawable.ic_emoji_kb,
                R.drawable.ic_custom_kb,
                R.drawable.ic_bear_kb,
                R.drawable.ic_bear_gif_kb)

        private val selectedTabIcons = arrayOf(R.drawable.ic_emoji_kb_seleted,
                R.drawable.ic_custom_kb_selected,
                R.drawable.ic_bear_kb_selected,
                R.drawable.ic_bear_gif_kb_selected)
    }
}
