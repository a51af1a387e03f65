// Stand-in for PictureSelector 2.x (com.luck.picture.lib; no registry here serves it): hands on to Android's own image picker, only what the app calls.
package com.luck.picture.lib;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * a(fragment).j(theme).h(position, images) shows the images full screen (tap: next image, after
 * the last one it closes). e(data) reads the images picked through a PictureSelectionModel back:
 * each picked content Uri is copied to a file in the app's cache, since callers copy by path.
 */
public final class PictureSelector {

    private static Context pendingContext;
    private static final List<LocalMedia> pendingSelected = new ArrayList<>();
    private static int pendingMax = Integer.MAX_VALUE;

    private final Fragment fragment;
    private int themeStyle;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector a(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /** Theme of the preview window. */
    public PictureSelector j(int themeStyle) {
        this.themeStyle = themeStyle;
        return this;
    }

    /** Shows {@code images} full screen, starting at {@code position}. */
    public void h(int position, List<LocalMedia> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        final List<LocalMedia> shown = new ArrayList<>(images);
        final Context context = fragment.requireContext();
        final Dialog dialog = new Dialog(context, themeStyle);
        final ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // PictureSelector's preview is a swipeable pager; this stub moves only forward, one tap
        // per image, and closes after the last one.
        final int[] index = {Math.max(0, Math.min(position, shown.size() - 1))};
        imageView.setImageBitmap(decode(context, shown.get(index[0]).j()));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index[0]++;
                if (index[0] >= shown.size()) {
                    dialog.dismiss();
                } else {
                    imageView.setImageBitmap(decode(context, shown.get(index[0]).j()));
                }
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
    }

    private static Bitmap decode(Context context, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int sample = 1;
        while (options.outWidth / (sample * 2) >= metrics.widthPixels
                || options.outHeight / (sample * 2) >= metrics.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Called by PictureSelectionModel before it opens the picker. */
    static void remember(Context context, List<LocalMedia> selected, int max) {
        pendingContext = context.getApplicationContext();
        pendingSelected.clear();
        pendingSelected.addAll(selected);
        pendingMax = max;
    }

    /**
     * The images selected before the picker opened plus the picked ones (ClipData items, or the
     * single data Uri), at most the model's maxSelectNum.
     */
    public static List<LocalMedia> e(Intent data) {
        // PictureSelector reads the result list from the Intent's extras; this stub rebuilds it
        // from the static state of the most recent c() call, then clears the earlier selection, so
        // a second call gets only the picked images.
        List<LocalMedia> result = new ArrayList<>(pendingSelected);
        List<Uri> picked = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        picked.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        for (Uri uri : picked) {
            if (result.size() >= pendingMax) {
                break;
            }
            String path = toFile(uri);
            if (path != null) {
                LocalMedia media = new LocalMedia();
                media.w(path);
                result.add(media);
            }
        }
        pendingSelected.clear();
        return result;
    }

    private static String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (pendingContext == null) {
            return null;
        }
        File dir = new File(pendingContext.getCacheDir(), "picture_selector");
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (InputStream in = pendingContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            Log.w("PictureSelector", "cannot read " + uri, e);
            file.delete();
            return null;
        }
    }
}
