/*
 * Downloads, caches and locates images. savePicUrlToLocal checks a picture cache directory for a
 * file named by the URL's MD5. On a miss it fetches the image over HTTP in a background thread
 * with getImage, shrinks it to a 400x400 PNG with savePicToLocal, and reports back on the
 * activity's UI thread. The other path helpers build local file paths from a remote URL's last
 * path segment or from a caller-supplied name.
 */
package com.game.hl.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.chatpay.CacheDirs;
import com.lorvetro.comlib.utils.MD5;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {

	/**
	 * Returns <picture cache dir>/<filename>.png, creating the directory first if needed; returns
	 * null only when the directory is missing and mkdirs fails.
	 */
	public static String getCachePicFilePath(String filename, Context context) {
		String cacheDir = CacheDirs.getCacheDirForType(context, CacheDirs.PICTURE_TYPE);
		String resultFileName;
		File file = new File(cacheDir);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Log.d("MesCache", "failed to create directory");
				return null;
			}
		}
		resultFileName = file.getPath() + File.separator + filename + ".png";
		return resultFileName;
	}

	public static void savePicUrlToLocal(final String picUrl, final Activity activity, final SimpleCallback simpleCallBack) {
		try {
			// Hashing the URL gives each URL one fixed cache file, so a repeat request for the
			// same URL hits the cache.
			final String md5 = MD5.toMd5(picUrl.getBytes());
			final String filename = getCachePicFilePath(md5, activity);

			if (filename == null) {
				simpleCallBack.onFailure();
				return;
			}
			// On a cache hit the callback runs at once on the calling thread rather than being
			// posted to the UI thread.
			if (FileUtils.isExist(filename)) {
				simpleCallBack.onFinish(filename);
				return;
			}

			new Thread(new Runnable() {

				@Override
				public void run() {
					// setDrawable returns null on a network error, a non-200 response or
					// undecodable data, and all of these lead to onFailure.
					final Bitmap bitmap = setDrawable(picUrl);
					if (bitmap == null) {
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								simpleCallBack.onFailure();
							}
						});
						return;
					}
					savePicToLocal(bitmap, filename);
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							simpleCallBack.onFinish(filename);
						}
					});
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
			simpleCallBack.onFailure();
		}

	}

	/**
	 * 获取图片
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap setDrawable(String url) {
		Bitmap b = null;
		try {
			// IOExceptions from getImage are printed and turned into a null result.
			b = getImage(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 获取网络图片
	 * 
	 * @param actionUrl
	 * @return
	 */
	public static Bitmap getImage(String actionUrl) throws IOException {
		URL myFileUrl = null;// 得到图片的url
		Bitmap bitmap = null; // 获取bitmap
		HttpURLConnection conn;
		InputStream is = null;
		myFileUrl = new URL(actionUrl);// 设置url
		conn = (HttpURLConnection) myFileUrl.openConnection();// 打开连接
		conn.setDoInput(true);// 设置可以接受数据
		conn.setUseCaches(true);// 设置使用Cache
		conn.setRequestMethod("GET"); // 设置访问方式为GET
		// Only the connect phase has a 5-second limit; no read timeout is set.
		conn.setConnectTimeout(5000); // 5000毫秒内连接不上便超时
		try {
			// Any status other than 200 skips decoding and returns null; decodeStream also returns
			// null when the bytes are not an image.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				// 把得到的数据变成bitmap
				bitmap = BitmapFactory.decodeStream(is);
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The stream is closed and the connection is dropped even when getResponseCode throws;
			// that IOException still reaches the caller.
			conn.disconnect();
		}
		return bitmap;
	}

	/**
	 * get the local storage image file path
	 * 
	 * @param remoteUrl
	 * @return
	 */
	public static String getImagePath(String remoteUrl) {
		String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
		String path = null;
		File dir = PathUtil.getInstance().getImagePath();
		if (dir != null) {
			path = dir + "/" + imageName;
		} else {
			// Falls back to the app cache path when PathUtil reports no image directory.
			path = FileUtils.getCachePath(HaiLiaoApplication.getInstance().appContext) + "/" + imageName;
		}
		EMLog.d("msg", "image path:" + path);
		return path;
	}

	/** Create a File for saving an image */
	public static File getOutputMediaFile(String filename, Context context) {
		String cacheDir = CacheDirs.getCacheDirForType(context, CacheDirs.PICTURE_TYPE);
		String resultFileName;
		File file = new File(cacheDir);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Log.d("MesCache", "failed to create directory");
				return null;
			}
		}
		// Same directory rule as getCachePicFilePath, but with an "IMG_" prefix, and it returns a
		// File.
		resultFileName = file.getPath() + File.separator + "IMG_" + filename + ".png";
		return new File(resultFileName);
	}

	/**
	 * get thumbnail image name
	 * 
	 * @param thumbRemoteUrl
	 * @return
	 */
	public static String getThumbnailImagePath(String thumbRemoteUrl) {
		String thumbImageName = thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1, thumbRemoteUrl.length());
		// The thumbnail name is the URL's last segment prefixed with "th", in PathUtil's image
		// directory.
		String path = PathUtil.getInstance().getImagePath() + "/" + "th" + thumbImageName;
		EMLog.d("msg", "thum image path:" + path);
		return path;
	}

	public static void savePicToLocal(Bitmap data, String toLocal) {
		// 压缩为400x400的缩略图
		BufferedOutputStream bos = null;
		try {
			// extractThumbnail scales and center-crops to exactly 400x400, whatever the source
			// aspect ratio.
			final Bitmap thumbImage = ThumbnailUtils.extractThumbnail(data, 400, 400);
			bos = new BufferedOutputStream(new FileOutputStream(toLocal));
			// PNG is lossless, so Bitmap.compress ignores the quality value 65.
			thumbImage.compress(Bitmap.CompressFormat.PNG, 65, bos);

		} catch (FileNotFoundException e) {
			// Write failures are only printed and the caller is not told, so a missing or partial
			// file is possible after return.
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (bos != null)
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	public static String savePicToLocal(Bitmap data, String filename, Context context) {
		String path = "";
		// 压缩为400x400的缩略图
		BufferedOutputStream bos = null;
		try {
			// Returns "" when the cache directory cannot be created; otherwise the path is set
			// before writing, so it is returned even if the write fails.
			File localfile = getOutputMediaFile(filename, context);
			if (localfile == null) {
				return path;
			}
			path = localfile.getAbsolutePath();
			final Bitmap thumbImage = ThumbnailUtils.extractThumbnail(data, 400, 400);
			bos = new BufferedOutputStream(new FileOutputStream(localfile.getAbsolutePath()));
			thumbImage.compress(Bitmap.CompressFormat.PNG, 65, bos);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (bos != null)
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return path;
	}
}
