package com.drarador.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

// Shows the preview of the given Camera; the chat screen swaps cameras through refreshCamera.
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder mHolder;
    /**
     * This may be null; the preview starts only once both a camera and a surface exist.
     */
    private Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    // Stops the preview of the camera shown so far and starts the given one's on this surface.
    public void refreshCamera(Camera camera) {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                // the old camera may already be released
            }
        }
        setCamera(camera);
        // Before surfaceCreated the holder has no surface. The surface callbacks then call this
        // again with the stored camera to start the preview.
        if (mCamera == null || mHolder.getSurface() == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.d("CameraPreview", "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * This only stores the camera; the preview moves to it at the next refreshCamera or surface
     * callback.
     */
    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        refreshCamera(mCamera);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size or format change stops and restarts the preview with the same camera.
        refreshCamera(mCamera);
    }

    /**
     * Here the preview is not stopped and the camera is not released.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
