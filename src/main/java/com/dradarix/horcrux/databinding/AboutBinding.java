/*
 * Binds the About screen's views to an AboutViewModel. The constructor maps nine tagged views,
 * setViewModel stores the model and marks it dirty, and executeBindings later pushes its text,
 * colour and click listeners onto the views. A bit mask guarded by synchronizing on the binding
 * records why a rebind is pending: bit 1 means the view model changed, bit 2 means everything was
 * invalidated. The model is registered as an observable so that a whole-object change notification
 * also marks it dirty.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.mine.about.AboutViewModel;

public class AboutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViews = null;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final ImageView updateIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView summaryText;
    @NonNull
    private final TextView licenseText;
    @NonNull
    private final TextView privacyText;
    @NonNull
    private final TextView termsText;
    @NonNull
    private final TextView feedbackText;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private AboutViewModel viewModel;
    /**
     * Starts with every bit set, so the binding counts as pending until its first executeBindings
     * clears it. invalidateAll in the constructor then replaces it with 2.
     */
    private long dirtyFlags = -1;

    public AboutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the nine views tagged in the layout into slots 0 to 8. The casts below assume
        // each slot's view type, and setTag(null) clears the binding tags once they have been
        // read.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViews);
        this.versionText = (TextView) bindings[4];
        this.versionText.setTag(null);
        this.updateIcon = (ImageView) bindings[2];
        this.updateIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.summaryText = (TextView) bindings[3];
        this.summaryText.setTag(null);
        this.licenseText = (TextView) bindings[5];
        this.licenseText.setTag(null);
        this.privacyText = (TextView) bindings[6];
        this.privacyText.setTag(null);
        this.termsText = (TextView) bindings[7];
        this.termsText.setTag(null);
        this.feedbackText = (TextView) bindings[8];
        this.feedbackText.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR discards other pending bits and keeps only the
            // full-invalidation bit, which the mask of 3 in executeBindings still picks up.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((AboutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AboutViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public AboutViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((AboutViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only a notification for all properties (BR._all) marks the binding dirty. A change to any
     * single property returns false and causes no rebind here.
     */
    private boolean onChangeViewModel(AboutViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the pending bits under the lock, so changes made while binding runs
        // set new bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelVersionCode = 0;
        android.view.View.OnClickListener viewModelVersionClickListener = null;
        java.lang.String versionTextAndroidStringNewVersionAvailableVersionTextAndroidStringCheckForUpdates = null;
        android.view.View.OnClickListener viewModelWebsiteClick = null;
        java.lang.String viewModelCopyright = null;
        android.view.View.OnClickListener viewModelEmailClick = null;
        android.view.View.OnClickListener viewModelFeedbackClickListener = null;
        android.view.View.OnClickListener viewModelWechatClick = null;
        int viewModelServerVersionCode = 0;
        int versionTextViewModelServerVersionCodeColorBlack = 0;
        android.view.View.OnClickListener viewModelTermsClick = null;
        android.view.View.OnClickListener viewModelBackClick = null;
        boolean viewModelServerVersionCode1 = false;

        AboutViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 3) != 0) {


            // With no view model, every value keeps its default above: null listeners and text,
            // and both codes at 0, which selects the check-for-updates text in black.
            if (viewModel != null) {
                // read viewModel.getVersionCode()
                viewModelVersionCode = viewModel.getVersionCode();
                // read viewModel.getVersionClickListener()
                viewModelVersionClickListener = viewModel.getVersionClickListener();
                // read viewModel.getFeedbackClickListener()
                viewModelFeedbackClickListener = viewModel.getFeedbackClickListener();
                // read viewModel.getWechatClickListener()
                viewModelWechatClick = viewModel.getWechatClickListener();
                // read viewModel.getEmailClickListener()
                viewModelEmailClick = viewModel.getEmailClickListener();
                // read viewModel.getBackClickListener()
                viewModelBackClick = viewModel.getBackClickListener();
                // read viewModel.getCopyright()
                viewModelCopyright = viewModel.getCopyright();
                // read viewModel.getTermsClickListener()
                viewModelTermsClick = viewModel.getTermsClickListener();
                // read viewModel.getWebsiteClickListener()
                viewModelWebsiteClick = viewModel.getWebsiteClickListener();
                // read viewModel.getStatusCode()
                viewModelServerVersionCode = viewModel.getStatusCode();
            }


            // True only when the status code is below the version code. For example, status 3 and
            // version 5 gives the new-version text in green3, while equal codes such as 5 and 5
            // give the check-for-updates text in black.
            viewModelServerVersionCode1 = (viewModelServerVersionCode) < (viewModelVersionCode);
            if ((dirtyFlags & 3) != 0) {
                if (viewModelServerVersionCode1) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }


            versionTextAndroidStringNewVersionAvailableVersionTextAndroidStringCheckForUpdates = viewModelServerVersionCode1 ? versionText.getResources().getString(R.string.new_version_available) : versionText.getResources().getString(R.string.check_for_updates);
            versionTextViewModelServerVersionCodeColorBlack = getColorFromResource(versionText, viewModelServerVersionCode1 ? R.color.green3 : R.color.black);
        }
        if ((dirtyFlags & 3) != 0) {

            // Each listener comes from the getter read above, and passing null clears a listener
            // the previous model had set.
            this.versionText.setOnClickListener(viewModelVersionClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, versionTextAndroidStringNewVersionAvailableVersionTextAndroidStringCheckForUpdates);
            this.versionText.setTextColor(versionTextViewModelServerVersionCodeColorBlack);
            this.updateIcon.setOnClickListener(viewModelWebsiteClick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, viewModelCopyright);
            this.licenseText.setOnClickListener(viewModelWechatClick);
            this.privacyText.setOnClickListener(viewModelFeedbackClickListener);
            this.termsText.setOnClickListener(viewModelEmailClick);
            this.feedbackText.setOnClickListener(viewModelTermsClick);
            this.toolbar.setNavigationOnClickListener(viewModelBackClick);
        }
    }
}
