package com.game.hl.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.game.hl.data.PathInfo;
import com.lorvetro.comlib.utils.MD5;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's cache folder.
 */
public class FileUtils {

	public static boolean isExist(String path) {
		return path != null && path.length() > 0 && new File(path).exists();
	}

	/** A path naming an existing file on this device (not a URL). */
	public static boolean isLocalFile(String path) {
		return isExist(path) && new File(path).isFile();
	}

	/** The app's cache folder (external if there is one), created if missing; no trailing "/". */
	public static String getCachePath(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}

	/** Where a download of url is kept: cache folder + md5 of the url + the url's extension. */
	public static String getCacheFilePath(Context context, String url) {
		String name = MD5.toMd5(url.getBytes());
		int slash = url.lastIndexOf('/');
		int dot = url.lastIndexOf('.');
		if (dot > slash && url.length() - dot <= 5) {
			name += url.substring(dot);
		}
		return getCachePath(context) + File.separator + name;
	}

	/** Copies an asset to dir/name. */
	/** Closes a stream that may be null; a failed close is only printed. */
	public static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copyFile(AssetManager assets, String assetName, String dir, String name) throws IOException {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		InputStream in = assets.open(assetName);
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, name));
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Saves a cropped picture and its thumbnail as JPEG files in the cache folder; null if either
	 * can't be written.
	 */
	public static PathInfo makeTwoBitmap(Bitmap big, Bitmap thumb, Context context) {
		String base = getCachePath(context) + File.separator + System.currentTimeMillis();
		PathInfo info = new PathInfo();
		info.bigPath = base + "_big.jpg";
		info.smallPath = base + "_small.jpg";
		if (!saveJpeg(big, info.bigPath) || !saveJpeg(thumb != null ? thumb : big, info.smallPath)) {
			return null;
		}
		return info;
	}

	private static boolean saveJpeg(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
