/*
 * Binds fragment_about: inflate builds the layout under an optional parent, then bind looks up
 * about_list, tv_copyright and tv_version and exposes them as final public fields next to the
 * LinearLayout root. All three views are required; the first one not found ends bind with a
 * NullPointerException whose message carries its resource name.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

public final class FragmentAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final XUIGroupListView aboutList;

    @NonNull
    public final TextView copyright;

    @NonNull
    public final TextView version;

    private FragmentAboutBinding(@NonNull LinearLayout root, @NonNull XUIGroupListView aboutList,
        @NonNull TextView copyright, @NonNull TextView version) {
        this.root = root;
        this.aboutList = aboutList;
        this.copyright = copyright;
        this.version = version;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so inflate returns the layout root itself; attaching is
        // done by hand below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the exception below with its id.
        int id;
        // Lookups run in field order, and id is reassigned before each so that a break leaves it
        // pointing at the view that was missing.
        missingId: {
            id = R.id.about_list;
            XUIGroupListView aboutList = rootView.findViewById(id);
            if (aboutList == null) {
                break missingId;
            }

            id = R.id.tv_copyright;
            TextView copyright = rootView.findViewById(id);
            if (copyright == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView version = rootView.findViewById(id);
            if (version == null) {
                break missingId;
            }

            return new FragmentAboutBinding((LinearLayout) rootView, aboutList, copyright, version
            );
        }
        // For example, with tv_copyright absent the block breaks after the second lookup and the
        // message names tv_copyright, even if tv_version is absent too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
