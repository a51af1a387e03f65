// Stand-in for XUI's BaseSplashActivity (com.xuexiang.xui; no registry here serves XUI): only what
// the app calls.
package com.xuexiang.xui.widget.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A splash screen: a full-screen view showing the splash drawable for s() milliseconds, after
 * which x() is called once. Subclasses set things up in w(), which calls u(drawable) and y(false).
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishRunnable = this::finishSplash;
    private FrameLayout splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashView = new FrameLayout(this);
        setContentView(splashView);
        w();
    }

    /** Sets the splash up: called from onCreate once the splash view is in place. */
    protected abstract void w();

    /** Called once when the splash time is over. */
    protected abstract void x();

    /** How long the splash shows, in milliseconds. */
    protected long s() {
        return 1500;
    }

    /** Shows the drawable as the splash. */
    protected void u(int drawableRes) {
        splashView.setBackgroundResource(drawableRes);
    }

    /**
     * Starts the splash time. The app passes false (no fade-in), the only case this stand-in
     * serves: the splash shows without animation.
     */
    protected void y(boolean enableAlphaAnim) {
        handler.postDelayed(finishRunnable, s());
    }

    private void finishSplash() {
        if (!isFinishing()) {
            x();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(finishRunnable);
        super.onDestroy();
    }
}
