/*
 * Drives the meeting entry screen from a VideoChatEntryViewModel. It sets the click listeners for
 * the call buttons, the toolbar navigation, the leave text and the hang-up icon, and it fills the
 * minutes text and the usage progress bar. The view model is observed in slot 0. onChangeViewModel
 * turns each reported property into its own dirty bit, so executeBindings recomputes only the
 * values that depend on it. The plan type chooses between showing the usage views and showing the
 * record link. Both call buttons are enabled only on a non-basic plan with minutes remaining.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.videochat.entry.VideoChatEntryViewModel;

public class VideoChatMeetingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView videoMeetingIcon;
    @NonNull
    public final ImageView voiceMeetingIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Button voiceButton;
    @NonNull
    private final Button videoButton;
    @NonNull
    private final TextView leaveText;
    @NonNull
    private final LinearLayout usageLayout;
    @NonNull
    private final TextView usageText;
    @NonNull
    private final ImageView hangUpIcon;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView recordLink;
    @NonNull
    public final TextView videoTitle;
    @NonNull
    public final TextView voiceTitle;
    @Nullable
    private VideoChatEntryViewModel viewModel;
    /**
     * Bits: 1 means the view model was replaced or all properties changed, 2 is remainingMinutes,
     * 4 is usedMinutes, 8 is usagePercent and 16 is a full refresh. The masks combine them: 17 for
     * listeners and visibility, 19 for the buttons, 23 for the usage text, 25 for the progress bar
     * and 31 for any work.
     */
    private long dirtyFlags;

    public VideoChatMeetingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View value) {
        super(bindingComponent, value, 1);
        this.dirtyFlags = -1L;
        // Fourteen slots: 0 to 9 are found by layout tag, and 10 to 13 come from the id table.
        Object[] bindings = this.mapBindings(bindingComponent, value, 14, sIncludes, sViewsWithIds);
        this.videoMeetingIcon = (ImageView) bindings[12];
        this.voiceMeetingIcon = (ImageView) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.voiceButton = (Button) bindings[3];
        this.voiceButton.setTag(null);
        this.videoButton = (Button) bindings[4];
        this.videoButton.setTag(null);
        this.leaveText = (TextView) bindings[5];
        this.leaveText.setTag(null);
        this.usageLayout = (LinearLayout) bindings[6];
        this.usageLayout.setTag(null);
        this.usageText = (TextView) bindings[7];
        this.usageText.setTag(null);
        this.hangUpIcon = (ImageView) bindings[8];
        this.hangUpIcon.setTag(null);
        this.progressBar = (ProgressBar) bindings[9];
        this.progressBar.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.recordLink = (TextView) bindings[2];
        this.recordLink.setTag(null);
        this.videoTitle = (TextView) bindings[13];
        this.voiceTitle = (TextView) bindings[11];
        this.setRootTag(value);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((VideoChatEntryViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each recognised property sets its own bit. For example, a usagePercent change sets bit 8,
     * which only mask 25 contains, so only the progress bar is redrawn. An unrecognised property
     * returns false and triggers nothing.
     */
    private boolean onChangeViewModel(VideoChatEntryViewModel localFieldObject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == BR.remainingMinutes) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else if (fieldId == BR.usedMinutes) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else if (fieldId == BR.usagePercent) {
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

        // These defaults apply when the view model is null: zero minutes and zero percent, a
        // non-basic plan, and null listeners, so any listeners already set are removed.
        int usedMinutes = 0;
        int remainingMinutes = 0;
        int percent = 0;
        int usageVisibility = 0;
        int recordLinkVisibility = 0;
        int voiceButtonTextColor = 0;
        int videoButtonTextColor = 0;
        boolean basicPlan = false;
        boolean notBasicPlan = false;
        boolean normalUsage = false;
        boolean buttonsEnabled = false;
        Drawable progressBarProgressDrawable = null;
        String usageTextValue = null;
        View.OnClickListener viewModelVoiceCallListener = null;
        View.OnClickListener viewModelVideoCallListener = null;
        View.OnClickListener viewModelLimitQaListener = null;
        View.OnClickListener viewModelRecordListener = null;
        View.OnClickListener viewModelBackClickListener = null;
        VideoChatEntryViewModel viewModel = this.viewModel;
        if ((flags & 31L) != 0L) {
            // Listeners are fetched again only when the whole view model changes or on a full
            // refresh, never on minute or percent updates.
            if ((flags & 17L) != 0L && viewModel != null) {
                viewModelVoiceCallListener = viewModel.getVoiceCallListener();
                viewModelBackClickListener = viewModel.getBackClickListener();
                viewModelVideoCallListener = viewModel.getVideoCallListener();
                viewModelRecordListener = viewModel.getRecordListener();
                viewModelLimitQaListener = viewModel.getLimitQaListener();
            }

            // Both minute counts are read when either one changes, because the format string takes
            // both; a null view model shows 0 and 0. remainingMinutes read here is also used later
            // to enable the buttons.
            if ((flags & 23L) != 0L) {
                if (viewModel != null) {
                    usedMinutes = viewModel.getUsedMinutes();
                    remainingMinutes = viewModel.getRemainingMinutes();
                }

                usageTextValue = String.format(this.usageText.getResources().getString(R.string.text_meeting_usage_format), usedMinutes, remainingMinutes);
            }

            // Mask 19 includes the remainingMinutes bit, so a change in remaining minutes re-reads
            // the plan and recomputes the buttons. Every bit in 19 is also in 23, so
            // remainingMinutes has already been refreshed above.
            if ((flags & 19L) != 0L) {
                if (viewModel != null) {
                    basicPlan = viewModel.isBasicPlan();
                }

                if ((flags & 17L) != 0L) {
                    if (basicPlan) {
                        flags |= 1024L;
                        flags |= 65536L;
                    } else {
                        flags |= 512L;
                        flags |= 32768L;
                    }
                }

                // A basic plan hides the leave text, the usage layout and the progress bar (8 is
                // View.GONE) and shows the record link. Any other plan does the reverse.
                if ((flags & 17L) != 0L) {
                    if (basicPlan) {
                        usageVisibility = 8;
                    } else {
                        usageVisibility = 0;
                    }

                    if (basicPlan) {
                        recordLinkVisibility = 0;
                    } else {
                        recordLinkVisibility = 8;
                    }
                }

                // Bit 256 is set only for a non-basic plan, and it gates the remaining-minutes
                // test below.
                notBasicPlan = !basicPlan;
                if ((flags & 19L) != 0L) {
                    if (notBasicPlan) {
                        flags |= 256L;
                    } else {
                        flags |= 128L;
                    }
                }
            }

            if ((flags & 25L) != 0L) {
                if (viewModel != null) {
                    percent = viewModel.getUsagePercent();
                }

                // Sets the threshold for the bar's colour: a percent of 79 keeps the normal
                // drawable, and 80 or more switches to the urgency drawable.
                normalUsage = percent < 80;
                if ((flags & 25L) != 0L) {
                    if (normalUsage) {
                        flags |= 4096L;
                    } else {
                        flags |= 2048L;
                    }
                }

                if (normalUsage) {
                    progressBarProgressDrawable = getDrawableFromResource(this.progressBar, R.drawable.bg_color_videochat_progressbar_normal);
                } else {
                    progressBarProgressDrawable = getDrawableFromResource(this.progressBar, R.drawable.bg_color_videochat_progressbar_urgency);
                }
            }
        }

        // True only when the plan is not basic and at least one minute remains. For example, a
        // non-basic plan with remainingMinutes 0 leaves both call buttons disabled.
        boolean hasRemainingMinutes = (flags & 256L) != 0L && remainingMinutes > 0;
        if ((flags & 19L) != 0L) {
            if (notBasicPlan) {
                // On a basic plan buttonsEnabled stays false, so both buttons stay disabled
                // whatever the minutes are.
                buttonsEnabled = hasRemainingMinutes;
            }

            if ((flags & 19L) != 0L) {
                if (buttonsEnabled) {
                    flags |= 64L;
                    flags |= 16384L;
                } else {
                    flags |= 32L;
                    flags |= 8192L;
                }
            }

            // Enabled buttons get white text and disabled ones get gray19, so the colour always
            // matches the setEnabled call below.
            if (buttonsEnabled) {
                voiceButtonTextColor = getColorFromResource(this.voiceButton, R.color.white);
            } else {
                voiceButtonTextColor = getColorFromResource(this.voiceButton, R.color.gray19);
            }

            if (buttonsEnabled) {
                videoButtonTextColor = getColorFromResource(this.videoButton, R.color.white);
            } else {
                videoButtonTextColor = getColorFromResource(this.videoButton, R.color.gray19);
            }
        }

        if ((flags & 19L) != 0L) {
            this.voiceButton.setEnabled(buttonsEnabled);
            this.voiceButton.setTextColor(voiceButtonTextColor);
            this.videoButton.setEnabled(buttonsEnabled);
            this.videoButton.setTextColor(videoButtonTextColor);
        }

        // The leave text gets the limit listener and the hang-up icon gets the record listener.
        // Three views share one visibility value so they appear and hide together.
        if ((flags & 17L) != 0L) {
            this.voiceButton.setOnClickListener(viewModelVoiceCallListener);
            this.videoButton.setOnClickListener(viewModelVideoCallListener);
            this.leaveText.setOnClickListener(viewModelLimitQaListener);
            this.leaveText.setVisibility(usageVisibility);
            this.usageLayout.setVisibility(usageVisibility);
            this.hangUpIcon.setOnClickListener(viewModelRecordListener);
            this.progressBar.setVisibility(usageVisibility);
            this.toolbar.setNavigationOnClickListener(viewModelBackClickListener);
            this.recordLink.setVisibility(recordLinkVisibility);
        }

        if ((flags & 23L) != 0L) {
            TextViewBindingAdapter.setText(this.usageText, usageTextValue);
        }

        // Progress and its drawable are set together, so the colour always reflects the percent
        // just shown.
        if ((flags & 25L) != 0L) {
            this.progressBar.setProgress(percent);
            this.progressBar.setProgressDrawable(progressBarProgressDrawable);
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
            // 16 is the full-refresh bit, and every mask contains it, so the next pass recomputes
            // everything.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int localvariableId, @Nullable Object object) {
        boolean variableIdBean2 = false;
        // Only variable id 59 is accepted; any other id returns false.
        if (59 == localvariableId) {
            this.setViewModel((VideoChatEntryViewModel) object);
            variableIdBean2 = true;
        }

        return variableIdBean2;
    }

    public void setViewModel(@Nullable VideoChatEntryViewModel viewModel) {
        // Moves observation in slot 0 to the new view model so its property notifications reach
        // onChangeViewModel.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public VideoChatEntryViewModel getViewModel() {
        return viewModel;
    }

    static {
        // Only the meeting icons and titles have entries here. They are exposed as fields and
        // receive no bound values.
        sViewsWithIds.put(R.id.ic_voice_meeting, 10);
        sViewsWithIds.put(R.id.tv_voice_meeting_title, 11);
        sViewsWithIds.put(R.id.ic_video_meeting, 12);
        sViewsWithIds.put(R.id.tv_video_meeting_title, 13);
    }
}
