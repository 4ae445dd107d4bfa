/*
 * Shows the image from the "imagePath" extra for square cropping. onCreate decodes it downsampled,
 * scales it to the screen width through the image matrix and runs SquarePreviewRunnable; the
 * retake, crop and zoom listeners are then attached. The static saveCroppedImage renders the view
 * as displayed, keeps a vertically centered full-width square, scales it to 480x480 and writes a
 * JPEG to the cache directory. The result is handed back as a PathInfo extra, and the screen
 * closes.
 */
package com.game.hl.activity.crop;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.data.PathInfo;
import com.game.hl.utils.FileUtils;
import com.game.hl.utils.MesUtils;
import com.lorvetro.comlib.utils.DimUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CropPreviewActivity extends BaseActivity {
    View selector;
    ImageView imageView;
    private TextView retakeButton;
    private TextView cropButton;

    private String imagePath;

    /**
     * Reads only the bounds first, then decodes with a sample size that brings each side near or
     * under 4096 pixels. For example, 5000x3000 gives max(2, 1) = 2 and 4000x3000 gives 1. A
     * decode exception yields null.
     */
    private static Bitmap decodeSampledBitmap(String imagePath) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        options.inSampleSize = Math.max(options.outWidth / 4096 + 1,
                options.outHeight / 4096 + 1);
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // Saves the centered square of the displayed image as a 480x480 JPEG and returns its path
    static void saveCroppedImage(CropPreviewActivity activity) {
        // The drawing cache captures the view as shown, so the pan and zoom set through the image
        // matrix decide what is cropped. Black fills any area the image does not cover.
        activity.imageView.setDrawingCacheBackgroundColor(Color.BLACK);
        activity.imageView.setDrawingCacheEnabled(true);
        activity.imageView.buildDrawingCache();
        Bitmap drawingCache = activity.imageView.getDrawingCache();
        if (drawingCache != null && !drawingCache.isRecycled()) {
            // The square spans the full width and is centered vertically: a 1080x1920 cache gives
            // y = 420 and a 1080x1080 square.
            Bitmap square = Bitmap.createBitmap(drawingCache, 0,
                    (drawingCache.getHeight() - drawingCache.getWidth()) / 2,
                    drawingCache.getWidth(), drawingCache.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(square, 480, 480, true);
            // createScaledBitmap can return its source when no scaling is needed, so the source is
            // recycled only when it is a different bitmap.
            if (scaled != square) {
                square.recycle();
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            scaled.recycle();
            try {
                // The millisecond timestamp gives each crop a new file name.
                String path = FileUtils.getCachePath(activity) + "/crop_image_" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fileStream = new FileOutputStream(path);
                try {
                    fileStream.write(outputStream.toByteArray());
                } finally {
                    fileStream.close();
                }
                PathInfo pathInfo = new PathInfo();
                pathInfo.smallPath = path;
                pathInfo.bigPath = path;
                // Both paths name the same file. The result is set only on success, so a failure
                // keeps the canceled result from onCreate and leaves the screen open.
                activity.setResult(RESULT_OK, new Intent().putExtra("pathInfo", pathInfo));
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crop_preview);
        setHeaderText("裁剪");
		setShowBackView();

		imageView = (ImageView)this.findViewById(R.id.image);
		retakeButton = (TextView)this.findViewById(R.id.re_take);
		cropButton = (TextView)this.findViewById(R.id.crop);

		selector = this.findViewById(R.id.selector);
        View bottomLayout = this.findViewById(R.id.bottom_layout);

        // Starts with result 0, RESULT_CANCELED, so leaving without cropping reports a cancel.
        setResult(0);

        Intent intent = getIntent();
        int from = intent.getIntExtra("from", 0);
		imagePath = intent.getStringExtra("imagePath");
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
			Bitmap bitmap = decodeSampledBitmap(imagePath);
			if (bitmap == null) {
				MesUtils.showToast(this, "文件不存在");
				finish();
				return;
			}
			imageView.setImageBitmap(bitmap);
            int windowWidth = DimUtils.getScreenWidth(this);
            // Scales the image to the screen width, e.g. a 2000-pixel-wide bitmap on a 1080-pixel
            // screen gets 0.54.
            float scale = (float)windowWidth / bitmap.getWidth();
            Matrix matrix = imageView.getImageMatrix();
            matrix.postScale(scale, scale);
            imageView.setImageMatrix(matrix);

            // Called from the UI thread, runOnUiThread runs SquarePreviewRunnable at once, after
            // the matrix has been set.
            runOnUiThread(new SquarePreviewRunnable(this));
		} else {
			MesUtils.showToast(this, "文件不存在");
			finish();
		}

		retakeButton.setOnClickListener(new CancelClickListener(this));
		cropButton.setOnClickListener(new ConfirmClickListener(this));
        imageView.setOnTouchListener(new ZoomTouchListener(this, (byte) 0));
	}
}
