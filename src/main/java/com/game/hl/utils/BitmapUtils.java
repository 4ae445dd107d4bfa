/*
 * Centre-crops a bitmap to an exact size. One scale factor covers both sides, the middle region
 * that maps onto the target is cut out already scaled, and any rounding leftover is resized away.
 */
package com.game.hl.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

	/**
	 * Scales and centre-crops source to exactly width x height. options as ThumbnailUtils
	 * (OPTIONS_RECYCLE_INPUT recycles the source); filter smooths the scaling.
	 */
	public static Bitmap extractThumbnail(Bitmap source, int width, int height, int options, boolean filter) {
		if (source == null || width <= 0 || height <= 0) {
			return null;
		}
		float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// Example, 400x200 to 100x100: scale is max(0.25, 0.5) = 0.5, so a 200x200 block is cut at
		// x = 100, y = 0, and it scales to 100x100.
		int cropW = Math.min(source.getWidth(), Math.round(width / scale));
		int cropH = Math.min(source.getHeight(), Math.round(height / scale));
		int x = (source.getWidth() - cropW) / 2;
		int y = (source.getHeight() - cropH) / 2;
		Bitmap result = Bitmap.createBitmap(source, x, y, cropW, cropH, matrix, filter);
		if (result.getWidth() != width || result.getHeight() != height) {
			Bitmap scaled = Bitmap.createScaledBitmap(result, width, height, filter);
			// The intermediate bitmap is recycled only if it is neither the returned bitmap nor
			// the source.
			if (scaled != result && result != source) {
				result.recycle();
			}
			result = scaled;
		}
		if ((options & ThumbnailUtils.OPTIONS_RECYCLE_INPUT) != 0 && result != source) {
			source.recycle();
		}
		return result;
	}
}
