/*
 * Draws statistics charts in a web view by building ECharts option JSON in Java and handing it to
 * a page script. initViews finds the chart container and the three buttons, then creates the web
 * view last, because initWebView needs chartContainer already set and stores the ChartInterface
 * that the button handlers read. Each button calls a load method that asks ChartInterface for one
 * option string and passes it, with the names loadChartView and chart, to the template page. The
 * bar and pie options query the client and product tables at the moment of the click; the line
 * chart uses fixed values.
 */
package com.ralletor.kypd.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.github.abel533.echarts.Legend;
import com.github.abel533.echarts.Title;
import com.github.abel533.echarts.axis.Axis;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.data.PieData;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.series.Pie;
import com.just.agentweb.core.AgentWeb;
import com.ralletor.kypd.R;
import com.ralletor.kypd.core.webview.BaseWebViewFragment;
import com.ralletor.kypd.databinding.FragmentStatBinding;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.StringUtil;
import com.ralletor.kypd.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;

import java.util.ArrayList;
import java.util.Map;

/**
 * 统计
 *
 */
@Page(name = "统计")
public class StatFragment extends BaseWebViewFragment
{
    /**
     * Set in initWebView and null until then, so the load methods rely on initViews having run
     * first.
     */
    private ChartInterface chartInterface;

    private void loadBarChart()
    {
        // The options are rebuilt on every click, so rows added since the last press show up on
        // the next one.
        mAgentWeb.l().a("loadChartView", "chart", chartInterface.makeBarChartOptions());
    }


    private void loadLineChart()
    {
        mAgentWeb.l().a("loadChartView", "chart", chartInterface.makeLineChartOptions());
    }

    private void loadPieChart()
    {
        mAgentWeb.l().a("loadChartView", "chart", chartInterface.makePieChartOptions());
    }


    @Override
    protected TitleBar initTitle() {
        return null;
    }

    protected AgentWeb initWebView()
    {
        // Receives chartContainer and the asset path of the chart template, so the container must
        // be looked up before this call.
        AgentWeb agentWeb = Utils.createAgentWeb(this, chartContainer, "file:///android_asset/chart/src/template.html");
        // The assignment keeps the same instance that is handed over under the name Android, so
        // button clicks and page calls share it.
        agentWeb.m().a("Android", chartInterface = new ChartInterface());
        return agentWeb;
    }


    public static class ChartInterface
    {
        @JavascriptInterface
        public String makeBarChartOptions()
        {
            //封装的GSON方法的类
            GsonOption option = new GsonOption();

            //设置标题
            option.setTitle(new Title().text("客户类型统计"));
            //封装图例的方法
            option.setLegend(new Legend().data("数量"));
            option.tooltip().trigger(Trigger.item).formatter("{a} <br/>{b} : {c} ({d}%)");
            //设置X轴属性
            ArrayList<Object> xAxis=new ArrayList<>();

            //设置Y轴值
            ArrayList<Object> series=new ArrayList<>();

            // Returns one row per distinct client type with its count. For rows (cType A, num 3)
            // and (cType B, num 5), the loop yields categories [A, B] and bar values [3, 5] as
            // strings in matching order. An empty table yields an empty chart.
            String sql="select  count(1) as num ,a.cType  from   client a   group by a.cType  ";
            ArrayList<Map<String,Object>> list=DBTool.queryList(sql);
            for (int i = 0; i <list.size(); i++)
            {
                Map<String, Object> row = list.get(i);
                xAxis.add(Logic.toSafeString(row.get("cType")));
                series.add(Logic.toSafeString(row.get("num")));
            }
            option.xAxis(new CategoryAxis().data(StringUtil.toArray(xAxis)));
            //设置y轴属性
            option.yAxis(new ValueAxis());
            //设置series为条图
            Bar bar = new Bar("数量");
            bar.data(StringUtil.toArray(series));
            //直接调用series添加就行
            option.series(bar);
            return option.toString();
        }

        //画线图
        @JavascriptInterface
        public String makeLineChartOptions()
        {
            GsonOption option = new GsonOption();
            //设置图例
            option.legend("高度(km)与气温(°C)变化关系");

            option.toolbox().show(false);
            //拖拽属性
            option.calculable(true);
            option.tooltip().trigger(Trigger.axis).formatter("Temperature : <br/>{b}km : {c}°C");
            //特殊类型，即数值
            Axis valueAxis=new ValueAxis();
            // Here the x axis is the temperature value axis and the y axis holds heights, the
            // reverse of the bar chart's layout.
            valueAxis.axisLabel().formatter("{value} °C");
            //设置x轴
            option.xAxis(valueAxis);
            Axis categoryAxis=new CategoryAxis();
            //轴位置
            categoryAxis.axisLine().onZero(false);
            categoryAxis.axisLabel().formatter("{value} km");
            //刻度线和标签长度
            categoryAxis.boundaryGap(false);
            // The nine heights pair by index with the nine temperatures in the series below, so 20
            // km maps to -56.5 °C. Both lists must keep the same length.
            categoryAxis.data(0, 10, 20, 30, 40, 50, 60, 70, 80);
            //设置y轴
            option.yAxis(categoryAxis);

            Line line = new Line();
            line.smooth(true).name("高度(km)与气温(°C)变化关系").data(15, -50, -56.5, -46.5, -22.1, -2.5, -27.7, -55.7, -76.5)
                    .itemStyle().normal().lineStyle().shadowColor("rgba(0,0,0,0.4)");
            option.series(line);

            return option.toString();
        }

        //画饼图
        @JavascriptInterface
        public String makePieChartOptions()
        {
            Pie pie = new Pie("产品数量统计");
            ArrayList<Object> names=new ArrayList<>();
            ArrayList series=new ArrayList();
            String sql="select  count(1) as num ,a.pBigClass  from   product a   group by a.pBigClass  ";
            ArrayList<Map<String,Object>> list=DBTool.queryList(sql);
            for (int i = 0; i <list.size(); i++)
            {
                Map<String, Object> row = list.get(i);
                // String.valueOf turns a null class or count into the text null instead of
                // failing, so every group still gets a slice and a legend entry.
                String name=String.valueOf(row.get("pBigClass"));
                String value=String.valueOf(row.get("num"));
                // Legend names are collected in the same order and with the same text as the slice
                // names, so each legend entry matches its slice.
                names.add(name);
                pie.data().add(new PieData(name,value));
            }

            GsonOption option = new GsonOption();
            //鼠标放上去的提示框
            option.tooltip().trigger(Trigger.item).formatter("{a} <br/>{b} : {c} ({d}%)");
            //字段放上去的提示标题
            option.legend().data(StringUtil.toArray(names));

            //饼图形状
            pie.center("50%", "45%").radius("50%");
            // Each label shows the class name, its count and its share; for example, a class
            // holding 2 of 8 products reads 25%.
            pie.label().normal().show(true).formatter("{b}{c}({d}%)");
            option.series(pie);

            return option.toString();
        }
    }

    FrameLayout chartContainer;

    XUIAlphaButton barChartButton;

    XUIAlphaButton lineChartButton;

    XUIAlphaButton pieChartButton;

    @Override
    protected void initViews()
    {
        chartContainer = findViewById(R.id.fl_container);
        barChartButton = findViewById(R.id.btn_bar_chart);
        barChartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBarChart();
            }
        });
        lineChartButton = findViewById(R.id.btn_line_chart);
        lineChartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLineChart();
            }
        });
        pieChartButton = findViewById(R.id.btn_pie_chart);
        pieChartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPieChart();
            }
        });



        mAgentWeb = initWebView();
    }

    @NonNull
    @Override
    protected FragmentStatBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentStatBinding.inflate(inflater, container, false);
    }
}
