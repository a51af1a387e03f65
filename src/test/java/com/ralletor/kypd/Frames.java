/*
 * Drives the scan page in Robolectric tests without a real camera: tapScan opens the page from a
 * form row, camera reads the page's private field, frame draws an NV21 image that may hold a
 * barcode, and show fires the surface callbacks before feeding that image to the page.
 */
package com.ralletor.kypd;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Test support: plays the camera's part for the scan page (CustomCaptureFragment). */
public final class Frames {

    private Frames() {
    }

    /** Taps the scan text at the right of the page's form row; gives the scan page it opens. */
    public static Fragment tapScan(Fragment page, int rowId) {
        SuperTextView row = page.getView().findViewById(rowId);
        ((ViewGroup) row.getChildAt(2)).getChildAt(1).performClick();
        Pages.idle();
        return Pages.top(page.getActivity());
    }

    /** The camera the scan page opened. */
    public static Camera camera(Fragment scanPage) {
        try {
            // Looked up by field name, so renaming the page's camera field breaks this; null comes
            // back once the page has released the camera.
            Field field = scanPage.getClass().getDeclaredField("camera");
            field.setAccessible(true);
            return (Camera) field.get(scanPage);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An NV21 frame of the camera's preview size: white, with the barcode in the middle if one is given. */
    public static byte[] frame(Camera camera, BarcodeFormat format, String text) throws WriterException {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Luma bytes, then interleaved chroma at half that size: a 640 × 480 preview needs 307200
        // + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 235 is white and 16 black in video-range luma, and 128 is neutral chroma; only luma, the
        // plane the scan page decodes, carries the code.
        Arrays.fill(frame, 0, size.width * size.height, (byte) 235);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        if (text != null) {
            // Encoded at up to half the preview size and centred: for 640 × 480 with a 320 × 240
            // matrix, left is 160 and top is 120.
            BitMatrix code = new MultiFormatWriter().encode(text, format, size.width / 2, size.height / 2);
            int left = (size.width - code.getWidth()) / 2;
            int top = (size.height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        frame[(top + y) * size.width + left + x] = 16;
                    }
                }
            }
        }
        return frame;
    }

    /** The device creates the preview surface, then the camera delivers the frame. */
    public static void show(Fragment scanPage, BarcodeFormat format, String text) throws WriterException {
        Camera camera = camera(scanPage);
        ViewGroup container = scanPage.getView().findViewById(R.id.fl_my_container);
        // The preview SurfaceView is taken as the container's first child, as the page's initViews
        // adds it.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) container.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The frame comes after surfaceCreated, as on a device where the preview runs only once
        // the surface exists; with null text the page finds no code and stays open.
        shadowOf(camera).invokePreviewCallback(frame(camera, format, text));
        Pages.idle();
    }
}
