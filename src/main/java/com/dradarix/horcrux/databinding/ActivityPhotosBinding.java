/*
 * Keeps the views of the photos screen in step with a PhotosViewModel held in mVm. Each change is
 * recorded as a bit in mDirtyFlags: setVm and invalidateAll set bits directly, and property
 * notifications from the registered model reach onChangeVm through onFieldChange. requestRebind
 * then leads to executeBindings, which takes and clears the bits under the object lock, reads only
 * the model values those bits cover, and pushes them to the spinner, recycler list, buttons and
 * toolbar. The static inflate and bind methods build an instance from the activity_photos layout.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;

public class ActivityPhotosBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots in the bindings array to views found by id rather than by a binding tag;
     * appbar_layout takes slot 8, the last of nine.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 8);
    }
    // views
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner albumSpinner;
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @NonNull
    public final android.widget.TextView btnSend;
    @NonNull
    public final android.widget.TextView originalBtn;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView4;
    @NonNull
    public final android.widget.TextView previewBtn;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private com.dradarix.horcrux.ui.vm.PhotosViewModel mVm;

    /**
     * The 1 passed to super reserves one observed-object slot, which setVm fills at index 0. The
     * casts below rely on mapBindings placing each view at the index used here.
     */
    public ActivityPhotosBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.albumSpinner = (android.support.v7.widget.AppCompatSpinner) bindings[2];
        // Each view's binding tag is cleared once it has been mapped; appbarLayout, located by id,
        // is the one view left as it is.
        this.albumSpinner.setTag(null);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[8];
        this.btnSend = (android.widget.TextView) bindings[7];
        this.btnSend.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.support.v7.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.originalBtn = (android.widget.TextView) bindings[5];
        this.originalBtn.setTag(null);
        this.previewBtn = (android.widget.TextView) bindings[6];
        this.previewBtn.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the initial-binding bit; every test in
                // executeBindings includes 0x10, so this bit alone makes all of them run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any bit is still waiting for executeBindings to clear it; the read uses the same
     * lock as the writers.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the vm id is handled; any other id returns false and changes nothing, and a value that
     * is not a PhotosViewModel fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 118 : // vm
                setVm((com.dradarix.horcrux.ui.vm.PhotosViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.dradarix.horcrux.ui.vm.PhotosViewModel Vm) {
        // Moves the observed object at local slot 0 to the new model, so its later property
        // notifications arrive at onFieldChange with id 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // The vm bit alone is enough, because each block in executeBindings tests 0x1 along
            // with its own bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.dradarix.horcrux.ui.vm.PhotosViewModel getVm() {
        return mVm;
    }

    /**
     * A true result tells the base class a rebind is needed; slot 0 is the only one in use, so any
     * other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dradarix.horcrux.ui.vm.PhotosViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property ORs in its own bit; a notification for all properties sets the vm bit,
     * which reaches every view. Unknown property ids return false.
     */
    private boolean onChangeVm(com.dradarix.horcrux.ui.vm.PhotosViewModel Vm, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // vm.albumAdapter
        else if (fieldId == BR.albumAdapter) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // vm.original
        else if (fieldId == BR.original) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // vm.selectedCount
        else if (fieldId == BR.selectedCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock means a change arriving during this
            // pass sets fresh bits and is applied on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.widget.AdapterView.OnItemSelectedListener vmAlbumOnItemSelectedListener = null;
        android.widget.ArrayAdapter<android.util.Pair<java.lang.String,java.lang.String>> vmAlbumAdapter = null;
        android.view.View.OnClickListener vmSendOnClickListener = null;
        android.view.View.OnClickListener vmPreviewOnClickListener = null;
        boolean vmOriginal = false;
        android.view.View.OnClickListener vmOriginalOnClickListener = null;
        int vmSelectedCount = 0;
        java.lang.String androidStringPreviewTitleVmSelectedCountInt9 = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        android.view.View.OnClickListener vmOnTakePhotoClickListener = null;
        com.dradarix.horcrux.ui.adapter.PhotoAdapter vmPhotoAdapter = null;
        java.lang.String androidStringPreviewVmSelectedCount = null;
        // Read once into a local so the whole pass uses one model; when it is null every value
        // below keeps its default of null, false or 0.
        com.dradarix.horcrux.ui.vm.PhotosViewModel vm = mVm;
        java.lang.String vmSelectedCountInt0Int0AndroidStringPreviewTitleVmSelectedCountInt9Int1EmptyString = null;
        boolean vmSelectedCountInt0 = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Listeners and the photo adapter have no bits of their own, so they are refreshed
            // only when the model is replaced or on the first binding.
            if ((dirtyFlags & 0x11L) != 0) {

                    if (vm != null) {
                        // read vm.albumOnItemSelectedListener
                        vmAlbumOnItemSelectedListener = vm.getAlbumOnItemSelectedListener();
                        // read vm.sendOnClickListener
                        vmSendOnClickListener = vm.getSendOnClickListener();
                        // read vm.previewOnClickListener
                        vmPreviewOnClickListener = vm.getPreviewOnClickListener();
                        // read vm.originalOnClickListener
                        vmOriginalOnClickListener = vm.getOriginalOnClickListener();
                        // read vm.navigationOnClickListener
                        vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                        // read vm.onTakePhotoClickListener
                        vmOnTakePhotoClickListener = vm.getOnTakePhotoClickListener();
                        // read vm.photoAdapter
                        vmPhotoAdapter = vm.getPhotoAdapter();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (vm != null) {
                        // read vm.original
                        vmOriginal = vm.isOriginal();
                    }
            }
            // Example: with selectedCount 3 the comparison is true and 0x40 is added to the local
            // copy, so the preview_title text is built below; with 0, or a null model, 0x20 is
            // added instead. The @string/preview text for previewBtn is formatted with the count
            // either way.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (vm != null) {
                        // read vm.selectedCount
                        vmSelectedCount = vm.getSelectedCount();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                        // read Vm.selectedCount > 0
                        vmSelectedCountInt0 = (vmSelectedCount) > (0);
                    if((dirtyFlags & 0x19L) != 0) {
                        if(vmSelectedCountInt0) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                }


                // read @string/preview
                androidStringPreviewVmSelectedCount = previewBtn.getResources().getString(R.string.preview, vmSelectedCount);
            }
            if ((dirtyFlags & 0x13L) != 0) {

                    if (vm != null) {
                        // read vm.albumAdapter
                        vmAlbumAdapter = vm.getAlbumAdapter();
                    }
            }
        }
        // Formatted only in the true branch, with the count and 9 as its arguments; in the false
        // branch it stays null and is never used.
        if ((dirtyFlags & 0x40L) != 0) {

            // read @string/preview_title
            androidStringPreviewTitleVmSelectedCountInt9 = btnSend.getResources().getString(R.string.preview_title, vmSelectedCount, 9);
        }
        // Chooses between the formatted title and an empty string, so btnSend never gets null text
        // from here.
        if ((dirtyFlags & 0x19L) != 0) {

                // read Vm.selectedCount > 0 ? @string/preview_title : ""
                vmSelectedCountInt0Int0AndroidStringPreviewTitleVmSelectedCountInt9Int1EmptyString = ((vmSelectedCountInt0) ? (androidStringPreviewTitleVmSelectedCountInt9) : (""));
        }
        // The album adapter has its own bit, so the spinner can take a new adapter without its
        // listener being reset.
        if ((dirtyFlags & 0x13L) != 0) {

            this.albumSpinner.setAdapter(vmAlbumAdapter);
        }
        // With a null model these calls pass nulls, clearing the previous listeners and adapters
        // from the views.
        if ((dirtyFlags & 0x11L) != 0) {

            this.albumSpinner.setOnItemSelectedListener(vmAlbumOnItemSelectedListener);
            this.btnSend.setOnClickListener(vmSendOnClickListener);
            this.mboundView3.setOnClickListener(vmOnTakePhotoClickListener);
            this.mboundView4.setAdapter(vmPhotoAdapter);
            this.originalBtn.setOnClickListener(vmOriginalOnClickListener);
            this.previewBtn.setOnClickListener(vmPreviewOnClickListener);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                this.btnSend.setEnabled(vmSelectedCountInt0);
                // Label and enabled state follow the same selectedCount > 0 test, so the send
                // button is disabled exactly when its label is empty.
                TextViewBindingAdapter.setText(this.btnSend, vmSelectedCountInt0Int0AndroidStringPreviewTitleVmSelectedCountInt9Int1EmptyString);
                TextViewBindingAdapter.setText(this.previewBtn, androidStringPreviewVmSelectedCount);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.originalBtn.setSelected(vmOriginal);
        }
    }

    @NonNull
    public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityPhotosBinding) DataBindingUtil.inflate(inflater, R.layout.activity_photos, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind so the layout tag is
     * checked.
     */
    @NonNull
    public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_photos, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPhotosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root tag must equal this layout's marker string, otherwise a RuntimeException naming the
     * tag found is thrown before any cast.
     */
    @NonNull
    public static ActivityPhotosBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_photos_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhotosBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.albumAdapter
        flag 2 (0x4L): vm.original
        flag 3 (0x8L): vm.selectedCount
        flag 4 (0x10L): initial binding
        flag 5 (0x20L): vm.selectedCount > 0 is false
        flag 6 (0x40L): vm.selectedCount > 0 is true
    flag mapping end*/
}
