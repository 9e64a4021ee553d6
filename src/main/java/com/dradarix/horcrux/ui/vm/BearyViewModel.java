/*
 * Base for data-binding view models; it holds the owning Activity and a binding of type T.
 * create() runs the onCreateViewModel hook, and close() is an overridable no-op.
 */
package com.dradarix.horcrux.ui.vm;

import android.app.Activity;
import android.databinding.BaseObservable;

public class BearyViewModel<T> extends BaseObservable {

    protected Activity activity;
    protected T binding;

    public BearyViewModel(Activity activity, T binding) {
        this.activity = activity;
        this.binding = binding;
    }

    public final void create() {
        onCreateViewModel();
    }

    protected void onCreateViewModel() {
    }

    public void close() {
    }
}
