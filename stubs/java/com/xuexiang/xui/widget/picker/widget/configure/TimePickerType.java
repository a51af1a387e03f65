// Stand-in for XUI's TimePickerType (com.xuexiang.xui; no registry here serves XUI): only what the
// app calls.
package com.xuexiang.xui.widget.picker.widget.configure;

/** What the time picker asks for: ALL is the date and then the time of day. */
public enum TimePickerType {
    ALL
}
