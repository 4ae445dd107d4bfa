/*
 * Measures the system bars once, when the object is built for an activity. Orientation and
 * smallest width in dp come from the configuration and display metrics, and bar sizes come from
 * the platform's named dimension resources. The getters only return these stored values. A
 * rotation does not refresh them, so a new instance is needed to get the other orientation's
 * layout.
 */
package com.game.hl.chatpay;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * Sizes of the status and navigation bars of one activity, read from the system dimensions.
 */
final class NavBarInfo {

	private final int statusBarHeight;
	private final boolean hasNavigationBar;
	private final int navigationBarHeight;
	private final int navigationBarWidth;
	private final boolean inPortrait;
	private final float smallestWidthDp;

	NavBarInfo(Activity activity) {
		Resources res = activity.getResources();
		inPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Dividing by density turns pixels into dp: 1080x1920 at density 3 gives 360 and 640, so
		// the smallest width is 360.
		smallestWidthDp = Math.min(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
		statusBarHeight = dimension(res, "status_bar_height");
		hasNavigationBar = hasNavBar(activity, res);
		navigationBarHeight = hasNavigationBar
				? dimension(res, inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
		navigationBarWidth = hasNavigationBar ? dimension(res, "navigation_bar_width") : 0;
	}

	private static int dimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// An id of 0 means the platform defines no such dimension, and the size then counts as 0.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	private static boolean hasNavBar(Activity activity, Resources res) {
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id == 0) {
			// Without the resource, a device with no permanent menu key is taken to have a soft
			// bar.
			return !ViewConfiguration.get(activity).hasPermanentMenuKey();
		}
		boolean show = res.getBoolean(id);
		// The emulator property overrides the resource: "1" means hardware keys, "0" a soft bar.
		if ("1".equals(StatusBarCompat.mainKeysProperty)) {
			show = false;
		} else if ("0".equals(StatusBarCompat.mainKeysProperty)) {
			show = true;
		}
		return show;
	}

	boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	int getStatusBarHeight() {
		return statusBarHeight;
	}

	/** Phones (smallest width below 600dp) move the bar to the side in landscape. */
	boolean isNavigationAtBottom() {
		return smallestWidthDp >= 600 || inPortrait;
	}

	int getNavigationBarWidth() {
		return navigationBarWidth;
	}

	int getNavigationBarHeight() {
		return navigationBarHeight;
	}
}
