/*
 * Caches the toolbar, progress bar and web view of a web-page layout and drives them from one
 * model: title, navigation and menu handlers, progress value and page client. Construction maps
 * three ids into slots 1 to 3 and marks the binding dirty. setModel, or any change notification
 * from the model, sets the single dirty bit and requests a rebind. executeBindings copies and
 * clears the flags under the lock before reapplying all five values together. Loading a page is
 * left to the caller, which reaches the web view through the public field. Instances come from
 * inflate, or from bind on a root that still carries this layout's tag.
 */
package com.dradarix.horcrux.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.BR;
import com.dradarix.horcrux.R;

/**
 * Binding of layout horcrux_base_activity_webview, as the binding compiler writes it: its views by id, its variables and their expressions.
 */
public class HorcruxBaseActivityWebviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers match the casts in the constructor; mapBindings gets 4 because slot 0 holds
        // the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.webview, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.support.v4.widget.ContentLoadingProgressBar progress;
    @NonNull
    public final android.webkit.WebView webview;
    @Nullable
    private com.dradarix.horcrux.base.webview.WebViewViewModel mModel;
    private long mDirtyFlags = -1L;

    public HorcruxBaseActivityWebviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, used by setModel for the model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With the tag cleared after mapping, bind refuses this root from then on.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.progress = (android.support.v4.widget.ContentLoadingProgressBar) bindings[2];
        this.webview = (android.webkit.WebView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than model returns false and leaves the binding unchanged.
        if (BR.model == variableId) {
            setModel((com.dradarix.horcrux.base.webview.WebViewViewModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable com.dradarix.horcrux.base.webview.WebViewViewModel model) {
        // Re-targets the slot-0 listener, so earlier models stop triggering rebinds.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public com.dradarix.horcrux.base.webview.WebViewViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every reported property, even one that feeds no view, triggers a full rebind because
        // only one bit exists.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the same lock keeps a concurrent setModel from being
            // wiped; its bit survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradarix.horcrux.base.webview.WebViewViewModel model = this.mModel;
        if (dirtyFlags != 0) {
            // Nothing is reset when the model is null; the views keep their earlier values.
            if (model != null) {
                this.toolbar.setTitle(model.getTitle());
                this.toolbar.setNavigationOnClickListener(model.getNavigationClickListener());
                this.toolbar.setOnMenuItemClickListener(model.getMenuClickListener());
                // The bar clamps the value to its own range, so with a max of 100 a model value of
                // 150 shows as full.
                this.progress.setProgress(model.getProgress());
                // The client is set again on every rebind, so any model change replaces it with
                // whatever getWebViewClient() returns at that moment.
                this.webview.setWebViewClient(model.getWebViewClient());
            }
        }
    }

    @NonNull
    public static HorcruxBaseActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HorcruxBaseActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HorcruxBaseActivityWebviewBinding>inflate(inflater, R.layout.horcrux_base_activity_webview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HorcruxBaseActivityWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HorcruxBaseActivityWebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag fails this check and raises a RuntimeException that carries the
        // tag.
        if (!"layout/horcrux_base_activity_webview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HorcruxBaseActivityWebviewBinding(bindingComponent, view);
    }
}
