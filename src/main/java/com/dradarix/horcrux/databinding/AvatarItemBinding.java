/*
 * Binds three plain values, a title, a subtitle and a hidden flag, onto a row's two text views and
 * its divider. Each setter stores its value, sets one bit in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and refreshes only the views
 * whose bits are set. Bit 0x8 stands for a full refresh and is the only bit the constructor's
 * invalidateAll leaves, so the first pass writes every view. The avatar image is located by id,
 * but nothing here writes to it.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;

public class AvatarItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The avatar has no binding expression, so it is found by its item_avatar id and lands in
        // slot 4 of the array mapBindings returns.
        viewsWithIds.put(R.id.item_avatar, 4);
    }
    // views
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final View divider;
    // variables
    @Nullable
    private String title;
    @Nullable
    private String subtitle;
    @Nullable
    private boolean hidden;
    /**
     * Bit layout: 0x1 title, 0x2 subtitle, 0x4 hidden, 0x8 full refresh. The -1 start value is
     * replaced by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    public AvatarItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 3 hold the tagged views and slot 4 holds the id-mapped avatar; only the
        // tagged views have their tags cleared once captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.avatar = (ImageView) bindings[4];
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[3];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x8 alone matches every mask tested in
            // executeBindings, so any pending single bits add nothing.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The label id feeds the title and the compact id feeds hidden; any id this layout does
        // not use returns false and changes nothing.
        if (BR.label == variableId) {
            setTitle((String) variable);
        }
        else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        }
        else if (BR.compact == variableId) {
            // The cast unboxes, so a null value throws NullPointerException and a non-Boolean
            // value throws ClassCastException.
            setHidden((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        this.title = Title;
        // The bit is set under the same monitor executeBindings uses to read and clear the field,
        // so a concurrent change is either seen by the running pass or kept for the next.
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    @Nullable

    public String getTitle() {

        return title;

    }
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }
    @Nullable
    public String getSubtitle() {
        return subtitle;
    }
    public void setHidden(boolean Hidden) {
        this.hidden = Hidden;
        synchronized(this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(BR.compact);
        super.requestRebind();
    }
    public boolean getHidden() {
        return hidden;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers no observable objects, so no field notification can reach here
        // and the result is false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying then zeroing under the lock means a setter running during this pass leaves its
        // bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.String subtitle = this.subtitle;
        boolean hidden = this.hidden;

        int hiddenViewVISIBLEViewGONE = 0;

        // 0xc matches a hidden change or a full refresh; hidden true gives the divider GONE and
        // false gives VISIBLE.
        if ((dirtyFlags & 0xc) != 0) {

                if(hidden) {
                        dirtyFlags |= 0x20;
                }
                else {
                        dirtyFlags |= 0x10;
                }

                if(hidden) {
                        hiddenViewVISIBLEViewGONE = View.GONE;
                }
                else {
                        hiddenViewVISIBLEViewGONE = View.VISIBLE;
                }
        }
        // batch finished
        if ((dirtyFlags & 0xa) != 0) {

            // Example: after setSubtitle alone dirtyFlags is 0x2; 0x2 & 0xa is nonzero, so the
            // subtitle is written, while 0x2 & 0x9 and 0x2 & 0xc are zero, so the title and
            // divider are left as they were.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle)
            ;
        }
        if ((dirtyFlags & 0x9) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title)
            ;
        }
        if ((dirtyFlags & 0xc) != 0) {

            this.divider.setVisibility(hiddenViewVISIBLEViewGONE);
        }
    }
}
