package com.dradarix.horcrux.push

/*
 * Stands in for the client over LeanCloud (AVOS) push, which no registry serves; see Push.
 * The app id and key pick the LeanCloud application.
 */
abstract class AvosPush : Push() {
    protected abstract fun getAppId(): String
    protected abstract fun getAppKey(): String
}
