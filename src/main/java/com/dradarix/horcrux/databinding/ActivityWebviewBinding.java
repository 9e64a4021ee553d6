/*
 * Binds the web view screen layout to a WebViewModel. It pushes the view model's title and
 * progress into the toolbar and progress bar, and installs its toolbar listeners and web view
 * clients. Changes reach the views in two steps: setVm, onChangeVm and invalidateAll set bits in
 * mDirtyFlags and request a rebind, and executeBindings later takes and clears those bits and
 * updates only the views whose bits are set. Bit 0x1 marks a new or wholly changed view model, 0x2
 * the title, 0x4 the progress and 0x8 a full rebind, so each mask in executeBindings combines 0x1,
 * 0x8 and one property bit.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.WebViewModel;

public class ActivityWebviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The app bar is found by id in slot 4 and gets no data bound to it.
        sViewsWithIds.put(R.id.appbar_layout, 4);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.support.v4.widget.ContentLoadingProgressBar progressBar;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final WebView webview;
    // variables
    @Nullable
    private WebViewModel mVm;
    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityWebviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 5 slots, indexes 0 to 4, cast one by one below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[4];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (android.support.v4.widget.ContentLoadingProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.webview = (WebView) bindings[2];
        this.webview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask that executeBindings tests, so the first pass sets every
                // bound view.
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
        // 118: id of the "vm" variable
        if (BR.vm == variableId) {
            setVm((WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable WebViewModel Vm) {
        // Registers the view model under local field id 0 so that its notifications reach
        // onChangeVm through onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public WebViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((WebViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(WebViewModel Vm, int fieldId) {
        // A whole-object change sets 0x1, which is in all three masks, so every view is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // vm.title
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // vm.progress
        else if (fieldId == BR.progress) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other property id returns false and schedules no work.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when vm is null: progress 0, a null title and null listeners and
        // clients. setVm(null) therefore clears the title, resets progress to 0 and removes the
        // listeners and clients.
        int progressVmProgress = 0;
        int vmProgress = 0;
        java.lang.String vmTitle = null;
        WebViewModel vm = mVm;
        android.support.v7.widget.Toolbar.OnMenuItemClickListener vmOnMenuItemClickListener = null;
        WebChromeClient vmWebChromeClient = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        android.webkit.DownloadListener vmDownloadListener = null;
        android.webkit.WebViewClient vmWebViewClient = null;

        // 0xf is the union of all four bits, so any pending change enters this block.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xb is 0x1, 0x2 and 0x8. After a title notification dirtyFlags is 0x2, which
                // matches 0xb but not 0x9 or 0xd, so only getTitle runs.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (vm != null) {
                            // read vm.title
                            vmTitle = vm.getTitle();
                        }
                }
                // 0x9 holds no property bit, so listeners and clients are read again only on a new
                // view model or a full rebind.
                if ((dirtyFlags & 0x9L) != 0) {

                        if (vm != null) {
                            // read vm.onMenuItemClickListener
                            vmOnMenuItemClickListener = vm.getOnMenuItemClickListener();
                            // read vm.webChromeClient
                            vmWebChromeClient = vm.getWebChromeClient();
                            // read vm.navigationOnClickListener
                            vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                            // read vm.downloadListener
                            vmDownloadListener = vm.getDownloadListener();
                            // read vm.webViewClient
                            vmWebViewClient = vm.getWebViewClient();
                        }
                }
                // 0xd is 0x1, 0x4 and 0x8; progress notifications reach only this read.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.progress
                            vmProgress = vm.getProgress();
                        }


                        // read (vm.progress)
                        progressVmProgress = (vmProgress);
                }
        }
        // The setters below test the same masks as the reads above, so a view is set only with a
        // value read in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            this.progressBar.setProgress(progressVmProgress);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.toolbar.setTitle(vmTitle);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // With a null view model these calls pass null and remove what an earlier view model
            // installed.
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
            this.toolbar.setOnMenuItemClickListener(vmOnMenuItemClickListener);
            this.webview.setWebViewClient(vmWebViewClient);
            this.webview.setDownloadListener(vmDownloadListener);
            this.webview.setWebChromeClient(vmWebChromeClient);
        }
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWebviewBinding)DataBindingUtil.inflate(inflater, R.layout.activity_webview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then validates the root through bind.
        return bind(inflater.inflate(R.layout.activity_webview, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, throwing RuntimeException instead of
        // casting the wrong slots.
        if (!"layout/activity_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.title
        flag 2 (0x4L): vm.progress
        flag 3 (0x8L): null
    flag mapping end*/
}
