// Stand-in for XUI's CountDownButtonHelper (com.xuexiang.xui; no registry here serves XUI): only
// what the app calls.
package com.xuexiang.xui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a button: f() disables it and shows the seconds left ("59s", "58s" ...), then
 * puts the original text back and enables it again; e() stops a running count the same way.
 */
public class CountDownButtonHelper {

    private final TextView button;
    private final int countDownSeconds;
    private CharSequence originalText;
    private CountDownTimer timer;

    public CountDownButtonHelper(TextView button, int countDownSeconds) {
        this.button = button;
        this.countDownSeconds = countDownSeconds;
    }

    /** Starts the count (restarting it if one is running). */
    public void f() {
        e();
        originalText = button.getText();
        button.setEnabled(false);
        button.setText(countDownSeconds + "s");
        timer = new CountDownTimer(countDownSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                restore();
            }
        };
        timer.start();
    }

    /** Stops a running count and gives the button back its text and its enabled state. */
    public void e() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            restore();
        }
    }

    private void restore() {
        button.setText(originalText);
        button.setEnabled(true);
    }
}
