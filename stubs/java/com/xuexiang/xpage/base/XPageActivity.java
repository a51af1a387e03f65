// Stand-in for XPage's XPageActivity (com.xuexiang.xpage; no registry here serves XPage): the container
// activity. Pages stack over its content with a back stack; the back key closes the top page, and the
// container finishes when its last page closes. An activity that shows a view of its own (the main
// window) opens pages in a new container activity.
package com.xuexiang.xpage.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class XPageActivity extends AppCompatActivity {
    public static final String KEY_PAGE = "xpage_page";
    public static final String KEY_ARGS = "xpage_args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = getIntent().getStringExtra(KEY_PAGE);
        if (page != null && savedInstanceState == null) {
            openPage(pageClass(page), getIntent().getBundleExtra(KEY_ARGS));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends XPageFragment> pageClass(String name) {
        try {
            return (Class<? extends XPageFragment>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    /** Whether pages open in this activity; false where it shows a view of its own. */
    protected boolean isPageContainer() {
        return true;
    }

    /** The activity class that hosts pages opened in a new activity. */
    protected Class<? extends XPageActivity> getContainerClass() {
        return XPageActivity.class;
    }

    public Fragment openPage(Class<? extends XPageFragment> clazz, Bundle bundle) {
        return openPage(clazz, bundle, null, 0);
    }

    Fragment openPage(Class<? extends XPageFragment> clazz, Bundle bundle, Fragment target, int requestCode) {
        if (!isPageContainer()) {
            openNewPage(clazz, bundle);
            return null;
        }
        XPageFragment page;
        try {
            page = clazz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
        page.setArguments(bundle == null ? new Bundle() : bundle);
        if (target != null) {
            page.setTargetFragment(target, requestCode);
        }
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page, clazz.getName())
                .addToBackStack(clazz.getName())
                .commit();
        return page;
    }

    /** Opens the page in a new container activity. */
    public void openNewPage(Class<? extends XPageFragment> clazz, Bundle bundle) {
        Intent intent = new Intent(this, getContainerClass());
        intent.putExtra(KEY_PAGE, clazz.getName());
        intent.putExtra(KEY_ARGS, bundle == null ? new Bundle() : bundle);
        startActivity(intent);
    }

    void popPage() {
        FragmentManager fm = getSupportFragmentManager();
        if (isPageContainer() && fm.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            fm.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (top instanceof XPageFragment) {
            ((XPageFragment) top).popToBack();
        } else {
            super.onBackPressed();
        }
    }
}
