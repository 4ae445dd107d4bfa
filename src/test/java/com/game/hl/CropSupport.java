package com.game.hl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.game.hl.activity.crop.CropPreviewActivity;
import com.game.hl.view.ZCrop.ZCropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the phone's gallery hands back when the person picks a picture, and the person's tap on the app's own crop
 * screen (ZCropImageActivity's "下一步" or CropPreviewActivity's crop button).
 */
public final class CropSupport {
	private CropSupport() {
	}

	/** A picture of that size in the gallery: its address. */
	public static Uri image(int width, int height) {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick_" + width + "x" + height + ".png");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(40, 120, 200));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return Uri.fromFile(file);
	}

	/** The gallery, opened by the screen, answers with a picture of that size: the crop screen that opens, or null. */
	public static Intent pick(Activity screen, int width, int height) {
		Intent gallery = AccountSupport.next(screen);
		assertTrue(Intent.ACTION_PICK.equals(gallery.getAction()));
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image(width, height)));
		return AccountSupport.next(screen);
	}

	/** Crops on the crop screen as the person does: the result it hands back ("pathInfo"). */
	public static Intent crop(Intent cropScreen) {
		boolean preview = CropPreviewActivity.class.getName().equals(cropScreen.getComponent().getClassName());
		Activity crop = preview ? Robolectric.buildActivity(CropPreviewActivity.class, cropScreen).setup().get()
				: Robolectric.buildActivity(ZCropImageActivity.class, cropScreen).setup().get();
		crop.findViewById(preview ? R.id.crop : R.id.title_right_tv).performClick();
		assertTrue(StubServerSupport.idleUntil(crop::isFinishing));
		assertTrue(shadowOf(crop).getResultCode() == Activity.RESULT_OK);
		return shadowOf(crop).getResultIntent();
	}

	/** Picks a picture of that size and crops it: the crop's result reaches the screen. */
	public static void pickAndCrop(Activity screen, int width, int height) {
		Intent cropScreen = pick(screen, width, height);
		shadowOf(screen).receiveResult(cropScreen, Activity.RESULT_OK, crop(cropScreen));
	}
}
