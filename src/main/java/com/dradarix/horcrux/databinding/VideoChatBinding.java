/*
 * Binds a VideoChatChattingController to the video-chat screen. The controller supplies three
 * click listeners for a row of buttons and a GridLayoutManager for the members RecyclerView.
 * Twelve views are located at construction, seven by view id and five by layout tag, but
 * executeBindings writes only four of them. The views it does not write, apart from the root, are
 * public fields for other code to use. setVideoChat and BR._all notifications from the controller
 * set dirty bits under a lock, and executeBindings clears them and reapplies the listeners and
 * layout manager.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.videochat.chatting.VideoChatChattingController;
import com.dradarix.horcrux.ui.chat.videochat.view.VideoChatAvatarView;
import com.dradarix.horcrux.ui.chat.videochat.view.VideoChatOperatorView;

public class VideoChatBinding extends ViewDataBinding {

    private final static ViewDataBinding.IncludedLayouts sIncludes;
    private final static SparseIntArray sViewsWithIds;
    // bit 0: view model changed, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Seven ids map to slots 5 through 11; slots 0 to 4 are filled from layout tags and are
        // the only views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chatting_background, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.tv_member_name, 7);
        sViewsWithIds.put(R.id.master_container, 8);
        sViewsWithIds.put(R.id.master_avatar, 9);
        sViewsWithIds.put(R.id.chatting_timer, 10);
        sViewsWithIds.put(R.id.operator, 11);
    }

    public final ImageView background;
    public final Chronometer chattingTimer;
    public final VideoChatAvatarView avatar;
    public final ImageView hangUpButton;
    public final RelativeLayout masterContainer;
    public final TextView memberName;
    public final RecyclerView membersList;
    public final VideoChatOperatorView operator;
    public final LinearLayout toolbar;
    private final RelativeLayout root;
    private final ImageView speakerButton;
    private final ImageView microphoneButton;

    @Nullable
    private VideoChatChattingController viewModel;

    public VideoChatBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Twelve slots: the root at 0, the speaker, microphone, hang-up and members views at 1 to
        // 4, and the id-mapped views at 5 to 11; each cast must match the view at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.background = (ImageView) bindings[5];
        this.chattingTimer = (Chronometer) bindings[10];
        this.hangUpButton = (ImageView) bindings[3];
        this.hangUpButton.setTag(null);
        this.avatar = (VideoChatAvatarView) bindings[9];
        this.masterContainer = (RelativeLayout) bindings[8];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.speakerButton = (ImageView) bindings[1];
        this.speakerButton.setTag(null);
        this.microphoneButton = (ImageView) bindings[2];
        this.microphoneButton.setTag(null);
        this.membersList = (RecyclerView) bindings[4];
        this.membersList.setTag(null);
        this.operator = (VideoChatOperatorView) bindings[11];
        this.toolbar = (LinearLayout) bindings[6];
        this.memberName = (TextView) bindings[7];
        setRootTag(root);
        // Initial bit 1 forces a first pass; with no controller all three buttons get null
        // listeners and the members list a null layout manager.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is recognised; other ids return false and the controller stays as it
        // was.
        if (BR.viewModel == variableId) {
            setVideoChat((VideoChatChattingController) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVideoChat(@Nullable VideoChatChattingController videoChat) {
        // Registering in slot 0 before storing the controller is what routes its notifications to
        // case 0 of onFieldChange.
        updateRegistration(0, videoChat);
        this.viewModel = videoChat;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Fires BR.viewModel on the binding itself so observers of the binding learn the
        // controller was replaced.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public VideoChatChattingController getVideoChat() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int observableFieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVideoChat((VideoChatChattingController) observable, observableFieldId);
        }
        return false;
    }
    private boolean onChangeVideoChat(VideoChatChattingController viewModel, int fieldId) {
        // A change to a single property returns false and leaves listeners and layout manager as
        // they were; only BR._all triggers a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means changes that arrive while the listeners are being set
            // mark new bits and trigger a further pass.
            mDirtyFlags = 0;
        }
        VideoChatChattingController viewModel = this.viewModel;
        View.OnClickListener viewModelCreatePipClickListener = null;
        GridLayoutManager viewModelLayoutManager = null;
        View.OnClickListener viewModelCreateMenuClickListener = null;
        View.OnClickListener viewModelCreateSwitchCameraClickListener = null;

        if ((dirtyFlags & 3) != 0) {

            if (viewModel != null) {
                // The create methods and getLayoutManager are called again on every dirty pass, so
                // the views always receive whatever each call returns at that moment.
                viewModelCreatePipClickListener = viewModel.createPipClickListener();
                viewModelLayoutManager = viewModel.getLayoutManager();
                viewModelCreateMenuClickListener = viewModel.createMenuClickListener();
                viewModelCreateSwitchCameraClickListener = viewModel.createSwitchCameraClickListener();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Wiring follows the slots: the view in hangUpButton gets the menu listener,
            // speakerButton the switch-camera listener, and microphoneButton the pip listener.
            this.hangUpButton.setOnClickListener(viewModelCreateMenuClickListener);
            this.speakerButton.setOnClickListener(viewModelCreateSwitchCameraClickListener);
            this.microphoneButton.setOnClickListener(viewModelCreatePipClickListener);
            // Set on every dirty pass, this replaces the list's layout manager, with null when no
            // controller is set.
            this.membersList.setLayoutManager(viewModelLayoutManager);
        }
    }
}
