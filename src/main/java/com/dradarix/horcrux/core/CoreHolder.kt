/*
 * Companion-held single instance exposing the AppContext, plus an initialized flag readable
 * through isInitialized.
 */
package com.dradarix.horcrux.core

class CoreHolder {

    private lateinit var appContext: AppContext

    fun getAppContext(): AppContext {
        return this.appContext
    }

    companion object {
        @Volatile
        private var instance: CoreHolder? = null

        private var initialized = false

        private fun peekInstance(): CoreHolder? {
            return instance
        }

        fun isInitialized() = this.initialized

        /**
         * Throws RuntimeException when no instance is held; isInitialized reports only the flag
         * and does not look at instance.
         */
        fun requireInstance(): CoreHolder {
            return peekInstance() ?: throw RuntimeException("Must call initialize() before using getInstance()")
        }
    }
}
