// Stand-in for XUI's TimePickerView (com.xuexiang.xui; no registry here serves XUI): only what the
// app calls, on Android's own DatePickerDialog and TimePickerDialog.
package com.xuexiang.xui.widget.picker.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.xuexiang.xui.widget.picker.widget.configure.TimePickerType;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Picks a date and then a time of day (24-hour), and gives the select listener the result as a
 * Date (seconds set to 0). The next v() starts from the last picked value.
 */
public class TimePickerView {

    private final Context context;
    private final TimePickerType type;
    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final String title;
    private final boolean isDialog;
    private final boolean outSideCancelable;
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(Context context, TimePickerType type, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, String title, boolean isDialog,
                          boolean outSideCancelable, Calendar date) {
        this.context = context;
        this.type = type;
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.title = title;
        this.isDialog = isDialog;
        this.outSideCancelable = outSideCancelable;
        if (date != null) {
            current.setTimeInMillis(date.getTimeInMillis());
        }
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
    }

    /** Shows the picker: the date first, then (for ALL) the time of day. */
    public void v() {
        final Calendar picked = (Calendar) current.clone();
        DatePickerDialog dateDialog = new DatePickerDialog(context, null,
                picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                super.onDateChanged(view, year, month, dayOfMonth);
                if (changeListener != null) {
                    Calendar shown = (Calendar) picked.clone();
                    shown.set(year, month, dayOfMonth);
                    changeListener.onTimeSelectChanged(shown.getTime());
                }
            }
        };
        dateDialog.setOnDateSetListener((view, year, month, dayOfMonth) -> {
            picked.set(year, month, dayOfMonth);
            if (type == TimePickerType.ALL) {
                showTime(picked);
            }
        });
        prepare(dateDialog);
        dateDialog.show();
    }

    private void showTime(final Calendar picked) {
        TimePickerDialog timeDialog = new TimePickerDialog(context,
                (TimePicker view, int hourOfDay, int minute) -> {
                    picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    picked.set(Calendar.MINUTE, minute);
                    current.setTimeInMillis(picked.getTimeInMillis());
                    if (selectListener != null) {
                        selectListener.onTimeSelected(picked.getTime(), view);
                    }
                },
                picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true) {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                super.onTimeChanged(view, hourOfDay, minute);
                if (changeListener != null) {
                    Calendar shown = (Calendar) picked.clone();
                    shown.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    shown.set(Calendar.MINUTE, minute);
                    changeListener.onTimeSelectChanged(shown.getTime());
                }
            }
        };
        prepare(timeDialog);
        timeDialog.show();
    }

    private void prepare(Dialog dialog) {
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        if (!isDialog && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
