/*
 * Binds a VideoChatRecordViewModel to the monthly usage record screen. It fills a year-month label
 * and a used/remaining minutes text, sets the record list's adapter, and sets several click
 * listeners. The view model is observed in slot 0, and each reported property sets its own dirty
 * bit. As a result, executeBindings refreshes only the texts that property affects. Listeners and
 * the adapter change only when the view model itself is replaced or a full refresh runs.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.videochat.entry.VideoChatRecordAdapter;
import com.dradarix.horcrux.ui.chat.videochat.entry.VideoChatRecordViewModel;

public class VideoChatRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because each of the six views is reached through its binding tag, so mapBindings needs
     * no id lookup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView monthUsageText;
    @NonNull
    private final ImageView historyIcon;
    @NonNull
    private final RecyclerView recordList;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView totalUsageText;
    @Nullable
    private VideoChatRecordViewModel viewModel;
    /**
     * Bits: 1 means the view model was replaced or all properties changed, 2 is yearMonthLabel, 4
     * is usedMinutes, 8 is remainingMinutes and 16 is a full refresh. Mask 17 selects the
     * listeners and adapter, 19 the label and 29 the usage text.
     */
    private long dirtyFlags;

    public VideoChatRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View localview) {
        super(bindingComponent, localview, 1);
        this.dirtyFlags = -1L;
        // Six slots, 0 to 5, are all found by tag and each is cast below.
        Object[] bindings = this.mapBindings(bindingComponent, localview, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthUsageText = (TextView) bindings[3];
        this.monthUsageText.setTag(null);
        this.historyIcon = (ImageView) bindings[4];
        this.historyIcon.setTag(null);
        this.recordList = (RecyclerView) bindings[5];
        this.recordList.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.totalUsageText = (TextView) bindings[2];
        this.totalUsageText.setTag(null);
        this.setRootTag(localview);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((VideoChatRecordViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * A change to either minute count reformats the whole usage text. The label bit affects only
     * the label.
     */
    private boolean onChangeViewModel(VideoChatRecordViewModel localFieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == BR.yearMonthLabel) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else if (fieldId == BR.usedMinutes) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else if (fieldId == BR.remainingMinutes) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Defaults used when the view model is null: both counts are 0, and the adapter, listeners
        // and label are null.
        int viewModelUsedMinutes = 0;
        int viewModelGetRemainingMinutes = 0;
        VideoChatRecordViewModel viewModel = this.viewModel;
        VideoChatRecordAdapter viewModelVideoChatRecordAdapter = null;
        View.OnClickListener viewModelLimitQaClickListener = null;
        View.OnClickListener monthPickerListener = null;
        String viewModelYearMonthLabel = null;
        View.OnClickListener viewModelBackClickListener = null;
        String monthUsageTextAndroidStringStringCurrentFormat = null;
        if ((flags & 31L) != 0L) {
            // The label is read again when it alone changes, when a new view model is set, or on a
            // full refresh.
            if ((flags & 19L) != 0L && viewModel != null) {
                viewModelYearMonthLabel = viewModel.getYearMonthLabel();
            }

            // Mask 29 joins both minute bits because the format string needs both values. For
            // example, used 12 and remaining 48 are passed in that order, and a null view model
            // gives 0 and 0.
            if ((flags & 29L) != 0L) {
                if (viewModel != null) {
                    viewModelUsedMinutes = viewModel.getUsedMinutes();
                    viewModelGetRemainingMinutes = viewModel.getRemainingMinutes();
                }

                monthUsageTextAndroidStringStringCurrentFormat = String.format(this.monthUsageText.getResources().getString(R.string.text_meeting_current_month_usage_format), viewModelUsedMinutes, viewModelGetRemainingMinutes);
            }

            // The adapter and listeners change only with the view model itself or a full refresh.
            // When the view model is null they are all null and are cleared from the views.
            if ((flags & 17L) != 0L && viewModel != null) {
                viewModelVideoChatRecordAdapter = viewModel.getAdapter();
                viewModelBackClickListener = viewModel.getBackClickListener();
                monthPickerListener = viewModel.getMonthPickerListener();
                viewModelLimitQaClickListener = viewModel.getLimitQaClickListener();
            }
        }

        if ((flags & 17L) != 0L) {
            // The usage text itself is clickable through the limit listener, and the history icon
            // gets the month picker listener.
            this.monthUsageText.setOnClickListener(viewModelLimitQaClickListener);
            this.historyIcon.setOnClickListener(monthPickerListener);
            this.recordList.setAdapter(viewModelVideoChatRecordAdapter);
            this.toolbar.setNavigationOnClickListener(viewModelBackClickListener);
        }

        if ((flags & 29L) != 0L) {
            TextViewBindingAdapter.setText(this.monthUsageText, monthUsageTextAndroidStringStringCurrentFormat);
        }

        // The year-month label is written into the view named totalUsageText.
        if ((flags & 19L) != 0L) {
            TextViewBindingAdapter.setText(this.totalUsageText, viewModelYearMonthLabel);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the full-refresh bit, and every mask contains it, so the next pass redoes all
            // reads and writes.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int varialbeId, @Nullable Object object) {
        boolean object1 = false;
        if (BR.viewModel == varialbeId) {
            this.setViewModel((VideoChatRecordViewModel) object);
            object1 = true;
        }

        return object1;
    }

    public void setViewModel(@Nullable VideoChatRecordViewModel viewModel) {
        // Moves observation in slot 0 to the new view model so its label and minute notifications
        // set their bits.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public VideoChatRecordViewModel getViewModel() {
        return viewModel;
    }
}
