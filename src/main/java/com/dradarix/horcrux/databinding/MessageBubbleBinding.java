/*
 * Binds a file download view model to a file message bubble: file icon, name, description with its
 * color and font scale, file size, a click handler on the bubble and a container width. It
 * includes the forward header layout as a nested BaseMessageBinding and hands it the same model
 * object. Invalidation, pending checks and the binding pass all reach that header. The dirty bits
 * are read and cleared under a lock at the start of each pass, and either bit rewrites every view.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.message.vm.FileDownloadViewModel;

public class MessageBubbleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total. The root (index 0) includes the forward header layout, whose
        // binding lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"message_view_bubble_content_forward_header"},
            new int[]{6}, new int[]{R.layout.message_view_bubble_content_forward_header});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ImageView backgroundView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;
    @NonNull
    private final RelativeLayout bubbleLayout;
    @Nullable
    private final BaseMessageBinding forwardHeader;
    @NonNull
    private final LinearLayout forwardContainer;
    @NonNull
    private final TextView timeText;
    // variables
    @Nullable
    private FileDownloadViewModel viewModel;
    // 0x1: viewModel changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    /**
     * 1 is the count of watched observables, used only for the view model in slot 0.
     */
    public MessageBubbleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slot numbers follow the layout's binding tags, so the fields are assigned out of order.
        // Each plain view has its binding tag cleared after lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.backgroundView = (ImageView) bindings[2];
        this.backgroundView.setTag(null);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.contentText = (TextView) bindings[3];
        this.contentText.setTag(null);
        // Slot 6 holds the header's binding object, linked here as a child so it is driven from
        // this binding.
        this.forwardHeader = (BaseMessageBinding) bindings[6];
        setContainedBinding(this.forwardHeader);
        this.forwardContainer = (LinearLayout) bindings[0];
        this.forwardContainer.setTag(null);
        this.bubbleLayout = (RelativeLayout) bindings[1];
        this.bubbleLayout.setTag(null);
        this.timeText = (TextView) bindings[4];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The header is invalidated too, so a full rebind refills both this bubble and its header.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        forwardHeader.invalidateAll();
        requestRebind();
    }

    /**
     * Counts the header's pending work as well as this binding's bits.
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
     * Only BR.viewModel is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FileDownloadViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The listener moves to the new model before the field changes. Then bit 0x1 is set and a
     * rebind is requested; null only unregisters.
     */
    public void setViewModel(@Nullable FileDownloadViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public FileDownloadViewModel getViewModel() {

        return viewModel;

    }

    /**
     * Only local id 0 is registered, so only the view model can report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FileDownloadViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all returns true and marks the binding dirty; single-property notifications do not
     * update the bubble.
     */
    private boolean onChangeViewModel(FileDownloadViewModel viewModel, int fieldId) {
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
        // Snapshot-and-clear under the lock keeps changes made during the pass for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelFileContainerWidth = 0;
        String viewModelFileName = null;
        String viewModelFileSize = null;
        float viewModelFontScale = 0;
        int viewModelFileTextColor = 0;
        FileDownloadViewModel viewModel = this.viewModel;
        int viewModelFileIcon = 0;
        String viewModelFileDescription = null;
        android.view.View.OnClickListener viewModelClickListener = null;

        // Either dirty bit triggers a read of all eight getters. There is no per-property path, so
        // any rebind rewrites every view.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves icon resource 0, null texts, text color 0, font scale 0,
                // width 0 and no click listener.
                if (viewModel != null) {
                    // read viewModel.getFileName()
                    viewModelFileName = viewModel.getFileName();
                    // read viewModel.getFileDescription()
                    viewModelFileDescription = viewModel.getFileDescription();
                    // read viewModel.getFileIcon()
                    viewModelFileIcon = viewModel.getFileIcon();
                    // read viewModel.getFontScale()
                    viewModelFontScale = viewModel.getFontScale();
                    // read viewModel.getFileSize()
                    viewModelFileSize = viewModel.getFileSize();
                    // read viewModel.getFileContainerWidth()
                    viewModelFileContainerWidth = viewModel.getFileContainerWidth();
                    // read viewModel.getFileTextColor()
                    viewModelFileTextColor = viewModel.getFileTextColor();
                    // read viewModel.clickListener
                    viewModelClickListener = viewModel.getClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // A resource id of 0 removes the background instead of failing, so a null model
                // clears the icon.
                this.backgroundView.setBackgroundResource(viewModelFileIcon);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelFileName);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, viewModelFileDescription);
                // Color 0 from a null model makes the description text fully transparent.
                this.contentText.setTextColor(viewModelFileTextColor);
                com.dradarix.horcrux.utility.ViewBindings.setTextSizeSp(this.contentText, viewModelFontScale);
                // The header receives the same model object and is marked dirty each time this
                // block runs.
                this.forwardHeader.setViewModel(viewModel);
                com.dradarix.horcrux.utility.ViewBindings.setLayoutWidth(this.forwardContainer, viewModelFileContainerWidth);
                this.bubbleLayout.setOnClickListener(viewModelClickListener);
                // timeText receives the file size string.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, viewModelFileSize);
        }
        // Brings the header up to date synchronously within this pass.
        executeBindingsOn(forwardHeader);
    }
}
