/*
 * Binds a DownloadViewModel to a download dialog's icon, size text, progress text and progress
 * bar. setVm or setVariable registers the view model in observed slot 0. Its property-change
 * callbacks arrive in onFieldChange, which ORs one bit per property into mDirtyFlags.
 * executeBindings later reads and clears those bits and writes only the affected values into the
 * views. Every read and write of mDirtyFlags happens inside synchronized(this), so marking a
 * change and the rebind's read-and-clear cannot interleave.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.DownloadViewModel;
import com.dradarix.horcrux.utility.BindingAdapterHelper;

/**
 * Holds the five mapped views of the dialog and the current view model; only progressBar is
 * public, and the other views are written solely by executeBindings.
 */
public class DialogDownloadBinding extends ViewDataBinding {
    /**
     * Null here means the layout has no included sub-layouts and no views found only by ID, so
     * every view is located through its binding tag.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView sizeView;
    @NonNull
    private final TextView processView;
    @Nullable
    private DownloadViewModel mVm;

    /**
     * Reached through bind; mapBindings returns one array slot per tagged view, indices 0 to 4,
     * and the third super argument reserves the single observed slot that setVm registers in.
     */
    public DialogDownloadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each setTag(null) removes the lookup tag mapBindings used to find that view, so no view
        // keeps a leftover tag.
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.sizeView = (TextView) bindings[3];
        this.sizeView.setTag(null);
        this.processView = (TextView) bindings[4];
        this.processView.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0x8 is set, yet every branch mask in executeBindings (0xb, 0x9, 0xd,
                // 0x8) includes it, so one pass refreshes all views; 0x8 is also the only flag
                // that reapplies the progress bar tint.
                mDirtyFlags = 0x8L;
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
        // variable id of "vm"
        if (BR.vm == variableId) {
            setVm((DownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable DownloadViewModel Vm) {
        // updateRegistration moves the slot-0 observer to the new model, so changes from a
        // replaced model stop reaching onFieldChange; bit 0x1 then refreshes icon, size and
        // progress but not the tint.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public DownloadViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((DownloadViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(DownloadViewModel Vm, int fieldId) {
        // BR._all, meaning every property changed, shares bit 0x1 with replacing the model; an
        // unknown field id marks nothing and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.downloadProcess) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.downloadSize) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so a change arriving during the pass stays
        // set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDownloadProcessText = null;
        // With a null vm this stays 0, so the text becomes the prepare_downloading string and the
        // bar shows 0.
        int vmDownloadProcess = 0;
        DownloadViewModel vm = mVm;
        java.lang.String vmDownloadProcessJavaLangString = null;
        boolean vmDownloadProcessIsZero = false;
        int vmDownloadIcon = 0;
        java.lang.String vmDownloadSize = null;

        if ((dirtyFlags & 0xbL) != 0) {

                if (vm != null) {
                    // read vm.downloadProcess
                    vmDownloadProcess = vm.getDownloadProcess();
                }
            // read vm.downloadProcess == 0
            vmDownloadProcessIsZero = (vmDownloadProcess) == (0);
            // Bit 0x20 or 0x10 is set only in the local copy, recording whether downloadProcess is
            // 0 and so which text branch applies.
            if((dirtyFlags & 0xbL) != 0) {
                if(vmDownloadProcessIsZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

                if (vm != null) {
                    // read vm.downloadIcon
                    vmDownloadIcon = vm.getDownloadIcon();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.downloadSize
                    vmDownloadSize = vm.getDownloadSize();
                }
        }
        // The percent string is built only for a nonzero value: downloadProcess 42 gives "42%",
        // while 0 skips this step.
        if ((dirtyFlags & 0x10L) != 0) {
                // read vm.downloadProcess+"%"
                vmDownloadProcessJavaLangString = vmDownloadProcess + "%";
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // read vm.downloadProcess == 0 ? prepare_downloading : (vm.downloadProcess+"%")
                vmDownloadProcessText = (vmDownloadProcessIsZero) ? (processView.getResources().getString(R.string.prepare_downloading)) : (vmDownloadProcessJavaLangString);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            BindingAdapterHelper.setSrc(this.iconView, vmDownloadIcon);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.sizeView, vmDownloadSize);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.processView, vmDownloadProcessText);
            // The same number drives text and bar, so 42 shows "42%" with progress 42.
            this.progressBar.setProgress(vmDownloadProcess);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only when 0x8 is set, after invalidateAll, tinting the bar with color green3 in
            // SRC_IN mode; setVm alone does not reapply it.
            BindingAdapterHelper.setProcessBarStyle(this.progressBar, getColorFromResource(progressBar, R.color.green3), PorterDuff.Mode.SRC_IN);
        }
    }

    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding, attaching the view to root
        // only when attachToRoot is true.
        return (DialogDownloadBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_download, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.dialog_download, null, false), bindingComponent);
    }

    @NonNull
    public static DialogDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogDownloadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag this layout sets; any other view, or one whose tag was
        // changed, throws a RuntimeException before any view is mapped.
        if (!"layout/dialog_download_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogDownloadBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.downloadProcess
        flag 2 (0x4L): vm.downloadSize
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): vm.downloadProcess != 0
        flag 5 (0x20L): vm.downloadProcess == 0
    flag mapping end*/
}
