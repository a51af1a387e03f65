// Stand-in for XUI's FragmentAdapter (com.xuexiang.xui; no registry here serves XUI): only what the
// app calls.
package com.xuexiang.xui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** A ViewPager adapter over a fixed array of fragments, one page each, in array order. */
public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final T[] fragments;

    public FragmentAdapter(FragmentManager fm, T[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
