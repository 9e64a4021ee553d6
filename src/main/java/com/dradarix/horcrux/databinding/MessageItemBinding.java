/*
 * Binds one message attachment row to an AttachmentViewModel, applying its colours, visibilities,
 * texts, favicon, images adapter and click listener to seven views. Setting the view model,
 * directly or through setVariable, registers it as observable slot 0, sets dirty bit 1 and
 * requests a rebind. invalidateAll sets bit 2 instead. executeBindings takes and clears the flags
 * under the lock and, when either bit is set, reads every getter once and applies all values
 * together. A BR._all notification from the view model sets bit 1 again through onFieldChange, so
 * the row refreshes without the setter being called again.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradarix.horcrux.ui.chat.message.vm.AttachmentViewModel;
import com.dradarix.horcrux.ui.view.UrlTextView;
import com.dradarix.horcrux.utility.ViewBindings;

public class MessageItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final View mSpacer;
    @NonNull
    public final ImageView mImage;
    @NonNull
    public final RecyclerView mRecycler;
    @NonNull
    public final LinearLayout mRoot;
    @NonNull
    public final UrlTextView mTopText;
    @NonNull
    public final UrlTextView mBottomText;
    @NonNull
    public final LinearLayout mFooter;
    @Nullable
    private AttachmentViewModel
            mViewModel;
    /**
     * Starts with every bit set, so the binding reports pending work from creation. Bit 1 marks a
     * view model change and bit 2 a full invalidation.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public MessageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observable slot, which is used as local field id 0 for
        // the view model.
        super(bindingComponent, root, 1);
        // Seven tagged views are expected, and each array index matches a view's binding tag, with
        // 0 being the root layout.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mSpacer = (View)bindings[1];
        // Each view's binding tag is cleared once the view has been found in the array.
        this.mSpacer.setTag((Object)null);
        this.mImage = (ImageView)bindings[3];
        this.mImage.setTag((Object)null);
        this.mRecycler = (RecyclerView)bindings[6];
        this.mRecycler.setTag((Object)null);
        this.mRoot = (LinearLayout)bindings[0];
        this.mRoot.setTag((Object)null);
        this.mTopText = (UrlTextView)bindings[5];
        this.mTopText.setTag((Object)null);
        this.mBottomText = (UrlTextView)bindings[4];
        this.mBottomText.setTag((Object)null);
        this.mFooter = (LinearLayout)bindings[2];
        this.mFooter.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so any pending bit 1 is replaced by bit 2; bit 2 still
            // falls inside mask 3, so every view is rebound.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if (BR.viewModel == variableId) {
            this.setMessageViewModel((AttachmentViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }
    public void setMessageViewModel(@Nullable AttachmentViewModel message) {
        // Moves the property-change listener from any previous view model to this one, or drops it
        // on null, so that later notifications arrive at onFieldChange as local field id 0.
        this.updateRegistration(0, message);
        this.mViewModel = message;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public AttachmentViewModel getMessageViewModel() {
        return mViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeMessageViewModel((AttachmentViewModel)object, fieldId);
            default:
                return false;
        }
    }
    private boolean onChangeMessageViewModel(AttachmentViewModel
                                                     message, int fieldId) {
        // Only an all-properties notification marks the row dirty. A single-property id returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags under one lock means a setter call made while views
            // are being updated sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        float textSize = 0.0F;
        int titleVisibility = 0;
        int color = 0;
        Uri faviconUri = null;
        int textVisibility = 0;
        String channelId = null;
        int faviconVisibility = 0;
        SpannableStringBuilder titleSpannable = null;
        RecyclerView.Adapter imagesAdapter = null;
        int referColor = 0;
        View.OnClickListener referClickListener = null;
        String text = null;
        int previewVisibility = 0;
        AttachmentViewModel viewModel = this.mViewModel;
        // Example: after only setMessageViewModel the flags are 1, and 1 & 3 = 1, so the views are
        // written; flags of 0 skip every write.
        long changed = dirtyFlags & 3L;
        // With a null view model the defaults below are still applied: visibility 0 is
        // View.VISIBLE, the colours are 0, and the text, adapter, listener and favicon are null.
        if (changed != 0L && viewModel != null) {
            textSize = viewModel.getTextSize();
            titleVisibility = viewModel.getTitleVisibility();
            color = viewModel.getColor();
            faviconUri = viewModel.getFaviconUri();
            textVisibility = viewModel.getTextVisibility();
            channelId = viewModel.getChannelId();
            faviconVisibility = viewModel.getFaviconVisibility();
            titleSpannable = viewModel.getTitleSpannable();
            imagesAdapter = viewModel.getImagesAdapter();
            referColor = viewModel.getReferColor();
            referClickListener = viewModel.getReferClickListener();
            text = viewModel.getText();
            previewVisibility = viewModel.getPreviewVisibility();
        }

        if (changed != 0L) {
            this.mSpacer.setBackgroundColor(color);
            this.mImage.setVisibility(faviconVisibility);
            ViewBindings.setImageUri(this.mImage, faviconUri);
            this.mRecycler.setAdapter(imagesAdapter);
            this.mRoot.setOnClickListener(referClickListener);
            this.mTopText.setTextColor(referColor);
            this.mTopText.setVisibility(textVisibility);
            // The same textSize value is also applied to the bottom text below.
            ViewBindings.setTextSizeSp(this.mTopText, textSize);
            ViewBindings.setFormattedText(this.mTopText, text, channelId);
            TextViewBindingAdapter.setText(this.mBottomText, titleSpannable);
            this.mBottomText.setVisibility(titleVisibility);
            ViewBindings.setTextSizeSp(this.mBottomText, textSize);
            this.mFooter.setVisibility(previewVisibility);
        }
    }
}
