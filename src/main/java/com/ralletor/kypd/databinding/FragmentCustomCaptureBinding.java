/*
 * Binds fragment_custom_capture: inflate builds the layout, and bind requires the fl_my_container
 * FrameLayout and ll_flash_light LinearLayout to exist before building the binding. The
 * constructor keeps only the LinearLayout root from these. A missing view makes bind throw a
 * NullPointerException naming that id.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;

public final class FragmentCustomCaptureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private FragmentCustomCaptureBinding(@NonNull LinearLayout root,
            @NonNull FrameLayout flMyContainer, @NonNull LinearLayout llFlashLight) {
        this.root = root;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentCustomCaptureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself; attaching by hand when asked needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_custom_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCustomCaptureBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the exception below with its id.
        int id;
        // If fl_my_container is missing the block breaks before ll_flash_light is searched, so the
        // message names fl_my_container; only when it is found does id move on to ll_flash_light.
        missingId: {
            id = R.id.fl_my_container;
            FrameLayout flMyContainer = rootView.findViewById(id);
            if (flMyContainer == null) {
                break missingId;
            }

            id = R.id.ll_flash_light;
            LinearLayout llFlashLight = rootView.findViewById(id);
            if (llFlashLight == null) {
                break missingId;
            }

            return new FragmentCustomCaptureBinding((LinearLayout) rootView, flMyContainer,
                    llFlashLight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
