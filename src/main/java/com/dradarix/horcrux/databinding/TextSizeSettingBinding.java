/*
 * Binds a font size setting screen to its presenter, which provides a font size for the name and
 * its label, a preview size for four sample texts, two emoji strings and the toolbar's close
 * listener. The dirty bits are 0x1 for the presenter itself, 0x2 for its fontSize property, 0x4
 * for previewFontSize and 0x8 for invalidateAll. Presenter notifications arrive through
 * onFieldChange and set the matching bit. executeBindings then rereads only the getters behind the
 * set bits and pushes the values to the views through ViewBindings helpers.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.mine.setting.FontSizeViewModel;
import com.dradarix.horcrux.ui.view.TextSizeSeekBar;
import com.dradarix.horcrux.utility.ViewBindings;

public class TextSizeSettingBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seekbar, 8);
        sViewsWithIds.put(R.id.avatar, 9);
        sViewsWithIds.put(R.id.name, 10);
    }

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView nameLabel;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView fontSizeLabel;
    @NonNull
    private final LinearLayout container;
    @NonNull
    public final TextView sampleText;
    @NonNull
    public final TextView sampleTextLarge;
    @NonNull
    public final TextView sampleTextSmall;
    @NonNull
    public final TextView sampleTextMedium;
    @NonNull
    public final TextSizeSeekBar seekBar;
    @NonNull
    private final Toolbar toolbar;
    private long mDirtyFlags = -1L;

    public TextSizeSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Eleven slots: 0 to 7 are resolved without the id table and have their tag cleared, while
        // 8 to 10 (seek bar, avatar, name label) come from the id table and are used as found.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[9];
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.nameLabel = (TextView) bindings[10];
        this.fontSizeLabel = (TextView) bindings[2];
        this.fontSizeLabel.setTag(null);
        this.sampleText = (TextView) bindings[5];
        this.sampleText.setTag(null);
        this.sampleTextLarge = (TextView) bindings[4];
        this.sampleTextLarge.setTag(null);
        this.sampleTextSmall = (TextView) bindings[7];
        this.sampleTextSmall.setTag(null);
        this.sampleTextMedium = (TextView) bindings[6];
        this.sampleTextMedium.setTag(null);
        this.seekBar = (TextSizeSeekBar) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites pending bits with 0x8, which every mask in executeBindings includes,
                // so one rebind refreshes all views.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setPresenter((FontSizeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable FontSizeViewModel presenter) {
        // Slot 0 ties presenter notifications to case 0 of onFieldChange.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public FontSizeViewModel getPresenter() {

        return presenter;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPresenterChange((FontSizeViewModel) object, fieldId);
        }
        return false;
    }

    // Marks the dirty bit that belongs to the changed presenter property.
    private boolean onPresenterChange(FontSizeViewModel presenter, int fieldId) {
        // A whole-object change maps to 0x1, the same bit as a new presenter, so it refreshes
        // every view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.fontSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.previewFontSize) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Nullable
    private FontSizeViewModel presenter;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FontSizeViewModel presenter = this.presenter;
        View.OnClickListener presenterCloseClickListener = null;
        String presenterSmileEmoji = null;
        float presenterFontSize;
        String presenterThumbsUpEmoji;
        float presenterPreviewFontSize;
        if (((dirtyFlags & 0xfL) != 0)) {
            // Mask 0xb is presenter, fontSize or initial bind; 0x9 is presenter or initial bind
            // only; 0xd is presenter, previewFontSize or initial bind. For example, a fontSize
            // notification sets 0x2 alone: 0x2 & 0xb is nonzero but 0x2 & 0x9 and 0x2 & 0xd are
            // zero, so only the name and the font size label are resized.
            if ((dirtyFlags & 0xbL) != 0 && presenter != null) {
                presenterFontSize = presenter.getFontSize();
            } else {
                // A missing presenter gives size 0, which is still applied below when the mask
                // matches.
                presenterFontSize = 0.0f;
            }
            if ((dirtyFlags & 0x9L) != 0 && presenter != null) {
                presenterSmileEmoji = presenter.getSmileEmoji();
                presenterCloseClickListener = presenter.getCloseClickListener();
                presenterThumbsUpEmoji = presenter.getThumbsUpEmoji();
            } else {
                // The smile emoji needs no reset here because it was initialised to null.
                presenterCloseClickListener = null;
                presenterThumbsUpEmoji = null;
            }
            presenterPreviewFontSize = (dirtyFlags & 0xdL) != 0 && presenter != null ? presenter.getPreviewFontSize() : 0.0f;
        } else {
            presenterFontSize = 0.0f;
            presenterPreviewFontSize = 0.0f;
            presenterSmileEmoji = null;
            presenterThumbsUpEmoji = null;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ViewBindings.setTextSizeSp(this.nameView, presenterFontSize);
            ViewBindings.setTextSizeSp(this.fontSizeLabel, presenterFontSize);
        }
        // The listener and emoji texts change only with a new presenter or a full rebind, never on
        // a single property notification.
        if ((dirtyFlags & 0x9L) != 0) {
            this.toolbar.setNavigationOnClickListener(presenterCloseClickListener);
            // The large sample receives an emoji string here and the preview size below, so it
            // changes under both the 0x9 and the 0xd masks.
            ViewBindings.setEmojiText(this.sampleTextLarge, presenterSmileEmoji);
            ViewBindings.setEmojiText(this.sampleTextMedium, presenterThumbsUpEmoji);
        }
        // All four sample texts share the preview size, so a previewFontSize notification (0x4)
        // resizes just these four.
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindings.setTextSizeSp(this.sampleText, presenterPreviewFontSize);
            ViewBindings.setTextSizeSp(this.sampleTextLarge, presenterPreviewFontSize);
            ViewBindings.setTextSizeSp(this.sampleTextSmall, presenterPreviewFontSize);
            ViewBindings.setTextSizeSp(this.sampleTextMedium, presenterPreviewFontSize);
        }
    }
}
