/*
 * Helpers shared by the order tests that find views the way a user would (by text, list position
 * or swipe-menu tag), tap them and then call Pages.idle. They also read and write the database
 * through DBTool. Most lookups walk descendants, and list and row lay the RecyclerView out first
 * so that rows exist to be found. handBack sets the result on the page now on top and closes it,
 * so the result reaches the page below.
 */
package com.ralletor.kypd.order;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.utils.DBTool;
import com.xuexiang.xpage.base.XPageFragment;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Test support for the order pages: finds and taps the views a user taps. */
final class OrderPages {

    private OrderPages() {
    }

    /** A page that opens others for a result and keeps the last result it got. */
    public static class Opener extends XPageFragment {
        /**
         * Set only by onFragmentResult; tests read resultCode and data after the opened page
         * closes, and before any result they are 0 and null.
         */
        int requestCode;
        int resultCode;
        Intent data;

        @Override
        protected void initViews() {
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Breadth-first walk: the list grows while it is read, so each group's children are appended
     * and visited later. The root always comes first.
     */
    static List<View> descendants(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) all.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    all.add(group.getChildAt(c));
                }
            }
        }
        return all;
    }

    static void tap(View view) {
        view.performClick();
        Pages.idle();
    }

    /** Taps the clickable text of a SuperTextView row (its right text). */
    static void tapRight(View row) {
        for (View v : descendants(row)) {
            // The first TextView with a click listener wins in breadth-first order, so the
            // shallowest clickable text of the row is tapped.
            if (v instanceof TextView && v.hasOnClickListeners()) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no clickable text in the row");
    }

    static boolean shows(View root, String text) {
        for (View v : descendants(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view under root that shows the text. */
    static void tapText(View root, String text) {
        for (View v : descendants(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                View target = v;
                // Climbs from the matching text to the nearest ancestor that handles clicks, since
                // labels often have no listener of their own; if none has one, the topmost View is
                // tapped.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                tap(target);
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Taps a row of the list dialog now shown. */
    static void tapDialogRow(String text) {
        Dialog menu = ShadowDialog.getLatestDialog();
        tapText(menu.getWindow().getDecorView(), text);
        assertFalse(menu.isShowing()); // a choice closes the menu
    }

    /** The list laid out tall enough to hold every row. */
    static RecyclerView list(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // EXACTLY 40000 px tall: RecyclerView creates views only for rows that fit, so this height
        // lays out every loaded row and lets positions past the screen be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    /** The text of tv1 in every row the list shows. */
    static List<String> rows(Fragment page) {
        RecyclerView list = list(page);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv1)).getText().toString());
        }
        return texts;
    }

    static View row(Fragment page, int position) {
        // Throws NullPointerException when the position has no laid-out holder, such as a row on a
        // page not yet loaded.
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps an item (添加, 修改, 删除) of a row's swipe menu. */
    static void swipe(Fragment page, int position, String label) {
        for (View v : descendants(row(page, position))) {
            // Swipe menu items carry a SwipeMenuBridge tag; the item whose texts include the label
            // is tapped, rather than the text view itself.
            if (v.getTag() instanceof SwipeMenuBridge && !descendants(v).isEmpty()) {
                for (View t : descendants(v)) {
                    if (t instanceof TextView && label.contentEquals(((TextView) t).getText())) {
                        tap(v);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no swipe item " + label);
    }

    /** Taps a title-bar action of the page. */
    static void tapAction(Fragment page, String label) {
        tapText(((ViewGroup) page.getView()).getChildAt(0), label);
    }

    /** The page shown now returns the result as it would, and closes. */
    static void handBack(Fragment page, int resultCode, Intent data) {
        XPageFragment top = (XPageFragment) Pages.top(page.requireActivity());
        // The result is set before the page is closed, so it is delivered to the page beneath when
        // that page closes.
        top.setFragmentResult(resultCode, data);
        top.popToBack();
        Pages.idle();
    }

    /** Every order line: product id, title, quantity, money and barcode. */
    static String lines() {
        // group_concat joins rows with ', ' and returns null when there are none; ifnull turns a
        // null barcode into '', which leaves a trailing space.
        return value("select group_concat(ProId||' '||ProTitle||' '||oProNum||' '||oMoney||' '||ifnull(barcode,''), ', ') from tb_order_product");
    }

    static String value(String sql) {
        return DBTool.queryString(sql);
    }

    static void run(String sql) {
        DBTool.executeUpdate(sql);
    }
}
