/*
 * Binds the about screen's layout to an AboutViewModel. The constructor maps the nine views of the
 * inflated layout and marks everything dirty. setVm, or a whole-object change on the view model,
 * sets a dirty bit and requests a rebind. executeBindings then reads and clears the flags and
 * pushes click listeners, version text, and the update-check label and color onto the views. The
 * static inflate and bind methods build instances after checking the root view's layout tag.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.AboutViewModel;

public class ActivityAboutBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCheckUpdate;
    @NonNull
    public final ImageButton btnEmail;
    @NonNull
    public final TextView btnTos;
    @NonNull
    public final ImageButton btnWechat;
    @NonNull
    public final ImageButton btnWeibo;
    @NonNull
    public final ImageView logo;
    @Nullable
    private AboutViewModel mVm;

    /**
     * Bit 1 means the view model changed and bit 2 means invalidateAll ran; executeBindings acts
     * when either is set (mask 3). The constructor's invalidateAll replaces the initial -1 with 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView versionInfoView;
    @NonNull
    public final Toolbar toolbar;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The 1 given to super is the number of observed objects: the view model at local field id 0.
     * mapBindings collects 9 views by their index in the layout, and each view's tag is cleared
     * once it has been read.
     */
    public ActivityAboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnCheckUpdate = (TextView) bindings[3];
        this.btnCheckUpdate.setTag(null);
        this.btnEmail = (ImageButton) bindings[5];
        this.btnEmail.setTag(null);
        this.btnTos = (TextView) bindings[4];
        this.btnTos.setTag(null);
        this.btnWechat = (ImageButton) bindings[7];
        this.btnWechat.setTag(null);
        this.btnWeibo = (ImageButton) bindings[6];
        this.btnWeibo.setTag(null);
        this.logo = (ImageView) bindings[2];
        this.logo.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.versionInfoView = (TextView) bindings[8];
        this.versionInfoView.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces all bits with 2 under the lock, then schedules a rebind so every view is
        // refreshed on the next pass.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for any id other than BR.vm, telling the caller the variable doesn't belong to
     * this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((AboutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration(0, vm) moves the change listener onto the new view model at field id 0,
     * which onFieldChange routes to onChangeVm.
     */
    public void setVm(@Nullable AboutViewModel vm) {
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public AboutViewModel getVm() {
        return this.mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((AboutViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only BR._all, the whole-object notifyChange, marks the binding dirty. A notification for a
     * single property returns false and triggers no rebind.
     */
    private boolean onChangeVm(AboutViewModel vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int vmServerVersionCode = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String checkUpdateText = null;
        View.OnClickListener vmWeiboOnClickListener = null;
        View.OnClickListener vmUpdateCheckOnClickListener = null;
        View.OnClickListener vmWechatOnClickListener = null;
        View.OnClickListener vmEmailOnClickListener = null;
        View.OnClickListener vmNavigationOnClickListener = null;
        int checkUpdateColor = 0;
        String vmCurrentVersionInfo = null;
        View.OnClickListener vmTosOnClickListener = null;
        View.OnClickListener vmLogoClickListener = null;
        int vmVersionCode = 0;
        AboutViewModel vm = this.mVm;
        // With a null view model, every listener stays null and both version codes stay 0. The
        // listeners are cleared and the label shows the check-for-updates text in black.
        if ((dirtyFlags & 3) != 0) {
            if (vm != null) {
                vmServerVersionCode = vm.getServerVersionCode();
                vmWeiboOnClickListener = vm.getWeiboOnClickListener();
                vmUpdateCheckOnClickListener = vm.getUpdateCheckOnClickListener();
                vmWechatOnClickListener = vm.getWechatOnClickListener();
                vmEmailOnClickListener = vm.getEmailOnClickListener();
                vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                vmCurrentVersionInfo = vm.getCurrentVersionInfo();
                vmTosOnClickListener = vm.getTosOnClickListener();
                vmLogoClickListener = vm.getLogoClickListener();
                vmVersionCode = vm.getVersionCode();
            }
            // For example, versionCode 10 and serverVersionCode 12 give true, so the label reads
            // the new-version string in green3. Equal codes give false.
            boolean isUpdateAvailable = vmVersionCode < vmServerVersionCode;
            if ((dirtyFlags & 3) != 0) {
                if (isUpdateAvailable) {
                    dirtyFlags |= 40;
                } else {
                    dirtyFlags |= 20;
                }
            }
            if (isUpdateAvailable) {
                checkUpdateText = this.btnCheckUpdate.getResources().getString(R.string.new_version_available);
            } else {
                checkUpdateText = this.btnCheckUpdate.getResources().getString(R.string.check_for_updates);
            }
            if (isUpdateAvailable) {
                checkUpdateColor = getColorFromResource(this.btnCheckUpdate, R.color.green3);
            } else {
                checkUpdateColor = getColorFromResource(this.btnCheckUpdate, R.color.black);
            }
        }
        // Runs for either bit, so every rebind writes all views. Listeners are set even when null,
        // which replaces any earlier ones.
        if ((dirtyFlags & 3) != 0) {
            this.btnCheckUpdate.setOnClickListener(vmUpdateCheckOnClickListener);
            TextViewBindingAdapter.setText(this.btnCheckUpdate, checkUpdateText);
            this.btnCheckUpdate.setTextColor(checkUpdateColor);
            this.btnEmail.setOnClickListener(vmEmailOnClickListener);
            this.btnTos.setOnClickListener(vmTosOnClickListener);
            this.btnWechat.setOnClickListener(vmWechatOnClickListener);
            this.btnWeibo.setOnClickListener(vmWeiboOnClickListener);
            this.logo.setOnClickListener(vmLogoClickListener);
            TextViewBindingAdapter.setText(this.versionInfoView, vmCurrentVersionInfo);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
    }

    /**
     * Uses the default binding component; with attachToRoot true, the inflated view is added to
     * root.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAboutBinding) DataBindingUtil.inflate(inflater, R.layout.activity_about, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and goes through bind, so the layout tag check still applies.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_about, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag on the layout's root identifies activity_about. Any other view throws instead of
     * being cast into the wrong views.
     */
    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_about_0".equals(view.getTag())) {
            return new ActivityAboutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
