/*
 * Shows or hides a reconnect bar according to the ObservableBoolean held in the reconnectable
 * field of a NimbusStatus. Setting the status marks the binding dirty. executeBindings then reads
 * nimbus.reconnectable, registers a listener on it in observable slot 0, and sets the root layout
 * to VISIBLE or GONE. When that boolean later changes, the base class calls onFieldChange, which
 * sets bit 0x1 so the next pass reads it again without a new status being set. The reconnect
 * TextView is exposed to callers but gets no bound value here.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;

public class LayoutReconnectBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The reconnect view has an id but no binding expression, so it is placed in slot 1 of the
        // bindings array by id rather than by tag.
        sViewsWithIds.put(R.id.reconnect, 1);
    }
    // views
    @NonNull
    public final android.widget.TextView reconnect;
    @NonNull
    public final android.widget.LinearLayout reconnectLayout;

    // variables
    @Nullable
    private com.dradarix.horcrux.net.nimbus.NimbusStatus mNimbus;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public LayoutReconnectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 1 reserves one observable slot, used by updateRegistration(0, ...) for the
        // reconnectable boolean.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Found by id, so unlike the root it carries no binding tag to clear.
        this.reconnect = (android.widget.TextView) bindings[1];
        this.reconnectLayout = (android.widget.LinearLayout) bindings[0];
        this.reconnectLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the observed boolean, 0x2 the status variable and 0x4 a full rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.nimbus == variableId) {
            setNimbus((com.dradarix.horcrux.net.nimbus.NimbusStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNimbus(@Nullable com.dradarix.horcrux.net.nimbus.NimbusStatus Nimbus) {
        this.mNimbus = Nimbus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.nimbus);
        super.requestRebind();
    }
    @Nullable
    public com.dradarix.horcrux.net.nimbus.NimbusStatus getNimbus() {
        return mNimbus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeNimbusReconnectable((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNimbusReconnectable(android.databinding.ObservableBoolean Nimbusreconnectable, int fieldId) {
        // ObservableBoolean reports its changes with BR._all, so other field ids are ignored;
        // returning true makes the base class schedule a rebind.
        if (fieldId == com.dradarix.horcrux.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean nimbusReconnectableGet = false;
        android.databinding.ObservableBoolean nimbusReconnectable = null;
        int nimbusReconnectableViewVISIBLEViewGONE = 0;
        com.dradarix.horcrux.net.nimbus.NimbusStatus nimbus = mNimbus;

        // Mask 0x7 covers every input, so any dirty bit reads the whole chain again from the
        // status.
        if ((dirtyFlags & 0x7L) != 0) {


                if (nimbus != null) {
                    // read nimbus.reconnectable
                    nimbusReconnectable = nimbus.reconnectable;
                }
                // Passing the current boolean, or null when there is no status, moves the listener
                // off any earlier boolean, so changes on a replaced status no longer trigger
                // rebinds.
                updateRegistration(0, nimbusReconnectable);


                // With a null status or a null boolean the value stays false, which makes the bar
                // GONE.
                if (nimbusReconnectable != null) {
                    // read nimbus.reconnectable.get()
                    nimbusReconnectableGet = nimbusReconnectable.get();
                }
            // These higher bits are set on the local copy only and never reach mDirtyFlags.
            if((dirtyFlags & 0x7L) != 0) {
                if(nimbusReconnectableGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read nimbus.reconnectable.get() ? View.VISIBLE : View.GONE
                nimbusReconnectableViewVISIBLEViewGONE = ((nimbusReconnectableGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a status whose reconnectable holds true makes the layout VISIBLE; setting
            // it to false later fires onFieldChange, sets bit 0x1, and the next pass turns the
            // layout GONE.
            this.reconnectLayout.setVisibility(nimbusReconnectableViewVISIBLEViewGONE);
        }
    }
    @NonNull
    public static LayoutReconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutReconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutReconnectBinding>inflate(inflater, com.dradarix.horcrux.R.layout.layout_reconnect, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutReconnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutReconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // any parent before binding.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.layout_reconnect, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutReconnectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutReconnectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout marks its root with this tag, so a view from any other layout is rejected
        // before any view is mapped.
        if (!"layout/layout_reconnect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutReconnectBinding(bindingComponent, view);
    }
}
