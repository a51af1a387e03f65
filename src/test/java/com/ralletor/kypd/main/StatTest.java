/*
 * Robolectric test of the statistics page on the main activity's second tab, which draws its
 * charts in a WebView from an ECharts template in the assets. A chart button builds an option
 * object from the database and hands it to the page as a script. The test reads that script back
 * through ShadowWebView and parses the option. Rows inserted after the page is shown still appear
 * in the counts, which shows the queries run when a button is clicked. Destroying the activity
 * must pause and destroy the WebView and remove it from its container.
 */
package com.ralletor.kypd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.activity.MainActivity;
import com.ralletor.kypd.fragment.main.StatFragment;
import com.ralletor.kypd.utils.DBTool;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class StatTest {

    /** The option the page was last handed: the script is loadChartView("chart",{...}); */
    private static JSONObject lastOption(ShadowWebView web) throws Exception {
        String script = web.getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("loadChartView(\"chart\",{") && script.endsWith("});"));
        // The JSON starts right after the prefix and ends before the closing ");", hence the
        // length minus 2. For loadChartView("chart",{"a":1}); the substring is {"a":1}.
        return new JSONObject(script.substring("loadChartView(\"chart\",".length(), script.length() - 2));
    }

    @Test
    public void chartButtonsHandThePageTheCountsFromTheDatabase() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        Pages.idle();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Two 代理 clients and one 直销 client, plus two products in one big class.
        DBTool.executeUpdate("insert into client(cCompany,cType) values('甲','代理'),('乙','代理'),('丙','直销')");
        DBTool.executeUpdate("insert into product(pBigClass,pTitle) values('饮料','可乐'),('饮料','茶')");
        FrameLayout container = activity.findViewById(R.id.fl_container);
        // The chart WebView is the container's first child.
        WebView webView = (WebView) container.getChildAt(0);
        ShadowWebView web = shadowOf(webView);
        assertEquals("file:///android_asset/chart/src/template.html", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("Android") instanceof StatFragment.ChartInterface);
        try (InputStream template = activity.getAssets().open("chart/src/template.html");
             InputStream echarts = activity.getAssets().open("chart/src/echarts.min.js")) {
            assertTrue(new String(template.readAllBytes(), "UTF-8").contains("function loadChartView("));
            // available() serves as a lower bound on the size of the chart library asset.
            assertTrue(echarts.available() > 100000);
        }

        activity.findViewById(R.id.btn_bar_chart).performClick();
        JSONObject bar = lastOption(web);
        JSONArray types = bar.getJSONArray("xAxis").getJSONObject(0).getJSONArray("data");
        JSONArray counts = bar.getJSONArray("series").getJSONObject(0).getJSONArray("data");
        // Categories and counts are paired as name=count; strings, so the check does not depend on
        // category order. contains() leaves room for other categories in the data.
        String shown = "";
        for (int i = 0; i < types.length(); i++) {
            shown += types.getString(i) + "=" + counts.getString(i) + ";";
        }
        assertTrue(shown, shown.contains("代理=2;") && shown.contains("直销=1;"));
        assertEquals("value", bar.getJSONArray("yAxis").getJSONObject(0).getString("type"));

        activity.findViewById(R.id.btn_pie_chart).performClick();
        JSONArray slices = lastOption(web).getJSONArray("series").getJSONObject(0).getJSONArray("data");
        shown = "";
        for (int i = 0; i < slices.length(); i++) {
            shown += slices.getJSONObject(i).getString("name") + "=" + slices.getJSONObject(i).getString("value") + ";";
        }
        // The pie chart groups products by big class, so both 饮料 products count toward one slice.
        assertTrue(shown, shown.contains("饮料=2;") && shown.contains("默认大类=1;")); // 默认大类: the seeded product

        activity.findViewById(R.id.btn_line_chart).performClick();
        // The line chart's first series is expected to have nine points.
        assertEquals(9, lastOption(web).getJSONArray("series").getJSONObject(0).getJSONArray("data").length());

        // Ending the activity's lifecycle must pause and destroy the WebView and leave the
        // container empty.
        main.pause().stop().destroy();
        Pages.idle();
        assertTrue(web.wasOnPauseCalled());
        assertTrue(web.wasDestroyCalled());
        assertEquals(0, container.getChildCount());
    }
}
