package com.dradarix.horcrux.base

import android.app.Activity
import android.databinding.BaseObservable

/**
 * Keeps the activity and payload passed at construction for subclasses to read when binding.
 */
abstract class BaseBindingHolder<T>(val activity: Activity, val payload: T) : BaseObservable() {

    /**
     * Does nothing by default; subclasses release what they hold here, when the activity is
     * destroyed.
     */
    open fun release() {
    }
}
