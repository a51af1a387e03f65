/*
 * Binds the activity_main layout: inflate builds the view tree, then bind finds the include_main
 * and nav_view children, wraps include_main in its own LayoutMainContentBinding and stores both
 * with the root DrawerLayout. The root is cast rather than looked up, so the layout's top view
 * must itself be a DrawerLayout. A missing child ends bind with a NullPointerException naming the
 * absent id.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.ralletor.kypd.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout root;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LayoutMainContentBinding includeMain;

    @NonNull
    public final NavigationView navView;

    /**
     * In bind both DrawerLayout arguments are the same rootView, so root and drawerLayout refer to
     * one object.
     */
    private ActivityMainBinding(@NonNull DrawerLayout drawerLayout,
        @NonNull DrawerLayout drawerLayout2, @NonNull LayoutMainContentBinding mainContent,
        @NonNull NavigationView navView) {
        this.root = drawerLayout;
        this.drawerLayout = drawerLayout2;
        this.includeMain = mainContent;
        this.navView = navView;
    }

    @NonNull
    @Override
    public DrawerLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root rather than the parent; attaching
        // afterwards keeps that return value, and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the exception below with its id.
        int id;
        missingId: {
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.include_main;
            View includeMain = rootView.findViewById(id);
            if (includeMain == null) {
                break missingId;
            }
            // The included view is handed to LayoutMainContentBinding.bind, so its children are
            // reached through includeMain.
            LayoutMainContentBinding mainContent = LayoutMainContentBinding.bind(includeMain);

            id = R.id.nav_view;
            NavigationView navView = rootView.findViewById(id);
            if (navView == null) {
                break missingId;
            }

            return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, mainContent,
                    navView);
        }
        // id still holds the last id tried, so the message names the first view not found: with
        // include_main absent the block breaks at once and nav_view is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
