/*
 * Forwards each static call unchanged to the matching Glide method, so the app gets Glide's
 * singleton and its request managers, bound to a context or a view, through one class.
 */
package com.dradarix.horcrux.base.image.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The entry point Glide's annotation processor generates for the app's {@link BearyAppGlideModule}
 * (the processor is not run in this build); only the entry points the app calls.
 */
public final class GlideApp {
    /**
     * The private constructor leaves only the static forwarders.
     */
    private GlideApp() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
