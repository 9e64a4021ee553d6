/*
 * Binds one message card view to a CommonMsgCardViewModel, copying its text and visibility values
 * into the card's child views. setModel stores the model, registers it as observed field 0 and
 * sets a dirty bit. executeBindings then takes and clears the pending bits under the object lock,
 * reads every getter once and writes all the views in a single pass. A whole-object change
 * notification from the model (BR._all) sets the same bit, so it rebinds in the same way as a new
 * setModel call. The bits are shared between the setters, the observer callback and the binding
 * pass, and the lock guards them.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.message.card.CommonMsgCardViewModel;

public class CommonMsgCardBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the container id to slot 10 of the array that mapBindings returns. The container is
     * found by id instead of by tag, so the constructor does not clear its tag the way it does for
     * the other views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout messageContainer;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageButton actionButtonOne;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final ImageButton actionButtonTwo;
    @NonNull
    public final TextView footerText;
    /**
     * The only bound variable. The constructor passes a count of 1 to super, and this model is
     * that observed field, in slot 0.
     */
    @Nullable
    private CommonMsgCardViewModel model;
    @NonNull
    private final LinearLayout subtitleContainer;
    @NonNull
    private final CardView cardView;
    /**
     * Bit 0x1 means the model changed and bit 0x2 means a full rebind. The initial -1 sets every
     * bit, so hasPendingBindings reports true until the constructor's invalidateAll replaces the
     * value.
     */
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_msg_container, 10);
    }

    public CommonMsgCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The array holds 11 views. Slot 0 is the CardView root, slots 1 to 9 are the bound
        // children and slot 10 is the id-mapped container, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.titleText = (TextView) bindings[9];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[8];
        this.subtitleText.setTag(null);
        this.messageContainer = (LinearLayout) bindings[10];
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        this.actionButtonOne = (ImageButton) bindings[5];
        this.actionButtonOne.setTag(null);
        this.badgeText = (TextView) bindings[3];
        this.badgeText.setTag(null);
        this.actionButtonTwo = (ImageButton) bindings[4];
        this.actionButtonTwo.setTag(null);
        this.footerText = (TextView) bindings[6];
        this.footerText.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.subtitleContainer = (LinearLayout) bindings[7];
        this.subtitleContainer.setTag(null);
        setRootTag(root);
        // Queues the first binding pass. The views keep their layout defaults until that pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than OR-ing into them, because 0x2 alone already
                // satisfies the 0x3 mask in executeBindings and so rebinds everything.
                mDirtyFlags = 0x2L;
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
        // Only the viewModel id is accepted. Any other id returns false so the caller knows this
        // layout has no such variable. A value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.viewModel == variableId) {
            setModel((CommonMsgCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable CommonMsgCardViewModel model) {
        // Puts this model in observer slot 0, so its later notifications reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding before the rebind is scheduled, so they see the new
        // model through getModel.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public CommonMsgCardViewModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((CommonMsgCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks the card dirty. A notification for a single
     * property returns false and leaves the views as they are until the next full change or
     * setModel.
     */
    private boolean onModelChanged(CommonMsgCardViewModel Model, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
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
        // Copies and clears the bits under the lock. A setter that runs during this pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelIsEmptyChannelTag = false;
        int modelHasBadge = 0;
        int modelVisibility = 0;
        int modelPinVisibility = 0;
        int modelStarVisibility = 0;
        java.lang.CharSequence modelDisplayName = null;
        int modelPinIconVisibility = 0;
        boolean modelIsEmptyCreatedText = false;
        int modelTimeVisibility = 0;
        com.dradarix.horcrux.ui.chat.message.card.CommonMsgCardViewModel model = this.model;
        java.lang.CharSequence modelCreatedText = null;
        int modelMentionOrStarVisibility = 0;
        android.net.Uri modelAvatarUrl = null;
        java.lang.String modelHandle = null;
        java.lang.String modelChannelTag = null;

        // Mask 0x3 covers a model change and a full rebind, the only two reasons this binding
        // redraws.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model every value keeps its default: the texts are null and the
                // visibility ints are 0, which equals View.VISIBLE. The badge and time are the
                // exceptions, because the empty checks below hide them.
                if (model != null) {
                    // read model.getStarVisibility()
                    modelStarVisibility = model.getStarVisibility();
                    // read model.getAvatarUri()
                    modelAvatarUrl = model.getAvatarUri();
                    // read model.getMentionOrStarVisibility()
                    modelMentionOrStarVisibility = model.getMentionOrStarVisibility();
                    // read model.getDisplayName()
                    modelDisplayName = model.getDisplayName();
                    // read model.getChannelTag()
                    modelChannelTag = model.getChannelTag();
                    // read model.getPinIconVisibility()
                    modelPinIconVisibility = model.getPinIconVisibility();
                    // read model.getHandle()
                    modelHandle = model.getHandle();
                    // read model.getVisibility()
                    modelVisibility = model.getVisibility();
                    // read model.getPinVisibility()
                    modelPinVisibility = model.getPinVisibility();
                    // read model.getCreatedText()
                    modelCreatedText = model.getCreatedText();
                }


                // read TextUtils.isEmpty(model.badge)
                modelIsEmptyChannelTag = android.text.TextUtils.isEmpty(modelChannelTag);


                // read TextUtils.isEmpty(model.planeTime)
                modelIsEmptyCreatedText = android.text.TextUtils.isEmpty(modelCreatedText);
            // These branch bits are set only on the local copy. They record which side of each
            // empty check was taken and never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                // For example, a channel tag of null or "" gives the badge View.GONE, while "dev"
                // gives View.VISIBLE. The created text decides the time view's visibility in the
                // same way.
                if(modelIsEmptyChannelTag) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIsEmptyCreatedText) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(model.badge) ? View.GONE : View.VISIBLE
                modelHasBadge = modelIsEmptyChannelTag ? android.view.View.GONE : android.view.View.VISIBLE;
                // read TextUtils.isEmpty(model.planeTime) ? View.GONE : View.VISIBLE
                modelTimeVisibility = modelIsEmptyCreatedText ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All views are written on every dirty pass. The footer repeats the display name, but
            // its visibility follows getMentionOrStarVisibility, not the title's.
            this.avatarView.setVisibility(modelVisibility);
            com.dradarix.horcrux.utility.ViewBindings.setImageUri(this.avatarView, modelAvatarUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelDisplayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, modelHandle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, modelCreatedText);
            this.timeText.setVisibility(modelTimeVisibility);
            this.actionButtonOne.setVisibility(modelStarVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.badgeText, modelChannelTag);
            this.badgeText.setVisibility(modelHasBadge);
            this.actionButtonTwo.setVisibility(modelPinVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, modelDisplayName);
            this.footerText.setVisibility(modelMentionOrStarVisibility);
            this.subtitleContainer.setVisibility(modelPinIconVisibility);
        }
    }
}
