/*
 * Binds the video-call screen layout to a VideoChannelViewModel. The constructor takes nine views
 * from the inflated tree by slot index and builds five click callbacks, each carrying a source id.
 * invalidateAll and setVm set bits in mDirtyFlags and request a rebind; executeBindings later
 * takes and clears those bits and, only when bit 0x2 is set, attaches the callbacks to the five
 * buttons. A click comes back through _internalCallbackOnClick, which reads mVm at click time, so
 * replacing the view model does not require attaching the listeners again.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.video.VideoChannelViewModel;

public class ActivityVideoChannelBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array for views found by id rather than by a
        // binding tag. They take slots 6 to 8, after the tagged slots 0 to 5, and the constructor
        // leaves their tags alone.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.grid_video_view_container, 6);
        sViewsWithIds.put(R.id.small_video_view_container, 7);
        sViewsWithIds.put(R.id.video_toolbar_layout, 8);
    }
    // views
    @NonNull
    public final ImageView closeVideoButton;
    @NonNull
    public final ImageView endCallButton;
    @NonNull
    public final RecyclerView gridVideoViewContainer;
    @NonNull
    public final ImageView muteButton;
    @NonNull
    public final RecyclerView smallVideoViewContainer;
    @NonNull
    public final ImageView speakerButton;
    @NonNull
    public final ImageView switchCameraButton;
    @NonNull
    public final FrameLayout videoChannelLayout;
    @NonNull
    public final LinearLayout videoToolbarLayout;
    // variables
    @Nullable
    private VideoChannelViewModel mVm;
    /**
     * Starts with every bit set until invalidateAll replaces it. Bit 0x1 means the view model
     * changed and bit 0x2 means a full rebind, as the flag mapping at the end records.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityVideoChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields, matching the single local field id 0 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // 9 is the slot count, so the array holds indexes 0 to 8 as cast below; a layout with a
        // different view at a slot would fail at the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.closeVideoButton = (ImageView) bindings[5];
        // Clears the binding tag once the view has been mapped to its slot.
        this.closeVideoButton.setTag(null);
        this.endCallButton = (ImageView) bindings[3];
        this.endCallButton.setTag(null);
        this.gridVideoViewContainer = (RecyclerView) bindings[6];
        this.muteButton = (ImageView) bindings[2];
        this.muteButton.setTag(null);
        this.smallVideoViewContainer = (RecyclerView) bindings[7];
        this.speakerButton = (ImageView) bindings[4];
        this.speakerButton.setTag(null);
        this.switchCameraButton = (ImageView) bindings[1];
        this.switchCameraButton.setTag(null);
        this.videoChannelLayout = (FrameLayout) bindings[0];
        this.videoChannelLayout.setTag(null);
        this.videoToolbarLayout = (LinearLayout) bindings[8];
        // Marks the root view as belonging to this binding, after all slots have been read.
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Runs last so that the first executeBindings sees bit 0x2 and attaches every click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value is replaced by just the
                // full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use, so a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 118: id of the "vm" variable
        if (BR.vm == variableId) {
            // An object that is not a VideoChannelViewModel, passed with the vm id, fails this
            // cast with ClassCastException.
            setVm((VideoChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable VideoChannelViewModel Vm) {
        // Registers the new view model under local field id 0, so its change notifications arrive
        // at case 0 of onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings acts only on 0x2 in this layout, so a new
            // view model changes no view. Clicks pick it up from mVm.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public VideoChannelViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((VideoChannelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(VideoChannelViewModel Vm, int fieldId) {
        // Only a whole-object change marks the binding dirty. Property-specific notifications
        // return false because this layout reads no view model property.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a change arriving while bindings run sets new
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoChannelViewModel vm = mVm;

        // Bit 0x2 is set only by invalidateAll and the initial value, so listeners are attached
        // once per invalidation, not on each view model change.
        if ((dirtyFlags & 0x2L) != 0) {

                this.closeVideoButton.setOnClickListener(mCallback6);
                this.endCallButton.setOnClickListener(mCallback4);
                this.muteButton.setOnClickListener(mCallback3);
                this.speakerButton.setOnClickListener(mCallback5);
                this.switchCameraButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean vmJavaLangObjectNull = false;
        // Each case copies mVm to a local and checks it for null, so a click before any view model
        // is set, or after setVm(null), does nothing.
        switch(sourceId) {
            case 1: {
                VideoChannelViewModel vm = mVm;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.switchCamera(callbackArg_0);
                }
                break;
            }
            case 2: {
                VideoChannelViewModel vm = mVm;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.muteAudio(callbackArg_0);
                }
                break;
            }
            case 3: {
                VideoChannelViewModel vm = mVm;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.endCall(callbackArg_0);
                }
                break;
            }
            case 4: {
                VideoChannelViewModel vm = mVm;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.enableSpeaker(callbackArg_0);
                }
                break;
            }
            case 5: {
                VideoChannelViewModel vm = mVm;
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vm.muteVideo(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityVideoChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityVideoChannelBinding)DataBindingUtil.inflate(inflater, R.layout.activity_video_channel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityVideoChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then checks and wraps the result through bind.
        return bind(inflater.inflate(R.layout.activity_video_channel, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityVideoChannelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityVideoChannelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout throws
        // RuntimeException instead of being cast slot by slot.
        if (!"layout/activity_video_channel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoChannelBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
