/*
 * Robolectric tests of the barcode scan page opened from the product form: a decoded frame, a
 * frame with no barcode, leaving with back, and a camera that cannot open. Each test opens
 * ProductAddFragment and taps the scan text on its barcode row through Frames. It then checks
 * which page is on top, what the barcode field holds and whether the camera was released. Frames
 * hands the scan page a frame carrying a chosen format and text, or none.
 */
package com.ralletor.kypd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.ralletor.kypd.Frames;
import com.ralletor.kypd.Pages;
import com.ralletor.kypd.R;
import com.ralletor.kypd.fragment.main.CustomCaptureFragment;
import com.ralletor.kypd.fragment.main.ProductAddFragment;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomCaptureTest {

    /**
     * Set by openScanFromProductForm for the current test. JUnit makes a new instance per test, so
     * nothing carries over between tests.
     */
    private ProductAddFragment form;
    private SuperTextView barcode;

    /** Opens the product form and taps the scan text at the right of its barcode row. */
    private Fragment openScanFromProductForm() {
        form = Pages.open(ProductAddFragment.class, new Bundle());
        barcode = form.findViewById(R.id.tv_barcode);
        return Frames.tapScan(form, R.id.tv_barcode);
    }

    @Test
    public void scannedBarcodeLandsInProductForm() throws Exception {
        Fragment scan = openScanFromProductForm();
        assertTrue(scan instanceof CustomCaptureFragment);
        Camera camera = Frames.camera(scan);
        // The flash button switches the camera's flash mode to torch.
        scan.getView().findViewById(R.id.ll_flash_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        // A decoded barcode closes the scan page, puts the text in the form's barcode field and
        // releases the camera.
        Frames.show(scan, BarcodeFormat.CODE_128, "6901234567892");

        assertSame(form, Pages.top(form.getActivity()));
        assertEquals("6901234567892", barcode.getCenterEditValue());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void frameWithoutBarcodeReturnsNothingAndScanningGoesOn() throws Exception {
        Fragment scan = openScanFromProductForm();

        // A frame with no result keeps the scan page on top with the preview running and the field
        // empty. A later frame that decodes is still accepted.
        Frames.show(scan, null, null);
        assertSame(scan, Pages.top(form.getActivity()));
        assertEquals("", barcode.getCenterEditValue());
        assertTrue(shadowOf(Frames.camera(scan)).isPreviewing());

        Frames.show(scan, BarcodeFormat.QR_CODE, "kypd-0042");
        assertEquals("kypd-0042", barcode.getCenterEditValue());
    }

    @Test
    public void leavingWithBackReturnsNothingAndFreesCamera() {
        Fragment scan = openScanFromProductForm();
        Camera camera = Frames.camera(scan);
        // Back closes the scan page with no result and no toast, and still releases the camera.
        form.getActivity().onBackPressed();
        Pages.idle();
        assertSame(form, Pages.top(form.getActivity()));
        assertEquals("", barcode.getCenterEditValue());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(camera).isReleased());
    }

    /** A device whose camera is held by another app. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera {
        @Implementation
        protected static Camera open() {
            // Makes Camera.open throw for any test that installs this shadow through @Config.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void cameraThatCannotOpenAnswersScanFailed() {
        // When the camera cannot open, the scan page does not stay: the form is back on top with
        // the 扫码失败 toast and its activity keeps running.
        openScanFromProductForm();
        assertSame(form, Pages.top(form.getActivity()));
        assertEquals("扫码失败", ShadowToast.getTextOfLatestToast());
        assertFalse(form.getActivity().isFinishing());
    }
}
