/*
 * Starts image selection from the gallery or the camera, from an Activity or a Fragment, then
 * sends the returned image on to a cropping screen. The activity entry points store the required
 * minimum width and height in static fields. The camera entry points store the capture location in
 * the static path field. The result handlers later read that same state, so a pick or capture call
 * must come before the matching result call. onActivityResult forwards to ZCropImageActivity,
 * onActivityResult2 forwards a plain file path to CropPreviewActivity, and onFragmentResult sends
 * gallery picks to the system crop action.
 */
package com.game.hl.view.ZCrop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.AppConfig;
import com.game.hl.activity.crop.CropPreviewActivity;
import com.game.hl.chatpay.CacheDirs;
import com.game.hl.utils.MesUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class ZCrop {
	//activityResult
	public static int ZCROP_REQUEST_PICK = 1;
	/**
	 * Request codes passed to startActivityForResult and matched again in the result handlers; all
	 * four values must stay distinct.
	 */
	public static int ZCROP_REQUEST_CAMERA = 2;
	public static int ZCROP_TOCROP = 3;
	public static final int CROP_DATA = 10; // 剪切返回
	
	/**
	 * Minimum size a picked image must reach. It is set by the activity entry points and read by
	 * onActivityResult and onActivityResult2.
	 */
	private static Integer mWidth;
	private static Integer mHeight;
	public static String path = "";
	/**
	 * Name of the last file created by getTempFile.
	 */
	public static String mFileName = "";

	/**  相册拍照获取图片  */
	public static void  fragmentCameraPickImage(Fragment context){
		Intent intent = null;
		String filename;
		ContentValues values;
		try {
			// The name is the current time in milliseconds plus .jpg.
			filename = new Date().getTime() + ".jpg";
			values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);
			values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.DATA, CacheDirs.getCacheDirForType(context.getActivity(), CacheDirs.PICTURE_TYPE)+ filename);
			path = "file://"+CacheDirs.getCacheDirForType(context.getActivity(), CacheDirs.PICTURE_TYPE)+ filename;
			// Inserting the row returns a content URI, which the camera app writes into through
			// EXTRA_OUTPUT.
			Uri uri = context.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			// Starting through the Fragment makes the camera result return to that fragment, under
			// ZCROP_REQUEST_CAMERA.
			context.startActivityForResult(intent, ZCROP_REQUEST_CAMERA);
		} catch (UnsupportedOperationException e) {
			// Each failure stops the launch. Unsupported operations and a missing camera app each
			// get their own toast; anything else is only logged.
			Toast.makeText(context.getActivity(), R.string.crop__pick_not_supported, Toast.LENGTH_SHORT).show();
		}catch (ActivityNotFoundException e) {
			MesUtils.showToast(context.getActivity(), context.getResources().getString(R.string.crop__pick_error));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**  相册拍照获取图片  */
	public static void activityCameraPickImage(Activity context,Integer width, Integer height) {
		// A null dimension falls back to AppConfig, e.g. passing (null, 300) gives screenWidth x
		// 300.
		mWidth = width;
		mHeight = height;

		if (mWidth == null) {
			mWidth = AppConfig.screenWidth;
		}
		if (mHeight == null) {
			mHeight = AppConfig.thumbSize;
		}
		
		Intent intent = null;
		String filename;
		ContentValues values;
		try {
			filename = new Date().getTime() + ".jpg";
			values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);
			values.put(MediaStore.Images.Media.DESCRIPTION,"Image capture by camera");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.DATA, CacheDirs.getCacheDirForType(context, CacheDirs.PICTURE_TYPE)+ filename);
			path = "file://"+CacheDirs.getCacheDirForType(context, CacheDirs.PICTURE_TYPE)+ filename;
			Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			context.startActivityForResult(intent, ZCROP_REQUEST_CAMERA);
		} catch (UnsupportedOperationException e) {
			Toast.makeText(context, R.string.crop__pick_not_supported, Toast.LENGTH_SHORT).show();
		}catch (ActivityNotFoundException e) {
			MesUtils.showToast(context.getApplicationContext(), context.getResources().getString(R.string.crop__pick_error));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 相册获取图片 */
	public static void fragmentPickImage(Fragment context) {
		// Unlike activityPickImage, this leaves mWidth and mHeight as they were.
		final Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
		try {
			context.startActivityForResult(intent, ZCROP_REQUEST_PICK);
		} catch (UnsupportedOperationException e) {
			Toast.makeText(context.getActivity(), R.string.crop__pick_not_supported, Toast.LENGTH_SHORT).show();
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context.getActivity(), R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 相册获取图片 */
	public static void activityPickImage(Activity context, Integer width,
			Integer height) {

		mWidth = width;
		mHeight = height;

		if (mWidth == null) {
			mWidth = AppConfig.screenWidth;
		}
		if (mHeight == null) {
			mHeight = AppConfig.thumbSize;
		}

		final Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
		try {
			context.startActivityForResult(intent, ZCROP_REQUEST_PICK);
		} catch (UnsupportedOperationException e) {
			Toast.makeText(context, R.string.crop__pick_not_supported, Toast.LENGTH_SHORT).show();
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 返回的数据
	 */
	public static String getRealPathFromURI(Context context,Uri contentUri) {
		// An empty string is returned when the query gives no cursor or throws.
		String res = "";
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj,null, null, null);
			if (cursor != null) {
				// If the DATA column is missing this throws, which lands in the catch and shows a
				// toast.
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				res = cursor.getString(column_index);
			}
		} catch (Exception e) {
			MesUtils.showToast(context, "不能选取该图像");
			e.printStackTrace();
		}finally {
			// The cursor is closed on every path, including after an exception.
			if(cursor != null)
				cursor.close();
		}
		return res;
	}

	/**
	 * 删除裁剪过产生的临时文件
	 */

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static void rmTempFile(Activity context) {
		try {
			// Deletes temp.jpg in the general cache dir; if the file is absent, delete simply
			// returns false.
			File file = new File(CacheDirs.getCacheDir(context), "temp.jpg");
			File delFile = new File(file.getAbsolutePath());
			delFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取一个临时的文件名用于保存裁剪完的图片
	 * 
	 * @return
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getTempFile(Activity context) {
		// Each call creates a new empty file in the picture cache dir and records its name in
		// mFileName. A creation failure is only logged, and the File is still returned.
		mFileName = new Date().getTime() + ".jpg";
		File file = new File(CacheDirs.getCacheDirForType(context, CacheDirs.PICTURE_TYPE), mFileName);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public static String getTmpFileUri(Activity context) {
		Uri imageUri = Uri.fromFile(getTempFile(context));
		return imageUri.toString();
	}

	public static void onActivityResult(Activity context,int requestCode, int resultCode, Intent result) {
		Intent intent = null;
		BitmapFactory.Options option ;
		boolean isOK = false;
		if (requestCode == ZCROP_REQUEST_PICK && resultCode == Activity.RESULT_OK) {
			option= new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			option.inJustDecodeBounds = true;
			String source = result.getData().toString();
			if(source.startsWith("file://")){
				source = source.replace("file://", "");
			}else{
				source = getRealPathFromURI(context,Uri.parse(source));
			}
			BitmapFactory.decodeFile(source, option);
			// The image is rejected if it is too small in either direction. With a minimum of
			// 720x300, an 800x600 image passes but a 640x1000 one fails on width.
			if(option.outWidth<mWidth||option.outHeight<mHeight){
				MesUtils.showToast(context, "请选择尺寸大一些的图片("+mWidth+"x"+mHeight+")");
			}else{
				isOK = true;
				intent = new Intent();
				// The original URI string, not the resolved path, is forwarded as source.
				intent.putExtra("source", result.getData().toString());
			}
		}
		
		// Camera results skip the size check and use the path saved at launch.
		if(requestCode == ZCROP_REQUEST_CAMERA && resultCode == Activity.RESULT_OK){
			isOK = true;
			intent = new Intent();
			intent.putExtra("source", path);
		}
		
		if(isOK){
			if(mWidth!=null){
				// Width and height let the crop screen fix the aspect ratio and the thumbnail
				// size.
				intent.putExtra("width", mWidth);
			}
			if(mHeight!=null){
				intent.putExtra("height", mHeight);
			}
			intent.setClass(context, ZCropImageActivity.class);
			// The crop screen's result comes back under CROP_DATA.
			context.startActivityForResult(intent, CROP_DATA);
		}

	}
	
	
	public static void onActivityResult2(Activity context,int requestCode, int resultCode, Intent result) {
		Intent intent = null;
		BitmapFactory.Options option;
		if (requestCode == ZCROP_REQUEST_PICK && resultCode == Activity.RESULT_OK) {
			option = new BitmapFactory.Options();
			option.inJustDecodeBounds = true;
			try {
				String source = result.getData().toString();
				if (source.startsWith("file://")) {
					source = source.replace("file://", "");
				} else {
					source = getRealPathFromURI(context, Uri.parse(source));
				}
				BitmapFactory.decodeFile(source, option);
				// Same size rule as onActivityResult; returning here launches nothing.
				if (option.outWidth < mWidth || option.outHeight < mHeight) {
					MesUtils.showToast(context, "请选择尺寸大一些的图片("+mWidth+"x"+mHeight+")");
					return;
				}
				intent = new Intent();
				// Unlike onActivityResult, this forwards the resolved file path under imagePath.
				intent.putExtra("imagePath", source);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (requestCode == ZCROP_REQUEST_CAMERA&& resultCode == Activity.RESULT_OK) {
			intent = new Intent();
			if(path.startsWith("file://")) {
				// This rewrites the shared path field itself, so later reads of path see the bare
				// path.
				path = path.replace("file://", "");
			}
			intent.putExtra("imagePath", path);
		}

		// intent stays null when the result is not OK, the code is unknown, or an exception was
		// caught, and then nothing is launched.
		if (intent != null) {
			intent.setClass(context, CropPreviewActivity.class);
			context.startActivityForResult(intent, CROP_DATA);
		}
		
	}
	
	
	public static void onFragmentResult(Fragment context,int requestCode, int resultCode, Intent result) {		
		if (requestCode == ZCROP_REQUEST_PICK) {
			context.getActivity();
			if (resultCode == Activity.RESULT_OK) {
				String source = result.getData().toString();
				// The platform crop action is asked for a 2:1 region scaled to 400x200.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.parse(source), "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 2);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 400);
				intent.putExtra("outputY", 200);
				context.startActivityForResult(intent, CROP_DATA);
			}
		} 		

		if (requestCode == ZCROP_REQUEST_CAMERA) {
			context.getActivity();
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent();
				// No width or height is sent, so ZCropImageActivity sees 0 for both and applies no
				// aspect ratio.
				intent.putExtra("source", path);
				intent.setClass(context.getActivity(), ZCropImageActivity.class);
				context.startActivityForResult(intent, CROP_DATA);
			}
		}

	}
	
	
}
