/*
 * Binds an InviteMemberViewModel to the invite-member screen: an account input with a tag
 * validator, send, copy and share buttons, two switches, invite and apply URL texts, an
 * invitations list and email and phone panels. setVm registers the model in observed slot 0.
 * onChangeVm maps each observable property to one bit of mDirtyFlags. executeBindings reads and
 * clears those bits under the lock, fetches only the properties whose masks match, and then writes
 * them to the views. Listeners, the adapter, the validator, the apply URL and the email/phone
 * visibility refresh only when the model is replaced or every property is reported changed, while
 * six properties have bits of their own.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.fragment.vm.InviteMemberViewModel;
import com.dradarix.horcrux.ui.view.TagEditText;

/**
 * Public fields expose views to callers, while rootLayout, emailLayout and phoneLayout stay
 * private and are set only in the constructor.
 */
public class FragmentInviteMemberBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    /**
     * join_url_label has an ID but no binding expression, so it is found by ID and placed at array
     * index 16 instead of being found by tag.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.join_url_label, 16);
    }

    @NonNull
    public final TagEditText accountInput;
    @NonNull
    public final ImageButton btnCopyApplyUrl;
    @NonNull
    public final ImageButton btnCopyInviteUrl;
    @NonNull
    public final SwitchCompat btnInviteUrlSwitcher;
    @NonNull
    public final ImageButton btnSend;
    @NonNull
    public final ImageButton btnShareApplyUrl;
    @NonNull
    public final ImageButton btnShareInviteUrl;
    @NonNull
    public final RecyclerView invitationsView;
    @NonNull
    public final LinearLayout inviteUrlLayout;
    @NonNull
    public final TextView inviteUrlView;
    @NonNull
    public final TextView joinUrlLabel;
    @NonNull
    public final TextView joinUrlView;
    @NonNull
    public final SwitchCompat switcherExpiredInSevenDays;
    @NonNull
    public final TextView tvUrlExpiredInfo;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout emailLayout;
    @NonNull
    private final LinearLayout phoneLayout;
    @Nullable
    private InviteMemberViewModel mVm;

    public FragmentInviteMemberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The 17 slots cover indices 0 to 16: tagged views 0 to 15 plus the ID-only label at 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, includes, viewsWithIds);
        this.accountInput = (TagEditText) bindings[1];
        this.accountInput.setTag(null);
        this.btnCopyApplyUrl = (ImageButton) bindings[13];
        this.btnCopyApplyUrl.setTag(null);
        this.btnCopyInviteUrl = (ImageButton) bindings[9];
        this.btnCopyInviteUrl.setTag(null);
        this.btnInviteUrlSwitcher = (SwitchCompat) bindings[4];
        this.btnInviteUrlSwitcher.setTag(null);
        this.btnSend = (ImageButton) bindings[2];
        this.btnSend.setTag(null);
        this.btnShareApplyUrl = (ImageButton) bindings[14];
        this.btnShareApplyUrl.setTag(null);
        this.btnShareInviteUrl = (ImageButton) bindings[10];
        this.btnShareInviteUrl.setTag(null);
        this.invitationsView = (RecyclerView) bindings[15];
        this.invitationsView.setTag(null);
        this.inviteUrlLayout = (LinearLayout) bindings[5];
        this.inviteUrlLayout.setTag(null);
        this.inviteUrlView = (TextView) bindings[6];
        this.inviteUrlView.setTag(null);
        this.joinUrlLabel = (TextView) bindings[16];
        // No setTag(null) here, since this view was located by ID and never carried a binding tag.
        this.joinUrlView = (TextView) bindings[12];
        this.joinUrlView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailLayout = (LinearLayout) bindings[11];
        this.emailLayout.setTag(null);
        this.phoneLayout = (LinearLayout) bindings[3];
        this.phoneLayout.setTag(null);
        this.switcherExpiredInSevenDays = (SwitchCompat) bindings[7];
        this.switcherExpiredInSevenDays.setTag(null);
        this.tvUrlExpiredInfo = (TextView) bindings[8];
        this.tvUrlExpiredInfo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x80 alone belongs to every mask in executeBindings (0x81, 0x83, 0x85, 0x89,
            // 0x91, 0xa1, 0xc1), so this single bit refreshes every bound view.
            mDirtyFlags = 0x80L;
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
        // variable id of "vm"
        if (BR.vm == variableId) {
            setVm((InviteMemberViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable InviteMemberViewModel Vm) {
        // Moves the slot-0 observer to the new model; bit 0x1 is in every mask, so a new model, or
        // null, rewrites every bound view including listeners and the adapter.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public InviteMemberViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((InviteMemberViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVm(InviteMemberViewModel Vm, int fieldId) {
        // BR._all shares bit 0x1 with replacing the model, and each other property gets its own
        // bit: an inviteUrl change sets 0x10, so executeBindings matches only masks containing
        // 0x10 (0x91) and updates only inviteUrlView. An unknown field id marks nothing and
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.tagify) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.inviteUrlSwitcherChecked) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.inviteUrlLayoutVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.inviteUrl) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.expiredInSevenDaysSwitcherChecked) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.urlExpiredInfo) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and clear happen under one lock so changes arriving mid-pass stay set for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmInviteUrlSwitcherChecked = false;
        com.dradarix.horcrux.ui.view.TagEditText.TagValidator vmEmailOrPhoneValidator = null;
        android.support.v7.widget.RecyclerView.Adapter vmInvitationsAdapter = null;
        android.view.View.OnClickListener vmShareInviteUrlOnClickListener = null;
        java.lang.String vmApplyUrl = null;
        android.widget.CompoundButton.OnCheckedChangeListener vmInviteUrlSwitcherOnCheckedChangeListener = null;
        int vmHasEmailDomainViewVISIBLEViewGONE = 0;
        int vmInviteUrlLayoutVisibility = 0;
        android.view.View.OnClickListener vmShareApplyUrlOnClickListener = null;
        boolean vmTagify = false;
        android.view.View.OnClickListener vmCopyInviteUrlOnClickListener = null;
        int vmHasEmailDomainViewGONEViewVISIBLE = 0;
        java.lang.String vmUrlExpiredInfo = null;
        android.widget.CompoundButton.OnCheckedChangeListener vmExpiredInSevenDaysSwitcherOnCheckedChangeListener = null;
        android.view.View.OnClickListener vmSendOnClickListener = null;
        android.view.View.OnClickListener vmCopyApplyUrlOnClickListener = null;
        boolean vmExpiredInSevenDaysSwitcherChecked = false;
        java.lang.String vmInviteUrl = null;
        boolean vmHasEmailDomain = false;
        // With a null vm every local keeps its default: booleans false; strings, listeners,
        // validator and adapter null; and the visibility int 0, which equals View.VISIBLE.
        InviteMemberViewModel vm = mVm;

        // The values in this group have no bit of their own, so a new value from one of these
        // getters reaches the views only after the model notifies BR._all, is set again, or
        // invalidateAll runs.
        if ((dirtyFlags & 0x81L) != 0) {

            if (vm != null) {
                // read vm.emailOrPhoneValidator
                vmEmailOrPhoneValidator = vm.getEmailOrPhoneValidator();
                // read vm.sendOnClickListener
                vmSendOnClickListener = vm.getSendOnClickListener();
                // read vm.copyApplyUrlOnClickListener
                vmCopyApplyUrlOnClickListener = vm.getCopyApplyUrlOnClickListener();
                // read vm.expiredInSevenDaysSwitcherOnCheckedChangeListener
                vmExpiredInSevenDaysSwitcherOnCheckedChangeListener = vm.getExpiredInSevenDaysSwitcherOnCheckedChangeListener();
                // read vm.copyInviteUrlOnClickListener
                vmCopyInviteUrlOnClickListener = vm.getCopyInviteUrlOnClickListener();
                // read vm.invitationsAdapter
                vmInvitationsAdapter = vm.getInvitationsAdapter();
                // read vm.applyUrl
                vmApplyUrl = vm.getApplyUrl();
                // read vm.inviteUrlSwitcherOnCheckedChangeListener
                vmInviteUrlSwitcherOnCheckedChangeListener = vm.getInviteUrlSwitcherOnCheckedChangeListener();
                // read vm.shareApplyUrlOnClickListener
                vmShareApplyUrlOnClickListener = vm.getShareApplyUrlOnClickListener();
                // read vm.shareInviteUrlOnClickListener
                vmShareInviteUrlOnClickListener = vm.getShareInviteUrlOnClickListener();
                // read vm.hasEmailDomain
                vmHasEmailDomain = vm.getHasEmailDomain();
            }
            // The extra bits go only into the local copy and record which side of hasEmailDomain
            // applies; mDirtyFlags is not touched.
            if ((dirtyFlags & 0x81L) != 0) {
                if (vmHasEmailDomain) {
                    dirtyFlags |= 0x200L | 0x800L;
                } else {
                    dirtyFlags |= 0x100L | 0x400L;
                }
            }


            // read vm.hasEmailDomain ? View.VISIBLE : View.GONE
            vmHasEmailDomainViewVISIBLEViewGONE = (vmHasEmailDomain) ? (View.VISIBLE) : (View.GONE);
            // read vm.hasEmailDomain ? View.GONE : View.VISIBLE
            vmHasEmailDomainViewGONEViewVISIBLE = (vmHasEmailDomain) ? (View.GONE) : (View.VISIBLE);
        }
        // Each following block reads one property when its own bit, bit 0x1 or bit 0x80 is set;
        // for urlExpiredInfo the mask is 0x40 | 0x80 | 0x1 = 0xc1.
        if ((dirtyFlags & 0xc1L) != 0) {

            if (vm != null) {
                // read vm.urlExpiredInfo
                vmUrlExpiredInfo = vm.getUrlExpiredInfo();
            }
        }
        if ((dirtyFlags & 0x85L) != 0) {

            if (vm != null) {
                // read vm.inviteUrlSwitcherChecked
                vmInviteUrlSwitcherChecked = vm.getInviteUrlSwitcherChecked();
            }
        }
        if ((dirtyFlags & 0x89L) != 0) {

            if (vm != null) {
                // read vm.inviteUrlLayoutVisibility
                vmInviteUrlLayoutVisibility = vm.getInviteUrlLayoutVisibility();
            }
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            if (vm != null) {
                // read vm.expiredInSevenDaysSwitcherChecked
                vmExpiredInSevenDaysSwitcherChecked = vm.isExpiredInSevenDaysSwitcherChecked();
            }
        }
        if ((dirtyFlags & 0x91L) != 0) {

            if (vm != null) {
                // read vm.inviteUrl
                vmInviteUrl = vm.getInviteUrl();
            }
        }
        if ((dirtyFlags & 0x83L) != 0) {

            if (vm != null) {
                // read vm.tagify
                vmTagify = vm.getTagify();
            }
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // performTagify is a static method of the view model class taking the input view and
            // the tagify value; within one pass it runs before setTagValidator.
            com.dradarix.horcrux.ui.fragment.vm.InviteMemberViewModel.performTagify(this.accountInput, vmTagify);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.accountInput.setTagValidator(vmEmailOrPhoneValidator);
            this.btnCopyApplyUrl.setOnClickListener(vmCopyApplyUrlOnClickListener);
            this.btnCopyInviteUrl.setOnClickListener(vmCopyInviteUrlOnClickListener);
            // Checked-change listeners are attached in this block before setChecked runs further
            // down, so when setChecked changes a switch's state, CompoundButton already notifies
            // the new listener.
            this.btnInviteUrlSwitcher.setOnCheckedChangeListener(vmInviteUrlSwitcherOnCheckedChangeListener);
            this.btnSend.setOnClickListener(vmSendOnClickListener);
            this.btnShareApplyUrl.setOnClickListener(vmShareApplyUrlOnClickListener);
            this.btnShareInviteUrl.setOnClickListener(vmShareInviteUrlOnClickListener);
            // A null adapter, as with a null vm, detaches the list's adapter.
            this.invitationsView.setAdapter(vmInvitationsAdapter);
            TextViewBindingAdapter.setText(this.joinUrlView, vmApplyUrl);
            this.emailLayout.setVisibility(vmHasEmailDomainViewVISIBLEViewGONE);
            this.phoneLayout.setVisibility(vmHasEmailDomainViewGONEViewVISIBLE);
            this.switcherExpiredInSevenDays.setOnCheckedChangeListener(vmExpiredInSevenDaysSwitcherOnCheckedChangeListener);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            // Mask 0x85 makes the switch follow inviteUrlSwitcherChecked, a new model, or a full
            // invalidate.
            this.btnInviteUrlSwitcher.setChecked(vmInviteUrlSwitcherChecked);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // With a null vm this receives 0, so inviteUrlLayout is shown.
            this.inviteUrlLayout.setVisibility(vmInviteUrlLayoutVisibility);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.inviteUrlView, vmInviteUrl);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // The listener attached in the 0x81 block is already active here, so a state change
            // made by this call reaches it.
            this.switcherExpiredInSevenDays.setChecked(vmExpiredInSevenDaysSwitcherChecked);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // A null vm or null urlExpiredInfo is passed straight to the text adapter.
            TextViewBindingAdapter.setText(this.tvUrlExpiredInfo, vmUrlExpiredInfo);
        }
    }

    @NonNull
    public static FragmentInviteMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInviteMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding, attaching to root only when
        // attachToRoot is true.
        return (FragmentInviteMemberBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_invite_member, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInviteMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_invite_member, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentInviteMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentInviteMemberBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag this layout sets; any other view, or one whose tag was
        // changed, throws a RuntimeException before any view is mapped.
        if (!"layout/fragment_invite_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInviteMemberBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.tagify
        flag 2 (0x4L): vm.inviteUrlSwitcherChecked
        flag 3 (0x8L): vm.inviteUrlLayoutVisibility
        flag 4 (0x10L): vm.inviteUrl
        flag 5 (0x20L): vm.expiredInSevenDaysSwitcherChecked
        flag 6 (0x40L): vm.urlExpiredInfo
        flag 7 (0x80L): invalidate all
        flag 8 (0x100L), flag 10 (0x400L): !vm.hasEmailDomain
        flag 9 (0x200L), flag 11 (0x800L): vm.hasEmailDomain
    flag mapping end*/
}
