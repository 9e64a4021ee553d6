/*
 * Pairs an Activity with one data item in a data-binding observable, with an empty reset hook
 * subclasses may override.
 */
package com.dradarix.horcrux.ui.util;

import android.app.Activity;
import android.databinding.BaseObservable;

public class ActivityItemHolder<T> extends BaseObservable {
    protected Activity activity;
    protected T item;

    public ActivityItemHolder(Activity activity, T item) {
        this.activity = activity;
        this.item = item;
    }

    public void reset() { }
}
