/*
 * Inflates fragment_sys_dict_list and requires a listView and a refreshLayout inside it, keeping
 * only its LinearLayout root. Both inflate and any direct caller go through bind, which looks up
 * listView first and refreshLayout second and throws a NullPointerException naming the first one
 * absent.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment_sys_dict_list layout: the entries of one dictionary kind inside a refresh layout. The fragment reads both views through findViewById, so
 * neither is kept in a field.
 */
public final class FragmentSysDictListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentSysDictListBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
            @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSysDictListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params unless attachToParent is set, and then it must be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_sys_dict_list, parent, false);
        if (attachToParent) {
            // Adding only after inflate returns means bind gets the layout's root even when a
            // parent is given.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSysDictListBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Every failed lookup breaks out here, past the return, to the throw that reads id.
        missingId: {
            id = R.id.listView;
            ListView listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // A root of any other type fails this cast with a ClassCastException.
            return new FragmentSysDictListBinding((LinearLayout) rootView, listView, refreshLayout);
        }
        // Yields the id's full resource name in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
