/*
 * Scans a barcode with the old Camera API and hands the text back to the opening page. initViews
 * opens the camera and adds a SurfaceView whose surfaceCreated attaches and starts the preview,
 * after which every frame goes to onPreviewFrame. The first decoded frame, or any camera failure,
 * goes through finishWithResult, which releases the camera, sets the result and pops the page.
 */
package com.ralletor.kypd.fragment.main;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralletor.kypd.R;
import com.ralletor.kypd.core.BaseFragment;
import com.ralletor.kypd.databinding.FragmentCustomCaptureBinding;
import com.xuexiang.xpage.annotation.Page;

import java.io.IOException;

/**
 * 扫码页：相机预览，逐帧识别条码；识别到时返回 result_type 1 与 result_data，相机打不开时返回 result_type 2
 */
@Page(name = "扫码")
public class CustomCaptureFragment extends BaseFragment<FragmentCustomCaptureBinding> implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Shared by all callbacks; null when opening failed or after releaseCamera, which toggleFlash
     * and releaseCamera test for.
     */
    private Camera camera;

    private boolean flashOn;

    private final MultiFormatReader reader = new MultiFormatReader();

    @NonNull
    @Override
    protected FragmentCustomCaptureBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCustomCaptureBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        try {
            // Camera.open throws a RuntimeException when the camera is busy or not permitted and
            // returns null when there is no back camera; both end as result type 2.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            finishWithResult(2, null);
            return;
        }
        // Registered before the preview starts, so no early frame is missed.
        camera.setPreviewCallback(this);
        SurfaceView preview = new SurfaceView(getContext());
        preview.getHolder().addCallback(this);
        ((ViewGroup) findViewById(R.id.fl_my_container)).addView(preview);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.ll_flash_light).setOnClickListener(v -> toggleFlash());
    }

    private void toggleFlash() {
        if (camera != null) {
            flashOn = !flashOn;
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        try {
            // Attaching the display needs the surface to exist, which is why the preview starts
            // here rather than in initViews.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            finishWithResult(2, null);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Only the first width × height bytes, the luminance plane, are read; the crop is the
        // whole frame and is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            finishWithResult(1, result.getText());
        } catch (NotFoundException e) {
            // 本帧没有条码，继续扫描
        } finally {
            // Reset in finally so each frame starts from a clean reader, whether a code was found
            // or not.
            reader.reset();
        }
    }

    /**
     * type 1 carries the decoded text and type 2 a camera failure with null data; both use
     * RESULT_OK, so the caller tells them apart by result_type.
     */
    private void finishWithResult(int type, String text) {
        releaseCamera();
        Intent intent = new Intent();
        intent.putExtra("result_type", type);
        intent.putExtra("result_data", text);
        setFragmentResult(RESULT_OK, intent);
        popToBack();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Also runs after finishWithResult; the second call finds camera null and does nothing.
        releaseCamera();
        super.onDestroyView();
    }
}
