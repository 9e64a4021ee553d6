/*
 * Fills a file card from a FileDownloadViewModel: an icon resource, the file name and size, an
 * optional card background and a click handler on the whole card. setViewModel registers the model
 * in observer slot 0, so a whole-object change notification from it marks the binding dirty, just
 * as replacing the model does. executeBindings then reads every value from the model and writes
 * all targets together, using defaults when the model is null.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.message.vm.FileDownloadViewModel;

public class FileCardBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    private final RelativeLayout rootLayout;
    // variables
    @Nullable
    private FileDownloadViewModel viewModel;
    /**
     * Bit 0x1 means the model changed and 0x2 means a full refresh; the constructor's
     * invalidateAll replaces the -1 start value with 0x2.
     */
    private long dirtyFlags = -1L;

    public FileCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four tagged views: slot 0 is the root card, 1 the icon, 2 the subtitle showing the file
        // size, and 3 the title showing the file name. No view is mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[2];
        this.subtitle.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-refresh bit; 0x2 & 0x3 is nonzero, so the next pass rewrites the
            // whole card.
            dirtyFlags = 2;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dradarix.horcrux.ui.chat.message.vm.FileDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FileDownloadViewModel ViewModel) {
        // Moves the observer in slot 0 to the new model, so notifications from a replaced model no
        // longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public FileDownloadViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dradarix.horcrux.ui.chat.message.vm.FileDownloadViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FileDownloadViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change marks the card dirty; single-property notifications
            // return false and trigger no rebind.
            case BR._all: {
                synchronized(this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copying then zeroing under the lock keeps any change made during this pass pending
            // for the next one.
            this.dirtyFlags = 0;
        }
        int viewModelFileIcon = 0;
        java.lang.String viewModelFileName = null;
        com.dradarix.horcrux.ui.chat.message.vm.FileDownloadViewModel viewModel = this.viewModel;
        boolean viewModelHasRePostInfo = false;
        java.lang.String viewModelFileSize = null;
        android.view.View.OnClickListener viewModelClickListener = null;
        Drawable viewModelCardBackgroundDrawable = null;

        if ((dirtyFlags & 0x3) != 0) {


                // A null model leaves icon 0, null name and size, no re-post info and no click
                // listener; the pass still runs and writes these defaults.
                if (viewModel != null) {
                    // read viewModel.getFileName()
                    viewModelFileName = viewModel.getFileName();
                    // read viewModel.hasRePostInfo()
                    viewModelHasRePostInfo = viewModel.hasRePostInfo();
                    // read viewModel.getFileSize()
                    viewModelFileSize = viewModel.getFileSize();
                    // read viewModel.getFileIcon()
                    viewModelFileIcon = viewModel.getFileIcon();
                    // read viewModel.clickListener
                    viewModelClickListener = viewModel.getClickListener();
                }


                // read viewModel.hasRePostInfo() ? @drawable/bg_common_file_card : null
                viewModelCardBackgroundDrawable = viewModelHasRePostInfo ? getDrawableFromResource(rootLayout, R.drawable.bg_common_file_card) : null;
            if((dirtyFlags & 0x3) != 0) {
                if(viewModelHasRePostInfo) {
                        dirtyFlags |= 0x8;
                }
                else {
                        dirtyFlags |= 0x4;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3) != 0) {

            // With the default 0, setBackgroundResource removes the icon's background instead of
            // loading a resource.
            this.icon.setBackgroundResource(viewModelFileIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelFileName)
            ;
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelFileSize)
            ;
            // The card gets the bg_common_file_card drawable only when the model reports re-post
            // info. Otherwise a null drawable is passed, which removes a background left from an
            // earlier pass.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, viewModelCardBackgroundDrawable)
            ;
            // The whole card is the click target, and the listener is replaced on every pass.
            this.rootLayout.setOnClickListener(viewModelClickListener);
        }
    }
}
