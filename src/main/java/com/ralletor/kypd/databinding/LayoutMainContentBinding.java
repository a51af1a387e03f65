/*
 * Inflates or binds layout_main_content and exposes its bottom navigation bar, toolbar and view
 * pager as public final fields for direct use. Both inflate overloads end in bind, which looks up
 * bottom_navigation, toolbar and view_pager in that order and throws a NullPointerException naming
 * the first that is missing, so a binding always has all three views non-null.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralletor.kypd.R;

/**
 * Binding for layout_main_content, the toolbar, tab pages and bottom bar of the main screen. It is
 * included in activity_main, so ActivityMainBinding binds it from the include's root.
 */
public final class LayoutMainContentBinding implements ViewBinding {
    /**
     * The LinearLayout at the top of the layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private; only bind constructs it, after every lookup has succeeded.
     */
    private LayoutMainContentBinding(@NonNull LinearLayout rootView,
            @NonNull BottomNavigationView bottomNavigation, @NonNull Toolbar toolbar,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMainContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is neither attached nor given layout params from its layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMainContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params unless attachToParent is set, and then it must be
        // non-null.
        View root = inflater.inflate(R.layout.layout_main_content, parent, false);
        // Added only after inflation, so bind receives the layout's root rather than parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMainContentBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // A break here jumps past the constructor call to the throw, leaving id at the lookup that
        // failed; e.g. a missing toolbar reports R.id.toolbar even if view_pager exists.
        missingId: {
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = rootView.findViewById(id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root keeps the id of the include tag (include_main), not one of its own.
            return new LayoutMainContentBinding((LinearLayout) rootView, bottomNavigation, toolbar,
                    viewPager);
        }
        // The full package:type/entry name of that id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
