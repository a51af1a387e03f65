/*
 * Binds fragment_agentweb: inflate builds the layout, and bind finds the include_title view, wraps
 * it in an IncludeToolbarWebBinding and stores that with the LinearLayout root. If include_title
 * is not found, bind throws a NullPointerException naming that id.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;

public final class FragmentAgentwebBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final IncludeToolbarWebBinding includeTitle;

    private FragmentAgentwebBinding(@NonNull LinearLayout root,
        @NonNull IncludeToolbarWebBinding includeTitle) {
        this.root = root;
        this.includeTitle = includeTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentAgentwebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself; when attachToParent is true it is
        // added by hand, so parent must not be null then.
        View root = inflater.inflate(R.layout.fragment_agentweb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAgentwebBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the exception below with its id.
        int id;
        missingId: {
            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            // The include's children are reached through includeTitle rather than through fields
            // of this binding.
            IncludeToolbarWebBinding binding__includeTitle = IncludeToolbarWebBinding.bind(includeTitle);

            return new FragmentAgentwebBinding((LinearLayout) rootView, binding__includeTitle);
        }
        // Only one lookup exists, so id here is always include_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
