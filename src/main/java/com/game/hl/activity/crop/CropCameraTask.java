/*
 * Opens a camera off the main thread, then builds the crop camera screen's preview back on the
 * main thread. doInBackground picks the camera id whose facing matches activity.cameraFacing,
 * releases any earlier camera and opens the new one into activity.frontCamera. onPostExecute
 * either releases it when the screen is finishing, or moves it into activity.camera, adds a
 * CameraPreview sized from the screen width and preview aspect, and reveals the bottom bar; on
 * failure it finishes the activity.
 */
package com.game.hl.activity.crop;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.game.hl.R;

/**
 * the camera task
 */
final class CropCameraTask extends AsyncTask {

    final CropCameraActivity activity;

    CropCameraTask(CropCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // show progress hud
        activity.showProgressHUD("正在准备相机...");
    }

    /**
     * safely open camera
     * @return return true means success
     */
    private Boolean openCameraSafely() {
        // Set for the whole process, so an uncaught exception on any thread without its own
        // handler is only printed by CropExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CropExceptionHandler());
        boolean result = false;
        try {
            result = openCamera();

            // Reached even when openCamera returned false, because openCamera catches its own
            // exceptions.
            activity.switchEnabled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * open the camera
     * @return return true means success
     */
    private boolean openCamera() {

        boolean ret = false;
        try {
            // for sdk > 8
            if (Build.VERSION.SDK_INT > 8) {
                int numCameras = Camera.getNumberOfCameras();

                // get camera info
                Camera.CameraInfo info = new Camera.CameraInfo();
                // If several cameras share the wanted facing, the last index wins; if none match,
                // cameraId keeps its earlier value.
                for (int i = 0; i < numCameras; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == activity.cameraFacing) {
                        activity.cameraId = i;
                    }
                }
            }

            activity.stopPreview();

            // release the old camera
            if (activity.camera != null) {
                activity.camera.release();
                activity.camera = null;
            }

            // A negative id falls back to Camera.open(), which opens the first back-facing camera.
            if (activity.cameraId >= 0) {
                // Open specified camera
                activity.frontCamera = Camera.open(activity.cameraId);
            } else {
                // Open default camera
                activity.frontCamera = Camera.open();
            }

            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        return this.openCameraSafely();
    }

    @Override
    protected final void onPostExecute(Object result) {

        // the screen is already gone, so give the opened camera back
        if (activity.isFinishing()) {
            if (activity.frontCamera != null) {
                activity.frontCamera.release();
                activity.frontCamera = null;
            }
            // A closing screen needs no preview, so setup stops here.
            return;
        }

        // result is the Boolean from openCameraSafely; setup needs both success and a non-null
        // camera.
        if ((Boolean) result && activity.frontCamera != null) {
            // clear the old preview views
            activity.cameraLayout = (RelativeLayout) activity.findView(R.id.surface_layout);
            if (activity.cameraLayout != null && activity.cameraLayout.getChildCount() > 0) {
                activity.cameraLayout.removeAllViews();
            }

            // create a preview
            activity.camera = activity.frontCamera;
            // CameraPreview's constructor reads the parameters from activity.camera and registers
            // for frames on it, so camera must be assigned first.
            activity.previewCallback = new CameraPreview(activity, activity);

            // change the preview size
            CropCameraActivity.configureCamera(activity);

            // View height is screen width times previewWidth/previewHeight; e.g. a 640x480 preview
            // on a 1080-px wide screen gives a 1440-px tall view.
            int parentWidth = activity.screenWidth;
            float scale = (float)activity.previewWidth / activity.previewHeight;
            int parentHeight = (int)(activity.screenWidth * scale);

            // create the params
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    parentWidth, parentHeight);

            // add the camera to parent
            activity.cameraLayout.addView(activity.previewCallback, params);

            // show the camera view
            Handler handler = new Handler();
            // Posted so the bottom bar appears after the current main-thread message, once the
            // preview view has been added.
            handler.post(new ShowCameraViewRunnable(this));

            // dismiss progress hud
            activity.dissmisProgressHUD();
        } else {
            // Opening failed or gave no camera, and the screen cannot work without one.
            activity.finish();
        }
    }
}
