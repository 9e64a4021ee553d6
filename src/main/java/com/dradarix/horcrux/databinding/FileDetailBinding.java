/*
 * Fills a file-detail layout from a FileDetailViewModel. It binds an image preview, comments list,
 * bottom menu grid, file name, size, date, author, the visibility of several sections and an
 * action button whose look depends on the model. The constructor maps 22 views, and setViewModel
 * stores and observes the model in slot 0. When bit 1 or bit 2 of mDirtyFlags is set,
 * executeBindings reads every value from the model and then writes all of them to the views in one
 * pass. The flag word is read and cleared under the object's lock.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.BearyFile;
import com.dradarix.horcrux.ui.chat.imagepreview.BearyImageView;
import com.dradarix.horcrux.ui.teamfile.FileDetailBottomMenuAdapter;
import com.dradarix.horcrux.ui.teamfile.FileDetailViewModel;
import com.dradarix.horcrux.ui.teamfile.FilesCommentAdapter;
import com.dradarix.horcrux.utility.ViewBindings;

public class FileDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the video view and progress bar are found by id; the remaining twenty views come from
     * layout tags, which the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.video_view, 20);
        sViewsWithIds.put(R.id.progress_bar, 21);
    }

    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final RecyclerView commentsRecyclerView;
    @NonNull
    public final ImageView previewIcon;
    @NonNull
    public final BearyImageView previewImage;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final Toolbar toolbar;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final RelativeLayout headerLayout;
    @NonNull
    private final RelativeLayout progressLayout;
    @NonNull
    private final Button actionButton;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView descriptionText;
    @NonNull
    private final RecyclerView menuRecyclerView;
    @NonNull
    private final TextView dateText;
    @NonNull
    private final TextView authorText;
    @NonNull
    private final ImageButton moreButton;
    @NonNull
    private final TextView bottomText;
    @NonNull
    private final RelativeLayout bottomLayout;
    @NonNull
    private final ImageButton shareButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final ImageView videoView;
    /**
     * Every bit is set at first, and the constructor's invalidateAll replaces this with 2. Bit 1
     * means the view model changed and bit 2 means a full invalidation.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private FileDetailViewModel viewModel;

    public FileDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-field slot, slot 0, is reserved for the view model.
        super(bindingComponent, root, 1);
        // 22 slots, 0 to 21; each cast below depends on the layout placing that view type at that
        // index.
        Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.thumbnailImage = (ImageView) bindings[2];
        this.thumbnailImage.setTag((Object) null);
        this.commentsRecyclerView = (RecyclerView) bindings[18];
        this.commentsRecyclerView.setTag((Object) null);
        this.previewIcon = (ImageView) bindings[14];
        this.previewIcon.setTag((Object) null);
        this.previewImage = (BearyImageView) bindings[12];
        this.previewImage.setTag((Object) null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag((Object) null);
        this.nameText = (TextView) bindings[10];
        this.nameText.setTag((Object) null);
        this.headerLayout = (RelativeLayout) bindings[11];
        this.headerLayout.setTag((Object) null);
        this.progressLayout = (RelativeLayout) bindings[13];
        this.progressLayout.setTag((Object) null);
        this.actionButton = (Button) bindings[15];
        this.actionButton.setTag((Object) null);
        this.statusText = (TextView) bindings[16];
        this.statusText.setTag((Object) null);
        this.descriptionText = (TextView) bindings[17];
        this.descriptionText.setTag((Object) null);
        this.menuRecyclerView = (RecyclerView) bindings[19];
        this.menuRecyclerView.setTag((Object) null);
        this.dateText = (TextView) bindings[4];
        this.dateText.setTag((Object) null);
        this.authorText = (TextView) bindings[5];
        this.authorText.setTag((Object) null);
        this.moreButton = (ImageButton) bindings[6];
        this.moreButton.setTag((Object) null);
        this.bottomText = (TextView) bindings[7];
        this.bottomText.setTag((Object) null);
        this.bottomLayout = (RelativeLayout) bindings[8];
        this.bottomLayout.setTag((Object) null);
        this.shareButton = (ImageButton) bindings[9];
        this.shareButton.setTag((Object) null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag((Object) null);
        // progressContainer and videoView are id-mapped, so their tags are left alone, and
        // executeBindings never writes to them.
        this.progressContainer = (FrameLayout) bindings[21];
        this.videoView = (ImageView) bindings[20];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops any pending bit 1, but bit 2 alone passes the mask-3 test, so
            // everything is still rebound.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 59 is accepted; other ids return false and leave the binding
            // unchanged.
            case 59:
                setViewModel((FileDetailViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FileDetailViewModel viewModel) {
        // Moves the slot-0 observer to the new model, or removes it for null, so the model's
        // notifications arrive in onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs in bit 1, keeping a pending bit 2; flags 2 become 3.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public FileDetailViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FileDetailViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(FileDetailViewModel FileDetailViewModel, int fieldId) {
        switch (fieldId) {
            // A whole-object notification is the only one that dirties the model; a
            // single-property notification returns false and leaves the views as they are.
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // These defaults are what the views get when the view model is null. An int visibility of
        // 0 is View.VISIBLE, so headerLayout, progressLayout, bottomText and bottomLayout are
        // shown, and the more button gets width 0.
        int viewModelPublicVisibility = 0;
        FilesCommentAdapter commentsAdapter = null;
        LinearLayoutManager commentsLayoutManager = null;
        String viewModelOwnerName = null;
        String viewModelFilename1 = null;
        View.OnClickListener viewModelImageViewOnClickListener = null;
        String viewModelMentionName = null;
        View.OnClickListener viewModelStarClickListener = null;
        int actionTextColorFromResource = 0;
        int viewModelImageHeight = 0;
        View.OnClickListener viewModelCloseClickListener = null;
        String viewModelFilename = null;
        Drawable actionButtonDrawable = null;
        Uri viewModelAvatarUri = null;
        View.OnClickListener viewModelDownloadClickListener = null;
        String viewModelPreviewSizeText = null;
        String viewModelUploadTarget = null;
        CharSequence viewModelFileSizeText = null;
        FileDetailBottomMenuAdapter bottomMenuAdapter = null;
        GridLayoutManager viewModelCreateGridLayoutManager = null;
        CharSequence viewModelCreatedText = null;
        int viewModelImageWidth = 0;
        View.OnClickListener shareClickListener = null;
        int viewModelFileIcon = 0;
        int moreButtonWidth = 0;
        int viewModelImageVisibility = 0;
        BearyFile file = null;
        int viewModelOtherVisibility = 0;
        int bottomLayoutVisibility = 0;
        synchronized (this) {
            // The snapshot and reset happen together under the lock, so a change during this pass
            // sets a fresh bit and is bound on the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FileDetailViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 3) != 0) {
            // Without a view model the action button falls back to its disabled look.
            boolean viewModelIsNotOther = false;
            // Every getter runs on each rebind that passes the mask, whichever bit triggered it.
            // That includes the create methods for the comments adapter, the bottom menu adapter
            // and the grid layout manager.
            if (viewModel != null) {
                viewModelImageVisibility = viewModel.getImageVisibility();
                viewModelFileIcon = viewModel.getFileIcon();
                viewModelPublicVisibility = viewModel.getPublicVisibility();
                commentsAdapter = viewModel.createCommentsAdapter();
                commentsLayoutManager = viewModel.getCommentsLayoutManager();
                viewModelAvatarUri = viewModel.getAvatarUri();
                viewModelImageViewOnClickListener = viewModel.getImageViewOnClickListener();
                viewModelOtherVisibility = viewModel.getOtherVisibility();
                viewModelDownloadClickListener = viewModel.getDownloadClickListener();
                shareClickListener = viewModel.getShareClickListener();
                viewModelOwnerName = viewModel.getOwnerName();
                viewModelCreateGridLayoutManager = viewModel.createGridLayoutManager();
                viewModelMentionName = viewModel.getMentionName();
                moreButtonWidth = viewModel.getMoreButtonWidth();
                viewModelCloseClickListener = viewModel.getCloseClickListener();
                // getFilename is called twice, once for nameText and once for the toolbar title,
                // so both show the value the model returned on this pass.
                viewModelFilename = viewModel.getFilename();
                viewModelStarClickListener = viewModel.getStarClickListener();
                viewModelPreviewSizeText = viewModel.getPreviewSizeText();
                file = viewModel.getFile();
                bottomLayoutVisibility = viewModel.getBottomLayoutVisibility();
                viewModelUploadTarget = viewModel.getUploadTarget();
                viewModelFileSizeText = viewModel.getFileSizeText();
                bottomMenuAdapter = viewModel.createBottomMenuAdapter();
                viewModelCreatedText = viewModel.getCreatedText();
                viewModelImageWidth = viewModel.getImageWidth();
                viewModelFilename1 = viewModel.getFilename();
                viewModelIsNotOther = viewModel.getIsNotOther();
                viewModelImageHeight = viewModel.getImageHeight();
            }
            if ((dirtyFlags & 3) != 0) {
                if (viewModelIsNotOther) {
                    dirtyFlags = (dirtyFlags | 8) | 32;
                } else {
                    dirtyFlags = (dirtyFlags | 4) | 16;
                }
            }
            // The background and text colour are chosen together from viewModelIsNotOther, so the
            // button's enabled and disabled looks always match.
            actionButtonDrawable = viewModelIsNotOther ? getDrawableFromResource(this.actionButton, R.drawable.bg_file_detail_able_preview) : getDrawableFromResource(this.actionButton, R.drawable.bg_file_detail_unable_preview);
            // getColorFromResource yields a resolved colour int, which setTextColor below takes
            // directly.
            actionTextColorFromResource = viewModelIsNotOther ? getColorFromResource(this.actionButton, R.color.white) : getColorFromResource(this.actionButton, R.color.gray12);
        }
        // Runs in the same cases as the read block above, so every view property is written
        // together; with a null model the listeners, texts and adapters are cleared.
        if ((dirtyFlags & 3) != 0) {
            ViewBindings.setImageUri(this.thumbnailImage, viewModelAvatarUri);
            this.commentsRecyclerView.setAdapter(commentsAdapter);
            // The adapter is set before the layout manager, for both this list and
            // menuRecyclerView below.
            this.commentsRecyclerView.setLayoutManager(commentsLayoutManager);
            ViewBindings.setImageResource(this.previewIcon, viewModelFileIcon);
            this.previewImage.setOnClickListener(viewModelImageViewOnClickListener);
            ViewBindings.bindFile(this.previewImage, file);
            // Width and height come from separate getters and are applied in one call; without a
            // view model both are 0.
            ViewBindings.setLayoutSize(this.previewImage, viewModelImageWidth, viewModelImageHeight);
            this.toolbar.setNavigationOnClickListener(viewModelCloseClickListener);
            this.toolbar.setTitle(viewModelFilename1);
            TextViewBindingAdapter.setText(this.nameText, viewModelFilename);
            this.headerLayout.setVisibility(viewModelImageVisibility);
            this.progressLayout.setVisibility(viewModelOtherVisibility);
            // The background, click listener, label and text colour of the action button all
            // change on the same pass, so the button never shows a mix of old and new state.
            ViewBindingAdapter.setBackground(this.actionButton, actionButtonDrawable);
            this.actionButton.setOnClickListener(viewModelDownloadClickListener);
            TextViewBindingAdapter.setText(this.actionButton, viewModelPreviewSizeText);
            this.actionButton.setTextColor(actionTextColorFromResource);
            TextViewBindingAdapter.setText(this.statusText, viewModelUploadTarget);
            TextViewBindingAdapter.setText(this.descriptionText, viewModelFileSizeText);
            this.menuRecyclerView.setAdapter(bottomMenuAdapter);
            this.menuRecyclerView.setLayoutManager(viewModelCreateGridLayoutManager);
            TextViewBindingAdapter.setText(this.dateText, viewModelCreatedText);
            TextViewBindingAdapter.setText(this.authorText, viewModelMentionName);
            this.moreButton.setOnClickListener(viewModelStarClickListener);
            // The more button's width comes from the model; with a null model it is set to 0.
            ViewBindings.setLayoutWidth(this.moreButton, moreButtonWidth);
            this.bottomText.setVisibility(viewModelPublicVisibility);
            this.bottomLayout.setVisibility(bottomLayoutVisibility);
            this.shareButton.setOnClickListener(shareClickListener);
            // titleText shows the owner name, while the file name goes to the toolbar title and
            // nameText.
            TextViewBindingAdapter.setText(this.titleText, viewModelOwnerName);
        }
    }
}
