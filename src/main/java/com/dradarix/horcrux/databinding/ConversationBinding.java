/*
 * Binds a conversation screen's views to three variables: a list adapter, a nullable connected
 * flag and a NimbusStatus whose loading ObservableBoolean is watched. Setters and the observable
 * callback only record which inputs changed, as bits in mDirtyFlags, and request a rebind.
 * executeBindings later takes and clears those bits and updates just the views whose inputs
 * changed. An included NimbusStatusBinding receives the status and is invalidated, checked for
 * pending work and executed along with this binding.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.net.nimbus.NimbusStatus;
import com.dradarix.horcrux.ui.chat.conversation.ConversationAdapter;

public class ConversationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the layout_reconnect include to slot 4, so mapBindings builds a child binding there
        // instead of a plain view.
        sIncludes.setIncludes(0, new String[]{"layout_reconnect"}, new int[]{4}, new int[]{R.layout.layout_reconnect});
        sViewsWithIds = new SparseIntArray();
        // The toolbar has no bound value, so it is found by its id into slot 5 and keeps its tag.
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    @NonNull
    public final ProgressBar progress;
    @Nullable
    private final NimbusStatusBinding reconnectLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private ConversationAdapter adapter;
    @Nullable
    private Boolean connected;
    @Nullable
    private NimbusStatus status;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final ImageView offlineIcon;

    /**
     * Bits: 0x1 status.loading changed, 0x2 adapter, 0x4 connected, 0x8 status, 0x10 everything;
     * the initial -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ConversationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                               @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slots: 0 root, 1 offline icon, 2 progress bar, 3 recycler, 4 reconnect include, 5
        // toolbar.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.progress = (ProgressBar) bindings[2];
        this.progress.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.reconnectLayout = (NimbusStatusBinding) bindings[4];
        setContainedBinding(this.reconnectLayout);
        this.offlineIcon = (ImageView) bindings[1];
        this.offlineIcon.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.toolbar = (Toolbar) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is inside every mask tested in executeBindings, so the next pass refreshes
            // all views.
            mDirtyFlags = 0x10L;
        }
        // The include keeps its own dirty bits, so it must be invalidated separately.
        reconnectLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (reconnectLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((ConversationAdapter) variable);
        } else if (BR.connected == variableId) {
            setConnected((Boolean) variable);
        } else if (BR.status == variableId) {
            setStatus((NimbusStatus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAdapter(@Nullable ConversationAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Nullable
    public ConversationAdapter getAdapter() {
        return adapter;
    }

    public void setConnected(@Nullable Boolean connected) {
        this.connected = connected;
        synchronized (this) {
            // For example setConnected(true) leaves only 0x4, which passes mask 0x14 but fails
            // 0x19, 0x18 and 0x12, so only the offline icon is touched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.connected);
        super.requestRebind();
    }

    @Nullable

    public Boolean getConnected() {

        return connected;

    }

    public void setStatus(@Nullable NimbusStatus status) {
        this.status = status;
        synchronized (this) {
            // Bit 0x8 reaches both the progress bar (mask 0x19) and the include (mask 0x18),
            // because the loading observable is read through the status.
            mDirtyFlags |= 0x8L;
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
            case 0:
                return onChangeStatusLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStatusLoading(ObservableBoolean StatusLoading, int fieldId) {
        switch (fieldId) {
            // Only whole-object notifications set bit 0x1; any other fieldId returns false and
            // requests no rebind.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setter called during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationAdapter adapter = this.adapter;
        Boolean connected = this.connected;
        NimbusStatus status = this.status;
        int progressBarVisibility = 0;
        boolean connectedConnected = false;
        int offlineIconVisibility = 0;
        boolean statusLoadingGet = false;
        ObservableBoolean statusLoading = null;

        // ViewDataBinding.safeUnbox turns a null connected into false, which makes the offline
        // icon GONE.
        if ((dirtyFlags & 0x14L) != 0) {

            // read ViewDataBinding.safeUnbox(connected)
            connectedConnected = ViewDataBinding.safeUnbox(connected);
            if ((dirtyFlags & 0x14L) != 0) {
                if (connectedConnected) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // read ViewDataBinding.safeUnbox(connected) ? View.VISIBLE : View.GONE
            offlineIconVisibility = connectedConnected ? View.VISIBLE : View.GONE;
        }
        // A null status or null loading leaves statusLoadingGet false, which hides the progress
        // bar.
        if ((dirtyFlags & 0x19L) != 0) {
            if (status != null) {
                // read status.loading
                statusLoading = status.loading;
            }
            // Moves the listener to the current loading observable, or drops it when null, so a
            // later toggle reaches onFieldChange as field 0.
            updateRegistration(0, statusLoading);

            if (statusLoading != null) {
                // read status.loading.get()
                statusLoadingGet = statusLoading.get();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (statusLoadingGet) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            // read status.loading.get() ? View.VISIBLE : View.GONE
            progressBarVisibility = statusLoadingGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.progress.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The include gets the new status before executeBindingsOn below, so it binds that
            // value in this same pass.
            this.reconnectLayout.setStatus(status);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.offlineIcon.setVisibility(offlineIconVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.recyclerView.setAdapter(adapter);
        }
        executeBindingsOn(reconnectLayout);
    }
}
