/*
 * Holds one Realm behind a private volatile singleton; getRealm is the only public path to it, and
 * UserContext.getSession reads through it.
 */
package com.dradarix.horcrux.core

import io.realm.Realm

class RealmHolder {

    private lateinit var realm: Realm

    companion object {
        @Volatile
        private var instance: RealmHolder? = null

        private fun peekInstance(): RealmHolder? {
            return instance
        }

        private fun requireInstance(): RealmHolder {
            return peekInstance() ?: throw RuntimeException("Must call initialize() before using getInstance()")
        }

        /**
         * Throws RuntimeException if no holder instance exists.
         */
        fun getRealm(): Realm {
            return requireInstance().let {
                it.realm
            }
        }

    }

}
