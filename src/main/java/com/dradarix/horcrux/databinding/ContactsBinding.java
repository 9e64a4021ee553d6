/*
 * Binds a ContactsViewModel to a contacts screen: a toolbar title, left and right avatar buttons
 * with click listeners, and a RecyclerView whose adapter comes from the model. The right button's
 * visibility is derived from shouldShowRightButton, mapping true to VISIBLE and false to GONE.
 * setContacts and BR._all change notifications set dirty bits under a lock. executeBindings copies
 * and clears them, then pushes the model's values into the four bound views in one pass.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradarix.horcrux.ui.fragment.ContactsFragment.ChannelExpandableRecyclerAdapter;
import com.dradarix.horcrux.ui.contacts.ContactsViewModel;

public class ContactsBinding extends ViewDataBinding {

    private final static ViewDataBinding.IncludedLayouts sIncludes;
    private final static SparseIntArray sViewsWithIds;
    // bit 0: view model changed, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final LinearLayout container;
    public final Toolbar toolbar;
    private final ImageView avatarLeft;
    private final ImageView avatarRight;
    private final RecyclerView list;

    @Nullable
    private ContactsViewModel contacts;

    public ContactsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Five slots, all found by tag: 0 is the root container, 1 the toolbar, 2 and 3 the avatar
        // buttons, 4 the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.avatarLeft = (ImageView) bindings[2];
        this.avatarLeft.setTag(null);
        this.avatarRight = (ImageView) bindings[3];
        this.avatarRight.setTag(null);
        this.list = (RecyclerView) bindings[4];
        this.list.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        // In this layout the toolbar is also found by tag, so its tag is cleared like the others.
        this.toolbar.setTag(null);
        setRootTag(root);
        // Bit 1 guarantees a first pass: with no model the list gets a null adapter, the toolbar a
        // null title, and the right button is hidden.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        // Accepts only BR.viewModel; any other id returns false and leaves the stored model
        // unchanged.
        if (BR.viewModel == variableId) {
            setContacts((ContactsViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setContacts(@Nullable ContactsViewModel contacts) {
        // updateRegistration(0, ...) is called with the new model before the field changes.
        updateRegistration(0, contacts);
        this.contacts = contacts;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ContactsViewModel getContacts() {

        return contacts;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int observableFieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered observable, matching updateRegistration(0, ...) in
                // setContacts.
                return onChangeContacts((ContactsViewModel) observable, observableFieldId);
        }
        return false;
    }
    private boolean onChangeContacts(ContactsViewModel contacts, int fieldId) {
        // A notification for a single property returns false and does not refresh the screen; only
        // BR._all does.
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
            // Bits are cleared under the same lock the setters use, so a change that lands
            // mid-pass marks new bits and schedules another pass.
            mDirtyFlags = 0;
        }
        String contactsGetTitle = null;
        View.OnClickListener contactsGetLeftButton = null;
        ChannelExpandableRecyclerAdapter contactsGetRecyclerAdapter = null;
        View.OnClickListener contactsGetRightButton = null;
        int contactsShouldShowRightButton = 0;
        boolean contactsShouldShowRightButton1 = false;
        // Read once so every getter in this pass is called on the same model even if setContacts
        // runs meanwhile.
        ContactsViewModel contacts = this.contacts;

        if ((dirtyFlags & 3) != 0) {

            if (contacts != null) {
                contactsGetRecyclerAdapter = contacts.getRecyclerAdapter();
                contactsGetLeftButton = contacts.getLeftButton();
                contactsGetTitle = contacts.getTitle();
                contactsGetRightButton = contacts.getRightButton();
                // shouldShowRightButton stays false when the model is null, so the right button is
                // then hidden rather than shown.
                contactsShouldShowRightButton1 = contacts.shouldShowRightButton();
            }
            if ((dirtyFlags & 3) != 0) {
                if (contactsShouldShowRightButton1) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }

            // Example: shouldShowRightButton() returning true gives View.VISIBLE; false, or a null
            // model, gives View.GONE, which also frees the button's layout space.
            contactsShouldShowRightButton = contactsShouldShowRightButton1 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {
            this.avatarLeft.setOnClickListener(contactsGetLeftButton);
            this.avatarRight.setOnClickListener(contactsGetRightButton);
            this.avatarRight.setVisibility(contactsShouldShowRightButton);
            // Setting the adapter on every dirty pass replaces whatever adapter the list had, with
            // null when no model is set.
            this.list.setAdapter(contactsGetRecyclerAdapter);
            this.toolbar.setTitle(contactsGetTitle);
        }
    }
}
