/*
 * Binds the member-info screen from six layout variables plus an included member_info binding.
 * Each setter stores a value, sets its own dirty bit and requests a rebind. executeBindings then
 * uses the dirty mask to decide which views to update. It works out the visitor text's visibility
 * from isVisitorTarget. It works out the chat button's visibility from isSelf and hideChatBtn,
 * hiding the button when either is true. The target member is passed to the included binding,
 * which then runs its own pending bindings in the same pass. invalidateAll and hasPendingBindings
 * also reach into that child.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.ui.view.NonScrollableListView;
import com.dradarix.horcrux.ui.view.UrlTextView;
import com.github.clans.fab.FloatingActionButton;

public class ActivityMemberInfoBinding extends ViewDataBinding {
    /**
     * Sized for all eight bound views, one of which is the root of an included layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 included contact info, 2 isVisitorTarget, 4 hideChatBtn, 8 isVisitor, 16 isSelf, 32
     * visitorInfo, 64 target, 128 full invalidation.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FloatingActionButton btnChat;
    @Nullable
    public final MemberInfoBinding contactInfo;
    @NonNull
    public final NonScrollableListView infoList;
    /**
     * These hold the variable values. Setters write them and executeBindings reads them after
     * taking the flags.
     */
    private boolean mHideChatBtn;
    private boolean mIsSelf;
    private boolean mIsVisitor;
    private boolean mIsVisitorTarget;
    private Member mTarget;
    private CharSequence mVisitorInfo;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final UrlTextView visitorInfo;

    static {
        // The member_info layout included inside view 1, the LinearLayout, becomes binding index
        // 4. The constructor casts that index to MemberInfoBinding.
        sIncludes.setIncludes(1, new String[]{"member_info"}, new int[]{4}, new int[]{R.layout.member_info});
        sViewsWithIds = new SparseIntArray();
        // App bar, toolbar and info list take indices 5 to 7 and are found by id. Unlike the
        // tagged views, their tags are not cleared below.
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.info_list, 7);
    }

    public ActivityMemberInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[5];
        this.btnChat = (FloatingActionButton) bindings[3];
        this.btnChat.setTag(null);
        this.contactInfo = (MemberInfoBinding) bindings[4];
        // Attaches the included binding to this one, so executeBindingsOn can drive it from this
        // binding's pass.
        setContainedBinding(this.contactInfo);
        this.infoList = (NonScrollableListView) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.toolbar = (Toolbar) bindings[6];
        this.visitorInfo = (UrlTextView) bindings[2];
        this.visitorInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 128 alone passes every mask tested in executeBindings, so every view here is
            // rewritten. The included binding is invalidated as well.
            this.mDirtyFlags = 128;
        }
        this.contactInfo.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so this returns true while either
        // level still has dirty flags.
        if (this.contactInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The Boolean branches unbox the value, so passing null for isVisitorTarget, hideChatBtn,
        // isVisitor or isSelf throws NullPointerException. An unknown id returns false.
        if (BR.isVisitorTarget == variableId) {
            setIsVisitorTarget((Boolean) variable);
        } else if (BR.hideChatBtn == variableId) {
            setHideChatBtn(((Boolean) variable).booleanValue());
        } else if (BR.isVisitor == variableId) {
            setIsVisitor(((Boolean) variable).booleanValue());
        } else if (BR.isSelf == variableId) {
            setIsSelf(((Boolean) variable).booleanValue());
        } else if (BR.visitorInfo == variableId) {
            setVisitorInfo((CharSequence) variable);
        } else if (BR.target == variableId) {
            setTarget((Member) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 2, which only affects the visitorInfo view's visibility.
     */
    public void setIsVisitorTarget(boolean IsVisitorTarget) {
        this.mIsVisitorTarget = IsVisitorTarget;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.isVisitorTarget);
        super.requestRebind();
    }

    public boolean getIsVisitorTarget() {
        return this.mIsVisitorTarget;
    }

    /**
     * Sets bit 4, which feeds the chat button's visibility together with isSelf.
     */
    public void setHideChatBtn(boolean HideChatBtn) {
        this.mHideChatBtn = HideChatBtn;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.hideChatBtn);
        super.requestRebind();
    }

    public boolean getHideChatBtn() {
        return this.mHideChatBtn;
    }

    public void setIsVisitor(boolean IsVisitor) {
        this.mIsVisitor = IsVisitor;
    }

    public boolean getIsVisitor() {
        return this.mIsVisitor;
    }

    public void setIsSelf(boolean IsSelf) {
        this.mIsSelf = IsSelf;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.isSelf);
        super.requestRebind();
    }

    public boolean getIsSelf() {
        return this.mIsSelf;
    }

    /**
     * Sets bit 32. The text reaches the visitorInfo view on the next pass; null is accepted.
     */
    public void setVisitorInfo(@Nullable CharSequence VisitorInfo) {
        this.mVisitorInfo = VisitorInfo;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.visitorInfo);
        super.requestRebind();
    }

    @Nullable
    public CharSequence getVisitorInfo() {
        return this.mVisitorInfo;
    }

    /**
     * Sets bit 64. The member is forwarded to the included binding rather than to a view here.
     */
    public void setTarget(@Nullable Member Target) {
        this.mTarget = Target;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.target);
        super.requestRebind();
    }

    @Nullable
    public Member getTarget() {
        return this.mTarget;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContactInfo((MemberInfoBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeContactInfo(MemberInfoBinding ContactInfo, int fieldId) {
        // A whole-object change of the included binding sets bit 1 and is reported as handled.
        // Other field ids return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean isVisitorTarget = this.mIsVisitorTarget;
        int btnChatVisibility = 0;
        boolean hideChatBtn = this.mHideChatBtn;
        boolean isSelf = this.mIsSelf;
        CharSequence visitorInfo = this.mVisitorInfo;
        int isVisitorVisible = 0;
        Member target = this.mTarget;
        // Mask 130 is 2 | 128, so the visibility is recomputed when isVisitorTarget changes or on
        // full invalidation.
        if ((130 & dirtyFlags) != 0) {
            if ((130 & dirtyFlags) != 0) {
                if (isVisitorTarget) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
            // Uses View visibility codes: 0 is VISIBLE and 8 is GONE. For example, isVisitorTarget
            // true shows the visitor text, and false removes it from the layout.
            if (isVisitorTarget) {
                isVisitorVisible = 0;
            } else {
                isVisitorVisible = 8;
            }
        }
        // Mask 148 is 4 | 16 | 128, so hideChatBtn, isSelf or full invalidation triggers the
        // recomputation.
        if ((148 & dirtyFlags) != 0 && (148 & dirtyFlags) != 0) {
            if (isSelf) {
                dirtyFlags |= 512;
            } else {
                dirtyFlags |= 256;
            }
        }
        if ((148 & dirtyFlags) != 0) {
            boolean chatBtnHidden;
            // Being the member yourself always hides the button. Otherwise hideChatBtn decides.
            // Examples: isSelf true with hideChatBtn false gives 8 (GONE), and both false leave
            // btnChatVisibility at 0 (VISIBLE).
            if (isSelf) {
                chatBtnHidden = true;
            } else {
                chatBtnHidden = hideChatBtn;
            }
            if ((148 & dirtyFlags) != 0) {
                if (chatBtnHidden) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if (chatBtnHidden) {
                btnChatVisibility = 8;
            }
        }
        if ((148 & dirtyFlags) != 0) {
            this.btnChat.setVisibility(btnChatVisibility);
        }
        // Mask 192 is 64 | 128, so the target goes to the included binding only when it changed or
        // everything was invalidated.
        if ((192 & dirtyFlags) != 0) {
            this.contactInfo.setTarget(target);
        }
        // Mask 160 is 32 | 128, so the text is set only when visitorInfo changed or on full
        // invalidation.
        if ((160 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.visitorInfo, visitorInfo);
        }
        if ((130 & dirtyFlags) != 0) {
            this.visitorInfo.setVisibility(isVisitorVisible);
        }
        // Runs after setTarget, so the included binding applies the new target in this same pass
        // rather than waiting for a later frame.
        executeBindingsOn(this.contactInfo);
    }

    @NonNull
    public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMemberInfoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_member_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_member_info, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMemberInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMemberInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag throws RuntimeException naming the
        // tag it found.
        if ("layout/activity_member_info_0".equals(view.getTag())) {
            return new ActivityMemberInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
