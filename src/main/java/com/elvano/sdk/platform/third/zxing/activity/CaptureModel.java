/*
 * Shows a full camera preview on a SurfaceView and tries to read a QR code from each preview frame
 * with ZXing. The surface callbacks own the camera: it is opened and started once the surface
 * exists and released when the surface goes away. Each frame goes to onPreviewFrame, and the first
 * frame that decodes ends the screen through finishWithResult, which releases the camera before
 * setting the result. Releasing clears the preview callback, so no frame is handled after the
 * screen has answered.
 */
package com.elvano.sdk.platform.third.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.Logger;
import com.elvano.sdk.platform.module.BaseModule;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

/**
 * 扫码页：相机预览中识别二维码。识别到时返回result_type 1和二维码内容result_string，
 * 相机打不开时返回result_type 2。
 */
public class CaptureModel extends BaseModule implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;

    public CaptureModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        // Limiting the hints to QR codes makes the reader try only that format on every frame.
        reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS,
                Collections.singletonList(BarcodeFormat.QR_CODE)));
        SurfaceView preview = new SurfaceView(activity);
        preview.getHolder().addCallback(this);
        activity.setContentView(preview);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Logger.error("camera open failed: " + e);
            // A camera that cannot be opened or started ends the screen at once with result type 2
            // and a null text.
            finishWithResult(2, null);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The source reads the first width × height bytes of the frame as luminance over the whole
        // preview, with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            finishWithResult(1, result.getText());
        } catch (Exception e) {
            // 这一帧没有二维码，继续识别下一帧
        } finally {
            // decodeWithState keeps the hints set once in the constructor; resetting after every
            // attempt, found or not, clears the state the inner readers keep between frames.
            reader.reset();
        }
    }

    private void finishWithResult(int resultType, String text) {
        // Releasing before finishing stops the preview and drops the callback, so a frame already
        // queued cannot report a second result.
        releaseCamera();
        Intent data = new Intent();
        data.putExtra("result_type", resultType);
        data.putExtra("result_string", text);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field makes any later release, from surfaceDestroyed or onStart, do
            // nothing.
            camera = null;
        }
    }

    @Override
    public void onStart() {
        // SdkActivity.onDestroy
        releaseCamera();
    }
}
