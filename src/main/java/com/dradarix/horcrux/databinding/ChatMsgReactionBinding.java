/*
 * Binds a NewBaseMsgViewModel onto a message row of eight views: forwarded text, sender avatar,
 * divider, select check box, reaction grid, name and status labels, and a header container. The
 * constructor finds the views and marks everything stale. setViewModel, or a whole-object change
 * notice from the view model, sets a dirty bit and asks for a rebind. executeBindings later reads
 * every getter once and writes all values into the views in one pass. mDirtyFlags is the state
 * these methods share, and each read or write of it is synchronized on the binding.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.data.personal.model.Sender;
import com.dradarix.horcrux.ui.chat.message.reaction.ReactionItemAdapter;
import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;
import com.dradarix.horcrux.utility.ViewBindings;

public class ChatMsgReactionBinding extends ViewDataBinding {
    /**
     * Neither included layouts nor extra id-only views are declared, so mapBindings finds all
     * eight views through the layout's binding tags alone.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The public view fields are final and set once in the constructor from fixed slots of the
     * mapped array.
     */
    @NonNull
    public final TextView contentText;
    @NonNull
    public final BearyAvatarImageView avatar;
    @NonNull
    public final View divider;
    @NonNull
    public final CheckBox selectCheckBox;
    @NonNull
    public final RecyclerView reactionList;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout container;
    @Nullable
    private NewBaseMsgViewModel mViewModel;
    /**
     * Bit value 1 marks a new or changed view model and bit value 2 a full rebind; the initial -1
     * (all bits set) is replaced by 2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ChatMsgReactionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 1 reserves one observed object for this binding, the view model, which setViewModel
        // registers as local field id 0.
        super(bindingComponent, roots[0], 1);
        // mapBindings fills an eight-slot array by each view's position in the layout, and the
        // casts below depend on that order, e.g. slot 0 is the divider and slot 7 the reaction
        // list.
        final Object[] bindings = mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.avatar = (BearyAvatarImageView) bindings[3];
        this.avatar.setTag(null);
        this.divider = (View) bindings[0];
        this.divider.setTag(null);
        this.selectCheckBox = (CheckBox) bindings[4];
        this.selectCheckBox.setTag(null);
        this.reactionList = (RecyclerView) bindings[7];
        this.reactionList.setTag(null);
        this.nameText = (TextView) bindings[5];
        this.nameText.setTag(null);
        this.statusText = (TextView) bindings[6];
        this.statusText.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        // setRootTag attaches this binding to its root views so the binding can later be found
        // from them.
        setRootTag(roots);
        // invalidateAll runs last, after every view field is assigned, so the first
        // executeBindings has all its targets.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR: whatever was pending is replaced by bit 2, which
            // alone is enough to pass the 0x3 test in executeBindings.
            this.mDirtyFlags = 2;
        }
        // requestRebind schedules executeBindings for later instead of running it now, so several
        // changes in a row share one pass.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has not yet consumed a change.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // BR.viewModel is the id this binding uses for the viewModel variable; other ids return false so
            // the caller knows the variable is not part of this layout.
            case BR.viewModel:
                // The cast throws ClassCastException if a non-NewBaseMsgViewModel is passed under
                // BR.viewModel.
                this.setViewModel((NewBaseMsgViewModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable NewBaseMsgViewModel ViewModel) {
        // updateRegistration(0, ...) moves the observer on local field 0 from the old view model
        // to the new one, so later notices from it reach onFieldChange with localFieldId 0; a null
        // view model only drops the old observer.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending bit 2 from invalidateAll instead of overwriting it.
            this.mDirtyFlags |= 1;
        }

        // Observers of this binding are told that its viewModel variable changed before the rebind
        // is requested.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public NewBaseMsgViewModel getViewModel() {

        return mViewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered, so any other id changes nothing and returns
        // false.
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModel((NewBaseMsgViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(NewBaseMsgViewModel NewBaseMsgViewModel, int fieldId) {
        // Only a BR._all notice marks the binding dirty; a notice for a single property id returns
        // false and schedules nothing, so the view model has to notify with BR._all for new values
        // to show.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // variable declarations
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewBaseMsgViewModel viewModel = mViewModel;
        // With a null view model every value keeps its default: null texts, listeners, adapter and
        // layout manager, and visibility 0, which is View.VISIBLE. isFromSameUser then counts as
        // false, so the divider ends up VISIBLE and the container GONE.
        ReactionItemAdapter viewModelReactionAdapter = null;
        int viewModelForwardTitleVisibility = 0;
        boolean viewModelFromSameUser = false;
        String viewModelSenderLabel = null;
        int viewModelNameColor = 0;
        View.OnClickListener viewModelMemberClickListener = null;
        View.OnLongClickListener viewModelLongClickListener = null;
        CharSequence viewModelForwardTitle = null;
        String viewModelSenderName = null;
        Drawable viewModelRobotBackground = null;
        float viewModelFontScale = 0f;
        int viewModelAvatarVisibility = 0;
        boolean viewModelContainerVisible = false;
        int viewModelSameSenderVisibility = 0;
        int viewModelReactionVisibility = 0;
        GridLayoutManager viewModelReactionLayoutManager = null;
        Sender viewModelSender = null;
        int dividerVisibility = 0;
        int containerVisibility = 0;

        // The mask 0x3 covers both bit 1 and bit 2, so either setViewModel or invalidateAll leads
        // to a fresh read of all getters.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.getReactionAdapter()
                viewModelReactionAdapter = viewModel.getReactionAdapter();
                // read viewModel.getForwardTitleVisibility()
                viewModelForwardTitleVisibility = viewModel.getForwardTitleVisibility();
                // read viewModel.isFromSameUser()
                viewModelFromSameUser = viewModel.isFromSameUser();
                // read viewModel.getSenderLabel()
                viewModelSenderLabel = viewModel.getSenderLabel();
                // read viewModel.getNameColor()
                viewModelNameColor = viewModel.getNameColor();
                // read viewModel.getMemberClickListener()
                viewModelMemberClickListener = viewModel.getMemberClickListener();
                // read viewModel.getLongClickListener()
                viewModelLongClickListener = viewModel.getLongClickListener();
                // read viewModel.getForwardTitle()
                viewModelForwardTitle = viewModel.getForwardTitle();
                // read viewModel.getSenderName()
                viewModelSenderName = viewModel.getSenderName();
                // read viewModel.getRobotBackground()
                viewModelRobotBackground = viewModel.getRobotBackground();
                // read viewModel.getFontScale()
                viewModelFontScale = viewModel.getFontScale();
                // read viewModel.getAvatarVisibility()
                viewModelAvatarVisibility = viewModel.getAvatarVisibility();
                // read viewModel.isFromSameUser()
                viewModelContainerVisible = !viewModel.isFromSameUser();
                // read viewModel.getSameSenderVisibility()
                viewModelSameSenderVisibility = viewModel.getSameSenderVisibility();
                // read viewModel.getReactionVisibility()
                viewModelReactionVisibility = viewModel.getReactionVisibility();
                // read viewModel.getReactionLayoutManager()
                viewModelReactionLayoutManager = viewModel.getReactionLayoutManager();
                // read viewModel.getSender()
                viewModelSender = viewModel.getSender();
            }


            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelFromSameUser) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // The divider and the container follow isFromSameUser in the same direction: true
            // gives divider GONE and container GONE (container flag is its negation), false gives
            // both VISIBLE.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelContainerVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // read viewModel.isFromSameUser() ? View.GONE : View.VISIBLE
            dividerVisibility = viewModelFromSameUser ? View.GONE : View.VISIBLE;
            // read viewModel.isContainerVisible() ? View.VISIBLE : View.GONE
            containerVisibility = viewModelContainerVisible ? View.VISIBLE : View.GONE;
        }
        // Every view is rewritten whenever either bit is set; no single view is updated on its
        // own.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.contentText, viewModelForwardTitle);
            this.contentText.setVisibility(viewModelForwardTitleVisibility);
            ViewBindings.setTextSizeSp(this.contentText, viewModelFontScale);
            this.avatar.setOnClickListener(viewModelMemberClickListener);
            this.avatar.setVisibility(viewModelAvatarVisibility);
            ViewBindings.setSenderAvatar(this.avatar, viewModelSender);
            this.avatar.setOnLongClickListener(viewModelLongClickListener);
            this.divider.setVisibility(dividerVisibility);
            this.reactionList.setVisibility(viewModelReactionVisibility);
            this.reactionList.setAdapter(viewModelReactionAdapter);
            this.reactionList.setLayoutManager(viewModelReactionLayoutManager);
            TextViewBindingAdapter.setText(this.nameText, viewModelSenderName);
            // nameText and statusText take the same getSameSenderVisibility value, so the name and
            // the sender label always appear or hide together.
            this.nameText.setVisibility(viewModelSameSenderVisibility);
            // statusText shows getSenderLabel on the getRobotBackground drawable and is colored by
            // getNameColor, not by a status color.
            ViewBindingAdapter.setBackground(this.statusText, viewModelRobotBackground);
            TextViewBindingAdapter.setText(this.statusText, viewModelSenderLabel);
            this.statusText.setTextColor(viewModelNameColor);
            this.statusText.setVisibility(viewModelSameSenderVisibility);
            this.container.setVisibility(containerVisibility);
        }
    }
}
