/*
 * Each getInternalInfo call rereads /proc/mounts line by line and returns the first mount point
 * that passes the checks. The singleton holds no state of its own.
 */
package com.game.hl.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Finds the device's built-in storage from /proc/mounts (the first writable storage mount under
 * /storage, /mnt or /sdcard), falling back to the data directory.
 */
public class Dev_MountInfo {
	private static Dev_MountInfo instance;

	public static class DevInfo {
		private final String path;

		DevInfo(String path) {
			this.path = path;
		}

		public String getPath() {
			return path;
		}
	}

	public static synchronized Dev_MountInfo getInstance() {
		if (instance == null) {
			instance = new Dev_MountInfo();
		}
		return instance;
	}

	public DevInfo getInternalInfo() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/mounts"));
			String line;
			while ((line = reader.readLine()) != null) {
				// device mountpoint fstype options ...
				String[] parts = line.split("\\s+");
				// Skips short lines and mounts whose options field doesn't begin with rw, i.e.
				// read-only ones.
				if (parts.length < 4 || !parts[3].startsWith("rw")) {
					continue;
				}
				String mount = parts[1];
				// Asec and obb mounts are excluded, and the directory must be writable by this
				// process, not just listed as rw.
				if ((mount.startsWith("/storage/") || mount.startsWith("/mnt/") || mount.startsWith("/sdcard"))
						&& !mount.contains("asec") && !mount.contains("obb") && new File(mount).canWrite()) {
					return new DevInfo(mount);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
		// Reached when no line qualifies or the file can't be read.
		return new DevInfo(Environment.getDataDirectory().getPath());
	}
}
