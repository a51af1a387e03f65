// Stand-in for XUI's ImageLoader (com.xuexiang.xui; no registry here serves XUI): only what the app calls.
package com.xuexiang.xui.widget.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Puts an image into an ImageView. The image may be a Drawable, a Bitmap, a drawable resource id
 * (Integer), a Uri, a File, or a String: a file path, a content/file/android.resource uri, or an
 * http(s) url (fetched on a background thread, then shown if the view still wants it).
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /** Daemon threads, so a waiting download never keeps the process alive. */
    private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The url each view waits for (touched on the main thread only). */
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    private ImageLoader() {
    }

    /** The single loader. */
    public static ImageLoader d() {
        return INSTANCE;
    }

    /** Shows the image in the view (see the class comment for the kinds of image). */
    public void c(ImageView imageView, Object image) {
        pending.remove(imageView);
        if (image == null) {
            imageView.setImageDrawable(null);
        } else if (image instanceof Drawable) {
            imageView.setImageDrawable((Drawable) image);
        } else if (image instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) image);
        } else if (image instanceof Integer) {
            imageView.setImageResource((Integer) image);
        } else if (image instanceof Uri) {
            imageView.setImageURI((Uri) image);
        } else if (image instanceof File) {
            loadFile(imageView, (File) image);
        } else {
            String text = image.toString();
            if (text.startsWith("http://") || text.startsWith("https://")) {
                loadUrl(imageView, text);
            } else if (text.contains("://")) {
                imageView.setImageURI(Uri.parse(text));
            } else {
                loadFile(imageView, new File(text));
            }
        }
    }

    private static void loadFile(ImageView imageView, File file) {
        imageView.setImageBitmap(file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null);
    }

    private void loadUrl(ImageView imageView, final String url) {
        imageView.setImageDrawable(null);
        pending.put(imageView, url);
        final WeakReference<ImageView> ref = new WeakReference<>(imageView);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageView view = ref.get();
                        // Shown only if the view was not given another image meanwhile.
                        if (view != null && url.equals(pending.get(view))) {
                            pending.remove(view);
                            if (bitmap != null) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
