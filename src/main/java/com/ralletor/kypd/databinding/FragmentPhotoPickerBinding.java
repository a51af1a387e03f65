/*
 * Binds the fragment_photo_picker layout, which holds four buttons and a list. inflate creates the
 * tree and forwards it to bind. bind requires each of the five child views to exist under the root
 * and reports the first one missing by its resource name. The checks run in the order written.
 */
package com.ralletor.kypd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralletor.kypd.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaButton;

public final class FragmentPhotoPickerBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of this layout. It is the only view getRoot exposes.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private constructor, reached only from bind once every required view has been found.
   */
  private FragmentPhotoPickerBinding(@NonNull LinearLayout rootView, @NonNull XUIAlphaButton button,
      @NonNull XUIAlphaButton buttonNoCamera, @NonNull XUIAlphaButton buttonOnePhoto,
      @NonNull XUIAlphaButton buttonPhotoGif, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only; whether to attach is decided separately below.
    View root = inflater.inflate(R.layout.fragment_photo_picker, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break exits the labelled block and skips the return, leaving id on the view that failed.
    // The lookups run in order, so if button_one_photo and recycler_view are both absent, only
    // button_one_photo is reported.
    missingId: {
      id = R.id.button;
      XUIAlphaButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_no_camera;
      XUIAlphaButton buttonNoCamera = rootView.findViewById(id);
      if (buttonNoCamera == null) {
        break missingId;
      }

      id = R.id.button_one_photo;
      XUIAlphaButton buttonOnePhoto = rootView.findViewById(id);
      if (buttonOnePhoto == null) {
        break missingId;
      }

      id = R.id.button_photo_gif;
      XUIAlphaButton buttonPhotoGif = rootView.findViewById(id);
      if (buttonPhotoGif == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Resource ids are fixed per name across the app, so recycler_view resolves to the same id
      // used by other layouts. The lookup only searches this root's tree.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass; another root type throws
      // ClassCastException.
      return new FragmentPhotoPickerBinding((LinearLayout) rootView, button, buttonNoCamera,
          buttonOnePhoto, buttonPhotoGif, recyclerView);
    }
    // Converts the integer id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
