/*
 * Binds a notification settings screen to a NotificationSettingViewModel. The constructor resolves
 * nineteen tagged views, setViewModel attaches the model, and onFieldChange reacts to its change
 * notifications by marking mDirtyFlags. executeBindings then takes and clears the flags and, if
 * any bit is set, reads every value and listener from the model and pushes them all to the views
 * in one block. Only two bits exist (0x1 model or whole-object change, 0x2 full refresh), so there
 * is no partial update: any change rewrites every checked state, visibility and listener.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;

import com.dradarix.horcrux.ui.mine.setting.NotificationSettingViewModel;
import com.dradarix.horcrux.ui.view.BearyProfileNavigationView;

/**
 * Seven views are public fields; the rest are reached only through executeBindings.
 */
public class SettingBinding extends ViewDataBinding {

  @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Null because no view is looked up by id; each of the nineteen views carries a binding tag,
   * which is why every one is cleared with setTag(null).
   */
  @Nullable private static final SparseIntArray sViewsWithIds = null;

  @NonNull public final LinearLayout containerLayout;
  @NonNull public final ImageButton imageButton;
  @NonNull public final Switch switchFirst;
  @NonNull public final RadioButton radioFirst;
  @NonNull public final RadioButton radioSecond;
  @NonNull private final LinearLayout layoutSecond;
  @NonNull private final Switch switchSecond;
  @NonNull private final BearyProfileNavigationView navViewFirst;
  @NonNull private final BearyProfileNavigationView navViewSecond;
  @NonNull private final BearyProfileNavigationView navViewThird;
  @NonNull private final Switch switchThird;
  @NonNull private final Button button;
  @NonNull private final Switch switchFourth;
  @NonNull private final BearyProfileNavigationView navViewFourth;
  @NonNull private final CheckBox checkBoxFirst;
  @NonNull private final BearyProfileNavigationView navViewFifth;
  @NonNull private final CheckBox checkBoxSecond;
  @NonNull public final RadioButton radioThird;
  @NonNull public final Toolbar toolbar;

  // variables
  @Nullable private NotificationSettingViewModel mViewModel;

  /**
   * All bits set at first; invalidateAll in the constructor replaces this with 0x2 before any pass
   * runs.
   */
  private long mDirtyFlags = -1;

  public SettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One observed field, slot 0, used by setViewModel for the view model.
    super(bindingComponent, root, 1);


    // 19 is the array size, matching the indexes 0 to 18 read below; a view of another type at any
    // index makes its cast throw ClassCastException during construction.
    Object[] bindings =
        mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);

    this.containerLayout = (LinearLayout) bindings[2];
    this.containerLayout.setTag(null);

    this.imageButton = (ImageButton) bindings[4];
    this.imageButton.setTag(null);

    this.switchFirst = (Switch) bindings[11];
    this.switchFirst.setTag(null);

    this.radioFirst = (RadioButton) bindings[15];
    this.radioFirst.setTag(null);

    this.radioSecond = (RadioButton) bindings[13];
    this.radioSecond.setTag(null);

    this.layoutSecond = (LinearLayout) bindings[0];
    this.layoutSecond.setTag(null);

    this.switchSecond = (Switch) bindings[10];
    this.switchSecond.setTag(null);

    this.navViewFirst = (BearyProfileNavigationView) bindings[12];
    this.navViewFirst.setTag(null);

    this.navViewSecond = (BearyProfileNavigationView) bindings[14];
    this.navViewSecond.setTag(null);

    this.navViewThird = (BearyProfileNavigationView) bindings[16];
    this.navViewThird.setTag(null);

    this.switchThird = (Switch) bindings[18];
    this.switchThird.setTag(null);

    this.button = (Button) bindings[3];
    this.button.setTag(null);

    this.switchFourth = (Switch) bindings[5];
    this.switchFourth.setTag(null);

    this.navViewFourth = (BearyProfileNavigationView) bindings[6];
    this.navViewFourth.setTag(null);

    this.checkBoxFirst = (CheckBox) bindings[7];
    this.checkBoxFirst.setTag(null);

    this.navViewFifth = (BearyProfileNavigationView) bindings[8];
    this.navViewFifth.setTag(null);

    this.checkBoxSecond = (CheckBox) bindings[9];
    this.checkBoxSecond.setTag(null);

    this.radioThird = (RadioButton) bindings[17];
    this.radioThird.setTag(null);

    this.toolbar = (Toolbar) bindings[1];
    this.toolbar.setTag(null);

    setRootTag(root);
    // Queued after every field is assigned, so the first executeBindings pass sees a fully built
    // object and, through bit 0x2, binds every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs; 0x2 and 0x1 both satisfy the single 0x3 mask, so either one
      // reruns the whole pass.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any bit left set means a bind pass is still owed.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.viewModel is accepted; other ids return false so the caller knows this layout has no
    // such variable, and a value of another type makes the cast throw ClassCastException.
    boolean variableSet = true;
    // 59 is the id of the viewModel variable
    if (BR.viewModel == variableId) {
      setViewModel((NotificationSettingViewModel) variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  public void setViewModel(@Nullable NotificationSettingViewModel ViewModel) {
    // Moves the slot 0 change listener from the previous model to this one, so its notifications
    // arrive in onFieldChange with localFieldId 0. With null, the next pass sets every checked
    // state to false, every visibility to 0 (View.VISIBLE) and every listener to null.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Reports the swap to observers of this binding, then requestRebind schedules the pass that
    // reads the new model.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Nullable

  public NotificationSettingViewModel getViewModel() {

      return mViewModel;

  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered; every other slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((NotificationSettingViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(NotificationSettingViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // Only BR._all is handled, so the model must announce a whole-object change for the screen
      // to refresh; a notification for any single property id falls through to return false and
      // triggers no rebind.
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
    synchronized (this) {
      // Taking and clearing the flags under one lock keeps marks made during this pass for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    boolean viewModelMobileNotificationMute = false;
    int viewModelEmailNotificationVisibility = 0;
    boolean viewModelHalfDayMention = false;
    CompoundButton.OnCheckedChangeListener viewModelNotificationAllOrAtListener = null;
    CompoundButton.OnCheckedChangeListener viewModelHalfHourMentionListener = null;
    boolean viewModelOneDayMention = false;
    boolean viewModelHalfHourMention = false;
    CompoundButton.OnCheckedChangeListener viewModelNotificationAtOrAllListener = null;
    View.OnClickListener viewModelHideTipClickListener = null;
    View.OnClickListener viewModelDozeClickListener = null;
    CompoundButton.OnCheckedChangeListener viewModelVibrationListener = null;
    boolean viewModelNotificationEnabled = false;
    boolean viewModelNotificationAt = false;
    View.OnClickListener viewModelBackClickListener = null;
    CompoundButton.OnCheckedChangeListener viewModelNotificationAllListener = null;
    boolean viewModelNotificationAll = false;
    CompoundButton.OnCheckedChangeListener viewModelMobileNotificationMuteListener = null;
    CompoundButton.OnCheckedChangeListener viewModelNoMentionListener = null;
    boolean viewModelEmailNotificationEnabled = false;
    CompoundButton.OnCheckedChangeListener viewModelOneDayMentionListener = null;
    int viewModelNotificationVisibility = 0;
    int viewModelBatteryOptimizationVisibility = 0;
    boolean viewModelVibrationEnabled = false;
    CompoundButton.OnCheckedChangeListener viewModelHalfDayMentionListener = null;
    // Snapshot of the model for this pass; when it is null all locals keep the defaults above.
    NotificationSettingViewModel viewModel = mViewModel;

    // The same 0x3 mask guards both the reads and the writes, so values are only written after
    // they have been read in this pass.
    if ((dirtyFlags & 0x3L) != 0) {

        // Every getter is called on each pass, even when only one value changed, because the flags
        // do not track individual properties.
        if (viewModel != null) {
          // read viewModel.isMobileNotificationMute()
          viewModelMobileNotificationMute = viewModel.isMobileNotificationMute();
          // read viewModel.getEmailNotificationVisibility()
          viewModelEmailNotificationVisibility = viewModel.getEmailNotificationVisibility();
          // read viewModel.getHalfDayMention()
          viewModelHalfDayMention = viewModel.getHalfDayMention();
          // read viewModel.getNotificationAllOrAtListener()
          viewModelNotificationAllOrAtListener = viewModel.getNotificationAllOrAtListener();
          // read viewModel.getHalfHourMentionListener()
          viewModelHalfHourMentionListener = viewModel.getHalfHourMentionListener();
          // read viewModel.getOneDayMention()
          viewModelOneDayMention = viewModel.getOneDayMention();
          // read viewModel.getHalfHourMention()
          viewModelHalfHourMention = viewModel.getHalfHourMention();
          // read viewModel.getNotificationAtOrAllListenerProperty()
          viewModelNotificationAtOrAllListener = viewModel.getNotificationAtOrAllListenerProperty();
          // read viewModel.getHideTipClickListener()
          viewModelHideTipClickListener = viewModel.getHideTipClickListener();
          // read viewModel.getDozeClickListener()
          viewModelDozeClickListener = viewModel.getDozeClickListener();
          // read viewModel.getVibrationListenerProperty()
          viewModelVibrationListener = viewModel.getVibrationListenerProperty();
          // read viewModel.isNotificationEnabled()
          viewModelNotificationEnabled = viewModel.isNotificationEnabled();
          // read viewModel.getNotificationAt()
          viewModelNotificationAt = viewModel.getNotificationAt();
          // read viewModel.getBackClickListener()
          viewModelBackClickListener = viewModel.getBackClickListener();
          // read viewModel.getNotificationAllListener()
          viewModelNotificationAllListener = viewModel.getNotificationAllListener();
          // read viewModel.getNotificationAll()
          viewModelNotificationAll = viewModel.getNotificationAll();
          // read viewModel.getMobileNotificationMuteListenerProperty()
          viewModelMobileNotificationMuteListener = viewModel.getMobileNotificationMuteListenerProperty();
          // read viewModel.getNoMentionListener()
          viewModelNoMentionListener = viewModel.getNoMentionListener();
          // read viewModel.getEmailNotificationEnabled()
          viewModelEmailNotificationEnabled = viewModel.getEmailNotificationEnabled();
          // read viewModel.getOneDayMentionListener()
          viewModelOneDayMentionListener = viewModel.getOneDayMentionListener();
          // read viewModel.getNotificationVisibility()
          viewModelNotificationVisibility = viewModel.getNotificationVisibility();
          // read viewModel.getBatteryOptimizationVisibility()
          viewModelBatteryOptimizationVisibility = viewModel.getBatteryOptimizationVisibility();
          // read viewModel.isVibrationEnabled()
          viewModelVibrationEnabled = viewModel.isVibrationEnabled();
          // read viewModel.getHalfDayMentionListener()
          viewModelHalfDayMentionListener = viewModel.getHalfDayMentionListener();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // switchFirst pairs the email-enabled state with the no-mention listener, and switchFourth
      // pairs the notification-enabled state with the notification-all listener; the other buttons
      // pair values and listeners of matching names.
      this.containerLayout.setVisibility(viewModelBatteryOptimizationVisibility);
      this.imageButton.setOnClickListener(viewModelHideTipClickListener);
      // setChecked runs before the new listener is attached, so if the state flips, the listener
      // from the previous pass (none on the first pass) receives the change; the same order holds
      // for every switch, radio button and check box below.
      this.switchFirst.setChecked(viewModelEmailNotificationEnabled);
      this.switchFirst.setOnCheckedChangeListener(viewModelNoMentionListener);
      this.radioFirst.setChecked(viewModelHalfDayMention);
      this.radioFirst.setOnCheckedChangeListener(viewModelHalfDayMentionListener);
      this.radioSecond.setChecked(viewModelHalfHourMention);
      this.radioSecond.setOnCheckedChangeListener(viewModelHalfHourMentionListener);
      this.switchSecond.setChecked(viewModelMobileNotificationMute);
      this.switchSecond.setOnCheckedChangeListener(viewModelMobileNotificationMuteListener);
      // The three navigation views share the email visibility value, so they always appear or hide
      // together.
      this.navViewFirst.setVisibility(viewModelEmailNotificationVisibility);
      this.navViewSecond.setVisibility(viewModelEmailNotificationVisibility);
      this.navViewThird.setVisibility(viewModelEmailNotificationVisibility);
      this.switchThird.setChecked(viewModelVibrationEnabled);
      this.switchThird.setOnCheckedChangeListener(viewModelVibrationListener);
      this.button.setOnClickListener(viewModelDozeClickListener);
      this.switchFourth.setChecked(viewModelNotificationEnabled);
      this.switchFourth.setOnCheckedChangeListener(viewModelNotificationAllListener);
      // navViewFourth and navViewFifth share the notification visibility value in the same way.
      this.navViewFourth.setVisibility(viewModelNotificationVisibility);
      this.checkBoxFirst.setChecked(viewModelNotificationAll);
      this.checkBoxFirst.setOnCheckedChangeListener(viewModelNotificationAllOrAtListener);
      this.navViewFifth.setVisibility(viewModelNotificationVisibility);
      this.checkBoxSecond.setChecked(viewModelNotificationAt);
      this.checkBoxSecond.setOnCheckedChangeListener(viewModelNotificationAtOrAllListener);
      this.radioThird.setChecked(viewModelOneDayMention);
      this.radioThird.setOnCheckedChangeListener(viewModelOneDayMentionListener);
      // A null listener here detaches the toolbar's navigation click handling.
      this.toolbar.setNavigationOnClickListener(viewModelBackClickListener);
    }
  }
}
