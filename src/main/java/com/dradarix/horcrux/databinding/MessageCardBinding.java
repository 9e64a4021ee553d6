/*
 * Binds a meeting view model to a meeting card. The model sets the type text with the message
 * content and an optional card background, a title and divider that share one visibility, a
 * members section, two click handlers and the card width. The card includes the forward header
 * layout as a nested BaseMessageBinding that receives the same model, and every invalidation,
 * pending check and binding pass reaches that header too. The meeting icon and the members
 * RecyclerView are only looked up by id and exposed; nothing from the model is written to them
 * here.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Msg;
import com.dradarix.horcrux.ui.chat.message.vm.MeetingViewModel;

public class MessageCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the root includes the forward header in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"message_view_bubble_content_forward_header"},
            new int[]{5}, new int[]{R.layout.message_view_bubble_content_forward_header});
        // These two views have no binding tag and are found by id, in slots 6 and 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_meeting_type, 6);
        sViewsWithIds.put(R.id.members_recycler, 7);
    }
    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @Nullable
    private final BaseMessageBinding forwardHeader;
    @NonNull
    private final LinearLayout cardLayout;
    @NonNull
    public final TextView typeText;
    @NonNull
    private final LinearLayout membersContainer;
    @NonNull
    private final View divider;
    @NonNull
    public final RecyclerView membersRecycler;
    // variables
    @Nullable
    private MeetingViewModel viewModel;
    // 0x1: viewModel changed, 0x2: full rebind, 0x4/0x8: repost info absent/present
    private long mDirtyFlags = -1L;

    /**
     * 1 is the count of watched observables, used only for the view model in slot 0.
     */
    public MessageCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The views found through sViewsWithIds (iconImage and membersRecycler) keep their tags.
        // Only the views looked up by binding tag have their tag cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.iconImage = (ImageView) bindings[6];
        // Slot 5 holds the included header's binding, registered as a child of this one.
        this.forwardHeader = (BaseMessageBinding) bindings[5];
        setContainedBinding(this.forwardHeader);
        this.cardLayout = (LinearLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.membersContainer = (LinearLayout) bindings[2];
        this.membersContainer.setTag(null);
        this.divider = (View) bindings[3];
        this.divider.setTag(null);
        this.typeText = (TextView) bindings[1];
        this.typeText.setTag(null);
        this.membersRecycler = (RecyclerView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Also invalidates the header so a full rebind covers it.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        forwardHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Includes the header's pending bindings in the answer.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (forwardHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.viewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MeetingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves the slot 0 listener to the new model before storing it, then sets 0x1 and requests a
     * rebind.
     */
    public void setViewModel(@Nullable MeetingViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public MeetingViewModel getViewModel() {

        return viewModel;

    }

    /**
     * Only local id 0 exists, so only the view model can trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MeetingViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change returns true and marks the card dirty.
     */
    private boolean onChangeViewModel(MeetingViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the lock so a concurrent change causes another
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelTitleClickListener = null;
        boolean viewModelHasRePostInfo = false;
        Drawable viewModelCardBackgroundDrawable = null;
        Msg viewModelMsg = null;
        int viewModelJoinMeetingVisibility = 0;
        int viewModelFileContainerWidth = 0;
        float viewModelFontScale = 0;
        int viewModelMeetingMembersVisibility = 0;
        android.view.View.OnClickListener viewModelRePostClickListener = null;
        MeetingViewModel viewModel = this.viewModel;

        // Either 0x1 or 0x2 reads every getter.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model hasRePostInfo stays false, both listeners and the message stay
                // null, and visibilities, width and scale stay 0.
                if (viewModel != null) {
                    // read viewModel.clickListener
                    viewModelTitleClickListener = viewModel.getClickListener();
                    // read viewModel.hasRePostInfo
                    viewModelHasRePostInfo = viewModel.hasRePostInfo();
                    // read viewModel.getFontScale()
                    viewModelFontScale = viewModel.getFontScale();
                    // read viewModel.getMeetingMembersVisibility()
                    viewModelMeetingMembersVisibility = viewModel.getMeetingMembersVisibility();
                    // read viewModel.getJoinMeetingVisibility()
                    viewModelJoinMeetingVisibility = viewModel.getJoinMeetingVisibility();
                    // read viewModel.getFileContainerWidth()
                    viewModelFileContainerWidth = viewModel.getFileContainerWidth();
                    // read viewModel.getMsg()
                    viewModelMsg = viewModel.getMsg();
                    // read viewModel.rePostClickListener
                    viewModelRePostClickListener = viewModel.getRePostClickListener();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (viewModelHasRePostInfo) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                    // The card background is loaded from resources through typeText's context only
                    // when repost info is present. Otherwise it is null, which also clears a
                    // background left by an earlier model, for example on a reused view that
                    // showed a reposted card.
                    viewModelCardBackgroundDrawable = (viewModelHasRePostInfo) ? getDrawableFromResource(this.typeText, R.drawable.bg_common_file_card) : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // getClickListener goes on the title, while the card layout takes the repost click
                // listener.
                this.titleText.setOnClickListener(viewModelTitleClickListener);
                // The title and the divider both take getJoinMeetingVisibility, so they show and
                // hide together.
                this.titleText.setVisibility(viewModelJoinMeetingVisibility);
                // The same font scale is applied to both the title and typeText.
                com.dradarix.horcrux.utility.ViewBindings.setTextSizeSp(this.titleText, viewModelFontScale);
                this.forwardHeader.setViewModel(viewModel);
                this.cardLayout.setOnClickListener(viewModelRePostClickListener);
                com.dradarix.horcrux.utility.ViewBindings.setLayoutWidth(this.cardLayout, viewModelFileContainerWidth);
                this.membersContainer.setVisibility(viewModelMeetingMembersVisibility);
                this.divider.setVisibility(viewModelJoinMeetingVisibility);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.typeText, viewModelCardBackgroundDrawable);
                com.dradarix.horcrux.utility.ViewBindings.setTextSizeSp(this.typeText, viewModelFontScale);
                // The app helper sets typeText's text from the Msg object, which is null when the
                // model is null.
                com.dradarix.horcrux.utility.ViewBindings.setMessageText(this.typeText, viewModelMsg);
        }
        // Runs the header's pending bindings synchronously as part of this pass.
        executeBindingsOn(forwardHeader);
    }
}
