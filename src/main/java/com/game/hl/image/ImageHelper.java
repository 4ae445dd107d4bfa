package com.game.hl.image;

import com.game.hl.HaiLiaoApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Makes sure the shared image loader is set up before a screen displays an image with it.
 */
public final class ImageHelper {
	private static ImageHelper instance;

	public static ImageHelper getInstance() {
		if (instance == null) {
			instance = new ImageHelper();
		}
		return instance;
	}

	public void prepare() {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(HaiLiaoApplication.getInstance().appContext));
		}
	}
}
