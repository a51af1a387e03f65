// Stand-in for XUI's DialogAction (com.xuexiang.xui; no registry here serves XUI): the button a
// MaterialDialog.SingleButtonCallback was called for.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
