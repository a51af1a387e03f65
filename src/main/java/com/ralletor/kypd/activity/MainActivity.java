/*
 * Builds the main screen: a drawer with a clickable header, a toolbar menu, and a ViewPager of
 * three fragments kept in step with the bottom navigation and the drawer's checkable items. Tabs
 * are matched to pages by title through the titles array, so the array order, the fragment order
 * and the bottom menu order must agree. onCreate lays out the tabs, wires the listeners, opens the
 * database before loading system parameters from it, then asks for permissions. Header clicks pass
 * through SingleClickAspectJ using a static join point, and the back key goes through ClickUtils,
 * whose exit listener callbacks are d and i.
 */
package com.ralletor.kypd.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseActivity;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.ActivityMainBinding;
import com.ralletor.kypd.fragment.main.AboutFragment;
import com.ralletor.kypd.fragment.main.IndexFragment;
import com.ralletor.kypd.fragment.main.SettingsFragment;
import com.ralletor.kypd.fragment.main.StatFragment;
import com.ralletor.kypd.fragment.profile.ProfileFragment;
import com.ralletor.kypd.utils.DBTool;
import com.ralletor.kypd.utils.Logic;
import com.ralletor.kypd.utils.Utils;
import com.ralletor.kypd.utils.XToastUtils;
import com.ralletor.kypd.utils.sdkinit.XUpdateInit;
import com.ralletor.kypd.widget.GuideTipsDialog;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.ClickUtils;
import com.xuexiang.xutil.common.CollectionUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 程序主页
 *
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener, ClickUtils.OnClick2ExitListener, Toolbar.OnMenuItemClickListener {

    // AspectJ 织入生成的 onClick 连接点及其注解缓存
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Filled by reflection on the first click and then reused; being static, it is shared by every
     * instance of this activity.
     */
    private static Annotation onClickAnnotation;

    /**
     * Loaded from R.array.home_titles. A title's index in this array is used as its ViewPager page
     * index, so it must follow the same order as the fragments built in initTabs.
     */
    private String[] titles;

    //要申请的权限
    private String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    static {
        // Runs once when the class loads, so onClickJoinPoint is already set before any onClick
        // call uses it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        // Describes the execution of the public void onClick(View v) method; onClick combines it
        // with the current target and view for each click.
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ralletor.kypd.activity.MainActivity", "android.view.View", "v", "",
                        "void"), 266);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected ActivityMainBinding createBinding(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: pages exist before the listeners that refer to them, and
        // DBTool.openDatabase runs before loadSysParams queries sys_param.
        super.onCreate(savedInstanceState);
        initTabs();
        checkUpdate();
        initListeners();
        DBTool.openDatabase(this);
        loadSysParams();
        requestPermissions();
    }
    //申请相关权限
    private void requestPermissions() {
        // The request code 321 tags this request so a permission result callback can recognise it.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }
    //加载系统参数
    public void loadSysParams(){
        // Each row is a map read by its param_name and param_value columns; names other than the
        // two below are ignored, an empty table leaves Logic's values untouched, and a repeated
        // name lets the later row win.
        ArrayList<Map> list = DBTool.queryList("select * from sys_param");
        for (int i = 0; i < list.size(); i++) {
            Map map = list.get(i);
            String param_name = Logic.toSafeString(map.get("param_name"));
            String param_value = Logic.toSafeString(map.get("param_value"));
            if("customer_sort".equals(param_name)){
                // For example, a customer_sort row whose value is "3" sets Logic.customerSort to
                // 3; the second argument, 0 here and 2 for product_sort, is passed to
                // StringUtils.toInt as the fallback.
                Logic.customerSort = StringUtils.toInt(param_value,0);
            }
            //选择模式
            if("product_sort".equals(param_name)){
                Logic.productSort = StringUtils.toInt(param_value,2);
            }

        }
    }

    private void initTabs() {
        WidgetUtils.a(this);
        titles = ResUtils.m(R.array.home_titles);
        // Starts on the first page, so the toolbar shows the first title.
        mBinding.includeMain.toolbar.setTitle(titles[0]);
        mBinding.includeMain.toolbar.inflateMenu(R.menu.menu_main);
        mBinding.includeMain.toolbar.setOnMenuItemClickListener(this);

        initNavHeader();

        // Index 0, 1 and 2 here must line up with titles and with the bottom navigation menu
        // items, because onPageSelected picks the menu item by page index.
        BaseFragment[] fragments = new BaseFragment[]{
                new IndexFragment(),
                new StatFragment(),
                new ProfileFragment()
        };
        FragmentAdapter<BaseFragment> adapter = new FragmentAdapter<>(getSupportFragmentManager(), fragments);
        // With three titles the limit is 2, so every page is kept alive once created instead of
        // being rebuilt when swiped away.
        mBinding.includeMain.viewPager.setOffscreenPageLimit(titles.length - 1);
        mBinding.includeMain.viewPager.setAdapter(adapter);
    }

    private void initNavHeader() {
        // setImageTintList needs API level 21 (LOLLIPOP), so the avatar tint is applied only on
        // those versions.
        int sdk = Build.VERSION.SDK_INT;
        // A null tint list makes the drawer show each icon in its own colours.
        mBinding.navView.setItemIconTintList(null);
        View headerView = mBinding.navView.getHeaderView(0);
        LinearLayout nav_header = headerView.findViewById(R.id.nav_header);
        RadiusImageView ivAvatar = headerView.findViewById(R.id.iv_avatar);
        TextView tvAvatar = headerView.findViewById(R.id.tv_avatar);
        TextView tvSign = headerView.findViewById(R.id.tv_sign);
        // The header text contrasts with the accent colour: white when Utils.isColorDark reports
        // the accent as dark, and the theme's title and explain colours otherwise.
        if (Utils.isColorDark(ThemeUtils.m(MainActivity.this, R.attr.colorAccent))) {
            tvAvatar.setTextColor(Color.WHITE);
            tvSign.setTextColor(Color.WHITE);

            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                ivAvatar.setImageTintList(ResUtils.e(R.color.xui_config_color_white));
            }
        } else {
            tvAvatar.setTextColor(ThemeUtils.m(MainActivity.this, R.attr.xui_config_color_title_text));
            tvSign.setTextColor(ThemeUtils.m(MainActivity.this, R.attr.xui_config_color_explain_text));

            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                ivAvatar.setImageTintList(ResUtils.e(R.color.xui_config_color_gray_3));
            }
        }
        ivAvatar.setImageResource(R.drawable.ic_default_head);
        tvAvatar.setText(R.string.app_name);
        tvSign.setText("");
        // Header clicks go to onClick, which routes them through the single-click aspect.
        nav_header.setOnClickListener(this);
    }

    /**
     * 初始化点击监听
     *
     */
    protected void initListeners() {
        //导航栏开关监听
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mBinding.drawerLayout, mBinding.includeMain.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mBinding.drawerLayout.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        // 导航栏点击监听
        mBinding.navView.setNavigationItemSelectedListener(item -> handleNavItemClick(item));

        // 切屏监听，与底部Tab栏联动
        mBinding.includeMain.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Page i selects bottom menu item i, then the drawer item with the same id is
                // checked, so all three controls show one selection.
                MenuItem menuItem = mBinding.includeMain.bottomNavigation.getMenu().getItem(i);
                mBinding.includeMain.toolbar.setTitle(menuItem.getTitle());
                menuItem.setChecked(true);
                checkNavMenuItem(menuItem);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // 底部Tab栏点击监听
        mBinding.includeMain.bottomNavigation.setOnNavigationItemSelectedListener(this);
    }

    /**
     * 处理左侧导航项点击事件
     *
     * @param item 菜单项
     */
    private boolean handleNavItemClick(MenuItem item) {
        // Checkable drawer items stand for tabs, so they close the drawer and switch page; the
        // other items open a new page or show a toast.
        if (item.isCheckable()) {
            mBinding.drawerLayout.closeDrawers();
            return selectTabFromMenuItem(item);
        }

        int id = item.getItemId();
        if (id == R.id.nav_settings) {
            openNewPage(SettingsFragment.class);
        } else if (id == R.id.nav_about) {
            openNewPage(AboutFragment.class);
        } else {
            XToastUtils.toast("点击了:" + item.getTitle());
        }
        // Returning true keeps non-tab items marked as handled even when they only show a toast.
        return true;
    }

    /**
     * 选中底部的tab
     *
     */
    private boolean selectTabFromMenuItem(@NonNull MenuItem item) {
        // The match is done by title text, not by id, so a drawer item switches page only if its
        // title appears in titles; otherwise false is returned and the item is not shown as
        // selected.
        int index = CollectionUtils.a(titles, item.getTitle());
        if (index != -1) {
            mBinding.includeMain.toolbar.setTitle(item.getTitle());
            // The page switch is not animated, and it fires onPageSelected, which then syncs the
            // bottom navigation.
            mBinding.includeMain.viewPager.setCurrentItem(index, false);
            return true;
        }
        return false;
    }

    /**
     * 设置菜单项选中
     *
     * @param item 菜单项
     */
    private void checkNavMenuItem(MenuItem item) {
        MenuItem navMenuItem = mBinding.navView.getMenu().findItem(item.getItemId());
        if (navMenuItem != null) {
            navMenuItem.setChecked(true);
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new NavHeaderClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                // Only the first click pays for this reflective lookup; later clicks reuse the
                // cached annotation.
                annotation = MainActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable from the aspect, checked or not, leave onClick without a
            // throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * 点击头部
     */
    static final void onNavHeaderClick(MainActivity activity, View v, JoinPoint joinPoint) {
        // Only clicks on the drawer header are acted on; other views passed here are ignored.
        if (v.getId() == R.id.nav_header) {
            XToastUtils.toast("点击头部！");
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_about) {
            openNewPage(AboutFragment.class);
        } else if (itemId == R.id.action_privacy) {
            GuideTipsDialog.showTips(this);
        }
        // Returns false even when an action ran.
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Uses the same title-to-index match as selectTabFromMenuItem, and also checks the
        // matching drawer item so the drawer follows the bottom bar.
        int index = CollectionUtils.a(titles, item.getTitle());
        if (index != -1) {
            mBinding.includeMain.toolbar.setTitle(item.getTitle());
            mBinding.includeMain.viewPager.setCurrentItem(index, false);
            checkNavMenuItem(item);
            return true;
        }
        return false;
    }

    /**
     * 检查更新
     *
     */
    private void checkUpdate() {
        XUpdateInit.checkUpdate(this, false);
    }

    @Override
    public void d() {
        // Called through ClickUtils.OnClick2ExitListener; its whole body is the XUtil.c call.
        XUtil.c();
    }

    @Override
    public void i() {
        // The other exit-listener callback, which only shows the prompt asking for a second press
        // to exit.
        XToastUtils.toast("再按一次退出程序");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press is passed to ClickUtils.b with 2000 and this activity as the
            // listener.
            ClickUtils.b(2000, this);
        }
        // The back key always returns true, so the default back handling never finishes the
        // activity here; other keys go to the normal handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    // 不经声明直接抛出切面调用中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and
        // the RuntimeException return type only serves the throw in the caller.
        throw (T) thrown;
    }
}
