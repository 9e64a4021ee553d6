/*
 * Binds a member profile screen to a MemberProfileViewModel. It fills the close button, department
 * list adapter, two avatars, name and nickname labels, rows for role, email, mobile, remark,
 * position and bio, two enter buttons, and a footer icon and text. setModel registers the model as
 * an observable and sets dirty bit 1, and invalidateAll sets bit 2. executeBindings snapshots the
 * bits, reads every getter in one block when either bit is set, and then writes all values
 * together, so any change rebinds the whole screen. A null model resets text, listeners and
 * adapter to null, and visibilities and icon ids to 0.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.ui.chat.profile.MemberProfileViewModel;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;
import com.dradarix.horcrux.ui.view.BearyProfileNavigationView;
import com.dradarix.horcrux.utility.ViewBindings;

public class MemberProfileBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();static {
        // Only the scroll view is found by id; it has no bound expression, so unlike the 24 tagged
        // views it keeps its tag.
        VIEW_ID_MAP.put(R.id.scrollview, 24);
    }

    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final RecyclerView departmentRv;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final BearyProfileNavigationView mboundView10;
    @NonNull
    private final BearyProfileNavigationView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final ImageView mboundView13;
    @NonNull
    private final BearyProfileNavigationView mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final ImageView mboundView16;
    @NonNull
    private final BearyProfileNavigationView mboundView17;
    @NonNull
    private final LinearLayout mboundView18;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final Button mboundView20;
    @NonNull
    private final Button mboundView21;
    @NonNull
    private final ImageView mboundView22;
    @NonNull
    private final TextView mboundView23;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final BearyProfileNavigationView mboundView8;
    @NonNull
    public final BearyAvatarImageView memberAvatar;
    @NonNull
    public final BearyAvatarImageView toolbarAvatar;
    @NonNull
    public final TextView nicknameLabel;
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Read by executeBindings; when null, every bound value falls back to its default.
     */
    @Nullable
    private MemberProfileViewModel model;

    /**
     * -1 leaves all bits pending until the constructor's invalidateAll sets the value to 2.
     */
    private long dirtyFlags = -1L;

    public MemberProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, index 0, filled by setModel through updateRegistration.
        super(bindingComponent, root, 1);

        // 25 slots: the root and tagged views at 0 to 23, and the id-mapped scroll view at 24.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, NO_INCLUDES, VIEW_ID_MAP);
        this.closeButton = (ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.departmentRv = (RecyclerView) bindings[9];
        this.departmentRv.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (BearyProfileNavigationView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (BearyProfileNavigationView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (BearyProfileNavigationView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (ImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (BearyProfileNavigationView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (Button) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (Button) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (ImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (BearyProfileNavigationView) bindings[8];
        this.mboundView8.setTag(null);
        this.memberAvatar = (BearyAvatarImageView) bindings[2];
        this.memberAvatar.setTag(null);
        this.toolbarAvatar = (BearyAvatarImageView) bindings[3];
        this.toolbarAvatar.setTag(null);
        this.nicknameLabel = (TextView) bindings[4];
        this.nicknameLabel.setTag(null);
        this.scrollView = (NestedScrollView) bindings[24];

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any flagged change until executeBindings zeroes the bits.
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // 59 is the id of the model variable
        if (BR.viewModel == variableId) {
            setModel((MemberProfileViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable MemberProfileViewModel model) {
        // Moves the change listener from the previous model to this one, so its notifications
        // reach onFieldChange with local id 0.
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        // Notifies observers of this binding under the same viewModel id that setVariable accepts.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public MemberProfileViewModel getModel() {

        return model;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MemberProfileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(MemberProfileViewModel model, int fieldId) {
        // Only a change to all properties marks the model dirty. A notification for a single
        // property returns false and schedules nothing, so the model must notify with BR._all for
        // this screen to refresh.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock; flags raised while the views are being written
            // schedule another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MemberProfileViewModel model = this.model;
        // Mask 3 covers bit 1 (new or changed model) and bit 2 (invalidateAll); every view write
        // below depends on it.
        long dirtyModel = dirtyFlags & 3L;
        int roleVisibility = 0;
        View.OnClickListener modelOnClickBack = null;
        // Starts null and is replaced only when a model is present, so the safeUnbox below sees
        // null for a null model.
        Integer mobileVerifiedIcon = null;
        int emailVisibility;
        int emailVerifiedIconRes;
        int mobileVisibility;
        int mobileVerifiedIconRes;
        int modelNotSelfVisibility;
        int modelBioVisibility;
        int modelNotSelfVisibility1;
        int secondButtonVisibility;
        int footerIconRes;
        int modelSecondaryNameVisibility;
        int modelInactiveVisibility;
        int modelPositionVisibility;
        String role;
        View.OnClickListener roleClickListener;
        MemberProfileViewModel.DepartmentAdapter departmentAdapter;
        View.OnClickListener modelOnClickEmail;
        String email;
        View.OnClickListener modelOnClickMobile;
        String mobile;
        String remark;
        View.OnClickListener modelOnClickRemark;
        String modelBioOrDescription;
        String footerText;
        String name;
        String modelPositionText;
        String modelAtSecondaryName;
        View.OnClickListener modelOnClickEnter;
        Member member;

        if (dirtyModel != 0L) {
            Integer emailVerifiedIcon;
            Integer modelIdentityIcon;
            if (model != null) {
                // Inverts the not-self visibility for the second enter button. VISIBLE there gives
                // GONE here, and GONE gives VISIBLE, so with those two values only one enter
                // button shows.
                secondButtonVisibility = model.getNotSelfVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                mobileVisibility = model.getMobileVisibility();
                modelOnClickEnter = model.getOnClickEnter();
                email = model.getEmail();
                departmentAdapter = model.getDepartmentAdapter();
                mobileVerifiedIcon = model.getMobileVerifiedIcon();
                remark = model.getRemarkText();
                modelPositionText = model.getPositionText();
                modelBioVisibility = model.getBioVisibility();
                modelBioOrDescription = model.getBioOrDescription();
                // The not-self visibility is read twice into separate locals: this one drives the
                // remark row, and the second drives the first enter button.
                modelNotSelfVisibility = model.getNotSelfVisibility();
                modelAtSecondaryName = model.getAtSecondaryName();
                modelPositionVisibility = model.getPositionVisibility();
                emailVerifiedIcon = model.getEmailVerifiedIcon();
                emailVisibility = model.getEmailVisibility();
                modelInactiveVisibility = model.getInactiveVisibility();
                modelNotSelfVisibility1 = model.getNotSelfVisibility();
                modelOnClickMobile = model.getOnClickMobile();
                modelIdentityIcon = model.getIdentityIcon();
                roleClickListener = null;
                role = model.getRoleAndJoinedText();
                name = model.getPriorName();
                modelOnClickBack = model.getOnClickBack();
                roleVisibility = 0;
                modelSecondaryNameVisibility = model.getSecondaryNameVisibility();
                modelOnClickEmail = model.getOnClickEmail();
                modelOnClickRemark = model.getOnClickRemark();
                member = model.getMember();
                mobile = model.getMobile();
                footerText = null;
            } else {
                // With no model, each visibility falls to 0, which is View.VISIBLE, while text,
                // listeners, adapter and member become null.
                mobileVisibility = 0;
                secondButtonVisibility = 0;
                modelBioVisibility = 0;
                modelNotSelfVisibility = 0;
                modelPositionVisibility = 0;
                emailVisibility = 0;
                modelInactiveVisibility = 0;
                modelNotSelfVisibility1 = 0;
                roleVisibility = 0;
                modelSecondaryNameVisibility = 0;
                emailVerifiedIcon = null;
                modelIdentityIcon = null;
                email = null;
                departmentAdapter = null;
                modelOnClickEnter = null;
                remark = null;
                modelBioOrDescription = null;
                footerText = null;
                modelPositionText = null;
                modelOnClickMobile = null;
                modelAtSecondaryName = null;
                roleClickListener = null;
                role = null;
                name = null;
                modelOnClickBack = null;
                modelOnClickEmail = null;
                modelOnClickRemark = null;
                member = null;
                mobile = null;
            }
            // safeUnbox turns a null Integer into 0, so a missing icon reaches
            // ViewBindings.setImageResource as resource id 0.
            mobileVerifiedIconRes = ViewDataBinding.safeUnbox(mobileVerifiedIcon);
            emailVerifiedIconRes = ViewDataBinding.safeUnbox(emailVerifiedIcon);
            footerIconRes = ViewDataBinding.safeUnbox(modelIdentityIcon);
        } else {
            // These defaults are never written to views, because the block below also requires
            // dirtyModel; they only give every local a value.
            emailVisibility = 0;
            emailVerifiedIconRes = 0;
            mobileVisibility = 0;
            mobileVerifiedIconRes = 0;
            modelNotSelfVisibility = 0;
            modelBioVisibility = 0;
            modelNotSelfVisibility1 = 0;
            secondButtonVisibility = 0;
            footerIconRes = 0;
            modelSecondaryNameVisibility = 0;
            modelInactiveVisibility = 0;
            modelPositionVisibility = 0;
            role = null;
            roleClickListener = null;
            departmentAdapter = null;
            modelOnClickEmail = null;
            email = null;
            modelOnClickMobile = null;
            mobile = null;
            remark = null;
            modelOnClickRemark = null;
            modelBioOrDescription = null;
            modelOnClickEnter = null;
            footerText = null;
            name = null;
            modelPositionText = null;
            member = null;
            modelAtSecondaryName = null;
        }

        if (dirtyModel != 0L) {
            // All views are written together on any pass with bit 1 or 2, so this screen has no
            // per-property partial update.
            this.closeButton.setOnClickListener(modelOnClickBack);
            // For a null model this passes a null adapter, which detaches any adapter the
            // department list had.
            this.departmentRv.setAdapter(departmentAdapter);
            this.mboundView10.setVisibility(roleVisibility);
            this.mboundView10.setContent(role);
            this.mboundView10.setOnClickItemListener(roleClickListener);
            this.mboundView11.setVisibility(emailVisibility);
            this.mboundView11.setOnClickItemListener(modelOnClickEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, email);
            // The email and mobile icon views take the unboxed resource ids computed above.
            ViewBindings.setImageResource(this.mboundView13, emailVerifiedIconRes);
            this.mboundView14.setVisibility(mobileVisibility);
            this.mboundView14.setOnClickItemListener(modelOnClickMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, mobile);
            ViewBindings.setImageResource(this.mboundView16, mobileVerifiedIconRes);
            this.mboundView17.setVisibility(modelNotSelfVisibility);
            this.mboundView17.setContent(remark);
            this.mboundView17.setOnClickItemListener(modelOnClickRemark);
            this.mboundView18.setVisibility(modelBioVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, modelBioOrDescription);
            // Both enter buttons share the same click listener; only their visibility differs,
            // driven by the not-self value and its inverse.
            this.mboundView20.setOnClickListener(modelOnClickEnter);
            this.mboundView20.setVisibility(modelNotSelfVisibility1);
            this.mboundView21.setOnClickListener(modelOnClickEnter);
            this.mboundView21.setVisibility(secondButtonVisibility);
            ViewBindings.setImageResource(this.mboundView22, footerIconRes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView23, footerText);
            // The secondary-name container, inactive label and position row each take their
            // visibility directly from the model.
            this.mboundView5.setVisibility(modelSecondaryNameVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, name);
            this.mboundView7.setVisibility(modelInactiveVisibility);
            this.mboundView8.setVisibility(modelPositionVisibility);
            this.mboundView8.setContent(modelPositionText);
            // Both avatars are filled from the same Member with the same flag, once for the
            // toolbar and once for the header below it.
            ViewBindings.setChannelAvatar(this.toolbarAvatar, member, true);
            // The nickname label shows the text from getAtSecondaryName, or null when there is no
            // model.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameLabel, modelAtSecondaryName);
            ViewBindings.setChannelAvatar(this.memberAvatar, member, true);
        }
    }
}
