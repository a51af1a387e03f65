// Stand-in for XUI's ImageLoader (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.imageview;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * Puts an image into an ImageView. The app passes a Drawable, or a String: a uri with a scheme
 * ("android.resource://..." and the like) or a local file path (possibly empty; a missing file
 * clears the view).
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    /** The single loader. */
    public static ImageLoader d() {
        return INSTANCE;
    }

    /** Shows the image in the view (see the class comment for the kinds of image). */
    public void c(ImageView imageView, Object image) {
        if (image == null) {
            imageView.setImageDrawable(null);
        } else if (image instanceof Drawable) {
            imageView.setImageDrawable((Drawable) image);
        } else {
            String text = image.toString();
            if (text.contains("://")) {
                imageView.setImageURI(Uri.parse(text));
            } else {
                File file = new File(text);
                imageView.setImageBitmap(file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null);
            }
        }
    }
}
