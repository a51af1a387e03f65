/*
 * Test helpers that open a page as the app does and then inspect it. open wraps the page class
 * name and arguments in an intent for the BaseActivity container, builds it, idles the main looper
 * and returns the fragment in the content frame. Each tap helper idles afterwards, so posted work
 * has run before the caller checks anything.
 */
package com.ralletor.kypd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralletor.kypd.core.BaseActivity;
import com.ralletor.kypd.utils.DBTool;
import com.xuexiang.xpage.base.XPageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test support: opens pages the way the app does and runs the main looper. */
public final class Pages {

    private Pages() {
    }

    /** Opens the page in a new page container, as openNewPage does, with the database open. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(Class<T> page, Bundle args) {
        DBTool.openDatabase(RuntimeEnvironment.getApplication());
        // A null args becomes an empty bundle, so the container always gets an arguments extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra(XPageActivity.KEY_PAGE, page.getName())
                .putExtra(XPageActivity.KEY_ARGS, args == null ? new Bundle() : args);
        FragmentActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        idle();
        // The cast is unchecked: if the top fragment is not a T, the ClassCastException shows up
        // at the caller's assignment.
        return (T) top(activity);
    }

    /** The page now shown in the activity. */
    public static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    public static void idle() {
        // Runs every main-looper task that is already due without moving the clock forward;
        // delayed work needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text view under the view that shows the text, or null. */
    public static View find(View view, String text) {
        // Depth-first: a view is checked before its children, and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The home grid's entry with the label, laid out on a 1080 x 1920 screen; the banner above it is skipped. */
    public static View homeEntry(RecyclerView grid, String label) {
        // Raw sizes passed as measure specs carry the UNSPECIFIED mode, unlike the EXACTLY specs
        // CustomerTest builds; layout then places the rows within 1080 by 1920.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.tv_sub_title);
            if (text != null && label.contentEquals(text.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no home entry " + label);
    }

    /** Taps a button (android.R.id.button1 positive, button2 negative) of the dialog now shown. */
    public static void tapDialogButton(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog must already have been shown: with none, getLatestDialog gives null and this
        // line throws.
        dialog.findViewById(buttonId).performClick();
        idle();
    }
}
