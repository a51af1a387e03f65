// Stand-in for XUI's OnTimeSelectListener (com.xuexiang.xui; no registry here serves XUI).
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

import java.util.Date;

/** Called with the picked date and time when the user confirms the picker. */
public interface OnTimeSelectListener {
    void onTimeSelected(Date date, View v);
}
