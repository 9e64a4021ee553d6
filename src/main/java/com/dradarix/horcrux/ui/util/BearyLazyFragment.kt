/*
 * Defers data loading in a fragment until it both has a view and is visible to the user.
 * setUserVisibleHint triggers lazyLoad once the view exists and nothing has been loaded yet.
 * onActivityCreated covers a fragment that is already visible when it is first attached.
 * Subclasses override lazyLoad and must call super so that dataLoaded is set.
 */
package com.dradarix.horcrux.ui.util

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Fragment lazy load.
 */
abstract class BearyLazyFragment : Fragment() {
    private var viewCreated = false
    private var dataLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = createLazyView(inflater, container, savedInstanceState)
        viewCreated = true
        return view
    }

    protected abstract fun createLazyView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && viewCreated && !dataLoaded) {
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
     * This only marks loading as done; an override that skips super leaves dataLoaded false, so
     * every later visible hint loads again.
     */
    open fun lazyLoad() {
        dataLoaded = true
    }
}
