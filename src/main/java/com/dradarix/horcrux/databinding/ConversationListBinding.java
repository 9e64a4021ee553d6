/*
 * Binds a layout holding a RecyclerView, a loading frame found by id and an included reconnect
 * layout whose own binding receives the status variable. Neither variable is observed, so only the
 * two setters and invalidateAll mark work: bit 0x1 for the adapter, 0x2 for the status and 0x4 for
 * everything. executeBindings applies each value only when its own bit or 0x4 is set. It then runs
 * the included binding, so a new status reaches that binding's views in the same pass.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.net.nimbus.NimbusStatus;
import com.dradarix.horcrux.ui.chat.conversation.ConversationAdapter;

public class ConversationListBinding extends ViewDataBinding {
    /**
     * Four slots match the count given to mapBindings. The static block says the view in slot 0
     * holds the include layout_reconnect, whose binding fills slot 2, and that the view with id
     * loading_layout fills slot 3.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        includes.setIncludes(0,
            new String[] {"layout_reconnect"},
            new int[] {2},
            new int[] {R.layout.layout_reconnect});
        viewsWithIds.put(R.id.loading_layout, 3);
    }

    // views
    public final RecyclerView messageList;
    private final LinearLayout root;
    public final FrameLayout loadingLayout;
    private final com.dradarix.horcrux.databinding.NimbusStatusBinding reconnectBinding;
    // variables
    private ConversationAdapter Adapter;
    private NimbusStatus Status;
    private long dirtyFlags = -1L;

    public ConversationListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots means neither variable is watched, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.messageList = (android.support.v7.widget.RecyclerView) bindings[1];
        this.messageList.setTag(null);
        // Found by id rather than by a binding tag, so no tag is cleared on it.
        this.loadingLayout = (android.widget.FrameLayout) bindings[3];
        this.reconnectBinding = (com.dradarix.horcrux.databinding.NimbusStatusBinding) bindings[2];
        // Registers the included binding as contained by this one; executeBindingsOn at the end of
        // each pass then runs it.
        setContainedBinding(this.reconnectBinding);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The child is invalidated too, so a full rebind also refreshes the reconnect views.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        this.reconnectBinding.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.reconnectBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((com.dradarix.horcrux.ui.chat.conversation.ConversationAdapter) variable);
        }
        else if (BR.status == variableId) {
            setStatus((com.dradarix.horcrux.net.nimbus.NimbusStatus) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAdapter(@Nullable com.dradarix.horcrux.ui.chat.conversation.ConversationAdapter Adapter) {
        // The adapter is not observed, so the RecyclerView is updated only when it is replaced
        // through this setter.
        this.Adapter = Adapter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Nullable

    public com.dradarix.horcrux.ui.chat.conversation.ConversationAdapter getAdapter() {

        return Adapter;

    }
    public void setStatus(@Nullable com.dradarix.horcrux.net.nimbus.NimbusStatus Status) {
        this.Status = Status;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    @Nullable
    public com.dradarix.horcrux.net.nimbus.NimbusStatus getStatus() {
        return Status;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dradarix.horcrux.ui.chat.conversation.ConversationAdapter adapter = Adapter;
        com.dradarix.horcrux.net.nimbus.NimbusStatus status = Status;

        // Mask 0x5 means the adapter bit or a full rebind. After setStatus alone the flags are
        // 0x2: 0x2 & 0x5 is 0, so the RecyclerView keeps its adapter, while 0x2 & 0x6 is non-zero
        // and the status is pushed.
        if ((dirtyFlags & 0x5L) != 0) {

            this.messageList.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.reconnectBinding.setStatus(status);
        }
        // Runs the included binding's pending work now, including the status just set, inside this
        // pass.
        executeBindingsOn(this.reconnectBinding);
    }
}
