/*
 * Binds an AnnouncementItemViewModel to a six-view list row. The model's avatar URI, name, update
 * time and content fill the views, and its click listener is attached to the action view.
 * setAnnouncement stores the model, subscribes to its notifications at local field 0 and marks bit
 * 0 dirty. onFieldChange marks the same bit on a BR._all notification. executeBindings later takes
 * the dirty word under a lock, clears it and rewrites every bound view in one pass.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.ui.chat.announcement.AnnouncementItemViewModel;
import com.dradarix.horcrux.ui.view.UrlTextView;
import com.dradarix.horcrux.utility.ViewBindings;

public class AnnouncementItemBinding extends ViewDataBinding {

    private final static ViewDataBinding.IncludedLayouts sIncludes;
    private final static SparseIntArray sViewsWithIds;
    // bit 0: view model changed, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // A null id map means every view held here is found through the layout's binding tags, and
        // each has its tag cleared after lookup.
        sViewsWithIds = null;
    }

    public final UrlTextView content;
    public final ImageView avatar;
    private final LinearLayout container;
    private final TextView time;
    private final TextView title;
    private final TextView action;

    @Nullable
    private AnnouncementItemViewModel announcement;

    public AnnouncementItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Six slots: index 0 is the root container and 1 to 5 are tagged children; the casts below
        // assume those view types at those indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[2];
        this.avatar.setTag(null);
        this.content = (UrlTextView) bindings[5];
        this.content.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.action = (TextView) bindings[1];
        this.action.setTag(null);
        this.time = (TextView) bindings[3];
        this.time.setTag(null);
        this.title = (TextView) bindings[4];
        this.title.setTag(null);
        setRootTag(root);
        // The first pass then runs even with no model set, leaving the texts null, the image URI
        // null and the action view with no click listener.
        invalidateAll();
    }

    /**
     * Marks everything stale by overwriting any pending bits, so both bits of the mask in executeBindings() will
     * match.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings pass, and again after any
            // setAnnouncement call or BR._all notification.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for every variable id except BR.viewModel, and stores nothing in that
        // case.
        if (BR.viewModel == variableId) {
            setAnnouncement((AnnouncementItemViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAnnouncement(@Nullable AnnouncementItemViewModel announcement) {
        // The field is updated after updateRegistration(0, ...) is called, so both see the same new value.
        updateRegistration(0, announcement);
        this.announcement = announcement;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies observers of the binding itself that its viewModel variable now holds a
        // different model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public AnnouncementItemViewModel getAnnouncement() {

        return announcement;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int observableFieldId) {
        switch (localFieldId) {
            case 0:
                // The cast relies on slot 0 holding the AnnouncementItemViewModel registered in
                // setAnnouncement; no other slot is registered, so other ids fall through to
                // false.
                return onChangeAnnouncement((AnnouncementItemViewModel) observable, observableFieldId);
        }
        return false;
    }
    private boolean onChangeAnnouncement(AnnouncementItemViewModel announcement, int fieldId) {
        // Per-property notifications return false and leave the row untouched; only BR._all forces
        // a rewrite.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags while still holding the lock lets a concurrent setAnnouncement set
            // bit 0 again and get a fresh pass after this one.
            mDirtyFlags = 0;
        }
        String announcementName = null;
        String announcementVchannelId = null;
        Uri announcementAvatarUri = null;
        View.OnClickListener announcementClickListener = null;
        String announcementContent = null;
        String announcementTime = null;
        AnnouncementItemViewModel announcement = this.announcement;

        if ((dirtyFlags & 3) != 0) {

            // A null model leaves every local null, so the row is cleared rather than keeping the
            // previous item's values.
            if (announcement != null) {
                announcementAvatarUri = announcement.getAvatarUri();
                announcementName = announcement.getName();
                announcementVchannelId = announcement.getVchannelId();
                announcementClickListener = announcement.getClickListener();
                announcementContent = announcement.getContent();
                announcementTime = announcement.getUpdateTime();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            ViewBindings.setImageUri(this.avatar, announcementAvatarUri);
            ViewBindings.setFormattedText(this.content, announcementContent, announcementVchannelId);
            // Passing a null listener removes any earlier one, so a row bound to a null model has
            // no click handler on the action view.
            this.action.setOnClickListener(announcementClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, announcementTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, announcementName);
        }
    }
}
