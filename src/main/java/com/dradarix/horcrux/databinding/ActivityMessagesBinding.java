/*
 * Binds the messages screen layout to a MessageViewModel. The constructor finds every view once.
 * After that, setVm and change notifications from the model set bits in a dirty mask, and
 * executeBindings reads only the getters those bits cover and pushes text, visibility, an avatar
 * channel and a click listener into the views. Bit 1 is the model reference, bit 2 the loading
 * flag of its Nimbus status, bits 4 and 8 two single properties, and bit 16 a full refresh. An
 * included reconnect layout has its own binding, which this class invalidates, queries and
 * executes together with itself.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.message.MessageViewModel;
import com.dradarix.horcrux.net.nimbus.NimbusStatus;
import com.dradarix.horcrux.ui.view.CommonAvatarView;
import com.dradarix.horcrux.ui.view.MessageInputWrapperView;
import com.dradarix.horcrux.ui.view.QueueTextView;
import com.dradarix.horcrux.ui.view.SKBDetectingRelativeLayout;
import com.github.clans.fab.FloatingActionButton;

public class ActivityMessagesBinding extends ViewDataBinding {
    /**
     * Declares one include at binding index 0, the root: layout_reconnect, whose binding is stored
     * at index 14.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding indices 15 to 19, for views that carry no binding tag and so are
     * found by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FloatingActionButton fabTypeImage;
    @NonNull
    public final MessageInputWrapperView inputWrapper;
    @NonNull
    public final ProgressBar loading;
    /**
     * Bits awaiting executeBindings: 1 model replaced or wholly changed, 2 loading flag changed, 4
     * and 8 single model properties, 16 everything. Read and written only under the instance lock.
     */
    private long mDirtyFlags;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final QueueTextView qtxChannelTyping;
    @NonNull
    public final SKBDetectingRelativeLayout root;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvMessageToolbarMemberName;
    @NonNull
    public final TextView tvTyping;
    @NonNull
    public final RecyclerView uploadingPhotos;
    /**
     * Binding of the included reconnect layout. It receives the Nimbus status and is executed at
     * the end of each executeBindings pass.
     */
    @Nullable
    private final LayoutReconnectBinding mboundView0;
    @NonNull
    private final CommonAvatarView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final LinearLayout mboundView9;
    @Nullable
    private MessageViewModel mVm;

    static {
        // Twenty slots: 0 to 13 are tagged views, 14 is the include, and 15 to 19 are the views
        // found only by id.
        sIncludes = new IncludedLayouts(20);
        sIncludes.setIncludes(0, new String[] {"layout_reconnect"}, new int[] {14}, new int[] {R.layout.layout_reconnect});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 15);
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.input_wrapper, 17);
        sViewsWithIds.put(R.id.message_list, 18);
        sViewsWithIds.put(R.id.uploading_photos, 19);
    }

    public ActivityMessagesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is how many observables this binding can watch: local field 0 is the model and
        // local field 1 is the loading ObservableBoolean.
        super(bindingComponent, root, 2);
        // All bits are set here, but invalidateAll at the end narrows the mask to 16.
        this.mDirtyFlags = -1;
        // Walks the view tree once into an array indexed as in the static block, so each cast
        // below depends on the layout having that view type at that index.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[15];
        this.fabTypeImage = (FloatingActionButton) bindings[13];
        // Clears the binding tag that mapBindings used to locate this view.
        this.fabTypeImage.setTag(null);
        this.inputWrapper = (MessageInputWrapperView) bindings[17];
        this.loading = (ProgressBar) bindings[12];
        this.loading.setTag(null);
        this.mboundView0 = (LayoutReconnectBinding) bindings[14];
        // Links the included binding to this one as its container.
        this.setContainedBinding(this.mboundView0);
        this.mboundView1 = (CommonAvatarView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.messageList = (RecyclerView) bindings[18];
        this.qtxChannelTyping = (QueueTextView) bindings[8];
        this.qtxChannelTyping.setTag(null);
        this.root = (SKBDetectingRelativeLayout) bindings[0];
        this.root.setTag(null);
        this.toolbar = (Toolbar) bindings[16];
        this.tvMessageToolbarMemberName = (TextView) bindings[5];
        this.tvMessageToolbarMemberName.setTag(null);
        this.tvTyping = (TextView) bindings[3];
        this.tvTyping.setTag(null);
        this.uploadingPhotos = (RecyclerView) bindings[19];
        // Stores this binding on the root view so DataBindingUtil can get it back from the view
        // later.
        this.setRootTag(root);
        // Schedules a first full pass, so the views get their default values even if setVm is
        // never called.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 16 is part of every mask tested in executeBindings (17, 19, 21 and 25), so this
            // one bit refreshes every view.
            this.mDirtyFlags = 16L;
        }

        // The include is refreshed separately, because this binding's bits do not cover its own
        // values.
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Also reports pending work if only the included binding has unapplied changes.
        if (this.mboundView0.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 118 is accepted, and it goes to setVm. Any other id returns false,
        // telling the caller the variable is not part of this layout; an object of the wrong type
        // throws ClassCastException.
        if (118 == variableId) {
            this.setVm((MessageViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable MessageViewModel Vm) {
        // Moves observation from the old model to the new one under local field 0, so the new
        // model's notifications reach onFieldChange. A null model just drops the old registration.
        this.updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 1 alone is enough to rerun the plain-getter, loading and both typing blocks,
            // because each of their masks includes 1.
            this.mDirtyFlags |= 1L;
        }

        // Notifies listeners on this binding that variable 118 changed, then schedules the rebind.
        this.notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Nullable
    public MessageViewModel getVm() {
        return this.mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field id used at registration: 0 is the model and 1 is the
        // loading flag. Any other id is ignored.
        switch(localFieldId) {
            case 0:
                return this.onChangeVm((MessageViewModel)object, fieldId);
            case 1:
                return this.onChangeVmNimbusStatusLoading((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVm(MessageViewModel Vm, int fieldId) {
        // Field id 0 counts as a change to the whole model and sets the same bit as setVm. Id 111
        // sets bit 4, which reruns only the getTyping block. Id 15 sets bit 8, which reruns only
        // the getChannelTyping block. Other ids return false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 111) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else if (fieldId == 15) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeVmNimbusStatusLoading(ObservableBoolean VmNimbusStatusLoading, int fieldId) {
        // Only a field id 0 notification from the ObservableBoolean marks bit 2.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A change that arrives
        // while views are being updated then sets fresh bits for the next pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults stand when the model is null: null texts, no avatar target or listener,
        // visibility 0 (View.VISIBLE), and false flags, which leave the loading bar hidden.
        MessageViewModel Vm = this.mVm;
        ObservableBoolean VmNimbusStatusLoading = null;
        int VmMemberInfoVisibility = 0;
        int VmLoadingVisibility = 0;
        boolean VmChannelTyping = false;
        IVChannel VmTarget = null;
        boolean VmTyping = false;
        int VmChannelInfoVisibility = 0;
        boolean VmNimbusStatusLoadingGet = false;
        NimbusStatus VmNimbusStatus = null;
        int VmArrowVisibility = 0;
        int VmTvTypingVisibility = 0;
        int VmTvMessageToolbarMemberNameVisibility = 0;
        String VmMemberOnlineCount = null;
        int VmMemberFullNameVisibility = 0;
        View.OnClickListener VmArrowClickListener = null;
        String VmMemberFullName = null;
        String VmMemberCount = null;
        String VmChannelName = null;
        String VmMemberName = null;
        int VmQtxChannelTypingVisibility = 0;
        int VmMboundView9Visibility = 0;
        // 31 is all five bits combined, so nothing is computed when none of them is set.
        if ((dirtyFlags & 31L) != 0) {
            // 17 is the model bit plus full refresh; both reread every plain getter.
            if ((dirtyFlags & 17L) != 0) {
                if (Vm != null) {
                    VmMemberInfoVisibility = Vm.getMemberInfoVisibility();
                    VmChannelInfoVisibility = Vm.getChannelInfoVisibility();
                    VmMemberOnlineCount = Vm.getMemberOnlineCount();
                    VmMemberFullNameVisibility = Vm.getMemberFullNameVisibility();
                    VmArrowVisibility = Vm.getArrowVisibility();
                    VmChannelName = Vm.getChannelName();
                    VmTarget = Vm.getTarget();
                    VmMemberFullName = Vm.getMemberFullName();
                    VmArrowClickListener = Vm.getArrowClickListener();
                    VmMemberCount = Vm.getMemberCount();
                    VmMemberName = Vm.getMemberName();
                }
            }

            // 25 is bits 16, 8 and 1. Example: getChannelTyping() returning true gives mboundView9
            // 8 (View.GONE) and qtxChannelTyping 0 (View.VISIBLE), so exactly one of the two is
            // shown.
            if ((dirtyFlags & 25L) != 0) {
                if (Vm != null) {
                    VmChannelTyping = Vm.getChannelTyping();
                }

                if ((dirtyFlags & 25L) != 0) {
                    if (VmChannelTyping) {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 16384L;
                    } else {
                        dirtyFlags |= 128L;
                        dirtyFlags |= 8192L;
                    }
                }

                VmMboundView9Visibility = VmChannelTyping ? 8 : 0;
                VmQtxChannelTypingVisibility = VmChannelTyping ? 0 : 8;
            }

            // 19 is bits 16, 2 and 1. This block also supplies VmNimbusStatus to the include in
            // the 17 block below. That works because whenever a bit of 17 is set, 19 matches too.
            if ((dirtyFlags & 19L) != 0) {
                if (Vm != null) {
                    VmNimbusStatus = Vm.getNimbusStatus();
                }

                if (VmNimbusStatus != null) {
                    VmNimbusStatusLoading = VmNimbusStatus.loading;
                }

                // Re-registers local field 1 on the loading flag of the current status, so a
                // replaced status or model stops reporting through the old flag. A null flag
                // clears the registration.
                this.updateRegistration(1, VmNimbusStatusLoading);
                if (VmNimbusStatusLoading != null) {
                    VmNimbusStatusLoadingGet = VmNimbusStatusLoading.get();
                }

                if ((dirtyFlags & 19L) != 0) {
                    if (VmNimbusStatusLoadingGet) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                // Example: loading.get() returning true gives 0 (visible); false, or a missing
                // status, gives 8 (gone).
                VmLoadingVisibility = VmNimbusStatusLoadingGet ? 0 : 8;
            }

            // 21 is bits 16, 4 and 1. getTyping() returning true hides the toolbar member name and
            // shows tvTyping; false does the reverse.
            if ((dirtyFlags & 21L) != 0) {
                if (Vm != null) {
                    VmTyping = Vm.getTyping();
                }

                if ((dirtyFlags & 21L) != 0) {
                    if (VmTyping) {
                        dirtyFlags |= 1024L;
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 512L;
                        dirtyFlags |= 2048L;
                    }
                }

                VmTvMessageToolbarMemberNameVisibility = VmTyping ? 8 : 0;
                VmTvTypingVisibility = VmTyping ? 0 : 8;
            }
        }

        // Views are written in the same mask groups they were computed in, so a view is touched
        // only when one of its source bits was set.
        if ((dirtyFlags & 17L) != 0) {
            this.fabTypeImage.setOnClickListener(VmArrowClickListener);
            this.fabTypeImage.setVisibility(VmArrowVisibility);
            this.mboundView0.setNimbus(VmNimbusStatus);
            this.mboundView1.setVisibility(VmMemberInfoVisibility);
            this.mboundView1.setAvatarIVChannel(VmTarget);
            TextViewBindingAdapter.setText(this.mboundView10, VmMemberCount);
            TextViewBindingAdapter.setText(this.mboundView11, VmMemberOnlineCount);
            this.mboundView2.setVisibility(VmMemberInfoVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, VmMemberFullName);
            this.mboundView4.setVisibility(VmMemberFullNameVisibility);
            this.mboundView6.setVisibility(VmChannelInfoVisibility);
            TextViewBindingAdapter.setText(this.mboundView7, VmChannelName);
            // This view gets its text here but its visibility in the 21 block, so a typing change
            // alone does not rewrite the name.
            TextViewBindingAdapter.setText(this.tvMessageToolbarMemberName, VmMemberName);
        }

        if ((dirtyFlags & 19L) != 0) {
            this.loading.setVisibility(VmLoadingVisibility);
        }

        if ((dirtyFlags & 25L) != 0) {
            this.mboundView9.setVisibility(VmMboundView9Visibility);
            this.qtxChannelTyping.setVisibility(VmQtxChannelTypingVisibility);
        }

        if ((dirtyFlags & 21L) != 0) {
            this.tvMessageToolbarMemberName.setVisibility(VmTvMessageToolbarMemberNameVisibility);
            this.tvTyping.setVisibility(VmTvTypingVisibility);
        }

        // The included binding runs last, after setNimbus has given it the current status.
        this.executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_messages under the optional parent and returns the
        // binding it creates for the root.
        return (ActivityMessagesBinding)DataBindingUtil.inflate(inflater, R.layout.activity_messages, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through the root-tag check in bind.
        return bind(inflater.inflate(R.layout.activity_messages, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessagesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessagesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag is accepted. Any other view, including one
        // with no tag, throws.
        if (!"layout/activity_messages_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityMessagesBinding(bindingComponent, view);
        }
    }
}
