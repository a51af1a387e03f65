// Stand-in for XUI's TimePickerBuilder (com.xuexiang.xui; no registry here serves XUI): only what
// the app calls.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.configure.TimePickerType;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Collects a TimePickerView's settings; a() builds it. */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener selectListener;
    private OnTimeSelectChangeListener changeListener;
    private TimePickerType type = TimePickerType.ALL;
    private String title;
    private boolean isDialog;
    private boolean outSideCancelable = true;
    private Calendar date;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    /** Listener told of every change while the user picks. */
    public TimePickerBuilder e(OnTimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /** What is picked (ALL: date, then time of day). */
    public TimePickerBuilder g(TimePickerType type) {
        this.type = type;
        return this;
    }

    /** Title shown on the picker. */
    public TimePickerBuilder f(String title) {
        this.title = title;
        return this;
    }

    /** True: the picker shows centred as a dialog; false: at the bottom of the screen. */
    public TimePickerBuilder b(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    /** Whether a tap outside the picker closes it (default true). */
    public TimePickerBuilder d(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    /** The date and time the picker starts on (default: now). */
    public TimePickerBuilder c(Calendar date) {
        this.date = date;
        return this;
    }

    /** Builds the picker. */
    public TimePickerView a() {
        return new TimePickerView(context, type, selectListener, changeListener, title, isDialog,
                outSideCancelable, date);
    }
}
