/*
 * Binds the image preview screen to a PhotoGalleryPresenter: it installs the presenter's click and
 * selection listeners, the album and photo adapters, and the preview counter texts. The presenter
 * is observed on slot 0, and each supported property notification sets its own dirty bit.
 * executeBindings can then refresh only the views tied to the changed property. A new presenter or
 * invalidateAll sets a bit that every mask includes, so everything is refreshed. All view updates
 * happen in executeBindings after the bits are snapshotted under the lock.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.imagepreview.PhotoAdapter;
import com.dradarix.horcrux.ui.chat.imagepreview.PhotoGalleryPresenter;

/**
 * Binds the image preview screen to one PhotoGalleryPresenter. Unlike the profile binding,
 * individual presenter properties refresh only the views that depend on them.
 */
public class PhotosBinding extends ViewDataBinding {
    /**
     * No included layouts: every bound view sits directly in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The app bar is looked up by id into slot 8, which is why appBar below has no tag to
        // clear.
        sViewsWithIds.put(R.id.appbar_layout, 8);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner spinner;
    /**
     * Exposed to callers but not touched by executeBindings.
     */
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.TextView previewButton;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView imageView;
    @NonNull
    private final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView subtitle;
    @NonNull
    public final android.widget.TextView counter;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private PhotoGalleryPresenter viewModel;
    /**
     * Bit 0x1 means the presenter was replaced, 0x2, 0x4 and 0x8 mean properties 5, 31 and 43
     * changed, and 0x10 means a full refresh. Bits 0x20 and 0x40 are only ever set on the local
     * copy inside executeBindings().
     */
    private long mDirtyFlags = -1;

    public PhotosBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Size 9 covers slots 0 to 8, the last being the id-mapped app bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.spinner = (android.support.v7.widget.AppCompatSpinner) bindings[2];
        // Clearing the tag removes the marker that mapBindings used to find the view.
        this.spinner.setTag(null);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[8];
        this.previewButton = (android.widget.TextView) bindings[7];
        this.previewButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[3];
        this.imageView.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.recyclerView.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[5];
        this.subtitle.setTag(null);
        this.counter = (android.widget.TextView) bindings[6];
        this.counter.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Sets 0x10, so the first pass binds every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs; 0x10 is part of every mask in executeBindings, so no
                // other pending bit is needed beside it.
                mDirtyFlags = 0x10L;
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
        // There are no child bindings, so only this binding's own bits count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Cleared for any id but BR.viewModel, so the caller learns the variable is not on this
        // layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PhotoGalleryPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable PhotoGalleryPresenter viewModel) {
        // Registers the presenter on slot 0 so that its property notifications reach
        // onChangeViewModel; a new presenter replaces the old registration.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new presenter, or null, refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules the pass; nothing is drawn yet.
        super.requestRebind();
    }

    @Nullable

    public PhotoGalleryPresenter getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed object, the presenter; other slots return false.
            case 0 :
                return onChangeViewModel((PhotoGalleryPresenter) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id sets its own bit, so executeBindings() can limit work to the views tied to that property.
     * Ids not listed return false.
     */
    private boolean onChangeViewModel(PhotoGalleryPresenter PhotoGalleryPresenter, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.albumAdapter: {
                synchronized (this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.galleryCompressed: {
                synchronized (this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.selectedCount: {
                synchronized (this) {
                        mDirtyFlags |= 0x8L;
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PhotoGalleryPresenter viewModel = this.viewModel;
        int viewModelSelectedCount = 0;
        boolean hasPreview = false;
        boolean viewModelCompressed = false;
        ArrayAdapter<Pair<String, String>> viewModelAlbumAdapter = null;
        AdapterView.OnItemSelectedListener viewModelCreateAlbumSelectedListener = null;
        View.OnClickListener viewModelCreatePreviewSelectedListener = null;
        View.OnClickListener viewModelCreateCameraClickListener = null;
        PhotoAdapter photoAdapter = null;
        View.OnClickListener viewModelCreateCompressToggleListener = null;
        View.OnClickListener viewModelCreateDoneClickListener = null;
        View.OnClickListener viewModelCreateBackClickListener = null;
        String counterText = null;
        // A separate copy, because bits 0x20 and 0x40 are added to it during the pass.
        long flagSet = dirtyFlags;
        // 0x1f is any of the five stored bits.
        if ((flagSet & 0x1fL) != 0) {
            // Mask 0x11 (replaced or full refresh): the listeners and photo adapter are refetched
            // only then, not on property changes.
            if ((flagSet & 0x11L) != 0 && viewModel != null) {
                // With a null presenter these stay null, so the views below get null listeners and
                // a null photo adapter.
                viewModelCreateAlbumSelectedListener = viewModel.createAlbumSelectedListener();
                viewModelCreatePreviewSelectedListener = viewModel.createPreviewSelectedListener();
                viewModelCreateDoneClickListener = viewModel.createDoneClickListener();
                viewModelCreateCompressToggleListener = viewModel.createCompressToggleListener();
                viewModelCreateBackClickListener = viewModel.createBackClickListener();
                viewModelCreateCameraClickListener = viewModel.createCameraClickListener();
                photoAdapter = viewModel.getPhotoAdapter();
            }
            // Mask 0x15 adds property 31, which drives only the subtitle's selected state.
            if ((flagSet & 0x15L) != 0 && viewModel != null) {
                // A null presenter leaves this false, so the subtitle is deselected.
                viewModelCompressed = viewModel.isCompressed();
            }
            // Mask 0x19 adds property 43. Example: viewModelSelectedCount 3 gives hasPreview true and
            // counter text formatted from R.string.preview with 3.
            if ((flagSet & 0x19L) != 0) {
                // With no presenter the count stays 0, which still formats the counter text and
                // empties the button text.
                if (viewModel != null) {
                    viewModelSelectedCount = viewModel.getSelectedCount();
                }
                // Example: a count of 0 gives false and a count of 1 gives true; negative counts
                // also give false.
                hasPreview = viewModelSelectedCount > 0;
                // Formatted for any count, including 0, so the counter always gets text when this
                // block runs.
                counterText = this.counter.getResources().getString(R.string.preview, Integer.valueOf(viewModelSelectedCount));
                if ((flagSet & 0x19L) != 0) {
                    // 0x40 marks a non-empty selection, 0x20 an empty one
                    flagSet = hasPreview ? flagSet | 0x40L : flagSet | 0x20L;
                }
            }
            // Mask 0x13 adds property 5, which drives only the spinner adapter.
            if ((flagSet & 0x13L) != 0 && viewModel != null) {
                // Fetched on masks 0x1, 0x2 and 0x10, so an albumAdapter notification replaces
                // only the spinner's adapter.
                viewModelAlbumAdapter = viewModel.getAlbumAdapter();
            }
        }
        // Built only for a non-empty selection. For example, a count of 3 formats
        // R.string.preview_title with 3 and 9.
        String previewTitle = (flagSet & 0x40L) != 0
                ? this.previewButton.getResources().getString(R.string.preview_title, Integer.valueOf(viewModelSelectedCount), Integer.valueOf(9))
                : null;
        // An empty selection shows "" rather than null. Null here just means no count-related bit
        // was set, and then the text is not written at all.
        String previewButtonText = (flagSet & 0x19L) != 0 ? (hasPreview ? previewTitle : "") : null;
        // Example: a galleryCompressed change (0x4) alone skips this, leaving the spinner adapter
        // untouched.
        if ((flagSet & 0x13L) != 0) {
            this.spinner.setAdapter(viewModelAlbumAdapter);
        }
        // Listeners and the photo adapter are set only for a new presenter or a full refresh,
        // never for single-property changes.
        if ((flagSet & 0x11L) != 0) {
            this.imageView.setOnClickListener(viewModelCreateCameraClickListener);
            this.previewButton.setOnClickListener(viewModelCreatePreviewSelectedListener);
            this.recyclerView.setAdapter(photoAdapter);
            this.spinner.setOnItemSelectedListener(viewModelCreateAlbumSelectedListener);
            this.subtitle.setOnClickListener(viewModelCreateCompressToggleListener);
            this.toolbar.setNavigationOnClickListener(viewModelCreateBackClickListener);
            this.counter.setOnClickListener(viewModelCreateDoneClickListener);
        }
        // Example: a selectedCount notification sets only 0x8, which passes this mask but not
        // 0x11, 0x13 or 0x15, so only the preview button and the counter are rewritten.
        if ((flagSet & 0x19L) != 0) {
            // The button is disabled exactly when viewModelSelectedCount is 0 or less, matching the empty
            // text set next.
            this.previewButton.setEnabled(hasPreview);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.previewButton, previewButtonText);
            // The counter receives text formatted from R.string.preview even for a count of 0.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.counter, counterText);
        }
        if ((flagSet & 0x15L) != 0) {
            // Mirrors isCompressed; the subtitle's click listener, set above, comes from
            // createCompressToggleListener.
            this.subtitle.setSelected(viewModelCompressed);
        }
    }
}
