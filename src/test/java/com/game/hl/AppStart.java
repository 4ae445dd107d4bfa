package com.game.hl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: starts the stub API server, runs the app under Robolectric from the manifest's
 * launcher, follows the screens it opens (acting as a user where a screen waits for one), prints each screen's
 * class and visible texts, and saves a PNG of the last one to target/screen.png.
 */
public final class AppStart {
	private AppStart() {
	}

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Run.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run {
		@Test
		public void start() throws Exception {
			StubServerSupport.server();
			// The device plays sounds to their end: a short length for every sound the app opens.
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
			Application app = RuntimeEnvironment.getApplication();
			// The device's identity, which the app sends with every request.
			shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
			Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity activity = null;
			for (int step = 0; next != null && step < 6; step++) {
				activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
				settle();
				System.out.println("== " + activity.getClass().getName());
				printTexts(activity.getWindow().getDecorView());
				next = started(activity);
				if (next == null) {
					next = actAsUser(activity);
				}
			}
			save(activity, new File("target/screen.png"));
		}

		/** Lets HTTP answers land and posted work run, as the time of a person looking at the screen. */
		private static void settle() throws InterruptedException {
			for (int i = 0; i < 80; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}

		private static Intent started(Activity activity) {
			Intent intent = shadowOf(activity).getNextStartedActivity();
			return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}

		/** A screen that opens nothing by itself: page its pagers to the end and tap the button that shows there. */
		private static Intent actAsUser(Activity activity) throws InterruptedException {
			View root = activity.getWindow().getDecorView();
			ViewPager pager = find(root, ViewPager.class);
			if (pager == null || pager.getAdapter() == null) {
				return null;
			}
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			settle();
			View button = root.findViewById(activity.getResources().getIdentifier("start_tv", "id", activity.getPackageName()));
			if (button == null || button.getVisibility() != View.VISIBLE) {
				return null;
			}
			System.out.println("-- taps \"" + ((TextView) button).getText() + "\"");
			button.performClick();
			settle();
			return started(activity);
		}

		private static <T> T find(View view, Class<T> type) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					T found = find(((ViewGroup) view).getChildAt(i), type);
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		}

		private static void printTexts(View view) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println("   " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					printTexts(((ViewGroup) view).getChildAt(i));
				}
			}
		}

		private static void save(Activity activity, File file) throws Exception {
			View root = activity.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
			Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			// A second of frames, as a screen draws them, so that running scrolls and fades come to their end.
			for (int frame = 0; frame < 60; frame++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				root.draw(new Canvas(bitmap));
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen saved to " + file);
		}
	}
}
