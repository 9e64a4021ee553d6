/*
 * Binds one message view model to the forward header views: sender avatar and name, time, a
 * forwarded title, a colored divider and a reply container. setViewModel stores the model,
 * registers for its change notifications and marks the binding dirty. executeBindings later reads
 * every getter in one pass and pushes the values into the views. A single long of dirty bits,
 * guarded by synchronizing on the binding, is the state shared by the setters, the change
 * callbacks and the binding pass. The other bindings in this package hold it as their
 * forwardHeader and drive it through setViewModel and executeBindingsOn.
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

import com.dradarix.horcrux.data.personal.model.Sender;
import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;
import com.dradarix.horcrux.ui.view.UrlTextView;

public class BaseMessageBinding extends ViewDataBinding {

    /**
     * Both tables are null because nothing is included and no view is looked up by id alone, so
     * mapBindings fills all six slots from the views' binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout replyContainer;
    @NonNull
    private final BearyAvatarImageView avatar;
    @NonNull
    private final TextView senderNameText;
    @NonNull
    private final UrlTextView contentText;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView timeText;
    // variables
    @Nullable
    private NewBaseMsgViewModel viewModel;
    // 0x1: viewModel changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    /**
     * roots[0] becomes the base class's root, and 1 is the number of observables this binding can
     * watch, matching the single slot 0 used for viewModel.
     */
    public BaseMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        super(bindingComponent, roots[0], 1);
        // Slot order in the returned array follows the layout's binding tags, not the field order.
        // Each view's tag is set to null after lookup so the binding tag does not stay on the
        // view.
        final Object[] bindings = mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds);
        this.contentText = (UrlTextView) bindings[0];
        this.contentText.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.replyContainer = (LinearLayout) bindings[2];
        this.replyContainer.setTag(null);
        this.avatar = (BearyAvatarImageView) bindings[3];
        this.avatar.setTag(null);
        this.senderNameText = (TextView) bindings[4];
        this.senderNameText.setTag(null);
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag(null);
        // Tags every root with this binding. The final invalidateAll schedules a first full bind,
        // so the views are filled even if setViewModel is never called.
        setRootTag(roots);
        invalidateAll();
    }

    /**
     * Replaces all dirty bits with 0x2 (full rebind) and schedules a pass. A pending 0x1 needs no
     * keeping, since executeBindings tests both bits with the same 0x3 mask.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including the all-ones starting value before the
     * first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point for callers that know only the variable id. It returns false for any id other
     * than BR.viewModel so the caller can tell the variable is not part of this layout; a value of
     * the wrong type fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((NewBaseMsgViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration moves the change listener from the old model to the new one in slot 0
     * before the field is replaced; then the dirty bit is set and a rebind is requested. Passing
     * null only unregisters, and the next pass binds default values.
     */
    public void setViewModel(@Nullable NewBaseMsgViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public NewBaseMsgViewModel getViewModel() {

        return viewModel;

    }

    /**
     * Reached through the registration made in setViewModel. Local id 0 is the only one
     * registered, so any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((NewBaseMsgViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) sets the dirty bit and returns true so a rebind
     * is scheduled. A change to a single named property returns false, and the views keep their
     * values until the next whole-object notification or setViewModel.
     */
    private boolean onChangeViewModel(NewBaseMsgViewModel viewModel, int fieldId) {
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
        // Copies and clears the dirty bits in one locked step. A change that arrives while the
        // views are being written therefore sets fresh bits and causes another pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelRePostVisibility = 0;
        CharSequence viewModelForwardTitle = null;
        int viewModelForwardInfoVisibility = 0;
        NewBaseMsgViewModel viewModel = this.viewModel;
        Sender viewModelSender = null;
        int viewModelForwardTitleVisibility = 0;
        int viewModelNameColor = 0;
        CharSequence viewModelPrettyDateTime = null;
        String viewModelSenderName = null;

        // 0x3 covers both the model-changed and the full-rebind bit. For example, right after
        // invalidateAll the flags are 2, and 2 & 3 = 2, so every getter is read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the locals keep their defaults: null texts and sender,
                // visibility 0 (View.VISIBLE) and color 0.
                if (viewModel != null) {
                    // read viewModel.getForwardTitle()
                    viewModelForwardTitle = viewModel.getForwardTitle();
                    // read viewModel.getForwardInfoVisibility()
                    viewModelForwardInfoVisibility = viewModel.getForwardInfoVisibility();
                    // read viewModel.getRePostVisibility()
                    viewModelRePostVisibility = viewModel.getRePostVisibility();
                    // read viewModel.getForwardTitleVisibility()
                    viewModelForwardTitleVisibility = viewModel.getForwardTitleVisibility();
                    // read viewModel.getNameColor()
                    viewModelNameColor = viewModel.getNameColor();
                    // read viewModel.sender
                    viewModelSender = viewModel.getSender();
                    // read viewModel.getPrettyDateTime()
                    viewModelPrettyDateTime = viewModel.getPrettyDateTime();
                    // read viewModel.senderName
                    viewModelSenderName = viewModel.getSenderName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelForwardTitle);
                this.contentText.setVisibility(viewModelForwardTitleVisibility);
                // The name color becomes the divider's background as a color drawable. Color 0
                // from a null model gives a fully transparent divider.
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, android.databinding.adapters.Converters.convertColorToDrawable(viewModelNameColor));
                this.divider.setVisibility(viewModelForwardInfoVisibility);
                this.replyContainer.setVisibility(viewModelRePostVisibility);
                // The avatar is set by the app's ViewBindings helper from the sender object, which
                // is null when the model is null.
                com.dradarix.horcrux.utility.ViewBindings.setSenderAvatar(this.avatar, viewModelSender);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.senderNameText, viewModelSenderName);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelPrettyDateTime);
        }
    }
}
