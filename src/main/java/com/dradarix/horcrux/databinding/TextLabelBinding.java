/*
 * Puts a nullable String into a TextView label that sits inside a LinearLayout. setText, called
 * directly or through setVariable with BR.title, stores the string, marks bit 0x1 and requests a
 * rebind. invalidateAll marks 0x2 instead. executeBindings takes and clears the flags under the
 * lock and writes the stored text to the label when either bit is set.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextLabelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView label;
    @NonNull
    private final LinearLayout container;
    // variables
    @Nullable
    private String text;

    /**
     * The initial -1 keeps hasPendingBindings true until the first executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public TextLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A count of 2 gives bindings[0] as the container and bindings[1] as the label. Both tags
        // are cleared after mapping.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing the flags inside the lock means a setText that runs after this point marks
            // bit 0x1 again and gets its own pass.
            this.dirtyFlags = 0;
        }
        // A null text is passed to TextViewBindingAdapter.setText unchanged.
        String labelText = this.text;

        // The mask 0x3 matches both the setText bit and the invalidateAll bit, so either one
        // rewrites the label.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.label, labelText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        // Only the variable id BR.title reaches setText. Any other id leaves the text unchanged
        // and returns false.
        if (BR.title == variableId) {
            setText((String) variable);
            variableSet= true;
        }
        return variableSet;
    }

    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners under BR.title, the same id setVariable accepts, before the rebind
        // request.
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable

    public String getText() {

        return text;

    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
