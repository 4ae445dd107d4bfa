/*
 * Resolves and creates the app's cache directories, and holds shared static device and session
 * values such as version, device id, channel and location. getCacheDir roots the cache on external
 * storage when it is mounted, otherwise in the internal files directory, under a folder named
 * after the package. getCacheDirForType adds a subfolder for each type.
 */
package com.game.hl.chatpay;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class CacheDirs {
	
	private static int APK_TYPE = 256;
	private static int VOICE_TYPE = 512;
	private static int VIDEO_TYPE = 768;
	public static int PICTURE_TYPE = 1024;
	
	public static String appVersion = "";
	public static String deviceId = "";
	public static String channel = "";
	public static String deviceOs = "";
	public static double latitude = 0;
	public static double longitude = 0;
	public static String sourceTag = "LOS";
	public static String validate = "";
	
	public static String getCacheDir(Context context) {
		String rootDir;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			rootDir = Environment.getExternalStorageDirectory().getPath();
		} else {
			rootDir = context.getFilesDir().getPath();
		}
		
		String cacheDir = rootDir + "/" + context.getPackageName() + "/cache";
		File file = new File(cacheDir);
		if (file.exists() == false) {
			file.mkdirs();
		}
		return cacheDir;
	}
	
	public static String getCacheDirForType(Context context, int type) {
		String rootDir = getCacheDir(context);
		// An unknown type code adds no subfolder and returns the base cache dir; picture, for
		// example, gives <root>/<package>/cache/picture/.
		if (type == CacheDirs.APK_TYPE) {
			rootDir += "/apk/";
		} else if (type == CacheDirs.VOICE_TYPE) {
			rootDir += "/voice/";
		} else if (type == CacheDirs.VIDEO_TYPE) {
			rootDir += "/video/";
		} else if (type == CacheDirs.PICTURE_TYPE) {
			rootDir += "/picture/";
		}
		File file = new File(rootDir);
		if (file.exists() == false) {
			file.mkdirs();
		}
		return rootDir;
	}
}
