package com.game.hl.activity.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.game.hl.utils.FileUtils;
import com.lorvetro.comlib.utils.DimUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @ClassName: CameraPreview
 * @Description: the camera preview
 *
 */
final class CameraPreview extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private SurfaceHolder holder;

    /**
     * the activity, need when capture the image
     */
    private CropCameraActivity activity;

    /**
     * the constructor
     * @param cameraActivity, the activity, need when capture the image
     * @param context, the context
     */
    public CameraPreview(CropCameraActivity cameraActivity, Context context) {
        super(context);

        // activity.camera must already be open: the code below reads its parameters and registers
        // this view for every preview frame.
        this.activity = cameraActivity;

        // get the parameters
        activity.cameraParameters = activity.camera.getParameters();

        // receive the preview frames
        activity.camera.setPreviewCallback(this);

        // get notified when the surface is created and destroyed
        holder = getHolder();
        holder.addCallback(this);
        // PUSH_BUFFERS is ignored on newer platforms but is needed for camera preview on old ones.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {

        // Every frame arrives here, but work is done only once captured is set. captured is
        // cleared afterwards, so each request saves one image.
        if (this.activity.captured) {
            // get the screen width
            int width = DimUtils.getScreenWidth(activity);

            // need crop the bitmap
            Rect rect = DimUtils.getContentRect(activity);

            // get the header view
            RelativeLayout headerView = activity.getHeaderLayout();

            // get the crop height
            int cropHeight = rect.height() - headerView.getMeasuredHeight() - activity.bottomLayout.getMeasuredHeight();

            // change the image format
            try {
                // This is the aspect of the visible area between the header and the bottom bar.
                // For example, 1920 content minus a 150 header and a 300 bar is 1470; 1470 / 1080
                // width = 1.361.
                float scale = (float)cropHeight / (float)width;

                Camera.Size size = activity.cameraParameters.getPreviewSize();
                // The size comes from the cached parameters and must match the frame in data. NV21
                // is the default preview format.
                YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // YuvImage cannot become a Bitmap directly, so the frame goes through a quality-80
                // JPEG first.
                image.compressToJpeg(new Rect(0, 0, size.width, size.height), 80, stream);

                Bitmap transformedBitmap = BitmapFactory.decodeByteArray(stream.toByteArray(),
                        0, stream.toByteArray().length);

                stream.close();

                Bitmap cropedBitmap = null;
                Matrix matrix = new Matrix();

                // The back camera is rotated 90 degrees to portrait, and the crop starts at the
                // left edge. For example, with a 1280x720 frame and scale 1.361, a 980x720 region
                // becomes 720x980.
                if (activity.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    // back camera
                    matrix.postRotate(90);

                    cropedBitmap = Bitmap.createBitmap(transformedBitmap,
                            0, 0, (int)(transformedBitmap.getHeight() * scale), transformedBitmap.getHeight(), matrix, true);
                } else {

                    // the front camera
                    matrix.postScale(1, -1);
                    matrix.postRotate(270);
                    // The front camera is mirrored, then rotated 270 degrees, and the crop is
                    // taken from the right edge. A crop wider than the frame throws; the catch
                    // below handles it and no file is written.
                    cropedBitmap = Bitmap.createBitmap(transformedBitmap, Math.abs(transformedBitmap.getWidth() - (int)(transformedBitmap.getHeight() * scale)),
                            0, (int)(transformedBitmap.getHeight() * scale), transformedBitmap.getHeight(), matrix, true);
                }

                // jpg
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The final file is written at full quality.
                cropedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // write into file
                String cachePath = FileUtils.getCachePath(activity);

                // create the output stream
                FileOutputStream fos = new FileOutputStream(cachePath + "/crop_image.jpg");
                // The fixed name means each capture overwrites the previous one.
                try {
                    fos.write(baos.toByteArray());
                } finally {
                    fos.close();
                }

                // free
                transformedBitmap.recycle();
                cropedBitmap.recycle();

                // start the crop image
                Intent intent = new Intent(activity, CropPreviewActivity.class);
                intent.putExtra("imagePath", cachePath + "/crop_image.jpg");
                // The same path is passed to the crop screen, with request code 5001.
                activity.startActivityForResult(intent, 5001);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // reset the captured image
            this.activity.captured = false;
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // The preview must be stopped before its size changes.
        if (activity.previewing) {
            activity.camera.stopPreview();
        }

        // change the preview size
        CropCameraActivity.configureCamera(activity);

        // start the preview
        activity.startPreview();

        // auto focus
        activity.camera.autoFocus(null);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {

        // The Surface has been created, tell the camera where to draw.
        try {
            // stop the preview first
            activity.stopPreview();

            // If the surface cannot be attached, the camera is released and cleared.
            activity.camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            activity.camera.release();
            activity.camera = null;
        }
    }

    /**
     * A RuntimeException is ignored, for example when the camera was already released.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Surface will be destroyed when we return, so stop the preview.
        try {
            // Call stopPreview() to stop updating the preview surface.
            activity.camera.stopPreview();
        } catch (RuntimeException e) {
        }
    }



}
