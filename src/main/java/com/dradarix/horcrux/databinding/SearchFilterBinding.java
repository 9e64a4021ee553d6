/*
 * Binds a date filter screen to a DatePickerViewModel. The constructor finds thirteen views,
 * setViewModel or setVariable attaches the model, and property callbacks reaching onFieldChange
 * mark bits in mDirtyFlags. executeBindings later takes and clears those bits and updates only the
 * views whose bits are set. Every method therefore shares one flag layout: 0x1 model or
 * whole-object change, 0x2 checked id, 0x4 and 0x8 the two dates, 0x10 full refresh. Each access
 * to mDirtyFlags is done under synchronized(this), so marks made by setters and callbacks are not
 * lost while executeBindings swaps the value to zero.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RadioGroupBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.search.DatePickerViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SearchFilterBinding extends ViewDataBinding {

  /**
   * No included layouts, so mapBindings resolves only the views of this layout itself.
   */
  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Radio buttons are located by resource id rather than by a binding tag, and mapBindings stores
   * each at the given index (8 to 12) of its result array, after the seven tagged views at 0 to 7.
   */
  @Nullable private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull public final RadioButton anytimeRadio;
  @NonNull private final LinearLayout anytimeLayout;
  @NonNull private final TextView anytimeLabel;
  @NonNull private final RadioGroup radioGroup;
  @NonNull private final LinearLayout oneDayLayout;
  @NonNull private final TextView oneDayLabel;
  @NonNull private final LinearLayout oneWeekLayout;
  @NonNull private final TextView oneWeekLabel;
  @NonNull public final RadioButton oneDayRadio;
  @NonNull public final RadioButton oneMonthRadio;
  @NonNull public final RadioButton oneWeekRadio;
  @NonNull public final RadioButton oneYearRadio;
  @NonNull public final Toolbar toolbar;

  static {
    sViewsWithIds.put(R.id.anytime, 8);
    sViewsWithIds.put(R.id.one_day, 9);
    sViewsWithIds.put(R.id.one_week, 10);
    sViewsWithIds.put(R.id.one_month, 11);
    sViewsWithIds.put(R.id.one_year, 12);
  }

  // variables
  @Nullable private DatePickerViewModel mViewModel;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10, so the
   * first bind pass refreshes all views.
   */
  private long mDirtyFlags = -1;

  public SearchFilterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the number of observed fields; slot 0 is the view model registered in setViewModel.
    super(bindingComponent, root, 1);


    // 13 is the array size: indexes 0 to 7 come from binding tags and 8 to 12 from sViewsWithIds.
    Object[] bindings =
        mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);

    this.anytimeRadio = (RadioButton) bindings[8];
    this.anytimeLayout = (LinearLayout) bindings[0];
    // Tagged views have their binding tag cleared once resolved; the id-located radio buttons are
    // left as they are.
    this.anytimeLayout.setTag(null);

    this.anytimeLabel = (TextView) bindings[2];
    this.anytimeLabel.setTag(null);

    this.radioGroup = (RadioGroup) bindings[3];
    this.radioGroup.setTag(null);

    this.oneDayLayout = (LinearLayout) bindings[4];
    this.oneDayLayout.setTag(null);

    this.oneDayLabel = (TextView) bindings[5];
    this.oneDayLabel.setTag(null);

    this.oneWeekLayout = (LinearLayout) bindings[6];
    this.oneWeekLayout.setTag(null);

    this.oneWeekLabel = (TextView) bindings[7];
    this.oneWeekLabel.setTag(null);

    this.oneDayRadio = (RadioButton) bindings[9];
    this.oneMonthRadio = (RadioButton) bindings[11];
    this.oneWeekRadio = (RadioButton) bindings[10];
    this.oneYearRadio = (RadioButton) bindings[12];
    this.toolbar = (Toolbar) bindings[1];
    this.toolbar.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because 0x10 is part of every mask tested in executeBindings,
      // which makes any earlier partial marks redundant.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including the constructor's 0x10, means a bind pass is still owed.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for ids other than BR.viewModel so the caller can tell the variable does not
    // belong to this layout; a value of another type makes the cast throw ClassCastException.
    boolean variableSet = true;
    // 59 is the id of the viewModel variable
    if (BR.viewModel == variableId) {
      setViewModel((DatePickerViewModel) variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  public void setViewModel(@Nullable DatePickerViewModel ViewModel) {
    // Moves the slot 0 change listener from the old model to the new one, so later property
    // notifications reach onFieldChange with localFieldId 0. With null, the next pass passes null
    // listeners, checked id 0 and null label text to the views.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 0x1 reruns every section of executeBindings, because each mask there includes it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Nullable

  public DatePickerViewModel getViewModel() {

      return mViewModel;

  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered, so any other slot is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((DatePickerViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(DatePickerViewModel ViewModel, int fieldId) {
    // Each case marks only the bit for the changed property and returns true to request a rebind;
    // an unknown field id returns false and nothing is rebound.
    switch (fieldId) {
      case BR._all: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // checkedId
      case BR.checkedId: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      // afterDate
      case BR.startDate: {
        synchronized (this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
      // beforeDate
      case BR.endDate: {
        synchronized (this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags in one locked step, so a change made during this pass sets a
    // fresh bit for the next pass instead of being wiped.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    View.OnClickListener viewModelStartDateClickListener = null;
    View.OnClickListener viewModelEndDateClickListener = null;
    String viewModelDisplayAfterDate = null;
    SimpleDateFormat viewModelDisplayDateFormat = null;
    View.OnClickListener viewModelBackClickListener = null;
    String viewModelDisplayBeforeDate = null;
    int viewModelCheckedId = 0;
    Calendar viewModelAfterDate = null;
    Integer viewModelCheckedId1 = null;
    Date viewModelAfterDateGetTime = null;
    View.OnClickListener viewModelSubmitClickListener = null;
    Calendar viewModelBeforeDate = null;
    Date viewModelBeforeDateGetTime = null;
    // Read once so the whole pass uses a single model; when it is null every value below keeps its
    // default.
    DatePickerViewModel viewModel = mViewModel;

    // 0x1d is the union of the two date masks (0x19 and 0x15), so the shared date format is loaded
    // before either date is formatted.
    if ((dirtyFlags & 0x1dL) != 0) {


        if (viewModel != null) {
          // read viewModel.displayDateFormat
          viewModelDisplayDateFormat = viewModel.getDisplayDateFormat();
        }
    }
    // Runs for a checked id change (0x2) or a model or full refresh; safeUnbox turns a null
    // Integer into 0.
    if ((dirtyFlags & 0x13L) != 0) {

        if (viewModel != null) {
          // read viewModel.checkedId
          viewModelCheckedId1 = viewModel.getCheckedId();
        }


        // read ViewDataBinding.safeUnbox(viewModel.checkedId)
        viewModelCheckedId = ViewDataBinding.safeUnbox(viewModelCheckedId1);
    }
    // Listeners depend only on the model itself (0x1) or a full refresh (0x10), never on a single
    // property change.
    if ((dirtyFlags & 0x11L) != 0) {

        if (viewModel != null) {
          // read viewModel.startDateClickListener
          viewModelStartDateClickListener = viewModel.getStartDateClickListener();
          // read viewModel.endDateClickListener
          viewModelEndDateClickListener = viewModel.getEndDateClickListener();
          // read viewModel.backClickListener
          viewModelBackClickListener = viewModel.getBackClickListener();
          // read viewModel.submitClickListener
          viewModelSubmitClickListener = viewModel.getSubmitClickListener();
        }
    }
    // The endDate bit (0x8) drives beforeDate; if the format is null the text stays null. Example:
    // dirtyFlags 0x8 gives 0x8 & 0x19 != 0 but 0x8 & 0x15 == 0, so only the before date is
    // formatted and only oneWeekLabel changes.
    if ((dirtyFlags & 0x19L) != 0) {

        if (viewModel != null) {
          // read viewModel.beforeDate
          viewModelBeforeDate = viewModel.getBeforeDate();
        }


        if (viewModelBeforeDate != null) {
          // read viewModel.beforeDate.getTime()
          viewModelBeforeDateGetTime = viewModelBeforeDate.getTime();
        }


        if (viewModelDisplayDateFormat != null) {
          // read viewModel.displayDateFormat.format(viewModel.beforeDate.getTime())
          viewModelDisplayBeforeDate = viewModelDisplayDateFormat.format(viewModelBeforeDateGetTime);
        }
    }
    // The startDate bit (0x4) drives afterDate, mirroring the section above.
    if ((dirtyFlags & 0x15L) != 0) {

        if (viewModel != null) {
          // read viewModel.afterDate
          viewModelAfterDate = viewModel.getAfterDate();
        }


        if (viewModelAfterDate != null) {
          // read viewModel.afterDate.getTime()
          viewModelAfterDateGetTime = viewModelAfterDate.getTime();
        }


        if (viewModelDisplayDateFormat != null) {
          // read viewModel.displayDateFormat.format(viewModel.afterDate.getTime())
          viewModelDisplayAfterDate = viewModelDisplayDateFormat.format(viewModelAfterDateGetTime);
        }
    }
    if ((dirtyFlags & 0x11L) != 0) {

      // A null model passes null to all four setters, detaching the previous listeners.
      this.anytimeLabel.setOnClickListener(viewModelSubmitClickListener);
      this.oneDayLayout.setOnClickListener(viewModelStartDateClickListener);
      this.oneWeekLayout.setOnClickListener(viewModelEndDateClickListener);
      this.toolbar.setNavigationOnClickListener(viewModelBackClickListener);
    }
    if ((dirtyFlags & 0x13L) != 0) {

      // Writes run after all reads, each behind the same mask as its read, so a view is only
      // touched when its value was computed in this pass.
      RadioGroupBindingAdapter.setCheckedButton(this.radioGroup, viewModelCheckedId);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      // oneDayLabel shows the after (start) date, while oneWeekLabel below shows the before (end)
      // date.
      TextViewBindingAdapter.setText(this.oneDayLabel, viewModelDisplayAfterDate);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      TextViewBindingAdapter.setText(this.oneWeekLabel, viewModelDisplayBeforeDate);
    }
  }
}
