/*
 * Shows or hides a LinearLayout container according to the reconnectable flag of a NimbusStatus.
 * setStatus stores the status and marks bit 0x2. A change in the observed ObservableBoolean marks
 * bit 0x1 through onFieldChange, and invalidateAll sets 0x4. executeBindings takes and clears
 * those flags under the lock and re-registers the current ObservableBoolean as local field 0. It
 * then sets the container VISIBLE when the flag reads true and GONE otherwise. reconnectText is
 * mapped but never written.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.net.nimbus.NimbusStatus;

public class NimbusStatusBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the reconnect view id to slot 1, so mapBindings puts that TextView in bindings[1]
        // even though it has no binding tag.
        sViewsWithIds.put(R.id.reconnect, 1);
    }

    // views
    @NonNull
    public final TextView reconnectText;
    @NonNull
    public final LinearLayout container;
    // variables
    @Nullable
    private NimbusStatus status;

    /**
     * The bits are 0x1 for reconnectable changed, 0x2 for status set and 0x4 for full invalidate.
     * The initial -1 marks every bit dirty.
     */
    private long dirtyFlags = -1;

    public NimbusStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed up is the number of observed local fields, matching the single slot 0 used
        // by updateRegistration.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.reconnectText = (TextView) bindings[1];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableBoolean statusReconnectable = null;
        boolean statusReconnectableGet = false;
        int containerVisibility = 0;

        com.dradarix.horcrux.net.nimbus.NimbusStatus statusPojo = status;

        // The mask 0x7 covers all three source bits, so any of them recomputes the visibility.
        if ((dirtyFlags & 0x7L) != 0) {


            if (statusPojo != null) {
                // read status.reconnectable
                statusReconnectable = statusPojo.reconnectable;
            }
            // Registration is refreshed even when status or its flag is null, so after the status
            // is replaced, a previously observed ObservableBoolean no longer drives rebinds.
            updateRegistration(0, statusReconnectable);


            // If either status or its flag is null, the value stays false and the container ends
            // up GONE.
            if (statusReconnectable != null) {
                // read status.reconnectable.get()
                statusReconnectableGet = statusReconnectable.get();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(statusReconnectableGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read status.reconnectable.get() ? View.VISIBLE : View.GONE
                containerVisibility = ((statusReconnectableGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.container.setVisibility(containerVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        if (BR.status == variableId) {
            setStatus((NimbusStatus) variable);
            variableSet= true;
        }
        return variableSet;
    }

    public void setStatus(@Nullable NimbusStatus status) {
        this.status = status;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

    @Nullable

    public NimbusStatus getStatus() {

        return status;

    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onReconnectChanged((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onReconnectChanged(android.databinding.ObservableBoolean Reconnectable, int fieldId) {
        switch (fieldId) {
            // Only the BR._all notification marks bit 0x1 and returns true. Any other field id
            // returns false and marks nothing.
            case BR._all:
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
}
