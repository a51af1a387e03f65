// Stand-in for PictureSelector 2.x's PictureSelectionModel (com.luck.picture.lib; no registry here serves it): only what the app calls.
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android's own image picker for images (several at once when more than one may be picked).
 * The result comes to the fragment's onActivityResult; PictureSelector.e(data) reads it back as
 * the images already selected plus the new ones, at most maxSelectNum in all.
 */
public class PictureSelectionModel {

    private final Fragment fragment;
    private final int maxSelectNum;
    private final List<LocalMedia> selected = new ArrayList<>();

    public PictureSelectionModel(Fragment fragment, int maxSelectNum) {
        this.fragment = fragment;
        this.maxSelectNum = Math.max(1, maxSelectNum);
    }

    /** The images already selected; the result keeps them and adds the picked ones. */
    public PictureSelectionModel k(List<LocalMedia> alreadySelected) {
        selected.clear();
        if (alreadySelected != null) {
            selected.addAll(alreadySelected);
        }
        return this;
    }

    /** Opens the picker; its result arrives with {@code requestCode}. */
    public void c(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // Android's picker cannot cap the count as PictureSelector's own gallery does at
        // maxSelectNum, so extra picks are only dropped afterwards in PictureSelector.e.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum - selected.size() > 1);
        PictureSelector.remember(fragment.requireContext(), selected, maxSelectNum);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // PictureSelector opens its own gallery activity; here, when no picker handles the
            // intent, only a warning is logged and no result ever arrives.
            Log.w("PictureSelector", "no image picker on this device", e);
        }
    }
}
