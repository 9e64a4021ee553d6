/*
 * Tracks one connection status and mirrors it into three bindable boolean flags for layouts. set()
 * logs the new status, stores it in the observable value, then rewrites all three flags, so each
 * status maps to one fixed flag pattern. get() reads the stored value back. destroy() completes
 * the observable and passes this object to the app's ref watcher.
 */
package com.dradarix.horcrux.net.nimbus;

import android.databinding.ObservableBoolean;

import timber.log.Timber;

import com.dradarix.horcrux.utility.AppInitializer;
import com.dradarix.horcrux.utility.ObservableValue;

public final class NimbusStatus {

    public final ObservableValue<Status> variable;
    /**
     * Starts at CONNECTING, which matches the flag initializers below: loading true, the other two
     * false.
     */
    public NimbusStatus() {
        variable = new ObservableValue<>(Status.CONNECTING);
    }

    public final ObservableBoolean loading = new ObservableBoolean(true);
    public final ObservableBoolean connected = new ObservableBoolean(false);
    public final ObservableBoolean reconnectable = new ObservableBoolean(false);

    public void set(Status status) {
        // A null status throws here, before anything is stored or any flag changes.
        Timber.i("set status: %s", status.toString());
        variable.setValue(status);

        switch (status) {
            case CONNECTING:
                loading.set(true);
                connected.set(false);
                reconnectable.set(false);
                break;
            case DISCONNECTED:
                loading.set(false);
                connected.set(false);
                reconnectable.set(true);
                break;
            case CONNECTED:
                loading.set(false);
                connected.set(true);
                reconnectable.set(false);
                break;
        }
    }

    public Status get() {
        return variable.getValue();
    }

    public void destroy() {
        variable.complete();
        AppInitializer.INSTANCE.getRefWatcher().watch(this);
    }


    public enum Status {
        CONNECTING, DISCONNECTED, CONNECTED
    }

}
