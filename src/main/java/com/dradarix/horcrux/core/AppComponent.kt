/*
 * Process-wide holder for the active UserContext, reached through the companion's single volatile
 * instance.
 */
package com.dradarix.horcrux.core

import android.annotation.SuppressLint

class AppComponent {
    private lateinit var userContext: UserContext

    fun getUserContext(): UserContext {
        return this.userContext
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AppComponent? = null

        private fun peekInstance(): AppComponent? {
            return instance
        }

        /**
         * Throws RuntimeException instead of returning null, so callers such as
         * UserContext.getInstance can chain directly on the result.
         */
        fun requireInstance(): AppComponent {
            return peekInstance() ?: throw RuntimeException("Must call initialize() before using getInstance()")
        }
    }
}
