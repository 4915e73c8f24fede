// Stand-in for dm77 barcodescanner's BarcodeScannerView (me.dm7.barcodescanner:core): no preview,
// the camera (android.hardware.Camera) hands its frames to onPreviewFrame.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.widget.FrameLayout;

public abstract class BarcodeScannerView extends FrameLayout implements Camera.PreviewCallback {

    private Camera camera;
    private boolean autoFocus;

    public BarcodeScannerView(Context context) {
        super(context);
    }

    public void startCamera() {
        if (camera == null) {
            camera = Camera.open();
        }
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void stopCamera() {
        if (camera != null) {
            stopCameraPreview();
            camera.release();
            camera = null;
        }
    }

    public void stopCameraPreview() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
        }
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    /** The whole frame is the framing rectangle. */
    public Rect getFramingRectInPreview(int previewWidth, int previewHeight) {
        return new Rect(0, 0, previewWidth, previewHeight);
    }

    /** The camera's frames are taken as already upright. */
    public int getRotationCount() {
        return 0;
    }

    public byte[] getRotatedData(byte[] data, Camera camera) {
        return data;
    }
}
