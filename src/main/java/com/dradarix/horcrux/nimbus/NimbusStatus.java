/*
 * Lazily created singleton, via its holder class, with two observable flags for data binding;
 * reset restores loading to true and reconnect to false.
 */
package com.dradarix.horcrux.nimbus;

import android.databinding.ObservableBoolean;

public class NimbusStatus {

    public final ObservableBoolean loading = new ObservableBoolean(true);
    public final ObservableBoolean reconnect = new ObservableBoolean(false);

    public static NimbusStatus getInstance() {
        return NimbusStatusHolder.INSTANCE;
    }

    private static class NimbusStatusHolder {
        private static final NimbusStatus INSTANCE = new NimbusStatus();
    }

    public void reset(){
        loading.set(true);
        reconnect.set(false);
    }

}
