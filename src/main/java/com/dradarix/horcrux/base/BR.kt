/*
 * Gives each bindable property name a fixed integer id as a compile-time constant, so the ids can
 * be inlined wherever constants are required.
 */
package com.dradarix.horcrux.base

/**
 * Bindable ids of the base package; the same numbers as com.dradarix.horcrux.BR.
 */
object BR {
    /**
     * The ids are neither contiguous nor ordered by name.
     */
    const val _all = 0
    const val accountName = 119
    const val busy = 122
    const val loaded = 143
    const val model = 148
    const val presenter = 151
    const val progress = 71
    const val teamName = 100
    const val title = 105
    const val viewModel = 168
    const val vm = 118
}
