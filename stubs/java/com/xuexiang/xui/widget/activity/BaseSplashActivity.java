// Stand-in for XUI's BaseSplashActivity (com.xuexiang.xui; no registry here serves XUI): only what
// the app calls.
package com.xuexiang.xui.widget.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A splash screen: a full-screen view showing the splash drawable for s() milliseconds, after
 * which x() is called once. Subclasses set things up in w(), which calls u(drawable) and y(anim).
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishRunnable = this::finishSplash;
    private FrameLayout splashView;
    private boolean finished;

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

    /** Starts the splash time; with enableAlphaAnim the splash fades in over that time. */
    protected void y(boolean enableAlphaAnim) {
        long duration = s();
        if (enableAlphaAnim) {
            AlphaAnimation fadeIn = new AlphaAnimation(0.2f, 1.0f);
            fadeIn.setDuration(duration);
            splashView.startAnimation(fadeIn);
        }
        handler.postDelayed(finishRunnable, duration);
    }

    private void finishSplash() {
        if (!finished && !isFinishing()) {
            finished = true;
            x();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(finishRunnable);
        super.onDestroy();
    }
}
