/*
 * Connects a FileInfoViewModel to the views of the activity_file_info layout. It pulls ten views
 * out of the inflated tree once, copies view-model values into them on each rebind, and writes
 * text typed into the comment box back through vm.setComment. Changes arrive as bits in
 * mDirtyFlags, set by setVm, by invalidateAll and by property notifications routed through
 * onFieldChange to onChangeVm. executeBindings later takes and clears those bits and refreshes
 * only the view groups they select. The bind and inflate factories both reach the constructor,
 * which schedules a first full pass.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.FileInfoViewModel;

public class ActivityFileInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @android.support.annotation.NonNull
    public final android.widget.EditText comment;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView fileComments;
    @android.support.annotation.NonNull
    public final com.facebook.drawee.view.SimpleDraweeView filePreview;
    @android.support.annotation.NonNull
    public final android.widget.TextView fileUserInfo;
    @android.support.annotation.NonNull
    private final android.support.design.widget.CoordinatorLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.widget.ImageView send;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @android.support.annotation.NonNull
    private final android.widget.ImageView playButton;
    @android.support.annotation.NonNull
    public final android.support.design.widget.CollapsingToolbarLayout toolbarLayout;
    // variables
    @Nullable
    private FileInfoViewModel mVm;
    // listeners
    private android.databinding.InverseBindingListener commentTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.comment
            //         is vm.setComment((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(comment);
            boolean vmCommentJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.vm.FileInfoViewModel vm = mVm;

            vmCommentJavaLangObjectNull = (vm) != (null);
            // vm != null
            if (vmCommentJavaLangObjectNull) {


                vm.setComment(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // State fields.
    private long mDirtyFlags = -1;

    public ActivityFileInfoBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 reserves one observable slot, id 0, which setVm uses for the view model.
        super(bindingComponent, root, 1);
        // Each view's index in the returned array is fixed by the layout. Clearing each tag
        // afterwards removes the binding tag string mapBindings used to find that view, and
        // setRootTag links the root back to this binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[1];
        this.appbarLayout.setTag(null);
        this.comment = (android.widget.EditText) bindings[8];
        this.comment.setTag(null);
        this.fileComments = (android.support.v7.widget.RecyclerView) bindings[7];
        this.fileComments.setTag(null);
        this.filePreview = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.filePreview.setTag(null);
        this.fileUserInfo = (android.widget.TextView) bindings[5];
        this.fileUserInfo.setTag(null);
        this.rootLayout = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.playButton = (android.widget.ImageView) bindings[4];
        this.playButton.setTag(null);
        this.send = (android.widget.ImageView) bindings[9];
        this.send.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        this.toolbar.setTag(null);
        this.toolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[2];
        this.toolbarLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which binds every view even before a view model is set, using
        // default values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x10 is set, yet every mask tested in executeBindings includes 0x10, so a full
            // pass runs every group; 0x10 alone also gates the one-time text watcher and title
            // colour setup.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any variable id other than vm returns false, telling the caller this layout has no such
        // variable.
        if (BR.vm == variableId) {
            setVm((FileInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable FileInfoViewModel Vm) {
        // Moves the property listener in slot 0 from the old view model to this one, or drops it
        // on null, so later notifications from Vm reach onFieldChange with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            // 0x1 refreshes every group that reads from vm, since each reading mask in
            // executeBindings includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public FileInfoViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot reports that no rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((FileInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(FileInfoViewModel Vm, int fieldId) {
        // Maps one notified property to its dirty bit and returns true to request a rebind. Only
        // _all and three properties are handled. A notification for any other property, such as
        // fileUserInfo, returns false and leaves the view as it is, so those values refresh only
        // through _all or a new view model.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.appbarLayoutExpanded) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.filePreviewOnClickListener) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.comment) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FileInfoViewModel vm = mVm;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        android.view.View.OnClickListener vmSendOnClickListener = null;
        android.view.View.OnClickListener vmFilePreviewOnClickListener = null;
        java.lang.String vmToolbarLayoutTitle = null;
        android.net.Uri vmFilePreviewImageURI = null;
        java.lang.String vmFileSource = null;
        java.lang.String vmFileUid = null;
        android.support.v7.widget.RecyclerView.Adapter vmFileCommentAdapter = null;
        int vmFileType = 0;
        java.lang.String vmComment = null;
        android.support.v7.widget.DefaultItemAnimator vmFileCommentItemAnimator = null;
        boolean vmCommentNotEmpty = false;
        android.support.v7.widget.Toolbar.OnMenuItemClickListener vmOnMenuItemClickListener = null;
        android.view.View.OnTouchListener vmCommentOnTouchListener = null;
        android.support.v7.widget.RecyclerView.OnScrollListener vmFileCommentOnScrollListener = null;
        java.lang.Boolean vmShouldShowPlayButton = null;
        com.facebook.drawee.interfaces.DraweeController vmFilePreviewController = null;
        int vmToolbarLayoutTextAppearance = 0;
        java.lang.String vmFileStarId = null;
        int vmPlayButtonVisibility = 0;
        boolean vmCommentEmptyJavaLangObjectFalseJavaLangObjectTrue = false;
        boolean vmAppbarLayoutExpanded = false;
        java.lang.String vmFileUserInfo = null;

        // 0x1f covers all five flags, and each inner mask pairs 0x1 and 0x10 with at most one
        // property bit. If vm is null, every value keeps its default above (null, 0 or false), so
        // the views below are cleared rather than left stale.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x11 matches only a new view model, an _all notification or a full refresh; none of
            // these values has a dirty bit of its own.
            if ((dirtyFlags & 0x11L) != 0) {
                if (vm != null) {
                    // read vm.commentOnTouchListener
                    vmCommentOnTouchListener = vm.getCommentOnTouchListener();
                    // read vm.sendOnClickListener
                    vmSendOnClickListener = vm.getSendOnClickListener();
                    // read vm.filePreviewController
                    vmFilePreviewController = vm.getFilePreviewController();
                    // read vm.fileCommentsOnScrollListener
                    vmFileCommentOnScrollListener = vm.getFileCommentsOnScrollListener();
                    // read vm.onMenuItemClickListener
                    vmOnMenuItemClickListener = vm.getOnMenuItemClickListener();
                    // read vm.fileUid
                    vmFileUid = vm.getFileUid();
                    // read vm.fileCommentsItemAnimator
                    vmFileCommentItemAnimator = vm.getFileCommentsItemAnimator();
                    // read vm.shouldShowPlayButton
                    vmShouldShowPlayButton = vm.getShouldShowPlayButton();
                    // read vm.filePreviewImageURI
                    vmFilePreviewImageURI = vm.getFilePreviewImageURI();
                    // read vm.navigationOnClickListener
                    vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                    // read vm.fileType
                    vmFileType = vm.getFileType();
                    // read vm.fileUserInfo
                    vmFileUserInfo = vm.getFileUserInfo();
                    // read vm.fileCommentsAdapter
                    vmFileCommentAdapter = vm.getFileCommentsAdapter();
                    // read vm.toolbarLayoutTextAppearance
                    vmToolbarLayoutTextAppearance = vm.getToolbarLayoutTextAppearance();
                    // read vm.fileSource
                    vmFileSource = vm.getFileSource();
                    // read vm.fileStarId
                    vmFileStarId = vm.getFileStarId();
                    // read vm.toolbarLayoutTitle
                    vmToolbarLayoutTitle = vm.getToolbarLayoutTitle();
                }

                // a null vm.shouldShowPlayButton counts as false
                boolean shouldShowPlayButton = android.databinding.DynamicUtil.safeUnbox(vmShouldShowPlayButton);
                if((dirtyFlags & 0x11L) != 0) {
                    if(shouldShowPlayButton) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read vm.shouldShowPlayButton ? View.VISIBLE : View.GONE
                vmPlayButtonVisibility = shouldShowPlayButton ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x13L) != 0) {
                if (vm != null) {
                    // read vm.appbarLayoutExpanded
                    vmAppbarLayoutExpanded = vm.getAppbarLayoutExpanded();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (vm != null) {
                    // read vm.filePreviewOnClickListener
                    vmFilePreviewOnClickListener = vm.getFilePreviewOnClickListener();
                }
            }
            // Example: a comment notification sets only 0x8. 0x8 & 0x19 is non-zero while 0x11,
            // 0x13 and 0x15 give zero, so only the comment text and the send button are touched.
            if ((dirtyFlags & 0x19L) != 0) {
                if (vm != null) {
                    // read vm.comment
                    vmComment = vm.getComment();
                }

                // read !TextUtils.isEmpty(vm.comment)
                vmCommentNotEmpty = !android.text.TextUtils.isEmpty(vmComment);
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmCommentNotEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // Send is enabled only for a non-empty comment: null or "" gives false, "hi" gives
                // true.
                vmCommentEmptyJavaLangObjectFalseJavaLangObjectTrue = vmCommentNotEmpty ? true : false;
            }
        }
        // Except for the 0x10 block, each block below uses the same mask as the reading block that
        // filled its values.
        if ((dirtyFlags & 0x13L) != 0) {

            com.dradarix.horcrux.utility.BindingAdapterHelper.startExpanded(this.appbarLayout, vmAppbarLayoutExpanded);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.comment, vmComment);
            // Re-evaluated together with the text, so the send button follows the view model's
            // comment.
            this.send.setEnabled(vmCommentEmptyJavaLangObjectFalseJavaLangObjectTrue);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.comment.setOnTouchListener(vmCommentOnTouchListener);
            this.fileComments.setAdapter(vmFileCommentAdapter);
            this.fileComments.setItemAnimator(vmFileCommentItemAnimator);
            this.fileComments.setOnScrollListener(vmFileCommentOnScrollListener);
            // File type, preview controller and image URI go to BindingAdapterHelper together, all
            // read in the same pass.
            com.dradarix.horcrux.utility.BindingAdapterHelper.startPreviewFile(this.filePreview, vmFileType, vmFilePreviewController, vmFilePreviewImageURI);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileUserInfo, vmFileUserInfo);
            this.playButton.setVisibility(vmPlayButtonVisibility);
            this.send.setOnClickListener(vmSendOnClickListener);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
            this.toolbar.setOnMenuItemClickListener(vmOnMenuItemClickListener);
            // The toolbar setup from star id, file uid and source reruns whenever the view model
            // is replaced or _all is notified.
            com.dradarix.horcrux.utility.BindingAdapterHelper.onCreateFileInfoToolbar(this.toolbar, vmFileStarId, vmFileUid, vmFileSource);
            this.toolbarLayout.setTitle(vmToolbarLayoutTitle);
            this.toolbarLayout.setExpandedTitleTextAppearance(vmToolbarLayoutTextAppearance);
        }
        // Runs only when 0x10 is set, which in this class only invalidateAll does, so the text
        // watcher is attached once rather than on every view model change.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.comment, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commentTextAttrChanged);
            this.toolbarLayout.setCollapsedTitleTextColor(getColorFromResource(this.toolbarLayout, R.color.white));
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The click listener has its own bit 0x4, so a filePreviewOnClickListener notification
            // swaps the listener without reloading the preview.
            this.filePreview.setOnClickListener(vmFilePreviewOnClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.appbarLayoutExpanded
        flag 2 (0x4L): vm.filePreviewOnClickListener
        flag 3 (0x8L): vm.comment
        flag 4 (0x10L): null
    flag mapping end*/
    @android.support.annotation.NonNull
    public static ActivityFileInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; root supplies layout params, and the view is added
        // to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityFileInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFileInfoBinding>inflate(inflater, com.dradarix.horcrux.R.layout.activity_file_info, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityFileInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityFileInfoBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the root tag before
        // building the binding.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.activity_file_info, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityFileInfoBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityFileInfoBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout must carry this tag; any other view, including one with no tag,
        // makes this throw.
        if (!"layout/activity_file_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFileInfoBinding(bindingComponent, view);
    }
}
