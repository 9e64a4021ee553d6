/*
 * Binds a sticker-picking screen to an ImageAlbumViewModel in one direction only. The view model
 * supplies the album spinner's adapter and selection listener, the sticker list's adapter and the
 * toolbar back listener. Bit 0x1 marks a new presenter, 0x2 a BR.albumAdapter notification and 0x4
 * a full refresh. executeBindings resets just the spinner adapter for 0x2 and every bound view for
 * the other two bits.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.sticker.ImageAlbumViewModel;

public class CustomStickerBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the app bar (slot 4) is found by id; the other slots come from binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner spinner;
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    /**
     * Receives the view model's sticker adapter on a new presenter or a full refresh.
     */
    @NonNull
    private final android.support.v7.widget.RecyclerView stickersList;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private ImageAlbumViewModel presenter;

    /**
     * One observed object in slot 0 and five binding slots; the casts below depend on each slot's
     * view type.
     */
    public CustomStickerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.spinner = (android.support.v7.widget.AppCompatSpinner) bindings[2];
        this.spinner.setTag(null);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stickersList = (android.support.v7.widget.RecyclerView) bindings[3];
        this.stickersList.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and schedules the first bind.
        invalidateAll();
    }

    /**
     * 0x4 is in both masks, 0x7 and 0x5, so a refresh rebinds every view.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        // Only BR.viewModel is handled. Other ids return false, and an object of another type
        // fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setPresenter((ImageAlbumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable ImageAlbumViewModel presenter) {
        // Registers the view model in observer slot 0, replacing the previous registration.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ImageAlbumViewModel getPresenter() {

        return presenter;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPresenterChanged((ImageAlbumViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Example: a BR.albumAdapter event sets 0x2. In executeBindings 0x2 & 0x7 is nonzero but 0x2 &
     * 0x5 is zero, so only the spinner's adapter is reread and reset; its listener and the sticker
     * list keep their current values. Other ids return false.
     */
    private boolean onPresenterChanged(ImageAlbumViewModel presenter, int fieldId) {
        if (fieldId == com.dradarix.horcrux.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.albumAdapter) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change arriving mid-pass triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.widget.AdapterView.OnItemSelectedListener presenterAlbumSelectedListener = null;
        com.dradarix.horcrux.ui.chat.sticker.ImageAlbumViewModel presenter = this.presenter;
        com.dradarix.horcrux.ui.chat.sticker.CreateCustomStickerAdapter presenterAdapter = null;
        android.widget.ArrayAdapter<android.util.Pair<java.lang.String,java.lang.String>> presenterAlbumAdapter = null;
        android.view.View.OnClickListener presenterOnBackClick = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if (((dirtyFlags & 0x5L) != 0)) {

                    if (presenter != null) {
                        // read presenter.getAlbumSelectedListener()
                        presenterAlbumSelectedListener = presenter.getAlbumSelectedListener();
                        // read presenter.getBackClickListener()
                        presenterOnBackClick = presenter.getBackClickListener();
                        // read presenter.getStickerAdapter()
                        presenterAdapter = presenter.getStickerAdapter();
                    }
            }

                    // The album adapter is read for any of the three bits, since it is the only
                    // value with its own change notification.
                    if (presenter != null) {
                        // read presenter.albumAdapter
                        presenterAlbumAdapter = presenter.getAlbumAdapter();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.spinner.setAdapter(presenterAlbumAdapter);
        }
        // With a null presenter the spinner listener, the list adapter and the back listener are
        // all set to null.
        if ((dirtyFlags & 0x5L) != 0) {

            this.spinner.setOnItemSelectedListener(presenterAlbumSelectedListener);
            this.stickersList.setAdapter(presenterAdapter);
            this.toolbar.setNavigationOnClickListener(presenterOnBackClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): presenter.albumAdapter
        flag 2 (0x4L): null
    flag mapping end*/
}
