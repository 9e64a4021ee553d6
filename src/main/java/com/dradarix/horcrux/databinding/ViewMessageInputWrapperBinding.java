/*
 * Collects the views of a message input area (a photo strip, buttons, a checkbox, an edit field
 * and a panel container) into typed fields, so callers can reach them without looking them up. The
 * constructor maps ten slots: nine views found by id through sViewsWithIds, plus the root in slot
 * 0. Only the root's tag is cleared. With no variables and no observed fields, setVariable()
 * reports every id as set but stores nothing.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.view.MessageEditText;

/**
 * Has no variables. It only collects views by id, uses the single flag bit 0x1, and executeBindings() clears it
 * without writing any view.
 */
public class ViewMessageInputWrapperBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array; indexes 1 to 9 follow the root at slot
        // 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_list_layout, 1);
        sViewsWithIds.put(R.id.btn_remove_photo, 2);
        sViewsWithIds.put(R.id.photo_recycler, 3);
        sViewsWithIds.put(R.id.checkbox_original, 4);
        sViewsWithIds.put(R.id.btn_function, 5);
        sViewsWithIds.put(R.id.btn_emoticon, 6);
        sViewsWithIds.put(R.id.messages_msg_edit, 7);
        sViewsWithIds.put(R.id.btn_send, 8);
        sViewsWithIds.put(R.id.panel_container, 9);
    }

    @NonNull
    public final ImageButton emoticonButton;
    @NonNull
    public final ImageButton functionButton;
    @NonNull
    public final ImageView removePhotoButton;
    @NonNull
    public final ImageButton sendButton;
    @NonNull
    public final CheckBox originalCheckBox;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final MessageEditText messageEdit;
    @NonNull
    public final FrameLayout panelContainer;
    @NonNull
    public final LinearLayout photoListLayout;
    @NonNull
    public final RecyclerView photoRecyclerView;
    // runtime
    private long dirtyFlags = -1;

    public ViewMessageInputWrapperBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields.
        super(bindingComponent, root, 0);
        // Ten slots: the root plus the nine ids listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.emoticonButton = (ImageButton) bindings[6];
        this.functionButton = (ImageButton) bindings[5];
        // removePhotoButton is cast to ImageView, unlike the other buttons, so the layout's view
        // for btn_remove_photo must be an ImageView or this cast throws.
        this.removePhotoButton = (ImageView) bindings[2];
        this.sendButton = (ImageButton) bindings[8];
        this.originalCheckBox = (CheckBox) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Cast to the app's MessageEditText, so the layout must use that class for
        // messages_msg_edit.
        this.messageEdit = (MessageEditText) bindings[7];
        this.panelContainer = (FrameLayout) bindings[9];
        this.photoListLayout = (LinearLayout) bindings[1];
        this.photoRecyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending flag, so hasPendingBindings() returns false once this pass has run.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
