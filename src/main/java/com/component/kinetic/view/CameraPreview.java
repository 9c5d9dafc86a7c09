/*
 * Builds a CameraSource on the back camera with autofocus, which feeds preview frames to the given
 * barcode detector and draws into this view's first child. setupCameraSource must come before
 * startCameraSource, which otherwise returns without doing anything; stop pauses the source, and
 * release frees it so a new one can be built.
 */
package com.component.kinetic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.selvitia.utils.views.CameraSourcePreview;

import java.io.IOException;

/**
 * Back camera preview that feeds a barcode detector. Starting needs the CAMERA permission.
 */
public class CameraPreview extends CameraSourcePreview {
    private static final String TAG = "CameraPreview";

    private CameraSource cameraSource;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupCameraSource(BarcodeDetector detector) {
        // Frees any earlier source so that only one holds the camera.
        release();
        cameraSource = new CameraSource.Builder(getContext(), detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setAutoFocusEnabled(true)
                .build();
    }

    @SuppressWarnings("MissingPermission")
    public void startCameraSource() {
        if (cameraSource == null) {
            return;
        }
        try {
            // Child 0 is cast to SurfaceView; start failures are logged, not thrown.
            cameraSource.start(((SurfaceView) getChildAt(0)).getHolder());
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "could not start the camera", e);
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            cameraSource.release();
            // Cleared so that a later start does nothing until setupCameraSource runs again.
            cameraSource = null;
        }
    }
}
