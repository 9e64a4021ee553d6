/*
 * Binds a MultiImagePresenter to an image pager, so that each pass gives the pager the presenter's
 * adapter and current index. The presenter is observed in slot 0. setViewModel and a whole-object
 * change from the presenter both set bit 0x1, while invalidateAll sets 0x2. executeBindings takes
 * and clears the flags, reads both values, and applies the adapter first and then the index. The
 * root LinearLayout is held only so that its tag can be cleared.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradarix.horcrux.ui.chat.imagepreview.MultiImagePresenter;
import com.dradarix.horcrux.ui.view.InnerScrollableViewPager;

/**
 * Binds a MultiImagePresenter to a layout of a root LinearLayout and an InnerScrollableViewPager.
 * Dirty bit 0x1 marks a new or changed view model and 0x2 marks a full invalidation.
 */
public class MultiImagePreviewBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable private static final SparseIntArray sViewsWithIds = null;

  @NonNull public final InnerScrollableViewPager imagePager;
  @NonNull private final LinearLayout mBoundView0;

  // variables
  @Nullable private MultiImagePresenter mViewModel;

  /**
   * Starts with every bit set, so the state counts as dirty until the constructor's invalidateAll
   * replaces it with 0x2.
   */
  private long mDirtyFlags = -1;

  public MultiImagePreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the number of observed objects; the view model is registered in slot 0.
    super(bindingComponent, root, 1);


    // The array has two entries: index 0 is the root LinearLayout and index 1 the pager, and the
    // casts below rely on that order.
    Object[] bindings =
        mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

    this.mBoundView0 = (LinearLayout) bindings[0];
    this.mBoundView0.setTag(null);

    this.imagePager = (InnerScrollableViewPager) bindings[1];
    this.imagePager.setTag(null);

    // Tags the root view with this binding, so the binding can be found again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, so any earlier bits are dropped, but 0x2 alone still passes
      // the 0x3 masks in executeBindings.
      mDirtyFlags = 0x2L;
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
    // Starts true and is set to false only in the else branch, so the result is true exactly for
    // BR.viewModel.
    boolean variableSet = true;
    // 59 is the id of the viewModel variable
    if (BR.viewModel == variableId) {
      setViewModel((MultiImagePresenter) variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  public void setViewModel(@Nullable MultiImagePresenter ViewModel) {
    // Moves the change listener from the old view model to the new one, so field changes reach
    // onFieldChange through slot 0.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding's viewModel property about the swap; the rebind itself is
    // requested separately below.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Nullable

  public MultiImagePresenter getViewModel() {

      return mViewModel;

  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered observable, so any other slot returns false.
        return onChangeViewModel((MultiImagePresenter) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(MultiImagePresenter ViewModel, int fieldId) {
    switch (fieldId) {
      // Field id 0 is a change of the whole object; any other field id is ignored here.
      case BR._all: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a change that arrives during the bind
    // sets fresh bits and schedules another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    MultiImagePresenter viewModel = mViewModel;
    int viewModelIndex = 0;
    PagerAdapter viewModelPagerAdapter = null;

    // For example, setViewModel leaves the flags at 0x1 and invalidateAll leaves them at 0x2;
    // either value ANDed with 0x3 is non-zero, so both values are read again.
    if ((dirtyFlags & 0x3L) != 0) {

        // With a null view model the pager gets a null adapter and index 0.
        if (viewModel != null) {
          // read viewModel.index
          viewModelIndex = viewModel.getIndex();
          // read viewModel.pagerAdapter
          viewModelPagerAdapter = viewModel.getPagerAdapter();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The adapter has to be set first, because setCurrentItem picks a page from the adapter that
      // is already attached.
      this.imagePager.setAdapter(viewModelPagerAdapter);
      // Runs on every pass where the model changed, so a rebind moves the pager back to the
      // presenter's index even if the user has swiped to another page.
      this.imagePager.setCurrentItem(viewModelIndex);
    }
  }
}
