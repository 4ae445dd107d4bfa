/* Replacement of the IM SDK (com.easemob) for this project: the real SDK and its service can't be had, so messages go through the relay in the stub API server (stubserver.ImRelay). */
package com.easemob.util;

import android.content.Context;

import java.io.File;

/** Where the SDK keeps message files: image/ and voice/ under the app's (external, else internal) files dir. */
public class PathUtil {
	private static final PathUtil instance = new PathUtil();
	private File root;

	public static PathUtil getInstance() {
		return instance;
	}

	/** Called by EMChat.init. */
	public void init(Context context) {
		File external = context.getExternalFilesDir(null);
		root = new File(external != null ? external : context.getFilesDir(), "easemob");
	}

	/** The image folder (made if missing); null before EMChat.init. */
	public File getImagePath() {
		return dir("image");
	}

	/** The voice folder (made if missing); null before EMChat.init. */
	public File getVoicePath() {
		return dir("voice");
	}

	private File dir(String name) {
		if (root == null)
			return null;
		File dir = new File(root, name);
		dir.mkdirs();
		return dir;
	}
}
