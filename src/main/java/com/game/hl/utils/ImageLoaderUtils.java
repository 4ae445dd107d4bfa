/*
 * Every public method builds a fresh DisplayImageOptions from one shared builder. Only the
 * placeholder drawable, an optional displayer and, for full photos, the cache and colour settings
 * differ.
 */
package com.game.hl.utils;

import android.graphics.Bitmap;

import com.game.hl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Universal Image Loader display presets: placeholders while loading, on an empty URL and on
 * failure; memory and disk cache.
 */
public class ImageLoaderUtils {

	/**
	 * RGB_565 uses two bytes a pixel instead of four and drops transparency; EXIF orientation is
	 * applied on decode.
	 */
	private static DisplayImageOptions.Builder cached(int placeholder) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * defaultImageOptions, homeClassifyParams, findOnlineParams and userPhotoOptions produce the
	 * same settings.
	 */
	public static DisplayImageOptions defaultImageOptions() {
		return cached(R.drawable.uil_default_image).build();
	}

	public static DisplayImageOptions homeClassifyParams() {
		return cached(R.drawable.uil_default_image).build();
	}

	public static DisplayImageOptions servantListBannerParams() {
		// Fades each loaded image in over 300 ms.
		return cached(R.drawable.uil_default_image).displayer(new FadeInBitmapDisplayer(300)).build();
	}

	public static DisplayImageOptions findOnlineParams() {
		return cached(R.drawable.uil_default_image).build();
	}

	public static DisplayImageOptions homeGirlParams() {
		return cached(R.drawable.uil_default_image).displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/** Round avatar. */
	public static DisplayImageOptions userCircleHeaderParams() {
		// Uses the head placeholder instead of the generic image and draws the picture as a
		// circle.
		return cached(R.drawable.uil_default_head).displayer(new CircleBitmapDisplayer()).build();
	}

	public static DisplayImageOptions userHeaderParams() {
		return cached(R.drawable.uil_default_head).build();
	}

	public static DisplayImageOptions userPhotoOptions() {
		return cached(R.drawable.uil_default_image).build();
	}

	/** Full-size photos: ARGB_8888 and no memory cache (large bitmaps). */
	public static DisplayImageOptions PhotoOptions() {
		// Later builder calls replace the values set in cached; disk caching and the placeholders
		// stay.
		return cached(R.drawable.uil_default_image).cacheInMemory(false)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}
}
