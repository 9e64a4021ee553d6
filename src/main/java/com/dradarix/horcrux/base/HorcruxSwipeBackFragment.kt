/*
 * Adds swipe-back to a SupportFragment through a SwipeBackFragmentDelegate created at
 * construction. The delegate receives onCreate, onViewCreated and onDestroyView, and the view
 * cache is cleared after the view is destroyed.
 */
package com.dradarix.horcrux.base

import android.os.Bundle
import android.view.View
import me.yokeyword.fragmentation.SupportFragment
import me.yokeyword.fragmentation_swipeback.core.ISwipeBackFragment
import me.yokeyword.fragmentation_swipeback.core.SwipeBackFragmentDelegate

open class HorcruxSwipeBackFragment : SupportFragment(), ISwipeBackFragment {

    private var mViewCache: HashMap<*, *>? = null
    private val mSwipeBackDelegate: SwipeBackFragmentDelegate

    init {
        mSwipeBackDelegate = SwipeBackFragmentDelegate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSwipeBackDelegate.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSwipeBackDelegate.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        // The delegate is torn down before the fragment's own view teardown, and the cache is
        // cleared last.
        mSwipeBackDelegate.onDestroyView()
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        mViewCache?.clear()
    }
}
