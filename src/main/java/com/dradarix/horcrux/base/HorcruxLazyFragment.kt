/*
 * Delays loading until the fragment is visible, calling lazyLoad from onActivityCreated when the
 * visible hint is already set, or later from setUserVisibleHint once the view exists. mViewCreated
 * and mLazyLoaded guard the second path so that a load happens only after inflation and is not
 * repeated.
 */
package com.dradarix.horcrux.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import me.yokeyword.fragmentation.SupportFragment

/**
 * Lazy fragment base on `SupportFragment`.
 *
 */
abstract class HorcruxLazyFragment : SupportFragment() {

    private var mViewCache: HashMap<*, *>? = null
    private var mLazyLoaded: Boolean = false
    private var mViewCreated: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // apply hands back the inflated view unchanged while marking the view as created, which
        // setUserVisibleHint requires before it may load.
        return inflateView(inflater, container, savedInstanceState)
                .apply { mViewCreated = true }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Handles a hint that arrives after the view exists; a hint set earlier is picked up by
        // onActivityCreated instead.
        if (isVisibleToUser && mViewCreated && !mLazyLoaded) {
            lazyLoad()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (userVisibleHint) {
            lazyLoad()
        }
    }

    /**
     * inflate view
     */
    protected abstract fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    /**
     * with this fragment is inited,it will only be called if userVisibleHint is true.
     */
    open fun lazyLoad() {
        // Overrides must call super so this flag gets set; otherwise each later visible hint
        // triggers another load.
        mLazyLoaded = true
    }

    fun clearViewCache() {
        mViewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
