package com.dradarix.horcrux.base

import android.os.Bundle
import android.view.View
import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation_swipeback.a.b_2
import me.yokeyword.fragmentation_swipeback.a.d

open class HorcruxSwipeBackFragment : SupportFragment(), b_2 {

    private var mViewCache: HashMap<*, *>? = null
    /**
     * Created in init, so it exists before any lifecycle callback reaches it.
     */
    private val mSwipeBackDelegate: d

    init {
        mSwipeBackDelegate = d(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSwipeBackDelegate.a(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gets the created view so the delegate can work on the fragment's layout.
        mSwipeBackDelegate.a(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // The delegate is released before the view is destroyed, while the view still exists.
        mSwipeBackDelegate.a()
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        mViewCache?.clear()
    }
}
