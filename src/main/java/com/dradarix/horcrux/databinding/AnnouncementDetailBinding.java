/*
 * Binds one AnnouncementPageViewModel to an announcement detail layout. The constructor locates
 * nine views. setAnnouncementDetail stores the model and subscribes to its change notifications.
 * executeBindings copies the model's avatar URI, content, title, author, update time and banner
 * visibility into those views. All shared state is one dirty-flag word guarded by synchronizing on
 * the binding: setters and change callbacks set bits and request a rebind, and executeBindings
 * takes and clears them. Nothing reaches the views until executeBindings runs, so a new model or a
 * BR._all notification only marks the binding stale.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.announcement.AnnouncementPageViewModel;
import com.dradarix.horcrux.ui.view.UrlTextView;
import com.dradarix.horcrux.utility.ViewBindings;

public class AnnouncementDetailBinding extends ViewDataBinding {

    /**
     * No included layouts are declared, so mapBindings receives null and only searches this
     * layout's own views.
     */
    private final static ViewDataBinding.IncludedLayouts sIncludes;
    private final static SparseIntArray sViewsWithIds;
    // bit 0: view model changed, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: toolbar goes to slot 7 and container to
        // slot 8, while slots 0 to 6 are filled from views tagged in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.container, 8);
    }

    public final LinearLayout container;
    public final TextView date;
    private final RelativeLayout root;
    private final TextView title;
    private final TextView author;

    @Nullable
    private AnnouncementPageViewModel detail;
    public final ImageView avatar;
    public final Toolbar toolbar;
    public final UrlTextView content;
    public final RelativeLayout banner;

    public AnnouncementDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Nine slots cover the root plus eight child views; each cast below must match the view
        // type found at that slot or construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[1];
        this.avatar.setTag(null);
        this.container = (LinearLayout) bindings[8];
        this.content = (UrlTextView) bindings[5];
        this.content.setTag(null);
        this.banner = (RelativeLayout) bindings[6];
        this.banner.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.author = (TextView) bindings[4];
        this.author.setTag(null);
        this.date = (TextView) bindings[2];
        this.date.setTag(null);
        // The toolbar and container are found by id rather than by tag, so unlike the other views
        // their tags are not cleared.
        this.toolbar = (Toolbar) bindings[7];
        setRootTag(root);
        // Guarantees a first executeBindings pass even if no model is ever set, so the views never
        // keep layout defaults unbound.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR drops bit 0; bit 1 alone still passes the mask check
            // in executeBindings, since 2 & 3 = 2.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is owed; the word is zeroed only inside executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and nothing is
        // stored.
        if (BR.viewModel == variableId) {
            setAnnouncementDetail((AnnouncementPageViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAnnouncementDetail(@Nullable AnnouncementPageViewModel announcementDetail) {
        // Registering at local field id 0 is what routes this model's later notifications to case
        // 0 of onFieldChange.
        updateRegistration(0, announcementDetail);
        this.detail = announcementDetail;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public AnnouncementPageViewModel getAnnouncementDetail() {
        return detail;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int observableFieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAnnouncementDetail((AnnouncementPageViewModel) observable, observableFieldId);
        }
        return false;
    }
    private boolean onChangeAnnouncementDetail(AnnouncementPageViewModel announcementDetail, int fieldId) {
        // Only a whole-object notification (BR._all) sets bit 0 and returns true; a notification
        // for one specific property returns false and no view is refreshed.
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
            // Snapshotting and zeroing under the lock means a setter that runs while views are
            // being written sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every view in this pass comes from the same
        // instance even if the setter runs meanwhile.
        AnnouncementPageViewModel detail = this.detail;
        int detailVisibility = 0;
        String detailPriorName = null;
        String detailUpdateTime = null;
        String detailVchannel = null;
        Uri detailAvatarUri = null;
        String detailTitle = null;
        String detailContent = null;

        if ((dirtyFlags & 3) != 0) {

            // With a null model the locals keep their defaults: text and image URI are null and
            // the banner gets visibility 0, which is View.VISIBLE.
            if (detail != null) {
                detailUpdateTime = detail.getUpdateTime();
                detailAvatarUri = detail.getAvatarUri();
                detailPriorName = detail.getPriorName();
                detailVchannel = detail.getVchannel();
                detailContent = detail.getContent();
                detailTitle = detail.getTitle();
                detailVisibility = detail.getVisibility();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            ViewBindings.setImageUri(this.avatar, detailAvatarUri);
            // Content is passed together with the vchannel value to ViewBindings.setFormattedText,
            // whereas title, author and date are set as plain text.
            ViewBindings.setFormattedText(this.content, detailContent, detailVchannel);
            this.banner.setVisibility(detailVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, detailTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.author, detailPriorName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, detailUpdateTime);
        }
    }
}
