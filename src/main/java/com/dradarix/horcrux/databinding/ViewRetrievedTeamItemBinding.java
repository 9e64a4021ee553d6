/*
 * Shows one team row: a name, a domain line, and an avatar image over a solid background colour.
 * Four plain variables feed it through setters. Each setter stores its value, sets the one dirty
 * bit, notifies and requests a rebind. None of the variables is observed, so a change made inside
 * an AvatarInfo after it was set shows only on the next setter call or invalidateAll.
 * executeBindings copies all four values together whenever the bit is set.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.BR;
import com.dradarix.horcrux.R;

/**
 * Binding of layout view_retrieved_team_item, as the binding compiler writes it: its views by id, its variables and their expressions.
 */
public class ViewRetrievedTeamItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.domain, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView domain;
    @Nullable
    private String mTeamName;
    @Nullable
    private String mTeamUrl;
    private int mBgColor;
    @Nullable
    private com.dradarix.nagini.views.AvatarView.AvatarInfo mAvatar;
    private long mDirtyFlags = -1L;

    public ViewRetrievedTeamItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots: the variables are plain values, so onFieldChange has nothing to
        // report and returns false.
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0 and avatar, name and domain at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.name = (android.widget.TextView) bindings[2];
        this.domain = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each known id goes to its setter and returns true; unknown ids fall through to false, so
        // the caller knows the variable is not in this layout.
        if (BR.teamName == variableId) {
            setTeamName((String) variable);
            return true;
        }
        if (BR.teamUrl == variableId) {
            setTeamUrl((String) variable);
            return true;
        }
        if (BR.avatar == variableId) {
            setAvatar((com.dradarix.nagini.views.AvatarView.AvatarInfo) variable);
            return true;
        }
        if (BR.bgColor == variableId) {
            // A null colour becomes 0 rather than failing on unboxing; a value that is not an
            // Integer fails the cast.
            setBgColor(variable == null ? 0 : (Integer) variable);
            return true;
        }
        return false;
    }

    public void setTeamName(@Nullable String teamName) {
        this.mTeamName = teamName;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.teamName);
        super.requestRebind();
    }

    @Nullable
    public String getTeamName() {
        return mTeamName;
    }

    public void setTeamUrl(@Nullable String teamUrl) {
        this.mTeamUrl = teamUrl;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.teamUrl);
        super.requestRebind();
    }

    @Nullable
    public String getTeamUrl() {
        return mTeamUrl;
    }

    /**
     * Stored as a plain int, so there is no unset state; 0 is also what a null bgColor becomes
     * through setVariable.
     */
    public void setBgColor(int bgColor) {
        this.mBgColor = bgColor;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.bgColor);
        super.requestRebind();
    }

    public int getBgColor() {
        return mBgColor;
    }

    public void setAvatar(@Nullable com.dradarix.nagini.views.AvatarView.AvatarInfo avatar) {
        this.mAvatar = avatar;
        synchronized (this) {
            // All four setters share bit 0, so setting any one of them rebinds name, domain,
            // colour and image together.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.avatar);
        super.requestRebind();
    }

    @Nullable
    public com.dradarix.nagini.views.AvatarView.AvatarInfo getAvatar() {
        return mAvatar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String teamName = this.mTeamName;
        String teamUrl = this.mTeamUrl;
        int bgColor = this.mBgColor;
        // The local avatar is the AvatarInfo, while this.avatar below is the ImageView it feeds.
        com.dradarix.nagini.views.AvatarView.AvatarInfo avatar = this.mAvatar;
        if (dirtyFlags != 0) {
            // The image is set only when there is a URI; with a null info or URI the view keeps
            // its previous image. The text and colour below are always written.
            if (avatar != null && avatar.getUri() != null) {
                this.avatar.setImageURI(avatar.getUri());
            }
            this.name.setText(teamName);
            this.domain.setText(teamUrl);
            // Written on every pass, so the default 0, a fully transparent ARGB value, clears any
            // earlier colour.
            this.avatar.setBackgroundColor(bgColor);
        }
    }

    @NonNull
    public static ViewRetrievedTeamItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRetrievedTeamItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewRetrievedTeamItemBinding>inflate(inflater, R.layout.view_retrieved_team_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewRetrievedTeamItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRetrievedTeamItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of this layout is accepted.
        if (!"layout/view_retrieved_team_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewRetrievedTeamItemBinding(bindingComponent, view);
    }
}
