// Stand-in for XUI's OnTimeSelectChangeListener (com.xuexiang.xui; no registry here serves XUI).
package com.xuexiang.xui.widget.picker.widget.listener;

import java.util.Date;

/** Called with the date and time now shown each time the user turns the picker's wheels. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
