/*
 * Fills a robot card from a RobotViewModel. It shows an icon, a name, status text with a leading
 * drawable and an info line. It also wires three action buttons whose visibility, image and click
 * listener come from the model, plus a click listener on the whole card. setVm registers the model
 * as observable slot 0. The setter and every later property change set the single dirty bit.
 * executeBindings then copies all thirteen values from the model in one pass.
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
 * Binding of layout view_robot_card, as the binding compiler writes it: its views by id, its variables and their expressions.
 */
public class ViewRobotCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.robot_ico, 1);
        sViewsWithIds.put(R.id.robot_name, 2);
        sViewsWithIds.put(R.id.robot_status, 3);
        sViewsWithIds.put(R.id.robot_info, 4);
        sViewsWithIds.put(R.id.robot_edit, 5);
        sViewsWithIds.put(R.id.robot_delete, 6);
        sViewsWithIds.put(R.id.robot_switch, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView robotIco;
    @NonNull
    public final android.widget.TextView robotName;
    @NonNull
    public final android.widget.TextView robotStatus;
    @NonNull
    public final android.widget.TextView robotInfo;
    @NonNull
    public final android.widget.ImageView robotEdit;
    @NonNull
    public final android.widget.ImageView robotDelete;
    @NonNull
    public final android.widget.ImageView robotSwitch;
    @Nullable
    private com.dradarix.horcrux.ui.adapter.vm.RobotViewModel mVm;
    private long mDirtyFlags = -1L;

    public ViewRobotCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 observable slot for the view model.
        super(bindingComponent, root, 1);
        // 8 slots: the root card at 0 and the seven id'd views at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        this.robotIco = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.robotName = (android.widget.TextView) bindings[2];
        this.robotStatus = (android.widget.TextView) bindings[3];
        this.robotInfo = (android.widget.TextView) bindings[4];
        this.robotEdit = (android.widget.ImageView) bindings[5];
        this.robotDelete = (android.widget.ImageView) bindings[6];
        this.robotSwitch = (android.widget.ImageView) bindings[7];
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
        // Only BR.vm is known; other ids return false, and a model of another type fails the cast.
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.ui.adapter.vm.RobotViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(@Nullable com.dradarix.horcrux.ui.adapter.vm.RobotViewModel vm) {
        // The listener moves from the old model to the new one before the field changes, so a
        // replaced model no longer triggers rebinds.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public com.dradarix.horcrux.ui.adapter.vm.RobotViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any property of the model, even one these views do not show, marks the card dirty
            // and causes a full rebind.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradarix.horcrux.ui.adapter.vm.RobotViewModel vm = this.mVm;
        if (dirtyFlags != 0) {
            // A null model leaves every view and listener as it was, so a card whose model is set
            // to null keeps showing the last content.
            if (vm != null) {
                // The card root gets its own listener, separate from the edit, delete and switch
                // buttons wired below.
                this.mboundView0.setOnClickListener(vm.getRobotCardOnClickListener());
                this.robotIco.setImageURI(vm.getRobotIcoUri());
                this.robotName.setText(vm.getRobotName());
                this.robotStatus.setText(vm.getRobotStatus());
                // Only the left drawable comes from the model; the nulls clear the top, right and
                // bottom ones, and the drawable is sized to its intrinsic bounds.
                this.robotStatus.setCompoundDrawablesWithIntrinsicBounds(vm.getRobotStatusLeftDrawable(), null, null, null);
                this.robotInfo.setText(vm.getRobotInfo());
                // The value goes straight to View.setVisibility, so the model must return VISIBLE,
                // INVISIBLE or GONE.
                this.robotEdit.setVisibility(vm.getRobotEditVisibility());
                this.robotEdit.setOnClickListener(vm.getRobotEditOnClickListener());
                this.robotDelete.setVisibility(vm.getRobotDeleteVisibility());
                this.robotDelete.setOnClickListener(vm.getRobotDeleteOnClickListener());
                this.robotSwitch.setImageDrawable(vm.getRobotSwitchDrawable());
                this.robotSwitch.setVisibility(vm.getRobotSwitchVisibility());
                this.robotSwitch.setOnClickListener(vm.getRobotSwitchOnClickListener());
            }
        }
    }

    @NonNull
    public static ViewRobotCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRobotCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewRobotCardBinding>inflate(inflater, R.layout.view_robot_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewRobotCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRobotCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not tagged as this layout's root, naming the tag found.
        if (!"layout/view_robot_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewRobotCardBinding(bindingComponent, view);
    }
}
