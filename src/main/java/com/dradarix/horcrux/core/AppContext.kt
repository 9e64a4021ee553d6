/*
 * Wraps an Android Context; reading it before assignment throws.
 */
package com.dradarix.horcrux.core

import android.content.Context

class AppContext {
    private lateinit var context: Context

    fun getContext(): Context {
        return this.context
    }
}
