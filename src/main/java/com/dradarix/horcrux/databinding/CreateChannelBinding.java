/*
 * Binds the new-channel screen to a NewSessionChannelViewModel using dirty bits.
 * onPresenterChanged turns error, name and topic notifications into 0x2, 0x4 and 0x8, a new
 * presenter sets 0x1, and invalidateAll sets 0x10. executeBindings takes and clears those bits and
 * updates only the views whose masks were hit. The name and topic fields also write back to the
 * presenter through nameWatcher and topicWatcher. Listeners, the members adapter and the view
 * model's name TextWatcher are fetched only for a new presenter or a full refresh.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.ichannel.NewSessionChannelViewModel;

public class CreateChannelBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 and 9 are looked up by view id; every other slot comes from a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 8);
        sViewsWithIds.put(R.id.channel_topic, 9);
    }
    // views
    @NonNull
    public final com.dradarix.nagini.views.BottomBar bottomBar;
    /**
     * Receives the view model's adapter whenever 0x1 or 0x10 is set.
     */
    @NonNull
    public final android.support.v7.widget.RecyclerView membersList;
    @NonNull
    public final com.dradarix.horcrux.ui.view.AutoTextInputLayout nameLayout;
    @NonNull
    public final com.dradarix.horcrux.ui.view.AutoTextInputLayout topicLayout;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Name field: filled from presenter.name and read back by nameWatcher.
     */
    @NonNull
    private final android.widget.EditText mboundView4;
    /**
     * Topic field, filled from presenter.topic and read back by topicWatcher.
     */
    @NonNull
    private final android.widget.EditText mboundView5;
    /**
     * Clicking it runs the view model's pick-members listener.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private NewSessionChannelViewModel presenter;
    // Inverse Binding Event Handlers

    private android.databinding.InverseBindingListener nameWatcher = new android.databinding.InverseBindingListener() {
        // Runs after the user edits the name field and copies the text into presenter.setName. The
        // presenter is read at event time, and an edit made with no presenter set is dropped.
        @Override
        public void onChange() {
            // Inverse of presenter.name
            String presenterName = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter
            NewSessionChannelViewModel presenter = CreateChannelBinding.this.presenter;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {



                presenter.setName(((java.lang.String) presenterName));
            }
        }
    };
    /**
     * Same as nameWatcher, for the topic field and setTopic.
     */
    private android.databinding.InverseBindingListener topicWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.topic
            String presenterTopic = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter
            NewSessionChannelViewModel presenter = CreateChannelBinding.this.presenter;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {



                presenter.setTopic(((java.lang.String) presenterTopic));
            }
        }
    };

    /**
     * One observed object (slot 0) and ten binding slots; the casts below rely on each slot
     * holding that view type.
     */
    public CreateChannelBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[8];
        this.bottomBar = (com.dradarix.nagini.views.BottomBar) bindings[2];
        this.bottomBar.setTag(null);
        this.membersList = (android.support.v7.widget.RecyclerView) bindings[7];
        this.membersList.setTag(null);
        this.nameLayout = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[3];
        this.nameLayout.setTag(null);
        this.topicLayout = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[9];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10. Every mask in executeBindings contains
        // 0x10, so the first pass sets all views and attaches the inverse listeners.
        invalidateAll();
    }

    /**
     * Bit 0x10 alone forces a full refresh because every mask tested in executeBindings includes
     * it.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is handled; other ids return false, and an object of the wrong type
        // fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setPresenter((NewSessionChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable NewSessionChannelViewModel presenter) {
        // Registers the new view model in observer slot 0 in place of the previous one, so its
        // notifications reach onPresenterChanged.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized(this) {
            // 0x1 appears in every value mask, so all values are reread; the inverse listeners
            // need no reattachment because they read the field at event time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public NewSessionChannelViewModel getPresenter() {

        return presenter;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPresenterChanged((NewSessionChannelViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Example: a BR.errorMessage event sets 0x2. Only mask 0x13 contains that bit, so the pass
     * rereads getErrorMessage and sets it on the name layout without touching anything else.
     * Unrecognised ids return false and cause no rebind.
     */
    private boolean onPresenterChanged(NewSessionChannelViewModel presenter, int fieldId) {
        if (fieldId == com.dradarix.horcrux.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.errorMessage) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.topic) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes that arrive during the pass
        // set new bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.support.v7.widget.RecyclerView.Adapter presenterAdapter = null;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener presenterSubmitListener = null;
        android.text.TextWatcher presenterNameTextWatcher = null;
        android.view.View.OnClickListener presenterPickMembersListener = null;
        android.view.View.OnClickListener presenterOnBackClick = null;
        java.lang.String presenterTopic = null;
        java.lang.String presenterError = null;
        java.lang.String presenterName = null;
        com.dradarix.horcrux.ui.chat.ichannel.NewSessionChannelViewModel presenter = this.presenter;

        // 0x1f spans all five bits that can be set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if (((dirtyFlags & 0x13L) != 0)) {

                    if (presenter != null) {
                        // read presenter.getErrorMessage()
                        presenterError = presenter.getErrorMessage();
                    }
            }
            // These values have no property bit, so they reach the views only when 0x1 or 0x10 is
            // set.
            if (((dirtyFlags & 0x11L) != 0)) {

                    if (presenter != null) {
                        // read presenter.getAdapter()
                        presenterAdapter = presenter.getAdapter();
                        // read presenter.getSubmitListener()
                        presenterSubmitListener = presenter.getSubmitListener();
                        // read presenter.getNameWatcher()
                        presenterNameTextWatcher = presenter.getNameWatcher();
                        // read presenter.getBackClickListener()
                        presenterOnBackClick = presenter.getBackClickListener();
                        // read presenter.getPickMembersListener()
                        presenterPickMembersListener = presenter.getPickMembersListener();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (presenter != null) {
                        // read presenter.topic
                        presenterTopic = presenter.getTopic();
                    }
            }
            if (((dirtyFlags & 0x15L) != 0)) {

                    if (presenter != null) {
                        // read presenter.name
                        presenterName = presenter.getName();
                    }
            }
        }
        // With a null presenter each of these views receives null.
        if ((dirtyFlags & 0x11L) != 0) {

            this.bottomBar.setOnSubmitListener(presenterSubmitListener);
            this.membersList.setAdapter(presenterAdapter);
            // Attaches the view model's own TextWatcher in addition to the inverse-binding watcher
            // set in the 0x10 block.
            this.mboundView4.addTextChangedListener(presenterNameTextWatcher);
            this.mboundView6.setOnClickListener(presenterPickMembersListener);
            this.toolbar.setNavigationOnClickListener(presenterOnBackClick);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.nameLayout.setError(presenterError);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterName);
        }
        // Reached only on the first pass and after invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, topicWatcher);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, presenterTopic);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): presenter.error
        flag 2 (0x4L): presenter.name
        flag 3 (0x8L): presenter.topic
        flag 4 (0x10L): null
    flag mapping end*/
}
