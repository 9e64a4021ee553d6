/*
 * Binds a FileViewModel onto a file message bubble and passes the same view model to two included
 * layouts, a forward header (BaseMessageBinding) and a forward footer (MessageAvatarBinding). The
 * constructor maps six of its own views into slots 0 to 5 and the two child bindings into slots 6
 * and 7. invalidateAll and hasPendingBindings also cover both children. executeBindings reads the
 * view model once, writes this layout's views, hands the view model to both children, and then
 * runs their bindings.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ClickableSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.BearyFile;
import com.dradarix.horcrux.data.personal.model.Msg;
import com.dradarix.horcrux.ui.chat.imagepreview.BearyImageView;
import com.dradarix.horcrux.ui.chat.message.vm.FileViewModel;
import com.dradarix.horcrux.ui.view.UrlTextView;
import com.dradarix.horcrux.utility.ViewBindings;

public class MessageBubbleFileBinding extends ViewDataBinding {
    /**
     * Sized for eight slots, matching the mapBindings call in the constructor.
     */
    @Nullable
    private static final IncludedLayouts sIncludes =
        new IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final UrlTextView nameText;
    @NonNull
    private final LinearLayout fileContainer;

    @NonNull
    private final View fileDivider;

    @NonNull
    private final LinearLayout fileCard;

    @NonNull
    public final UrlTextView captionText;

    @NonNull
    private final BearyImageView fileIcon;

    /**
     * Both child bindings are final and set from the mapped array; every method below calls them
     * without a null check.
     */
    @Nullable
    private final MessageAvatarBinding forwardFooterBinding;

    @Nullable
    private final BaseMessageBinding forwardHeaderBinding;

    @Nullable
    private FileViewModel mViewModel;

    /**
     * Bit value 1 marks a new or changed view model, bit value 2 a full rebind; -1 is replaced by
     * 2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        // Declares that the view at slot 0 holds the two included layouts and that their bindings
        // go into slots 6 and 7, which the constructor reads back.
        sIncludes.setIncludes(0,
                new String[]{"message_view_bubble_content_forward_header", "message_view_bubble_content_forward_footer"},
                new int[]{6, 7},
                new int[]{R.layout.message_view_bubble_content_forward_header, R.layout.message_view_bubble_content_forward_footer});
    }

    public MessageBubbleFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slots 0 to 5 hold views (0 container, 1 name, 2 divider, 3 card, 4 caption, 5 icon) and
        // slots 6 and 7 hold the child bindings.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.nameText = (UrlTextView) bindings[1];
        this.nameText.setTag(null);
        this.forwardHeaderBinding = (BaseMessageBinding) bindings[6];
        // setContainedBinding links each child to this binding, so the child's rebind requests go
        // through its parent.
        setContainedBinding(this.forwardHeaderBinding);
        this.fileContainer = (LinearLayout) bindings[0];
        this.fileContainer.setTag(null);
        this.forwardFooterBinding = (MessageAvatarBinding) bindings[7];
        setContainedBinding(this.forwardFooterBinding);
        this.fileDivider = (View) bindings[2];
        this.fileDivider.setTag(null);
        this.fileCard = (LinearLayout) bindings[3];
        this.fileCard.setTag(null);
        this.fileIcon = (BearyImageView) bindings[5];
        this.fileIcon.setTag(null);
        this.captionText = (UrlTextView) bindings[4];
        this.captionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }
        // Both children are invalidated as well, so a full rebind also refreshes the header and
        // footer.
        this.forwardHeaderBinding.invalidateAll();
        this.forwardFooterBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The bubble counts as pending if it or either child still has work; its own flags are
        // checked first under the lock.
        if (forwardHeaderBinding.hasPendingBindings()) {
            return true;
        }
        if (forwardFooterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case BR.viewModel:
                setViewModel((FileViewModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable FileViewModel ViewModel) {
        // Moves the observer on local field 0 to the new view model, or drops it for null.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public FileViewModel getViewModel() {

        return mViewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return onChangeViewModel((FileViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(FileViewModel FileViewModel, int fieldId) {
        // Only a BR._all notice schedules a rebind; a single-property notice returns false and
        // changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // variable declarations
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so a change during this pass triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FileViewModel viewModel = mViewModel;
        // With a null view model all values keep their defaults and hasRePostInfo counts as false,
        // so the file card gets no background.
        String viewModelFileName = null;
        boolean viewModelHasRePostInfo = false;
        int viewModelStatusColor = 0;
        float viewModelFontScale = 0f;
        int viewModelTextVisibility = 0;
        int viewModelRepostFlowVisibility = 0;
        int viewModelContainerWidth = 0;
        ClickableSpan viewModelFileNameSpan = null;
        int viewModelTitleColor = 0;
        Msg viewModelMsg = null;
        BearyFile viewModelFile = null;
        View.OnClickListener viewModelFileClickListener = null;
        View.OnClickListener viewModelFileClickListener1 = null;
        int viewModelRepostPageVisibility = 0;
        Drawable viewModelFileCard = null;


        // Mask 0x3: a new view model or invalidateAll leads to a full read.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.getFileName()
                viewModelFileName = viewModel.getFileName();
                // read viewModel.hasRePostInfo()
                viewModelHasRePostInfo = viewModel.hasRePostInfo();
                // read viewModel.getStatusColor()
                viewModelStatusColor = viewModel.getStatusColor();
                // read viewModel.getFontScale()
                viewModelFontScale = viewModel.getFontScale();
                // read viewModel.getTextVisibility()
                viewModelTextVisibility = viewModel.getTextVisibility();
                // read viewModel.getRepostFlowVisibility()
                viewModelRepostFlowVisibility = viewModel.getRepostFlowVisibility();
                // read viewModel.getFileContainerWidth()
                viewModelContainerWidth = viewModel.getFileContainerWidth();
                // read viewModel.getFileNameSpan()
                viewModelFileNameSpan = viewModel.getFileNameSpan();
                // read viewModel.getTitleColor()
                viewModelTitleColor = viewModel.getTitleColor();
                // read viewModel.getMsg()
                viewModelMsg = viewModel.getMsg();
                // read viewModel.getFile()
                viewModelFile = viewModel.getFile();
                // read viewModel.getFileClickListener()
                viewModelFileClickListener = viewModel.getFileClickListener();
                // read viewModel.getFileClickListener()
                viewModelFileClickListener1 = viewModel.getFileClickListener();
                // read viewModel.getRepostPageVisibility()
                viewModelRepostPageVisibility = viewModel.getRepostPageVisibility();
            }


            // Example: hasRePostInfo true loads bg_common_file_card through the card's resources;
            // false yields null, so setBackground below clears the card's background.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHasRePostInfo) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // read viewModel.hasRePostInfo() ? bg_common_file_card : null
            viewModelFileCard = viewModelHasRePostInfo ? getDrawableFromResource(this.fileCard, R.drawable.bg_common_file_card) : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.nameText.setVisibility(viewModelRepostFlowVisibility);
            // The name is set from both the plain file name and getFileNameSpan.
            ViewBindings.setFileNameText(this.nameText, viewModelFileName, viewModelFileNameSpan);

            // The header gets the view model during this pass; its own bindings are run at the end
            // of this method.
            this.forwardHeaderBinding.setViewModel(viewModel);

            // The container and the icon both get getFileClickListener, read once for each.
            this.fileContainer.setOnClickListener(viewModelFileClickListener);
            // The container's width comes from getFileContainerWidth on every rebind.
            ViewBindings.setLayoutWidth(this.fileContainer, viewModelContainerWidth);

            this.forwardFooterBinding.setViewModel(viewModel);

            // The divider shows the status color as a ColorDrawable background rather than a tint.
            ViewBindingAdapter.setBackground(this.fileDivider, Converters.convertColorToDrawable(viewModelStatusColor));
            this.fileDivider.setVisibility(viewModelRepostPageVisibility);
            ViewBindingAdapter.setBackground(this.fileCard, viewModelFileCard);
            this.fileIcon.setOnClickListener(viewModelFileClickListener1);
            ViewBindings.bindFile(this.fileIcon, viewModelFile);
            this.captionText.setTextColor(viewModelTitleColor);
            this.captionText.setVisibility(viewModelTextVisibility);
            ViewBindings.setTextSizeSp(this.captionText, viewModelFontScale);
            // Caption text is built from the whole Msg, while its color, visibility and size come
            // from separate getters.
            ViewBindings.setMessageText(this.captionText, viewModelMsg);
        }
        // These calls sit outside the 0x3 guard, so the children flush their own pending changes
        // on every pass, even when this binding had no bit set.
        executeBindingsOn(this.forwardHeaderBinding);
        executeBindingsOn(this.forwardFooterBinding);
    }
}
