/*
 * Connects the feedback screen's views to a FeedbackViewModel. The constructor maps the inflated
 * views into fields. setVm and the view model's property-change callbacks set bits in mDirtyFlags.
 * executeBindings then reads only the view-model values whose bits are set and pushes them into
 * the views. Text typed into etText flows back through etTextAttrChanged to vm.setText. The static
 * inflate and bind factories create an instance and check that the root view carries the expected
 * layout tag.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.view.SquareImageView;
import com.dradarix.horcrux.ui.vm.FeedbackViewModel;
import com.dradarix.horcrux.utility.BindingAdapterHelper;
import com.dradarix.nagini.views.BottomBar;

/**
 * Dirty bits: 0x1 means the view model was replaced or all of its properties changed, 0x2 focused,
 * 0x4 textLength, 0x8 photoState, 0x10 shadowHeight, and 0x20 a full invalidation. Each update
 * group in executeBindings tests a mask that combines 0x1, 0x20 and its own property bit.
 */
public class ActivityFeedbackBinding extends ViewDataBinding {

    /**
     * The layout includes no other bound layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have ids but no binding expressions, with their slot in the bindings array
     * built in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 11 and 12 follow the eleven tagged views in slots 0 to 10, giving the 13 slots
        // requested in the constructor.
        sViewsWithIds.put(R.id.appbar_layout, 11);
        sViewsWithIds.put(R.id.rl_image_wrapper, 12);
    }

    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final BottomBar bbSubmit;
    @NonNull
    public final EditText etText;
    @NonNull
    public final ImageView ivAddPhoto;
    @NonNull
    public final ImageView ivDeletePhoto;
    @NonNull
    public final ImageView ivUploadCancel;
    @NonNull
    public final ImageView ivUploadFail;
    @NonNull
    public final SquareImageView sivPreviewImage;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout rlImageWrapper;
    @NonNull
    public final View viewProgressShadow;
    /**
     * Two-way binding for etText: when the text changes, it reads the current string and writes it
     * into the view model.
     */
    private InverseBindingListener etTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.text
            String vmText = null;
            // vm
            FeedbackViewModel vm = mVm;
            // TextViewBindingAdapter.getTextString(etText)
            String etTextGetTextString = null;
            // vm != null
            boolean vmModelJavaLangObjectNull = false;


            // Get the native value of the target
            etTextGetTextString = TextViewBindingAdapter.getTextString(etText);

            // With no view model bound, the edit is simply not propagated and nothing is stored.
            vmModelJavaLangObjectNull = (vm) != (null);
            if (vmModelJavaLangObjectNull) {
                vmText = etTextGetTextString;
                vm.setText(vmText);
            }
        }
    };
    /**
     * Observed through local field id 0, which setVm registers and onFieldChange dispatches on.
     */
    @Nullable
    private FeedbackViewModel mVm;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView tvTextCount;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed to super reserves one observable slot, the one used for the view model.
     */
    public ActivityFeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Every bound view is taken from this array by fixed index, so the indices must match the
        // slot numbers the layout and sViewsWithIds assign.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[11];
        this.bbSubmit = (BottomBar) bindings[10];
        // Clears the binding tag the data binding library uses to locate the view, leaving the
        // view's tag free; the same applies to each setTag(null) below.
        this.bbSubmit.setTag(null);
        this.etText = (EditText) bindings[2];
        this.etText.setTag(null);
        this.ivAddPhoto = (ImageView) bindings[4];
        this.ivAddPhoto.setTag(null);
        this.ivDeletePhoto = (ImageView) bindings[9];
        this.ivDeletePhoto.setTag(null);
        this.ivUploadCancel = (ImageView) bindings[7];
        this.ivUploadCancel.setTag(null);
        this.ivUploadFail = (ImageView) bindings[8];
        this.ivUploadFail.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTextCount = (TextView) bindings[3];
        this.tvTextCount.setTag(null);
        this.rlImageWrapper = (RelativeLayout) bindings[12];
        this.sivPreviewImage = (SquareImageView) bindings[5];
        this.sivPreviewImage.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.viewProgressShadow = (View) bindings[6];
        this.viewProgressShadow.setTag(null);
        // Links the root view to this binding, so DataBindingUtil can later find the binding from
        // the view.
        setRootTag(root);
        // Schedules a first full pass, so the views get hints, counters and visibilities even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x20 is set, but every mask in executeBindings includes 0x20, so every group is
            // recomputed; the text-watcher installation runs only on this bit.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. mDirtyFlags starts at -1L, so this is also true
     * before the first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.vm is accepted. Any other id leaves the binding unchanged and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((FeedbackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The registration is swapped first, so property callbacks come from the new view model and
     * stop arriving from the old one. Then bit 0x1 forces every view-model-dependent group to be
     * re-read.
     */
    public void setVm(@Nullable FeedbackViewModel Vm) {
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public FeedbackViewModel getVm() {
        return mVm;
    }

    /**
     * Local field 0 is the view model. Its property changes are mapped to dirty bits, and any
     * other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((FeedbackViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Returning true tells the binding base class to schedule a rebind. Property ids not listed
     * here set no bit and return false, so such a change alone causes no update.
     */
    private boolean onChangeVm(FeedbackViewModel Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.focused) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.textLength) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.photoState) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.shadowHeight) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared under the lock. Changes that arrive while views are being
     * updated set fresh bits and lead to another pass, instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.textLength
        int viewModelTextLength = 0;
        // vm.shadowHeight
        int vmShadowHeight = 0;
        // viewModel
        FeedbackViewModel viewModel = mVm;
        // vm.onFocusChangeListener
        View.OnFocusChangeListener vmOnFocusChangeListener = null;
        // viewModel.textLength < 800
        boolean viewModelTextLengthsLessThen800 = false;
        // vm.failOnClickListener
        View.OnClickListener vmFailOnClickListener = null;
        // vm.photoState.equals("failed")
        boolean vmPhotoStateEqualsFailed = false;
        // vm.photoState.equals("succeeded")
        boolean vmPhotoStateEqualsSucceeded = false;
        // vm.textWatcher
        TextWatcher vmTextWatcher = null;
        // vm.cancelOnClickListener
        View.OnClickListener vmCancelOnClickListener = null;
        // vm.onSubmitListener
        BottomBar.OnSubmitListener vmOnSubmitListener = null;
        // vm.navigationOnClickListener
        View.OnClickListener vmNavigationOnClickListener = null;
        // viewModelTextLength/800
        String viewModelTextLengthFrom800 = null;
        // vm.photoState.equals("uploading")
        boolean vmPhotoStateEqualsUploading = false;
        // vm.text
        String vmText = null;
        // vm.photoState
        String vmPhotoState = null;
        // vm.photoState.equals("none")
        boolean vmPhotoStateEqualsNone = false;
        // vm.deletePhotoOnClickListener
        View.OnClickListener vmDeletePhotoOnClickListener = null;
        // viewModel.isFocused()
        boolean viewModelIsFocused = false;
        // vm.addPhotoOnClickListener
        View.OnClickListener vmAddPhotoOnClickListener = null;
        // !vm.photoState.equals("none")
        boolean vmPhotoStateEqualsNone1 = false;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.photoState.equals("uploading") ? View.VISIBLE : View.GONE
        int vmPhotoStateEqualsUploadingViewVISIBLEViewGONE = 0;
        // viewModel.textLength < 800 ? @color/gray7 : @color/red
        int textCountColor = 0;
        // viewModelIsFocused ? Gravity.LEFT | Gravity.TOP : Gravity.CENTER
        int viewModelIsFocusedGravityLEFTGravityTOPGravityCENTER = 0;
        // vm.photoState.equals("failed") ? View.VISIBLE : View.GONE
        int vmPhotoStateEqualsFailedViewVISIBLEViewGONE = 0;
        // vm.photoState.equals("succeeded") ? View.VISIBLE : View.GONE
        int vmPhotoStateEqualsSucceededViewVISIBLEViewGONE = 0;
        // !vm.photoState.equals("none") ? View.VISIBLE : View.GONE
        int vmPhotoStateEqualsNone1ViewVISIBLEViewGONE = 0;
        // vm.photoState.equals("none") ? View.VISIBLE : View.GONE
        int vmPhotoStateEqualsNoneViewVISIBLEViewGONE = 0;
        // viewModelIsFocused ? "" : @string/please_input_your_feedback
        String viewModelIsFocusedStringPleaseInputYourFeedback = null;
        // viewModelTextLength+"/"
        String viewModelTextLengthText = null;


        // Listeners and text are read only when the view model itself changes or all properties
        // are invalidated (0x21). A null view model leaves them null, which clears the listeners
        // on the views.
        if ((dirtyFlags & 0x21L) != 0) {

            vmJavaLangObjectNull = (viewModel) != (null);
            if (vmJavaLangObjectNull) {




                vmOnSubmitListener = viewModel.getOnSubmitListener();
                vmCancelOnClickListener = viewModel.getCancelOnClickListener();
                vmDeletePhotoOnClickListener = viewModel.getDeletePhotoOnClickListener();
                vmAddPhotoOnClickListener = viewModel.getAddPhotoOnClickListener();
                vmFailOnClickListener = viewModel.getFailOnClickListener();
                vmNavigationOnClickListener = viewModel.getNavigationOnClickListener();
                vmTextWatcher = viewModel.getTextWatcher();
                vmOnFocusChangeListener = viewModel.getOnFocusChangeListener();
                vmText = viewModel.getText();
            }
        }
        // Example: textLength 123 gives "123/" + 800 = "123/800" in gray7. A length of 800 or
        // more, such as 800, gives "800/800" in red. With no view model the length stays 0, giving
        // "0/800".
        if ((dirtyFlags & 0x25L) != 0) {

            if (viewModel != null) {
                // read viewModel.textLength
                viewModelTextLength = viewModel.getTextLength();
            }


            // read viewModel.textLength+"/"
            viewModelTextLengthText = (viewModelTextLength) + ("/");
            // read viewModel.textLength < 800
            viewModelTextLengthsLessThen800 = (viewModelTextLength) < (800);
            if ((dirtyFlags & 0x25L) != 0) {
                if (viewModelTextLengthsLessThen800) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }


            // read viewModel.textLength+"/" + 800
            viewModelTextLengthFrom800 = (viewModelTextLengthText) + (800);

            // Colors are resolved through tvTextCount's resources, so they follow that view's
            // context.
            textCountColor = viewModelTextLengthsLessThen800 ? getColorFromResource(tvTextCount, R.color.gray7) : getColorFromResource(tvTextCount, R.color.red);
        }
        // Visibility is worked out from the photoState string. A null state makes all four equals
        // checks false, so only the preview image ends up visible.
        if ((dirtyFlags & 0x29L) != 0) {

            if (viewModel != null) {
                // read vm.photoState
                vmPhotoState = viewModel.getPhotoState();
            }


            if (vmPhotoState != null) {
                // read vm.photoState.equals("failed")
                vmPhotoStateEqualsFailed = (vmPhotoState).equals("failed");
                // read vm.photoState.equals("succeeded")
                vmPhotoStateEqualsSucceeded = (vmPhotoState).equals("succeeded");
                // read vm.photoState.equals("uploading")
                vmPhotoStateEqualsUploading = (vmPhotoState).equals("uploading");
                // read vm.photoState.equals("none")
                vmPhotoStateEqualsNone = (vmPhotoState).equals("none");
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (vmPhotoStateEqualsFailed) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (vmPhotoStateEqualsSucceeded) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (vmPhotoStateEqualsUploading) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (vmPhotoStateEqualsNone) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }


            // read vm.photoState.equals("failed") ? View.VISIBLE : View.GONE
            vmPhotoStateEqualsFailedViewVISIBLEViewGONE = vmPhotoStateEqualsFailed ? View.VISIBLE : View.GONE;


            // read vm.photoState.equals("succeeded") ? View.VISIBLE : View.GONE
            vmPhotoStateEqualsSucceededViewVISIBLEViewGONE = vmPhotoStateEqualsSucceeded ? View.VISIBLE : View.GONE;


            // read vm.photoState.equals("uploading") ? View.VISIBLE : View.GONE
            vmPhotoStateEqualsUploadingViewVISIBLEViewGONE = vmPhotoStateEqualsUploading ? View.VISIBLE : View.GONE;


            // read vm.photoState.equals("none") ? View.VISIBLE : View.GONE
            vmPhotoStateEqualsNoneViewVISIBLEViewGONE = vmPhotoStateEqualsNone ? View.VISIBLE : View.GONE;


            // read !vm.photoState.equals("none")
            vmPhotoStateEqualsNone1 = !vmPhotoStateEqualsNone;
            if ((dirtyFlags & 0x29L) != 0) {
                if (vmPhotoStateEqualsNone1) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }


            // read !vm.photoState.equals("none") ? View.VISIBLE : View.GONE
            vmPhotoStateEqualsNone1ViewVISIBLEViewGONE = vmPhotoStateEqualsNone1 ? View.VISIBLE : View.GONE;
        }
        // When not focused, the hint text is shown and the text is centered. When focused, the
        // hint is empty and the text is aligned to the top left.
        if ((dirtyFlags & 0x23L) != 0) {

            if (viewModel != null) {
                // read viewModel.isFocused()
                viewModelIsFocused = viewModel.isFocused();
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (viewModelIsFocused) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x40000L;
                }
            }


            // read viewModel.isFocused() ? "" : @string/please_input_your_feedback
            viewModelIsFocusedStringPleaseInputYourFeedback = viewModelIsFocused ? "" : etText.getResources().getString(R.string.please_input_your_feedback);


            // read viewModel.isFocused() ? Gravity.LEFT | Gravity.TOP : Gravity.CENTER
            viewModelIsFocusedGravityLEFTGravityTOPGravityCENTER = viewModelIsFocused ? Gravity.LEFT | Gravity.TOP : Gravity.CENTER;
        }
        // shadowHeight stays 0 when no view model is bound.
        if ((dirtyFlags & 0x31L) != 0) {

            if (viewModel != null) {
                // read vm.shadowHeight
                vmShadowHeight = viewModel.getShadowHeight();
            }
        }
        // Bit 0x21 groups all the listener and text pushes, so they are repeated only when the
        // view model is replaced or fully invalidated.
        if ((dirtyFlags & 0x21L) != 0) {

            this.bbSubmit.setOnSubmitListener(vmOnSubmitListener);
            TextViewBindingAdapter.setText(this.etText, vmText);
            this.etText.addTextChangedListener(vmTextWatcher);
            this.etText.setOnFocusChangeListener(vmOnFocusChangeListener);
            this.ivAddPhoto.setOnClickListener(vmAddPhotoOnClickListener);
            this.ivDeletePhoto.setOnClickListener(vmDeletePhotoOnClickListener);
            this.ivUploadCancel.setOnClickListener(vmCancelOnClickListener);
            this.ivUploadFail.setOnClickListener(vmFailOnClickListener);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        // Gravity and hint use the focus values computed above under the same 0x23 mask.
        if ((dirtyFlags & 0x23L) != 0) {

            this.etText.setGravity(viewModelIsFocusedGravityLEFTGravityTOPGravityCENTER);
            this.etText.setHint(viewModelIsFocusedStringPleaseInputYourFeedback);
        }
        // Bit 0x20 is set only by invalidateAll, so the two-way watcher is attached on a full
        // invalidation and not on each property change.
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etTextAttrChanged);
        }
        // "none" shows only the add button. "uploading" shows the cancel button and the progress
        // shadow, "succeeded" shows the delete button and "failed" shows the fail icon. Any state
        // other than "none" shows the preview.
        if ((dirtyFlags & 0x29L) != 0) {

            this.ivAddPhoto.setVisibility(vmPhotoStateEqualsNoneViewVISIBLEViewGONE);
            this.ivDeletePhoto.setVisibility(vmPhotoStateEqualsSucceededViewVISIBLEViewGONE);
            this.ivUploadCancel.setVisibility(vmPhotoStateEqualsUploadingViewVISIBLEViewGONE);
            this.ivUploadFail.setVisibility(vmPhotoStateEqualsFailedViewVISIBLEViewGONE);
            this.sivPreviewImage.setVisibility(vmPhotoStateEqualsNone1ViewVISIBLEViewGONE);
            this.viewProgressShadow.setVisibility(vmPhotoStateEqualsUploadingViewVISIBLEViewGONE);
        }
        // The counter text and its color change together, because both come from textLength.
        if ((dirtyFlags & 0x25L) != 0) {

            TextViewBindingAdapter.setText(this.tvTextCount, viewModelTextLengthFrom800);
            this.tvTextCount.setTextColor(textCountColor);
        }
        // The shadow's height is passed to the helper with the value read under the same 0x31
        // mask.
        if ((dirtyFlags & 0x31L) != 0) {

            BindingAdapterHelper.setLayoutHeight(this.viewProgressShadow, vmShadowHeight);
        }
    }

    /**
     * Uses the default binding component.
     */
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding it creates for it, which is
        // cast to this class.
        return (ActivityFeedbackBinding) DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check applies here
        // too.
        return bind(inflater.inflate(R.layout.activity_feedback, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root of the layout carries the tag "layout/activity_feedback_0". Any other view is
     * rejected, with its actual tag included in the exception message.
     */
    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }
}
