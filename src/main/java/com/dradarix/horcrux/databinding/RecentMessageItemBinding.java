/*
 * Binds a row layout from one observed view model. The row has thirteen views: an avatar, title,
 * time, message preview, count text and six icons, plus a content layout found only by id. The
 * view model is watched in slot 0; setting it or a whole-object notification sets bit 0x1, and
 * invalidateAll sets 0x2. On either bit executeBindings reads fifteen properties in one block and
 * writes them all to the views, so every rebind refreshes the whole row and no single property can
 * be updated alone.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.ui.chat.conversation.ConversationItemModel;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;
import com.dradarix.horcrux.utility.ViewBindings;

public class RecentMessageItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only recent_message_content is located by id, into slot 12; every other view is found
     * through its binding tag.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    
    static {
        viewsWithIds.put(R.id.recent_message_content, 12);
    }
    // views
    public final LinearLayout contentLayout;
    private final RelativeLayout root;
    private final ImageView leftIcon;
    public final TextView timeText;
    private final TextView titleText;
    private final ImageView badgeIcon;
    private final BearyAvatarImageView avatar;
    public final TextView messageText;
    private final ImageView pinIcon;
    public final TextView countText;
    private final ImageView muteIcon;
    private final ImageView statusIcon;
    private final ImageView moreIcon;
    // variables
    private ConversationItemModel viewModel;
    /**
     * Starting at -1 sets every bit, so a rebind is pending even before invalidateAll replaces it
     * with 0x2.
     */
    private long dirtyFlags = -1L;

    public RecentMessageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Thirteen slots: 0 root, 1 to 11 the tagged views and 12 the content layout. The index
        // used for each view below must match the layout's tags, or a cast fails or the wrong view
        // is bound.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewsWithIds);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.leftIcon = (android.widget.ImageView) bindings[1];
        this.leftIcon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[10];
        this.titleText.setTag(null);
        this.badgeIcon = (android.widget.ImageView) bindings[11];
        this.badgeIcon.setTag(null);
        this.avatar = (com.dradarix.horcrux.ui.view.BearyAvatarImageView) bindings[2];
        this.avatar.setTag(null);
        this.pinIcon = (android.widget.ImageView) bindings[3];
        this.pinIcon.setTag(null);
        this.muteIcon = (android.widget.ImageView) bindings[4];
        this.muteIcon.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[6];
        this.statusIcon.setTag(null);
        this.moreIcon = (android.widget.ImageView) bindings[8];
        this.moreIcon.setTag(null);
        // Slot 12 came from the id lookup, so no tag is cleared here.
        this.contentLayout = (android.widget.LinearLayout) bindings[12];
        this.timeText = (android.widget.TextView) bindings[5];
        this.timeText.setTag(null);
        this.messageText = (android.widget.TextView) bindings[9];
        this.messageText.setTag(null);
        this.countText = (android.widget.TextView) bindings[7];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x2 rather than ORing it; any bit in 0x3 makes executeBindings rewrite all thirteen
     * bound values.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dradarix.horcrux.ui.chat.conversation.ConversationItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dradarix.horcrux.ui.chat.conversation.ConversationItemModel ViewModel) {
        // Moves observation to the new view model so its notifications arrive as slot 0 in
        // onFieldChange; null stops observing.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public com.dradarix.horcrux.ui.chat.conversation.ConversationItemModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.dradarix.horcrux.ui.chat.conversation.ConversationItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.dradarix.horcrux.ui.chat.conversation.ConversationItemModel ViewModel, int fieldId) {
        // Only BR._all marks the row dirty. A notifyPropertyChanged for one property, such as the
        // count text, returns false and the row is not refreshed.
        switch (fieldId) {
            case BR._all:
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so bits set while this pass runs survive for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence viewModelCountText = null;
        java.lang.String viewModelTitleText = null;
        java.lang.String viewModelTimeText = null;
        // The visibility defaults are 0, which equals View.VISIBLE. With a null view model the six
        // icons and the title are therefore shown, while texts, drawable, channel and listeners
        // are bound as null.
        int viewModelPinIconVisibility = 0;
        android.view.View.OnLongClickListener viewModelOnLongClickListener = null;
        int viewModelMoreIconVisibility = 0;
        int viewModelMuteIconVisibility = 0;
        Drawable viewModelTitleDrawable = null;
        int viewModelTitleTextVisibility = 0;
        int viewModelBadgeIconVisibility = 0;
        int viewModelLeftIconVisibility = 0;
        SpannableStringBuilder viewModelMessageText = null;
        int viewModelStatusIconVisibility = 0;
        IVChannel viewModelChannel = null;
        android.view.View.OnClickListener viewModelOnClickListener = null;
        com.dradarix.horcrux.ui.chat.conversation.ConversationItemModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {


                // Properties are read outside the lock from the local copy taken above, so a
                // concurrent setViewModel does not change the model used in this pass.
                if (viewModel != null) {
                    // read viewModel.countText
                    viewModelCountText = viewModel.getCountText();
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                    // read viewModel.timeText
                    viewModelTimeText = viewModel.getTimeText();
                    // read viewModel.pinIconVisibility
                    viewModelPinIconVisibility = viewModel.getPinIconVisibility();
                    // read viewModel.onLongClickListener
                    viewModelOnLongClickListener = viewModel.getOnLongClickListener();
                    // read viewModel.moreIconVisibility
                    viewModelMoreIconVisibility = viewModel.getMoreIconVisibility();
                    // read viewModel.muteIconVisibility
                    viewModelMuteIconVisibility = viewModel.getMuteIconVisibility();
                    // read viewModel.titleDrawable
                    viewModelTitleDrawable = viewModel.getTitleDrawable();
                    // read viewModel.titleTextVisibility
                    viewModelTitleTextVisibility = viewModel.getTitleTextVisibility();
                    // read viewModel.badgeIconVisibility
                    viewModelBadgeIconVisibility = viewModel.getBadgeIconVisibility();
                    // read viewModel.leftIconVisibility
                    viewModelLeftIconVisibility = viewModel.getLeftIconVisibility();
                    // read viewModel.messageText
                    viewModelMessageText = viewModel.getMessageText();
                    // read viewModel.statusIconVisibility
                    viewModelStatusIconVisibility = viewModel.getStatusIconVisibility();
                    // read viewModel.channel
                    viewModelChannel = viewModel.getChannel();
                    // read viewModel.onClickListener
                    viewModelOnClickListener = viewModel.getOnClickListener();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Both listeners are set on the row root; a null view model clears them.
            this.root.setOnClickListener(viewModelOnClickListener);
            this.root.setOnLongClickListener(viewModelOnLongClickListener);
            this.leftIcon.setVisibility(viewModelLeftIconVisibility);
            // titleText receives its background, then its text, then its visibility from three
            // separate properties.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.titleText, viewModelTitleDrawable);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
            this.titleText.setVisibility(viewModelTitleTextVisibility);
            this.badgeIcon.setVisibility(viewModelBadgeIconVisibility);
            // The avatar is bound from the channel through ViewBindings.setChannelAvatar with a
            // fixed true argument.
            ViewBindings.setChannelAvatar(this.avatar, viewModelChannel, true);
            this.pinIcon.setVisibility(viewModelPinIconVisibility);
            this.muteIcon.setVisibility(viewModelMuteIconVisibility);
            this.statusIcon.setVisibility(viewModelStatusIconVisibility);
            this.moreIcon.setVisibility(viewModelMoreIconVisibility);
            TextViewBindingAdapter.setText(this.timeText, viewModelTimeText);
            // The message preview is a SpannableStringBuilder and goes through
            // ViewBindings.setSpannableText. The count is a CharSequence and uses the standard
            // text adapter.
            ViewBindings.setSpannableText(this.messageText, viewModelMessageText);
            TextViewBindingAdapter.setText(this.countText, viewModelCountText);

        }
    }
}
