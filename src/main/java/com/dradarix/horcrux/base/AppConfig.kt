/*
 * Holds a config string in one shared instance; requireInstance returns that instance or throws a
 * RuntimeException when none has been set.
 */
package com.dradarix.horcrux.base

class AppConfig {
    var config: String? = null
        private set

    companion object {

        @Volatile
        private var instance: AppConfig? = null

        fun requireInstance(): AppConfig {
            val instance = instance
            if (instance != null) {
                return instance
            } else {
                throw RuntimeException("Must call initialize() before using getInstance()")
            }
        }
    }
}
