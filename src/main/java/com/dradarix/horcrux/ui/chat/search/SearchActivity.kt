/*
 * Hosts the search screen. It reads a ParamsBuilder from the "param" extra and shows a
 * SearchFragment. Each call to search updates the shared params and pushes a new animated fragment
 * onto the back stack, so back returns to the earlier results. ParamsBuilder is both the caller's
 * builder and the Serializable carrier that startActivity puts into the intent.
 */
package com.dradarix.horcrux.ui.chat.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dradarix.horcrux.R
import com.dradarix.horcrux.ui.util.BearySwipeBackActivity
import java.io.Serializable

/**
 * 搜索界面，由Activity和Fragment组成，支持手势右滑返回
 * */
class SearchActivity : BearySwipeBackActivity() {

    private var params: ParamsBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val intent = intent
        val sp = intent.getSerializableExtra("param")
        // A missing or different extra leaves params null, and searchParams then supplies
        // defaults.
        params = if (sp is ParamsBuilder) sp else null
        // Only on first creation; after recreation the fragment manager restores the fragment that
        // already exists.
        if (savedInstanceState == null) {
            showSearchFragment(false, false)
        }
    }

    /**
     * While params is null, each read returns a new default instance.
     */
    val searchParams get() =
        params ?: ParamsBuilder().build()

    private fun showSearchFragment(add: Boolean, animate: Boolean) {
        val newFragment = SearchFragment()
        val ft = supportFragmentManager.beginTransaction()
        if (animate) {
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_left_in, R.anim.slide_left_out)
        } else {
            ft.setCustomAnimations(0, 0, R.anim.slide_left_in, R.anim.slide_left_out)
        }
        ft.add(R.id.fl_fragment_container, newFragment)
        // Only fragments opened by search go on the back stack, so back from the first one leaves
        // the activity.
        if (add) {
            ft.addToBackStack(null)
        }
        ft.commit()
    }

    /**
     * 用新的关键词和搜索类型更新参数，并打开新的搜索页
     * */
    fun search(keywords: String?, type: Int) {
        // When params already exists, that same object is changed in place and not copied.
        val params = searchParams.keywords(keywords).searchType(type)
        this.params = params.build()
        showSearchFragment(true, true)
    }

    open class ParamsBuilder : Serializable {
        var keywords: String? = null
        var searchType: Int = SearchFilter.TYPE_ANYTIME
        var receiver: String? = null
        var showAdvancedFilter = true
        var needOnlineResult = true
        var needSearchView = true

        fun keywords(keywords: String?): ParamsBuilder {
            this.keywords = keywords
            return this
        }

        fun searchType(searchType: Int): ParamsBuilder {
            this.searchType = searchType
            return this
        }

        fun receiver(receiver: String?): ParamsBuilder {
            this.receiver = receiver
            return this
        }

        fun showAdvancedFilter(show: Boolean): ParamsBuilder {
            showAdvancedFilter = show
            return this
        }

        fun needOnlineResult(need: Boolean): ParamsBuilder {
            this.needOnlineResult = need
            return this
        }

        fun needSearchView(needSearchView: Boolean): ParamsBuilder {
            this.needSearchView = needSearchView
            return this
        }

        fun startActivity(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("param", this)
            context.startActivity(intent)
        }

        /**
         * Returns the same instance, with no copy or checks.
         */
        fun build(): ParamsBuilder {
            return this
        }
    }
}
