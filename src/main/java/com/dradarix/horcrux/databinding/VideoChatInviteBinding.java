/*
 * Binds an incoming video-chat invitation view to an InCallViewModel: the invite text is built
 * from a string resource and the model's call type, and the members list gets the model's adapter.
 * The avatar, background, inviter name and operator views are only found by id and exposed, with
 * no bound values. Setting the model or its whole-object notification sets dirty bit 0x1,
 * invalidateAll sets 0x2, and executeBindings refreshes both bound views when either is set.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.videochat.incall.InCallMembersRecyclerAdapter;
import com.dradarix.horcrux.ui.chat.videochat.incall.InCallViewModel;
import com.dradarix.horcrux.ui.chat.videochat.view.VideoChatOperatorView;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;

public class VideoChatInviteBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four views have no bound values, so they are found by id into slots 3 to 6 and
        // keep their tags.
        sViewsWithIds.put(R.id.bg_in_call, 3);
        sViewsWithIds.put(R.id.avatar_inviter, 4);
        sViewsWithIds.put(R.id.inviter_display_name, 5);
        sViewsWithIds.put(R.id.operator, 6);
    }

    @NonNull
    public final BearyAvatarImageView avatarInviter;
    @NonNull
    public final ImageView bgInCall;
    @NonNull
    public final TextView inviterDisplayName;

    @NonNull
    public final RecyclerView membersRecycler;
    @NonNull
    public final VideoChatOperatorView operator;
    @NonNull
    private final RelativeLayout root;

    @NonNull
    private final TextView inviteText;
    @Nullable
    private InCallViewModel viewModel;
    /**
     * Bit 0x1 is a view-model change, 0x2 is invalidate all; the constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public VideoChatInviteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slots: 0 root, 1 invite text, 2 members recycler, 3 to 6 the id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatarInviter = (BearyAvatarImageView) bindings[4];
        this.bgInCall = (ImageView) bindings[3];
        this.inviterDisplayName = (TextView) bindings[5];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.inviteText = (TextView) bindings[1];
        this.inviteText.setTag(null);
        this.membersRecycler = (RecyclerView) bindings[2];
        this.membersRecycler.setTag(null);
        this.operator = (VideoChatOperatorView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (BR.viewModel == variableId) {
            setViewModel((InCallViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable InCallViewModel viewModel) {
        // Moves the change listener onto the new model before storing it, so notifications from a
        // replaced model no longer mark this binding dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public InCallViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((InCallViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(InCallViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only whole-object changes mark the binding dirty; other property ids return false.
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
        synchronized (this) {
            // Reading and clearing under the lock lets changes that arrive during the pass start
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String callTypeText = null;
        InCallViewModel viewModel = this.viewModel;
        InCallMembersRecyclerAdapter membersAdapter = null;

        // A null view model leaves the adapter null, which clears the recycler, and still passes a
        // null call type into the format below.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.callTypeText
                callTypeText = viewModel.getCallTypeText();
                // read viewModel.membersAdapter
                membersAdapter = viewModel.getMembersAdapter();
            }

            // Uses the text view's own resources to load the template, and the formatted result
            // replaces callTypeText before it is shown.
            callTypeText = String.format(inviteText.getResources().getString(R.string.text_invite_you), callTypeText);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.inviteText, callTypeText);
            this.membersRecycler.setAdapter(membersAdapter);
        }
    }
}
