/*
 * Drives the news and trending pages under Robolectric and checks the demo data source. The grid
 * test lays out the news list, clicks the banner in its first row, then finds the grid cell
 * labelled 订单 and follows the click through to the page it opens. The trending test looks only at
 * the page's first child. The data test calls DemoDataProvider twice to see one shared collection.
 */
package com.ralletor.kypd.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.adapter.DemoDataProvider;
import com.ralletor.kypd.fragment.news.GridItemFragment;
import com.ralletor.kypd.fragment.news.NewsFragment;
import com.ralletor.kypd.fragment.trending.TrendingFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void gridItemOpensGridItemPageTitledByIt() {
        NewsFragment news = Pages.open(NewsFragment.class, null);
        RecyclerView list = news.getView().findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand so that it creates its row views; without
        // this, getChildAt has nothing to return.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.sib_simple_usage).performClick();
        assertEquals("headBanner position--->0", ShadowToast.getTextOfLatestToast());
        View entry = null;
        // Starts at 1 because row 0 holds the banner; every later row is searched, and the last
        // one whose subtitle reads 订单 is kept.
        for (int i = 1; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_sub_title);
            if ("订单".contentEquals(label.getText())) {
                entry = list.getChildAt(i);
            }
        }
        entry.performClick();
        Pages.idle();
        assertEquals("点击了：订单", ShadowToast.getTextOfLatestToast());
        Fragment page = Pages.top(news.getActivity());
        assertTrue(page instanceof GridItemFragment);
        // The opened page's root has the TitleBar as its first child, and the bar's child 1
        // carries the title text.
        TitleBar bar = (TitleBar) ((ViewGroup) page.getView()).getChildAt(0);
        assertEquals("订单", ((TextView) bar.getChildAt(1)).getText().toString());
    }

    @Test
    public void trendingOpensWithItsBindingAndNoTitleBar() {
        TrendingFragment trending = Pages.open(TrendingFragment.class, null);
        View first = ((ViewGroup) trending.getView()).getChildAt(0);
        assertFalse(first instanceof TitleBar);
    }

    @Test
    public void demoDataComesThroughTheMemoryCache() {
        Collection<String> data = DemoDataProvider.getDemoData();
        assertEquals(18, data.size());
        assertEquals("18", ((java.util.List<String>) data).get(17));
        // assertSame, not assertEquals: a second call must return the very same collection, and
        // the one from getDemoData1 must match it element by element.
        assertSame(data, DemoDataProvider.getDemoData());
        assertEquals(Arrays.asList(data.toArray()), Arrays.asList(DemoDataProvider.getDemoData1().toArray()));
    }
}
