/*
 * Keeps the profile screen's toolbar, avatar, navigation items, texts and icons in step with one
 * ProfileViewModel. The constructor fetches the eighteen views by index and then marks everything
 * dirty. Setting a new view model, or an all-fields change reported by the current one, sets bits
 * in the shared dirtyFlags and asks for a rebind. executeBindings() later takes and clears those
 * bits under the lock, reads every getter once and pushes the values into the views. All writes to
 * dirtyFlags happen inside synchronized (this), so the flags can be set from other threads while
 * the views are updated in executeBindings().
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

import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.ui.mine.profile.ProfileViewModel;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;
import com.dradarix.horcrux.ui.view.BearyProfileNavigationView;
import com.dradarix.horcrux.utility.ViewBindings;

/**
 * Binds the profile screen layout to one ProfileViewModel. Every view update happens in executeBindings(),
 * working from a snapshot of dirtyFlags.
 */
public class MineProfileBinding extends ViewDataBinding {

    /**
     * Null, so mapBindings gets no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so every view this class uses is reached through the indexed bindings array rather
     * than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Toolbar toolbar;
    /**
     * The only public view field; every other view is reachable only inside this class.
     */
    @NonNull
    public final BearyAvatarImageView avatar;
    @NonNull
    private final BearyProfileNavigationView itemOne;
    @NonNull
    private final TextView textOne;
    @NonNull
    private final ImageView iconOne;
    @NonNull
    private final BearyProfileNavigationView itemTwo;
    @NonNull
    private final BearyProfileNavigationView itemThree;
    @NonNull
    private final TextView textTwo;
    @NonNull
    private final ImageView iconTwo;
    @NonNull
    private final TextView textThree;
    @NonNull
    private final BearyProfileNavigationView itemFour;
    @NonNull
    private final BearyProfileNavigationView itemFive;
    @NonNull
    private final BearyProfileNavigationView itemSix;
    @NonNull
    private final BearyProfileNavigationView itemSeven;
    @NonNull
    private final BearyProfileNavigationView itemEight;
    @NonNull
    private final TextView textFour;
    @NonNull
    private final ImageView iconThree;
    /**
     * May stay null; executeBindings() then clears every view instead of failing.
     */
    @Nullable
    private ProfileViewModel viewModel;
    /**
     * Bit 0x1 means the view model was replaced or reported a change, and bit 0x2 means a full
     * invalidation. Starting at -1 sets every bit, so a pending bind exists even before
     * invalidateAll() runs.
     */
    private long dirtyFlags = -1;

    public MineProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, and it matches the single local field id 0
        // used for the view model.
        super(bindingComponent, root, 1);
        // Returns an array of 18 views. The indices come from the layout's order, not from the
        // order of the fields below, which is why itemFour is at index 2 and textOne at index 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        // Each view's tag is cleared right after it is fetched, so the same pattern repeats for
        // all eighteen views.
        this.rootLayout.setTag(null);
        this.toolbar = ((Toolbar) bindings[1]);
        this.toolbar.setTag(null);
        this.itemOne = ((BearyProfileNavigationView) bindings[10]);
        this.itemOne.setTag(null);
        this.textOne = ((TextView) bindings[11]);
        this.textOne.setTag(null);
        this.iconOne = ((ImageView) bindings[12]);
        this.iconOne.setTag(null);
        this.itemTwo = ((BearyProfileNavigationView) bindings[13]);
        this.itemTwo.setTag(null);
        this.itemThree = ((BearyProfileNavigationView) bindings[14]);
        this.itemThree.setTag(null);
        this.textTwo = ((TextView) bindings[15]);
        this.textTwo.setTag(null);
        this.iconTwo = ((ImageView) bindings[16]);
        this.iconTwo.setTag(null);
        this.textThree = ((TextView) bindings[17]);
        this.textThree.setTag(null);
        this.itemFour = ((BearyProfileNavigationView) bindings[2]);
        this.itemFour.setTag(null);
        this.itemFive = ((BearyProfileNavigationView) bindings[4]);
        this.itemFive.setTag(null);
        this.itemSix = ((BearyProfileNavigationView) bindings[5]);
        this.itemSix.setTag(null);
        this.itemSeven = ((BearyProfileNavigationView) bindings[6]);
        this.itemSeven.setTag(null);
        this.itemEight = ((BearyProfileNavigationView) bindings[7]);
        this.itemEight.setTag(null);
        this.textFour = ((TextView) bindings[8]);
        this.textFour.setTag(null);
        this.iconThree = ((ImageView) bindings[9]);
        this.iconThree.setTag(null);
        this.avatar = ((BearyAvatarImageView) bindings[3]);
        this.avatar.setTag(null);
        setRootTag(root);
        // Must run last, after every field is assigned, because the rebind it requests reads these
        // views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // This is a plain assignment, not an OR. A pending 0x1 is dropped, which loses
                // nothing because executeBindings() handles 0x1 and 0x2 the same way.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1 and the 0x2 set by
            // invalidateAll().
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ProfileViewModel) variable);
        }
        else {
            // Any other id is not part of this layout, and false tells the caller the value was
            // ignored.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ProfileViewModel ViewModel) {
        // Uses local field id 0, the same id that onFieldChange(int, Object, int) routes to onChangeViewModel.
        updateRegistration(0, ViewModel);
        // The registration comes before this assignment, so the observer follows the new object.
        // Passing null unregisters the old view model.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Uses OR so that a pending 0x2 from invalidateAll() is not lost.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings(); the flag set just above is what makes that run update the
        // views.
        super.requestRebind();
    }

    @Nullable

    public ProfileViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is ever registered, so any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ProfileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ProfileViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification marks the view dirty. A change reported for one
            // named property returns false here and causes no rebind until something else sets a
            // flag.
            case BR._all: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a flag set during the view updates below
        // survives for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfileViewModel viewModel = this.viewModel;
        // The icon ids start at 0 and the other values at null. With no view model, or with no
        // dirty bits, these defaults are what the views would receive.
        int iconOneResource = 0;
        int iconTwoResource = 0;
        int iconThreeResource = 0;
        View.OnClickListener viewModelOnBackClick = null;
        View.OnClickListener viewModelOnEditEmailClick = null;
        String viewModelEmail = null;
        Integer viewModelEmailVerifiedIcon = null;
        String viewModelSkype = null;
        View.OnClickListener viewModelOnEditSkypeClick = null;
        View.OnClickListener viewModelOnEditBioClick = null;
        String viewModelBio = null;
        Integer viewModelIdentityIcon = null;
        String viewModelRoleText = null;
        View.OnClickListener viewModelOnPickAvatarClick = null;
        String viewModelFullName = null;
        View.OnClickListener viewModelOnEditFullNameClick = null;
        String viewModelName = null;
        View.OnClickListener viewModelOnEditUserNameClick = null;
        String viewModelPosition = null;
        View.OnClickListener viewModelOnEditPositionClick = null;
        View.OnClickListener viewModelOnEditMobileClick = null;
        String viewModelMobile = null;
        Integer viewModelMobileVerifiedIcon = null;
        IVChannel channel = null;
        long flagSet = dirtyFlags;
        // Either bit, 0x1 or 0x2, triggers a full re-read, because both kinds of change refresh
        // every view.
        if ((flagSet & 0x3L) != 0) {
            // With a null view model every getter is skipped, so all texts, listeners and the
            // channel stay null and every icon id ends as 0.
            if (viewModel != null) {
                viewModelOnEditSkypeClick = viewModel.getOnEditSkypeClick();
                viewModelMobile = viewModel.getMobile();
                viewModelOnEditFullNameClick = viewModel.getOnEditFullNameClick();
                viewModelName = viewModel.getName();
                viewModelSkype = viewModel.getSkype();
                viewModelPosition = viewModel.getPosition();
                viewModelOnEditMobileClick = viewModel.getOnEditMobileClick();
                viewModelMobileVerifiedIcon = viewModel.getMobileVerifiedIcon();
                viewModelOnEditPositionClick = viewModel.getOnEditPositionClick();
                viewModelOnBackClick = viewModel.getOnBackClick();
                viewModelOnEditEmailClick = viewModel.getOnEditEmailClick();
                viewModelIdentityIcon = viewModel.getIdentityIcon();
                channel = viewModel.getChannel();
                viewModelEmailVerifiedIcon = viewModel.getEmailVerifiedIcon();
                viewModelOnEditBioClick = viewModel.getOnEditBioClick();
                viewModelOnPickAvatarClick = viewModel.getOnPickAvatarClick();
                viewModelFullName = viewModel.getFullName();
                viewModelBio = viewModel.getBio();
                viewModelOnEditUserNameClick = viewModel.getOnEditUserNameClick();
                viewModelEmail = viewModel.getEmail();
                viewModelRoleText = viewModel.getRoleText();
            }
            // safeUnbox maps a null Integer to 0. A view model that returns null for an icon
            // therefore yields resource id 0 rather than a NullPointerException.
            iconThreeResource = ViewDataBinding.safeUnbox(viewModelMobileVerifiedIcon);
            iconTwoResource = ViewDataBinding.safeUnbox(viewModelIdentityIcon);
            iconOneResource = ViewDataBinding.safeUnbox(viewModelEmailVerifiedIcon);
        }
        // Reading values and writing views are separate passes. All getters run before any view is
        // touched, so the views never show a mix of values read at different moments.
        if ((flagSet & 0x3L) != 0) {
            // The item views receive only a click listener or content, and several receive both. A
            // null listener replaces whatever listener the item had before.
            this.itemEight.setOnClickItemListener(viewModelOnEditMobileClick);
            this.itemFive.setContent(viewModelFullName);
            this.itemFive.setOnClickItemListener(viewModelOnEditFullNameClick);
            this.itemFour.setOnClickItemListener(viewModelOnPickAvatarClick);
            this.itemOne.setOnClickItemListener(viewModelOnEditEmailClick);
            this.itemSeven.setContent(viewModelPosition);
            this.itemSeven.setOnClickItemListener(viewModelOnEditPositionClick);
            this.itemSix.setContent(viewModelName);
            this.itemSix.setOnClickItemListener(viewModelOnEditUserNameClick);
            this.itemThree.setOnClickItemListener(viewModelOnEditBioClick);
            this.itemTwo.setContent(viewModelSkype);
            this.itemTwo.setOnClickItemListener(viewModelOnEditSkypeClick);
            // Four plain TextViews get their text through the data binding text adapter rather
            // than through direct setText calls.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textFour, viewModelMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textOne, viewModelEmail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textThree, viewModelRoleText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTwo, viewModelBio);
            // A null listener here clears the toolbar's back navigation handler.
            this.toolbar.setNavigationOnClickListener(viewModelOnBackClick);
            // The channel can be null when there is no view model, and ViewBindings receives it
            // unchanged.
            ViewBindings.setChannelAvatar(this.avatar, channel, true);
            // Icon ids arrive already unboxed, so a 0 here comes from a missing view model or a
            // null icon value.
            ViewBindings.setImageResource(this.iconOne, iconOneResource);
            ViewBindings.setImageResource(this.iconThree, iconThreeResource);
            ViewBindings.setImageResource(this.iconTwo, iconTwoResource);
        }
    }
}
