/*
 * View binding that returns the ScrollView held in its root field as the layout's top view.
 */
package com.ralletor.kypd.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityRegBinding implements ViewBinding {
    @NonNull
    private ScrollView root;

    @NonNull
    @Override
    public ScrollView getRoot() {
        return root;
    }

}
