/*
 * Boots the app headless and follows its activity starts. main runs start through JUnitCore, and
 * start resolves the launcher activity through the package manager. launch builds that activity
 * and each app activity started after it, with three seconds of looper time between starts. The
 * qualifiers give 360 by 640 dp at xxhdpi, three pixels per dp, so a full-screen window measures
 * 1080 by 1920 pixels.
 */
package com.ralletor.kypd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: the host's part only. Starts the manifest's launcher activity under
 * Robolectric, runs the main looper past the splash, starts each activity the app asks for, prints
 * the activity and page now shown and saves a screenshot to target/screen.png. With the argument
 * "agree", the agreement dialog of a first run is answered as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    public static void main(String[] args) {
        // the test runs in Robolectric's own class loader: hand the argument on as a property
        System.setProperty("start.agree", String.valueOf(args.length > 0 && "agree".equals(args[0])));
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit status is 0 only when the test passed and 1 otherwise, so a script can check
        // it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Activity activity = launch(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing after the splash is answered; without the property the
        // first-run dialog stays up and is photographed.
        if (Boolean.getBoolean("start.agree") && dialog != null && dialog.isShowing()) {
            dialog.findViewById(android.R.id.button1).performClick();
            // The positive button's click queues the next start; launch(null) builds nothing first
            // and picks that start up after idling.
            activity = launch(null);
        }
        dialog = ShadowDialog.getLatestDialog();
        // A showing dialog has its own window, so its decor view is drawn instead of the
        // activity's.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Page: " + page(activity));
        if (screen != activity.getWindow().getDecorView()) {
            System.out.println("Dialog shown over it");
        }
        // The bitmap takes the view's laid-out size; native graphics mode makes draw render real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /** Starts the intent's activity (or the next one the app started), then follows each start. */
    private static Activity launch(Intent intent) throws Exception {
        Activity activity = null;
        // At most ten starts are followed, so a chain of activities starting each other still
        // ends.
        for (int i = 0; i < 10; i++) {
            // An intent with no component, such as an implicit one, names no class to build here
            // and is only printed.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Not started here (no app activity): " + intent.getAction());
            } else if (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, intent).setup().get();
            }
            // Three seconds of looper time lets delayed work, such as the wait on the splash, run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Each call pops one start from the application's queue; when none is left the chain
            // ends and the last activity built is returned.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                break;
            }
        }
        return activity;
    }

    private static String page(Activity activity) {
        if (activity instanceof FragmentActivity) {
            Fragment top = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (top != null) {
                return top.getClass().getName();
            }
        }
        CharSequence title = activity.getTitle();
        View toolbar = activity.findViewById(R.id.toolbar);
        // Without a page, the toolbar's title, when the toolbar is an androidx Toolbar, wins over
        // the activity title.
        if (toolbar instanceof androidx.appcompat.widget.Toolbar) {
            title = ((androidx.appcompat.widget.Toolbar) toolbar).getTitle();
        }
        return String.valueOf(title);
    }
}
