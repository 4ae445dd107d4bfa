/*
 * Sets the translucent status-bar flag on an activity's window and lays a colored view under the
 * status bar. The private constructor reads whether the status and navigation bars are translucent
 * from the theme attributes and the window flags, then adds hidden overlay views sized by
 * NavBarInfo to the decor view. applyTranslucentStyle sets the flag, builds an instance and makes
 * the status overlay visible and white. A static block separately reads the qemu.hw.mainkeys
 * system property into mainKeysProperty.
 */
package com.game.hl.chatpay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.game.hl.R;

import java.lang.reflect.Method;

public final class StatusBarCompat {

	private final NavBarInfo navBarInfo;

	/**
	 * Both start false and stay false below KitKat, so older devices get no overlay views.
	 */
	private boolean translucentStatus;
	private boolean translucentNavigation;

	private View statusBarView;
	private View navBarView;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private StatusBarCompat(Activity activity) {
		Window window = activity.getWindow();
		ViewGroup decorView = (ViewGroup) window.getDecorView();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Check translucent attributes
			TypedArray a = activity
					.obtainStyledAttributes(new int[] {
							android.R.attr.windowTranslucentStatus,
							android.R.attr.windowTranslucentNavigation });
			// The typed array is recycled in finally even if a read throws.
			try {
				translucentStatus = a.getBoolean(0, false);
				translucentNavigation = a.getBoolean(1, false);
			} finally {
				a.recycle();
			}

			// Check window flag
			WindowManager.LayoutParams params = window.getAttributes();
			// A window flag turns translucency on even when the theme leaves it off; it never
			// turns it off.
			if ((params.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
				translucentStatus = true;
			}
			if ((params.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
				translucentNavigation = true;
			}
		}

		final boolean oldStatus = translucentStatus;
		final boolean oldNavigation = translucentNavigation;

		// Add views for translucent bars
		navBarInfo = new NavBarInfo(activity);

		// Make hasNavigationBar valid
		if (!navBarInfo.hasNavigationBar()) {
			// Without a navigation bar no navigation overlay is made, and the status overlay keeps
			// its full width.
			translucentNavigation = false;
		}

		if (translucentStatus) {
			statusBarView = new View(activity);
			int statusBarHeight = navBarInfo.getStatusBarHeight();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, statusBarHeight);
			params.gravity = Gravity.TOP;
			// When the navigation bar sits at the side, the status overlay stops short of it by
			// the bar's width.
			if (translucentNavigation && !navBarInfo.isNavigationAtBottom()) {
				params.rightMargin = navBarInfo.getNavigationBarWidth();
			}
			statusBarView.setLayoutParams(params);
			// Semi-transparent black
			statusBarView.setBackgroundColor(0x99000000);
			// Added hidden; the caller decides whether to show it.
			statusBarView.setVisibility(View.GONE);
			decorView.addView(statusBarView);
		}
		if (translucentNavigation) {
			navBarView = new View(activity);
			FrameLayout.LayoutParams params;
			// A bottom bar gets a full-width strip of its height; otherwise a full-height strip of
			// its width on the right.
			if (navBarInfo.isNavigationAtBottom()) {
				int navBarHeight = navBarInfo.getNavigationBarHeight();
				params = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, navBarHeight);
				params.gravity = Gravity.BOTTOM;
			} else {
				int navBarWidth = navBarInfo.getNavigationBarWidth();
				params = new FrameLayout.LayoutParams(navBarWidth,
						LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.RIGHT;
			}
			navBarView.setLayoutParams(params);
			navBarView.setBackgroundColor(0x99000000);
			navBarView.setVisibility(View.GONE);
			decorView.addView(navBarView);
		}
	}

	/**
	 * Apply translucentStatus style for the activity
	 * 
	 * @param activity
	 */
	public static void applyTranslucentStyle(Activity activity) {
		// FLAG_TRANSLUCENT_STATUS is set first, so the constructor reads it and makes the status overlay.
		// Each call adds new views to the decor view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = activity.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.setAttributes(params);
		}
		// On KitKat and up the flag was just set, so the constructor sees translucentStatus true;
		// below KitKat it is false and nothing is shown.
		StatusBarCompat compat = new StatusBarCompat(activity);
		if (compat.translucentStatus) {
			compat.statusBarView.setVisibility(View.VISIBLE);
		}
		if (compat.translucentStatus) {
			// Replaces the semi-transparent black set in the constructor with the white color
			// resource.
			compat.statusBarView.setBackgroundResource(R.color.white);
		}
	}

	static String mainKeysProperty;
	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// In KitKat or higher
			try {
				// SystemProperties.get is looked up by reflection; any Throwable, including a
				// missing class or method, leaves the field null, and below KitKat nothing is read
				// at all.
				Method method = Class.forName("android.os.SystemProperties")
						.getDeclaredMethod("get", String.class);
				method.setAccessible(true);
				mainKeysProperty = (String) method.invoke(null,
						"qemu.hw.mainkeys");
			} catch (Throwable e) {
				// Just ignore
				mainKeysProperty = null;
			}
		}
	}

}
