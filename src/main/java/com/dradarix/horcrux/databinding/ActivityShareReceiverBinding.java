/*
 * Binds the share-receiver screen's views to a ShareReceiverViewModel and keeps them in step with
 * it in both directions. One long of dirty bits records what changed. setVm and the model's
 * property callbacks set bits and request a rebind. executeBindings then snapshots and clears the
 * bits, calls only the model getters whose masks match, and pushes those values into the views.
 * Text typed into the EditText goes back into the model by two paths: an inverse listener calls
 * setSharedText, and an after-text stub calls textChanged. The static bind factories check the
 * root view's layout tag before the constructor wires the views.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.view.BearyAutoCompleteTextView;
import com.dradarix.horcrux.ui.vm.ShareReceiverViewModel;
import com.dradarix.nagini.views.BottomBar;

/**
 * Observes one variable, the view model under local field id 0. It resolves every view reference
 * once, in the constructor.
 */
public class ActivityShareReceiverBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the app bar's view id to slot 12 of the bindings array so that mapBindings finds it by
     * id. Nothing in executeBindings binds it, and the constructor leaves its tag untouched.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 12);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @NonNull
    public final BottomBar bottomBar;
    @NonNull
    public final BearyAutoCompleteTextView channelName;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView fileIcon;
    @NonNull
    public final TextView fileSize;
    @NonNull
    public final TextView fileTitle;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The private bound views have no public accessor. mboundView3 shows the account image,
     * mboundView5 the channel image, and mboundView7 is shown or hidden according to the file
     * type.
     */
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView3;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView5;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;
    @NonNull
    public final BearyAutoCompleteTextView teamName;
    @NonNull
    public final EditText text;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private ShareReceiverViewModel mVm;

    /**
     * Created lazily the first time a non-null model is bound, then reused. Each full rebind
     * points it at whatever model is current.
     */
    @Nullable
    private AfterTextChangedImpl mVmAfterTextChanged;

    // Inverse Binding Event Handlers
    private InverseBindingListener textAttrChanged = new InverseBindingListener() {
        // Runs on every change to the EditText's text, because executeBindings hands this listener
        // to setTextWatcher. It reads the view's current string and writes it to the model, which
        // closes the two-way sharedText binding.
        @Override
        public void onChange() {
            // Inverse of vm.sharedText
            //         is vm.setSharedText((java.lang.String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(text);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.vm.ShareReceiverViewModel vm = mVm;



            // With no model set, the typed text is dropped rather than stored anywhere.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setSharedText(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 1 passed to the superclass is the count of observed local fields, matching the single id
     * 0 used by setVm. mapBindings fills 13 slots, one per indexed view. Each view that was found
     * through its tag has that tag cleared once it is picked up.
     */
    public ActivityShareReceiverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[12];
        this.bottomBar = (BottomBar) bindings[2];
        this.bottomBar.setTag(null);
        this.channelName = (BearyAutoCompleteTextView) bindings[6];
        this.channelName.setTag(null);
        this.fileIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.fileIcon.setTag(null);
        this.fileSize = (TextView) bindings[10];
        this.fileSize.setTag(null);
        this.fileTitle = (TextView) bindings[9];
        this.fileTitle.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.teamName = (BearyAutoCompleteTextView) bindings[4];
        this.teamName.setTag(null);
        this.text = (EditText) bindings[11];
        this.text.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // The dirty field starts as all ones. This call overwrites it with 0x10000 and schedules
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses no work, because 0x10000 is part of every mask
                // tested in executeBindings. For example, 0x10000 & 0x14001 is non-zero, so the
                // shared text is bound on the next pass.
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the full-rebind bit, means a binding pass is still due.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.vm is accepted. Any other id leaves the binding unchanged and returns false, so
        // the caller can tell the variable was not taken.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((ShareReceiverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ShareReceiverViewModel Vm) {
        // Registers the new model under local id 0, so that its property change events come back
        // through onFieldChange with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so swapping the model refreshes
            // every bound view. With a null model the views receive null, 0 or false.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public ShareReceiverViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is ever registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ShareReceiverViewModel) object, fieldId);
        }
        return false;
    }
    // Maps each observable property id of the view model to its dirty bit.
    private boolean onChangeVm(ShareReceiverViewModel Vm, int fieldId) {
        // BR._all maps to the same 0x1 bit that setVm uses, so a whole-model notification re-runs
        // every block in executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.sharedButtonEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.accountUri) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.accountText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.accountShouldFocused) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.vchannelUri) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.vchannelText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.vchannelShouldFocused) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.fileType) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.controller) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.previewType) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.icon) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.fileTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.fileSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.sharedText) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.textError) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // Unknown property ids return false and set no bit, so no rebind follows from them.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock. A change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being wiped out by
        // this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at null, 0 or false. When vm is null no getter runs, and these
        // defaults are what the views receive.
        int vmFileType = 0;
        com.dradarix.horcrux.ui.adapter.ShareReceiverVChannelAdapter vmChannelAdapter = null;
        android.view.View.OnClickListener vmAccountOnClickListener = null;
        android.net.Uri vmChannelUri = null;
        android.widget.AdapterView.OnItemClickListener vmAccountOnItemClickListener = null;
        android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged vmAfterTextChanged = null;
        java.lang.String vmTextError = null;
        int vmPreviewType = 0;
        boolean vmShouldFocused = false;
        boolean vmSharedButtonEnabled = false;
        int textVisibility = 0;
        java.lang.String vmAccountText = null;
        com.dradarix.horcrux.ui.adapter.ShareReceiverTeamAdapter vmAccountAdapter = null;
        java.lang.String vmChannelText = null;
        int vmIcon = 0;
        boolean vmAccountShouldFocused = false;
        android.net.Uri vmAccountUri = null;
        java.lang.String vmSharedText = null;
        android.view.View.OnClickListener vmChannelOnClickListener = null;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmSubmitListener = null;
        com.dradarix.horcrux.ui.vm.ShareReceiverViewModel vm = mVm;
        java.lang.String vmFileTitle = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        android.widget.AdapterView.OnItemClickListener vmChannelOnItemClickListener = null;
        com.facebook.drawee.interfaces.DraweeController vmController = null;
        java.lang.String vmFileSize = null;
        int mboundView7Visibility = 0;

        // 0x1ffff covers all seventeen bits that onChangeVm and invalidateAll can set. A pass with
        // none of them set reads nothing from the model.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Adapters and listeners have no property bit of their own. They are read again only
            // when the model is replaced, BR._all fires, or everything is invalidated.
            if ((dirtyFlags & 0x10001L) != 0) {
                if (vm != null) {
                        // read vm.vchannelAdapter
                        vmChannelAdapter = vm.getVchannelAdapter();
                        // read vm.accountOnClickListener
                        vmAccountOnClickListener = vm.getAccountOnClickListener();
                        // read vm.accountOnItemClickListener
                        vmAccountOnItemClickListener = vm.getAccountOnItemClickListener();
                        // read vm.vchannelOnClickListener
                        vmChannelOnClickListener = vm.getVchannelOnClickListener();
                        // read vm.vchannelOnItemClickListener
                        vmChannelOnItemClickListener = vm.getVchannelOnItemClickListener();
                        if (mVmAfterTextChanged == null) {
                            mVmAfterTextChanged = new AfterTextChangedImpl();
                        }
                        // Points the shared stub at the current model. Because vm is non-null
                        // here, setValue returns the stub itself, not null.
                        vmAfterTextChanged = mVmAfterTextChanged.setValue(vm);
                        // read vm.accountAdapter
                        vmAccountAdapter = vm.getAccountAdapter();
                        // read vm.submitListener
                        vmSubmitListener = vm.getSubmitListener();
                        // read vm.navigationOnClickListener
                        vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                }
            }
            // Each per-property mask is that property's bit plus 0x10001. Here 0x12001 is the
            // fileSize bit 0x2000 plus the model and full-rebind bits.
            if ((dirtyFlags & 0x12001L) != 0) {
                if (vm != null) {
                    // read vm.fileSize
                    vmFileSize = vm.getFileSize();
                }
            }
            if ((dirtyFlags & 0x10009L) != 0) {
                if (vm != null) {
                    // read vm.accountText
                    vmAccountText = vm.getAccountText();
                }
            }
            if ((dirtyFlags & 0x11001L) != 0) {
                if (vm != null) {
                    // read vm.fileTitle
                    vmFileTitle = vm.getFileTitle();
                }
            }
            if ((dirtyFlags & 0x10021L) != 0) {
                if (vm != null) {
                    // read vm.vchannelUri
                    vmChannelUri = vm.getVchannelUri();
                }
            }
            if ((dirtyFlags & 0x10041L) != 0) {
                if (vm != null) {
                    // read vm.vchannelText
                    vmChannelText = vm.getVchannelText();
                }
            }
            if ((dirtyFlags & 0x10005L) != 0) {
                if (vm != null) {
                    // read vm.accountUri
                    vmAccountUri = vm.getAccountUri();
                }
            }
            // A fileType of 0 selects the text layout: the EditText gets VISIBLE (0) and
            // mboundView7 gets GONE (8). Any other value, for example 2, reverses them so that the
            // file row shows and the EditText hides. A null model leaves vmFileType at 0, so the
            // EditText is what shows.
            if ((dirtyFlags & 0x10101L) != 0) {
                if (vm != null) {
                    // read vm.fileType
                    vmFileType = vm.getFileType();
                }

                // read vm.fileType == 0
                boolean vmFileTypeEquals0 = (vmFileType) == (0);
                if((dirtyFlags & 0x10101L) != 0) {
                    if(vmFileTypeEquals0) {
                            // These higher bits only mark the chosen branch in the local copy.
                            // They are never written back to mDirtyFlags.
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read vm.fileType == 0 ? View.GONE : View.VISIBLE
                    mboundView7Visibility = ((vmFileTypeEquals0) ? (8) : (0));
                    // read vm.fileType == 0 ? View.VISIBLE : View.GONE
                    textVisibility = ((vmFileTypeEquals0) ? (0) : (8));
            }
            // This value feeds only channelName's focus. teamName's focus comes from the separate
            // accountShouldFocused read further down.
            if ((dirtyFlags & 0x10081L) != 0) {
                if (vm != null) {
                    // read vm.vchannelShouldFocused
                    vmShouldFocused = vm.getVchannelShouldFocused();
                }
            }
            // icon, controller and previewType share one mask, 0x10e01, which is their bits 0x800,
            // 0x200 and 0x400 plus 0x10001. The preview helper takes all three together, so a
            // change to any one of them re-reads all three.
            if ((dirtyFlags & 0x10e01L) != 0) {
                if (vm != null) {
                    // read vm.icon
                    vmIcon = vm.getIcon();
                    // read vm.controller
                    vmController = vm.getController();
                    // read vm.previewType
                    vmPreviewType = vm.getPreviewType();
                }
            }
            // The bottom bar's enabled state depends only on bit 0x2, besides the model and
            // full-rebind bits.
            if ((dirtyFlags & 0x10003L) != 0) {
                if (vm != null) {
                    // read vm.sharedButtonEnabled
                    vmSharedButtonEnabled = vm.getSharedButtonEnabled();
                }
            }
            if ((dirtyFlags & 0x10011L) != 0) {
                if (vm != null) {
                    // read vm.accountShouldFocused
                    vmAccountShouldFocused = vm.getAccountShouldFocused();
                }
            }
            // Worked case: a sharedText change sets only 0x4000. 0x14001 & 0x4000 is non-zero, so
            // getSharedText runs, while 0x18001 & 0x4000 is zero, so textError is not read.
            if ((dirtyFlags & 0x14001L) != 0) {
                if (vm != null) {
                    // read vm.sharedText
                    vmSharedText = vm.getSharedText();
                }
            }
            if ((dirtyFlags & 0x18001L) != 0) {
                if (vm != null) {
                    // read vm.textError
                    vmTextError = vm.getTextError();
                }
            }
        }
        // The apply phase reuses the read-phase masks, so a view is touched only when a value it
        // shows was read above in this pass.
        if ((dirtyFlags & 0x10003L) != 0) {

            this.bottomBar.setEnabled(vmSharedButtonEnabled);
        }
        // All adapters and listeners are reinstalled together, under the same condition that read
        // them.
        if ((dirtyFlags & 0x10001L) != 0) {

            this.bottomBar.setOnSubmitListener(vmSubmitListener);
            this.channelName.setOnClickListener(vmChannelOnClickListener);
            com.dradarix.horcrux.utility.BindingAdapterHelper.setAdapter(this.channelName, vmChannelAdapter);
            this.channelName.setOnItemClickListener(vmChannelOnItemClickListener);
            this.teamName.setOnClickListener(vmAccountOnClickListener);
            com.dradarix.horcrux.utility.BindingAdapterHelper.setAdapter(this.teamName, vmAccountAdapter);
            this.teamName.setOnItemClickListener(vmAccountOnItemClickListener);
            // Installs both the model's textChanged stub and the inverse listener that writes
            // sharedText back, so each edit reaches the model by both paths. The before-change and
            // on-change callbacks are passed as null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.text, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, vmAfterTextChanged, textAttrChanged);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        if ((dirtyFlags & 0x10041L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.channelName, vmChannelText);
        }
        if ((dirtyFlags & 0x10081L) != 0) {

            // Focus is driven by the model's flag through the helper, separately from
            // channelName's text and adapter.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setViewFocused(this.channelName, vmShouldFocused);
        }
        if ((dirtyFlags & 0x10e01L) != 0) {

            // The preview type, icon resource and image controller are handed over as one call, so
            // the helper sees a consistent set of all three.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setShareReceiverPreview(this.fileIcon, vmPreviewType, vmIcon, vmController);
        }
        if ((dirtyFlags & 0x12001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileSize, vmFileSize);
        }
        if ((dirtyFlags & 0x11001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileTitle, vmFileTitle);
        }
        if ((dirtyFlags & 0x10005L) != 0) {

            // The account image URI goes to mboundView3. The channel image URI goes to mboundView5
            // just below.
            this.mboundView3.setImageURI(vmAccountUri);
        }
        if ((dirtyFlags & 0x10021L) != 0) {

            this.mboundView5.setImageURI(vmChannelUri);
        }
        if ((dirtyFlags & 0x10101L) != 0) {

            // Both visibilities are applied together, so exactly one of the file row and the
            // EditText is visible after any pass that touches them.
            this.mboundView7.setVisibility(mboundView7Visibility);
            this.text.setVisibility(textVisibility);
        }
        if ((dirtyFlags & 0x10009L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.teamName, vmAccountText);
        }
        if ((dirtyFlags & 0x10011L) != 0) {

            com.dradarix.horcrux.utility.BindingAdapterHelper.setViewFocused(this.teamName, vmAccountShouldFocused);
        }
        if ((dirtyFlags & 0x14001L) != 0) {

            // This runs only when sharedText or the model changed. A pass triggered by another
            // property leaves the user's current text alone.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text, vmSharedText);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            // A null error, as with a null model, clears the error shown on the EditText.
            this.text.setError(vmTextError);
        }
    }
    // Listener Stub Implementations
    public static class AfterTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        /**
         * The model that edits are forwarded to. afterTextChanged uses it directly, and setValue
         * returns null for a null model so that such a stub is not handed to the text watcher.
         */
        private ShareReceiverViewModel value;
        public AfterTextChangedImpl setValue(ShareReceiverViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            this.value.textChanged(arg0);
        }
    }

    @NonNull
    public static ActivityShareReceiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShareReceiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding for this layout resource, and the result is cast to
        // this class.
        return (ActivityShareReceiverBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_share_receiver, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityShareReceiverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShareReceiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.activity_share_receiver, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityShareReceiverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityShareReceiverBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker. A view from another layout would
        // not match the fixed slot indexes used by the constructor.
        if (!"layout/activity_share_receiver_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShareReceiverBinding(bindingComponent, view);
    }
}
