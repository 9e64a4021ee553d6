/*
 * Exposes one bindable id constant, _all, whose value is zero.
 */
package com.android.databinding.library.baseAdapters;

/**
 * Bindable ids of the data binding adapters library, which declares none besides _all.
 */
public class BR {
    public static final int _all = 0;
}
