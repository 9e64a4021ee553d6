/*
 * Connects an inflated layout to an AnnouncementEditorViewModel through Android data binding. The
 * constructor pulls the layout's views out of one mapped array into fields, and the only value
 * pushed from the model is a click listener for publishButton. Setting the view model, or
 * receiving a whole-object change notification from it, raises a bit in dirtyFlags and asks for a
 * rebind. executeBindings later reads and clears those bits under the same lock and reapplies the
 * listener. Every access to dirtyFlags is synchronized on the binding, so requests from other
 * threads are merged rather than lost.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.announcement.AnnouncementEditorViewModel;
import com.dradarix.horcrux.ui.view.MessageEditText;

public class AnnouncementFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Views that have an id but no binding expression get fixed slots in the mapped array,
        // here slots 2 through 7, after the root at 0 and publishButton at 1.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.content, 3);
        viewsWithIds.put(R.id.edittext, 4);
        viewsWithIds.put(R.id.emoji, 5);
        viewsWithIds.put(R.id.emoji_content, 6);
        viewsWithIds.put(R.id.emoji_recyclerview, 7);
    }

    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final MessageEditText editText;
    @NonNull
    public final ImageButton emojiButton;
    @NonNull
    public final RelativeLayout emojiContent;
    @NonNull
    public final RecyclerView emojiRecyclerView;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView publishButton;
    @NonNull
    public final Toolbar toolbar;
    // bit 0: view model, bit 1: rebind everything
    private long dirtyFlags = -1;
    @Nullable
    private AnnouncementEditorViewModel viewModel;

    public AnnouncementFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Eight slots cover the highest index, 7, used below; the view with id content lands in
        // slot 3 and becomes scrollView.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsWithIds);
        this.scrollView = (NestedScrollView) bindings[3];
        this.editText = (MessageEditText) bindings[4];
        this.emojiButton = (ImageButton) bindings[5];
        this.emojiContent = (RelativeLayout) bindings[6];
        this.emojiRecyclerView = (RecyclerView) bindings[7];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.publishButton = (TextView) bindings[1];
        this.publishButton.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        // Sets only the rebind-everything bit, so the first executeBindings applies every binding
        // even though no view model has been set yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AnnouncementEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AnnouncementEditorViewModel viewModel) {
        // Moves the change listener from the previous view model to the new one under local field
        // 0, which is the one observed field declared to the superclass constructor.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public AnnouncementEditorViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AnnouncementEditorViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(AnnouncementEditorViewModel viewModel, int fieldId) {
        // Only a whole-object notification marks the binding dirty; a notification for a single
        // property returns false and is ignored, because the one bound value is not tracked per
        // property.
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing the flags under the lock means that a change arriving while
            // bindings run sets fresh bits and schedules another pass, instead of being wiped out.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AnnouncementEditorViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model the listener stays null, so the button's previous listener is
            // removed.
            if (viewModel != null) {
                viewModelClickListener = viewModel.getClickListener();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.publishButton.setOnClickListener(viewModelClickListener);
        }
    }
}
