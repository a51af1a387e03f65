/*
 * Checks the app's start path under Robolectric: the splash's first-run dialog, the hand-off to
 * MainActivity and its tabs, the back key, and a home-grid entry that opens a page in a
 * BaseActivity container. Robolectric does not launch started activities itself. Each test pops
 * them from the application's queue with nextStarted and builds them itself.
 */
package com.ralletor.kypd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.ralletor.kypd.activity.MainActivity;
import com.ralletor.kypd.activity.SplashActivity;
import com.ralletor.kypd.core.BaseActivity;
import com.ralletor.kypd.fragment.main.ParamFragment;
import com.ralletor.kypd.utils.SettingUtils;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunAgreesThenMainShowsThreeTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of looper time lets the splash's delayed step run and show the agreement
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Pages.tapDialogButton(android.R.id.button1);
        assertTrue(SettingUtils.isAgreed());
        // Agreeing finishes the splash and queues the start of MainActivity, read next.
        assertTrue(splash.isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Built with the queued intent, so it starts as the splash asked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Switching to the third tab sets the toolbar to the third home title.
        pager.setCurrentItem(2);
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getResources().getStringArray(R.array.home_titles)[2], toolbar.getTitle());
        // back asks for a second press; other keys, such as volume, go on to the system
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // a second run skips the dialog
        ShadowDialog.reset();
        // The agreement is still recorded by SettingUtils, so this splash shows no dialog.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
        while (nextStarted() != null) {
            // drain the starts of the first run
        }
        // Even after the queued starts are gone, no dialog has been shown.
        assertFalse(ShadowDialog.getShownDialogs().size() > 0);
    }

    @Test
    public void homeGridEntryOpensItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Pages.idle();
        Pages.homeEntry(activity.findViewById(R.id.recyclerView), "参数").performClick();
        Intent page = nextStarted();
        while (page != null && page.getComponent() == null) {
            page = nextStarted(); // the permission request
        }
        assertEquals(BaseActivity.class.getName(), page.getComponent().getClassName());
        // The container learns which page to show only from the KEY_PAGE extra, here
        // ParamFragment's class name.
        assertEquals(ParamFragment.class.getName(), page.getStringExtra(XPageActivity.KEY_PAGE));
        // Building the container from that intent shows the extra alone is enough to open the
        // page.
        BaseActivity container = Robolectric.buildActivity(BaseActivity.class, page).setup().get();
        Pages.idle();
        assertTrue(Pages.top(container) instanceof ParamFragment);
    }
}
