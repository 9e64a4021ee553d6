/*
 * Connects the debug panel layout to a DebugPanelPresenter. Ten buttons each get a fixed listener
 * carrying an id from 1 to 10, and every click is routed back into _internalCallbackOnClick, which
 * calls the matching presenter method on whatever presenter is set at that moment. The click
 * listeners are attached only on the rebind-everything pass. The visibility of four buttons and
 * the toolbar's navigation listener are recomputed whenever the presenter is replaced or announces
 * a whole-object change. dirtyFlags, guarded by the binding's lock, carries those requests from
 * setViewModel and onChangeViewModel to executeBindings.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dradarix.horcrux.ui.mine.debug.DebugPanelPresenter;

public class DebugFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final LinearLayout root;
    @NonNull
    private final Button firstButton;
    /**
     * Each of these listener objects forwards a click to _internalCallbackOnClick with the id it
     * was built with; the number in the field name equals that id.
     */
    @Nullable
    private final View.OnClickListener clickListener1;
    @NonNull
    private final Button secondButton;
    @Nullable
    private final View.OnClickListener clickListener8;
    @Nullable
    private final View.OnClickListener clickListener7;
    @Nullable
    private final View.OnClickListener clickListener6;
    @Nullable
    private final View.OnClickListener clickListener10;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener9;
    @Nullable
    private final View.OnClickListener clickListener2;
    @NonNull
    private final Button thirdButton;
    @NonNull
    private final Button fourthButton;
    @NonNull
    private final Button fifthButton;
    @NonNull
    private final Button sixthButton;
    @NonNull
    private final Button seventhButton;
    @NonNull
    private final Button eighthButton;
    @NonNull
    private final Button ninthButton;
    @NonNull
    private final Button tenthButton;
    @NonNull
    public final Toolbar toolbar;
    // bit 0: view model, bit 1: rebind everything
    private long dirtyFlags = -1;
    @Nullable
    private DebugPanelPresenter viewModel;

    public DebugFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Twelve slots: the root at 0, the toolbar at 1 and the ten buttons at 2 through 11, with
        // firstButton and secondButton taking the last two slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.firstButton = (Button) bindings[10];
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[11];
        this.secondButton.setTag(null);
        this.thirdButton = (Button) bindings[2];
        this.thirdButton.setTag(null);
        this.fourthButton = (Button) bindings[3];
        this.fourthButton.setTag(null);
        this.fifthButton = (Button) bindings[4];
        this.fifthButton.setTag(null);
        this.sixthButton = (Button) bindings[5];
        this.sixthButton.setTag(null);
        this.seventhButton = (Button) bindings[6];
        this.seventhButton.setTag(null);
        this.eighthButton = (Button) bindings[7];
        this.eighthButton.setTag(null);
        this.ninthButton = (Button) bindings[8];
        this.ninthButton.setTag(null);
        this.tenthButton = (Button) bindings[9];
        this.tenthButton.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // The listeners are built before invalidateAll, so they already exist when the first
        // executeBindings attaches them.
        clickListener1 = new OnClickListener(this, 1);
        clickListener8 = new OnClickListener(this, 8);
        clickListener7 = new OnClickListener(this, 7);
        clickListener6 = new OnClickListener(this, 6);
        clickListener10 = new OnClickListener(this, 10);
        clickListener5 = new OnClickListener(this, 5);
        clickListener4 = new OnClickListener(this, 4);
        clickListener3 = new OnClickListener(this, 3);
        clickListener9 = new OnClickListener(this, 9);
        clickListener2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DebugPanelPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DebugPanelPresenter viewModel) {
        updateRegistration(0, viewModel);
        // The click listeners read this field at click time, so swapping the presenter redirects
        // all ten buttons without reattaching them.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public DebugPanelPresenter getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DebugPanelPresenter) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(DebugPanelPresenter viewModel, int fieldId) {
        // Only a whole-object notification marks the binding dirty; changes announced for a single
        // property, including the debug-options flag, return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a request made while this pass runs schedules
            // a new pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelDebugOptionsVisibleViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener viewModelBackClickListener = null;
        DebugPanelPresenter viewModel = this.viewModel;
        boolean viewModelDebugOptionsVisible = false;

        // Both bits lead here; with a null presenter the flag stays false and the navigation
        // listener stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    viewModelDebugOptionsVisible = viewModel.isDebugOptionsVisible();
                    viewModelBackClickListener = viewModel.getBackClickListener();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelDebugOptionsVisible) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // Example: isDebugOptionsVisible true gives View.VISIBLE, while false or a
                    // null presenter gives View.GONE.
                    viewModelDebugOptionsVisibleViewVISIBLEViewGONE = viewModelDebugOptionsVisible ? View.VISIBLE : View.GONE;
        }
        // Attached only on the full pass, because the listeners never change and look up the
        // presenter when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            // Button-to-id wiring is not in order: first 9 showHostChooser, second 10
            // toggleWatermark, third 1 logTestMessage, fourth 2 forceSync, fifth 3 enableDebugLog,
            // sixth 4 disableDebugLog, seventh 5 checkUpdate, eighth 6 openTweakLogLevel, ninth 7
            // deleteAllMessages, tenth 8 lightSync.
            this.firstButton.setOnClickListener(clickListener9);
            this.secondButton.setOnClickListener(clickListener10);
            this.thirdButton.setOnClickListener(clickListener1);
            this.fourthButton.setOnClickListener(clickListener2);
            this.fifthButton.setOnClickListener(clickListener3);
            this.sixthButton.setOnClickListener(clickListener4);
            this.seventhButton.setOnClickListener(clickListener5);
            this.eighthButton.setOnClickListener(clickListener6);
            this.ninthButton.setOnClickListener(clickListener7);
            this.tenthButton.setOnClickListener(clickListener8);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Only the first, second, ninth and tenth buttons follow the debug-options flag; the
            // other six keep the visibility they have in the layout.
            this.firstButton.setVisibility(viewModelDebugOptionsVisibleViewVISIBLEViewGONE);
            this.secondButton.setVisibility(viewModelDebugOptionsVisibleViewVISIBLEViewGONE);
            this.ninthButton.setVisibility(viewModelDebugOptionsVisibleViewVISIBLEViewGONE);
            this.tenthButton.setVisibility(viewModelDebugOptionsVisibleViewVISIBLEViewGONE);
            // A null presenter clears the toolbar's navigation listener.
            this.toolbar.setNavigationOnClickListener(viewModelBackClickListener);
        }
    }

    /**
     * Receives the id of the listener that fired and dispatches on it against the presenter read
     * once into a local, so a concurrent setViewModel cannot swap it between the null check and
     * the call.
     */
    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        // localize the view model for thread safety
        DebugPanelPresenter viewModel = this.viewModel;



        boolean viewModelJavaLangObjectNull = false;


        // A click that arrives while no presenter is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Example: tapping eighthButton delivers id 6 and calls openTweakLogLevel; an id
            // outside 1 to 10 matches no case and is ignored.
            switch(callbackId) {
                case 1: {
                    viewModel.logTestMessage();
                    break;
                }
                case 10: {
                    viewModel.toggleWatermark();
                    break;
                }
                case 3: {
                    viewModel.enableDebugLog();
                    break;
                }
                case 9: {
                    viewModel.showHostChooser();
                    break;
                }
                case 7: {
                    viewModel.deleteAllMessages();
                    break;
                }
                case 5: {
                    viewModel.checkUpdate();
                    break;
                }
                case 4: {
                    viewModel.disableDebugLog();
                    break;
                }
                case 2: {
                    viewModel.forceSync();
                    break;
                }
                case 8: {
                    viewModel.lightSync();
                    break;
                }
                case 6: {
                    viewModel.openTweakLogLevel();
                    break;
                }
            }
        }
    }
}
