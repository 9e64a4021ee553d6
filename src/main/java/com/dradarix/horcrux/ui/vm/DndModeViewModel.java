/*
 * Edits the user's do-not-disturb settings: a manual switch, a schedule switch, and a start and an
 * end time. Values are loaded from the current member's DND object, with times converted from the
 * stored "HH:mm:ssZ" form to the "HH:mm" form that is shown and edited in a 24-hour time picker.
 * On submit they are converted back and sent to the server; on success they are copied into the
 * shared Realm and the activity finishes. Without a current member the activity finishes at
 * construction and the fields keep their defaults.
 */
package com.dradarix.horcrux.ui.vm;

import com.dradarix.horcrux.BR;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.databinding.Bindable;
import android.view.View;
import android.widget.Toast;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.DND;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.databinding.DndFragmentBinding;
import com.dradarix.horcrux.net.snitch.SnitchClient;
import com.dradarix.horcrux.utility.SimpleRetrofitErrorHandler;
import com.dradarix.nagini.views.BottomBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DndModeViewModel extends BearyViewModel<DndFragmentBinding> {
    /**
     * Keys of the map sent to updateDnd.
     */
    private final String KEY_END = "end_time";
    private final String KEY_START = "start_time";
    private final String KEY_MANUAL_ENABLED = "manual_enabled";
    private final String KEY_SCHEDULE_ENABLED = "schedule_enabled";
    /**
     * Tells the shared time-picker callback which of the two times to set.
     */
    private static final int IS_START = 0;
    private static final int IS_END = 1;
    private Member user;

    private boolean manualEnabled;
    private boolean scheduleEnabled;
    private String startTime;
    private String endTime;

    /**
     * Stored and sent form: a time of day with a numeric zone offset, such as "22:00:00+0000".
     * Both formats use the device's default time zone, so converting between them can shift the
     * hour by the device offset.
     */
    private final SimpleDateFormat dndFormat = new SimpleDateFormat("HH:mm:ssZ", Locale.getDefault());
    private final SimpleDateFormat timePickerFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public DndModeViewModel(Activity activity, DndFragmentBinding binding) {
        super(activity, binding);

        user = TeamContext.current().getSelf();
        if (user == null) {
            activity.finish();
        } else {
            initData();
        }
    }

    /**
     * If the user has no DND object, startTime and endTime stay null, and a time picker opened
     * then starts at 00:00.
     */
    private void initData() {
        if (user.getDnd() != null) {
            manualEnabled = user.getDnd().getManualEnabled();
            scheduleEnabled = user.getDnd().getScheduleEnabled();
            startTime = dndDateToTimePicker(user.getDnd().getStart());
            endTime = dndDateToTimePicker(user.getDnd().getEnd());
        }
    }

    /**
     * Parsing applies the string's own offset and formatting uses the device zone, so
     * "22:00:00+0000" becomes "06:00" on a device eight hours ahead of UTC. Null or unparsable
     * input returns the fixed fallback string.
     */
    private String dndDateToTimePicker(String dndDateString) {
        if (dndDateString == null) {
            return "00:00:00+0800";
        }
        try {
            Date date = dndFormat.parse(dndDateString);
            return timePickerFormat.format(date);
        } catch (ParseException e) {
            return "00:00:00+0800";
        }
    }

    /**
     * Reverse conversion: "07:05" is read as that local time and written with seconds and the
     * device zone's offset, giving "07:05:00+0800" on a device eight hours ahead of UTC. Null or
     * unparsable input returns the fixed fallback string.
     */
    private String timePickerDateToDnd(String timePickerDateString) {
        if (timePickerDateString == null) {
            return "00:00:00+0800";
        }
        try {
            Date date = timePickerFormat.parse(timePickerDateString);
            return dndFormat.format(date);
        } catch (ParseException e) {
            return "00:00:00+0800";
        }
    }

    public BottomBar.OnSubmitListener getOnSubmitListener() {
        return bottomBar -> {

            // Both switches and both converted times are sent, and a time that is still null goes
            // out as the fallback string.
            Map<String, Object> dnd = new HashMap<>();
            dnd.put(KEY_MANUAL_ENABLED, manualEnabled);
            dnd.put(KEY_SCHEDULE_ENABLED, scheduleEnabled);
            dnd.put(KEY_START, timePickerDateToDnd(startTime));
            dnd.put(KEY_END, timePickerDateToDnd(endTime));

            SnitchClient.current().updateDnd(dnd)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                        // Local Realm is written only after the server call succeeds, with the
                        // same converted values that were sent. It is skipped when the user has
                        // no DND object.
                        DND userDnd = user.getDnd();
                        if (userDnd != null) {
                            TeamContext.current().getSharedMainRealm().executeTransaction(realm -> {
                                userDnd.setStart(timePickerDateToDnd(startTime));
                                userDnd.setEnd(timePickerDateToDnd(endTime));
                                userDnd.setManualEnabled(manualEnabled);
                                userDnd.setScheduleEnabled(scheduleEnabled);
                            });
                        }
                        // Errors go to the shared handler instead, and the screen stays open.
                        Toast.makeText(activity, R.string.modify_successfully, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }, SimpleRetrofitErrorHandler::simpleHandler);

        };
    }

    public View.OnClickListener getOnClickSelectStartTime() {
        return v -> showTimePickerDialog(v.getContext(), startTime, IS_START);
    }

    public View.OnClickListener getOnClickSelectEndTime() {
        return v -> showTimePickerDialog(v.getContext(), endTime, IS_END);
    }

    private void showTimePickerDialog(Context context, String timeText, int whichTime) {
        // Reads the hour and minute from the text before and after the first colon. Null starts
        // the picker at 00:00, and the fallback string also splits to 0 and 0.
        int lastHour = timeText == null ? 0 : Integer.parseInt(timeText.split(":")[0]);
        int lastMinute = timeText == null ? 0 : Integer.parseInt(timeText.split(":")[1]);

        new TimePickerDialog(context, (view, hour, minute) -> {
            // Pads to two digits so the text keeps the "HH:mm" form: hour 7 and minute 5 become
            // "07:05". The final true argument asks for a 24-hour picker.
            String hourStr = String.valueOf(hour < 10 ? ("0" + hour) : (hour));
            String minuteStr = String.valueOf(minute < 10 ? ("0" + minute) : (minute));
            switch (whichTime) {
                case IS_START:
                    setStartTime(String.format("%s:%s", hourStr, minuteStr));
                    break;
                case IS_END:
                    setEndTime(String.format("%s:%s", hourStr, minuteStr));
                    break;
            }

        }, lastHour, lastMinute, true).show();
    }


    public View.OnClickListener getNavigationOnClickListener() {
        return v -> activity.onBackPressed();
    }

    /**
     * Each switch setter notifies the binding, so the bound view follows the new value.
     */
    public void setManualEnabled(boolean manualEnabled) {
        this.manualEnabled = manualEnabled;
        notifyPropertyChanged(BR.manualEnabled);
    }

    @Bindable
    public boolean getManualEnabled() {
        return manualEnabled;
    }

    public void setScheduleEnabled(boolean scheduleEnabled) {
        this.scheduleEnabled = scheduleEnabled;
        notifyPropertyChanged(BR.scheduleEnabled);
    }

    @Bindable
    public boolean getScheduleEnabled() {
        return scheduleEnabled;
    }

    @Bindable
    public String getStartTime() {
        return startTime;
    }

    /**
     * Private: the start and end times change only through the time-picker callback.
     */
    private void setStartTime(String startTime) {
        this.startTime = startTime;
        notifyPropertyChanged(BR.startTime);
    }

    @Bindable
    public String getEndTime() {
        return endTime;
    }

    private void setEndTime(String endTime) {
        this.endTime = endTime;
        notifyPropertyChanged(BR.endTime);
    }
}
