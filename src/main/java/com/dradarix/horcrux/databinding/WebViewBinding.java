/*
 * Connects a WebViewModel to a screen with a toolbar, a loading progress bar and a WebView. The
 * view model is observed in slot 0, and title and progress changes each set their own dirty bit.
 * Loading progress therefore updates only the bar. The web clients, the download listener and the
 * navigation listener are set again only when the view model is replaced or a full refresh runs.
 * executeBindings applies the values after taking and clearing the flags under the lock.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.webview.WebViewModel;

public class WebViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;
    @Nullable
    private WebViewModel viewModel;
    /**
     * Bits: 1 means the view model was replaced or all properties changed, 2 is title, 4 is
     * progress and 8 is a full refresh. Mask 9 selects the clients and listeners, 11 the title, 13
     * the progress and 15 any work.
     */
    private long dirtyFlags;

    public WebViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View value) {
        super(bindingComponent, value, 1);
        this.dirtyFlags = -1L;
        // Five slots: 0 to 3 are found by tag, and 4 (the app bar) comes from the id table.
        Object[] bindings = this.mapBindings(bindingComponent, value, 5, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[4];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ContentLoadingProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.webView = (WebView) bindings[2];
        this.webView.setTag(null);
        this.setRootTag(value);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((WebViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * A title change maps to bit 2 and a progress change to bit 4. Any other property returns
     * false and is ignored.
     */
    private boolean onChangeViewModel(WebViewModel localFieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else if (fieldId == BR.progress) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int progress = 0;
        WebChromeClient webChromeClient = null;
        WebViewClient webViewClient = null;
        DownloadListener viewModelDownloadListener = null;
        WebViewModel viewModel = this.viewModel;
        String title = null;
        View.OnClickListener viewModelNavigationClickListener = null;
        // Skips every read when no relevant bit is set.
        if ((flags & 15L) != 0L) {
            if ((flags & 11L) != 0L && viewModel != null) {
                title = viewModel.getTitle();
            }

            // Clients and listeners are fetched together. With a null view model each one is null,
            // and null is handed to the views.
            if ((flags & 9L) != 0L && viewModel != null) {
                webChromeClient = viewModel.getWebChromeClient();
                viewModelNavigationClickListener = viewModel.getNavigationClickListener();
                viewModelDownloadListener = viewModel.getDownloadListener();
                webViewClient = viewModel.getWebViewClient();
            }

            // For example, a progress notification sets only bit 4. That matches mask 13 but
            // neither 9 nor 11, so only the bar changes.
            if ((flags & 13L) != 0L && viewModel != null) {
                progress = viewModel.getProgress();
            }
        }

        if ((flags & 13L) != 0L) {
            this.progressBar.setProgress(progress);
        }

        if ((flags & 9L) != 0L) {
            this.toolbar.setNavigationOnClickListener(viewModelNavigationClickListener);
            // The WebViewClient, download listener and WebChromeClient are set in one pass, so all
            // three come from the same view model.
            this.webView.setWebViewClient(webViewClient);
            this.webView.setDownloadListener(viewModelDownloadListener);
            this.webView.setWebChromeClient(webChromeClient);
        }

        if ((flags & 11L) != 0L) {
            // The toolbar title is set whenever mask 11 matches, including to null when there is
            // no view model.
            this.toolbar.setTitle(title);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-refresh bit, and every mask contains it.
            this.dirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int varialbeId, @Nullable Object object) {
        boolean object1 = false;
        if (BR.viewModel == varialbeId) {
            this.setViewModel((WebViewModel) object);
            object1 = true;
        }

        return object1;
    }

    public void setViewModel(@Nullable WebViewModel viewModel) {
        // Moves observation in slot 0 to the new view model so its title and progress
        // notifications reach onChangeViewModel.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public WebViewModel getViewModel() {

        return viewModel;

    }

    static {
        // Only the app bar has an id entry; it lands in slot 4.
        sViewsWithIds.put(R.id.appbar_layout, 4);
    }
}
