// Stand-in for the month picker library (com.whiteelephant:monthandyearpicker, not served by a
// reachable registry): a dialog with a month and a year wheel that reports the choice.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class MonthPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private final int year;
        private final int month;

        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = month;
        }

        public MonthPickerDialog build() {
            // The month wheel shows the bare numbers 0 to 11, where the library's dialog shows
            // month names; onDateSet still gets the month counted from 0.
            final NumberPicker monthPicker = new NumberPicker(context);
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(11);
            monthPicker.setValue(month);
            final NumberPicker yearPicker = new NumberPicker(context);
            yearPicker.setMinValue(1970);
            yearPicker.setMaxValue(Math.max(year, 1970) + 10);
            yearPicker.setValue(year);
            LinearLayout layout = new LinearLayout(context);
            layout.addView(monthPicker);
            layout.addView(yearPicker);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(layout)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (d, which) ->
                            listener.onDateSet(monthPicker.getValue(), yearPicker.getValue()))
                    .create();
            return new MonthPickerDialog(dialog);
        }
    }
}
