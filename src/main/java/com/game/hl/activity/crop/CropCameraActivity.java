/*
 * Shows a camera preview for taking a photo. openCamera runs a CropCameraTask, and the static
 * configureCamera picks the preview size, display orientation and focus mode and writes them to
 * the opened camera. startPreview and stopPreview are guarded by the previewing flag. onPause
 * releases the camera and marks it so that onResume reopens it. The header's right button flips
 * between front and back cameras, and it is blocked for 1400 ms after each switch until
 * EnableSwitchRunnable clears the block.
 */
package com.game.hl.activity.crop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.utils.MesUtils;

import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class CropCameraActivity extends BaseActivity{
	Camera frontCamera;
	Camera camera;
	boolean previewing;
	CameraPreview previewCallback;
	RelativeLayout cameraLayout;
	RelativeLayout bottomLayout;
	/**
	 * Edited by configureCamera and applied in one setParameters call. It has to be set before
	 * configureCamera runs.
	 */
	Camera.Parameters cameraParameters;

	private ImageView takeButton;
	private TextView cancelButton;

	int screenWidth;

	boolean switchEnabled = true;

	int previewWidth = 480;
	int previewHeight = 480;
	int cameraId = -1;
	/**
	 * -1 means no size has been chosen, so configureCamera picks one. Any other value indexes the
	 * sorted size list and is clamped to its end.
	 */
	int sizeIndex = -1;
	int cameraFacing = 0;  // 0 -- back, 1 -- front

	boolean captured;

	/**
	 * True only after onPause has released the camera; it tells onResume to reopen it.
	 */
	boolean cameraReleased;

	/**
	 * Every call, including a facing switch, starts a new CropCameraTask with the argument
	 * "start".
	 */
	private void openCamera() {
		CropCameraTask cameraTask = new CropCameraTask(this);
		cameraTask.execute("start");
	}

	// Chooses the preview size, display orientation and focus mode of the opened camera
	static void configureCamera(CropCameraActivity activity) {
		// With no camera the screen cannot work, so it shows a toast and closes.
		if (activity.camera == null) {
			MesUtils.showToast(activity, "无法连接到相机");
			activity.finish();
			return;
		}

		List<Camera.Size> sizes = activity.camera.getParameters().getSupportedPreviewSizes();
		if (sizes != null && sizes.size() > 0) {
			Collections.sort(sizes, new CameraSizeComparator());
			Camera.Size size = null;
			if (activity.sizeIndex == -1) {
				// prefer 640x480, otherwise take the middle size
				for (int i = 0; i < sizes.size(); i++) {
					Camera.Size candidate = sizes.get(i);
					if (candidate != null && candidate.width == 640 && candidate.height == 480) {
						size = candidate;
						break;
					}
				}
				if (size == null) {
					// With five sizes, middle is 2, the third size in the order
					// CameraSizeComparator gives.
					int middle = sizes.size() / 2;
					size = sizes.get(middle >= sizes.size() ? sizes.size() - 1 : middle);
				}
			} else {
				// A stored index past the end is clamped and written back, e.g. index 7 with four
				// sizes becomes 3.
				if (activity.sizeIndex >= sizes.size()) {
					activity.sizeIndex = sizes.size() - 1;
				}
				size = sizes.get(activity.sizeIndex);
			}
			if (size != null) {
				activity.previewWidth = size.width;
				activity.previewHeight = size.height;
				activity.cameraParameters.setPreviewSize(activity.previewWidth, activity.previewHeight);
			}
		}

		if (Build.VERSION.SDK_INT > 8) {
			Camera targetCamera = activity.camera;
			int orientation;
			if (Build.VERSION.SDK_INT > 8) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(activity.cameraId, info);
				int degrees;
				switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
					case Surface.ROTATION_90:
						degrees = 90;
						break;
					case Surface.ROTATION_180:
						degrees = 180;
						break;
					case Surface.ROTATION_270:
						degrees = 270;
						break;
					default:
						degrees = 0;
						break;
				}
				// Front camera example: sensor orientation 270 on a display rotated 90 gives (360
				// - (90 + 270) % 360) % 360 = 0.
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					// front camera preview is mirrored
					orientation = (360 - (degrees + info.orientation) % 360) % 360;
				} else {
					// Back camera example: sensor 90 with no display rotation gives (90 - 0 + 360)
					// % 360 = 90. The +360 keeps the value non-negative before the modulo.
					orientation = (info.orientation - degrees + 360) % 360;
				}
			} else {
				orientation = 0;
			}
			targetCamera.setDisplayOrientation(orientation);

			List<String> focusModes = activity.cameraParameters.getSupportedFocusModes();
			if (focusModes != null) {
				Log.i("video", Build.MODEL);
				// Only these device models get continuous-picture; all others try continuous-video
				// first.
				boolean continuousPictureModel = Build.MODEL.startsWith("GT-I950")
						|| Build.MODEL.endsWith("SCH-I959")
						|| Build.MODEL.endsWith("MEIZU MX3");
				if (continuousPictureModel && focusModes.contains("continuous-picture")) {
					activity.cameraParameters.setFocusMode("continuous-picture");
				} else if (focusModes.contains("continuous-video")) {
					activity.cameraParameters.setFocusMode("continuous-video");
				} else if (focusModes.size() != 1) {
					boolean hasFixed = false;
					for (int i = 0; i < focusModes.size(); i++) {
						if (focusModes.get(i).equals("fixed")) {
							hasFixed = true;
						}
					}
					if (hasFixed) {
						activity.cameraParameters.setFocusMode("fixed");
					} else {
						activity.cameraParameters.setFocusMode(focusModes.get(0));
					}
				} else {
					activity.cameraParameters.setFocusMode(focusModes.get(0));
				}
			}
		} else {
			// At SDK 8 or below, the orientation is fixed at 90 degrees and no focus mode is
			// chosen.
			activity.camera.setDisplayOrientation(90);
		}
		// Writes the preview size and focus mode to the camera in one call.
		activity.camera.setParameters(activity.cameraParameters);
	}

    /**
     * The previewing flag makes repeat calls do nothing and pairs each start with one stop. The
     * frame callback is attached only while previewing.
     */
    public final void startPreview() {
        if (!previewing && camera != null) {
            previewing = true;
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
        }
    }
	public final void stopPreview(){
        if (previewing && camera != null) {
            previewing = false;
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5001 returning OK closes this screen as well.
        if (requestCode == 5001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_crop_camera);
		setHeaderText("拍照");
		setShowBackView();

		bottomLayout = (RelativeLayout) this.findView(R.id.bottom_layout);
		cancelButton = (TextView) this.findView(R.id.cancel);
		takeButton = (ImageView) this.findView(R.id.take);

		cameraFacing = 0;
		// The front camera is the default whenever the device has one; otherwise the back camera
		// is used.
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			cameraFacing = 1;
		}
        openCamera();

        DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		int windowH = dm.heightPixels;

		cancelButton.setOnClickListener(new CloseClickListener(this));
        // The switch button appears only on devices with a front camera.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            this.showHeaderRightView("切换");
        }
		takeButton.setOnClickListener(new CaptureClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Releases a camera still held at destroy. Exceptions from the camera are only
			// printed.
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (camera != null) {
                // Going through stopPreview resets previewing, so startPreview works again once
                // the camera is reopened.
                stopPreview();
                camera.release();
                camera = null;
                cameraReleased = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume after onCreate skips this, because onCreate already opened the camera
        // and cameraReleased is still false.
        if (cameraReleased) {
            cameraReleased = false;
            openCamera();
        }
    }

	@Override
	public void onHeaderRightBtnClick() {
		// switchEnabled blocks further switches until EnableSwitchRunnable resets it 1400 ms
		// later, so quick taps cannot start overlapping opens.
		if (switchEnabled) {
			switchEnabled = false;
            cameraFacing = cameraFacing == 0 ? 1 : 0;
			openCamera();
			new Handler().postDelayed(new EnableSwitchRunnable(this), 1400);
		}
	}
}
