/*
 * Binds the chat screen to a MessagesPresenter and owns a nested NimbusStatusBinding for the
 * reconnect bar included inside the message container. The presenter supplies the floating
 * button's visibility, several click listeners and a connection status. executeBindings hands that
 * status to the nested binding and then binds it in the same pass. Invalidation and pending checks
 * are forwarded to the nested binding so the two are refreshed together.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.message.MessagesPresenter;
import com.dradarix.horcrux.ui.chat.message.messageinput.MessageBottomView;
import com.dradarix.horcrux.ui.chat.message.other.MessageToolbar;
import com.dradarix.horcrux.ui.chat.message.other.UnreadView;
import com.github.clans.fab.FloatingActionButton;

public class ChatBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray views;
    @NonNull
    public final UnreadView unreadView;
    @NonNull
    public final RelativeLayout messageContainer;
    @NonNull
    public final MessageBottomView bottomView;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final MessageToolbar toolbar;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    private final NimbusStatusBinding reconnectBinding;
    @Nullable
    private MessagesPresenter message;
    private long dirtyFlags = -1;

    static {
        includes.setIncludes(2,
                new String[]{"layout_reconnect"},
                new int[]{4},
                new int[]{R.layout.layout_reconnect});
        views = new SparseIntArray();
        views.put(R.id.message_list, 5);
        views.put(R.id.btn_unread, 6);
        views.put(R.id.extension_layout, 7);
    }

    public ChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Views from the id table (message list, unread view, bottom view) carry no binding tag,
        // so unlike the others their tags are not cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, views);
        this.unreadView = (UnreadView) bindings[6];
        this.messageContainer = (RelativeLayout) bindings[2];
        this.messageContainer.setTag(null);
        this.bottomView = (MessageBottomView) bindings[7];
        this.fab = (FloatingActionButton) bindings[3];
        this.fab.setTag(null);
        this.reconnectBinding = (NimbusStatusBinding) bindings[4];
        // Registers the included binding as a child of this one; it is also driven directly by
        // invalidateAll, hasPendingBindings and executeBindings.
        setContainedBinding(this.reconnectBinding);
        this.messageList = (RecyclerView) bindings[5];
        this.toolbar = (MessageToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        // The nested binding is invalidated too, so a full refresh also redraws the reconnect bar.
        reconnectBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen still counts as pending while the reconnect bar has unapplied changes, even
        // when this binding's own bits are clear.
        if (reconnectBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The layout variable is named viewModel although it holds a MessagesPresenter, so
        // BR.viewModel routes to setMessage.
        if (BR.viewModel == variableId) {
            setMessage((MessagesPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable MessagesPresenter message) {
        updateRegistration(0, message);
        this.message = message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public MessagesPresenter getMessage() {
        return message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMessage((MessagesPresenter) object, fieldId);
        }
        return false;
    }

    /**
     * Only whole-object notifications (BR._all) set the dirty bit; individual property changes on
     * the presenter do not trigger a rebind here.
     */
    private boolean onChangeMessage(MessagesPresenter message, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int messageNewMessageVisibility = 0;
        MessagesPresenter message = this.message;
        android.view.View.OnClickListener messageShowLatestClickListener = null;
        com.dradarix.horcrux.net.nimbus.NimbusStatus messageStatus = null;
        com.dradarix.horcrux.utility.ClickListener messageScrollToBottomHelper = null;
        android.view.View.OnClickListener messageBackClickListener = null;

        // With a null presenter the defaults apply: visibility 0, which is View.VISIBLE, and null
        // listeners and status.
        if ((dirtyFlags & 3) != 0) {
            if (message != null) {
                // read message.getNewMessageVisibility()
                messageNewMessageVisibility = message.getNewMessageVisibility();
                // read message.getScrollToBottomHelper()
                messageScrollToBottomHelper = message.getScrollToBottomHelper();
                // read message.getStatus()
                messageStatus = message.getStatus();
                // read message.getBackClickListener()
                messageBackClickListener = message.getBackClickListener();
                // read message.getShowLatestClickListener()
                messageShowLatestClickListener = message.getShowLatestClickListener();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            this.fab.setOnClickListener(messageShowLatestClickListener);
            this.fab.setVisibility(messageNewMessageVisibility);
            // The status is handed to the nested binding first, so the executeBindingsOn call
            // below binds the reconnect bar with this pass's value.
            this.reconnectBinding.setStatus(messageStatus);
            this.toolbar.setOnClickListener(messageScrollToBottomHelper);
            this.toolbar.setNavigationOnClickListener(messageBackClickListener);
        }
        executeBindingsOn(reconnectBinding);
    }
}
