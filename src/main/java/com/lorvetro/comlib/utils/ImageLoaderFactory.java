/*
 * Configures the Universal Image Loader singleton for the app: default display options, cache and
 * queue settings, then init.
 */
package com.lorvetro.comlib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class ImageLoaderFactory {

    /**
     * Sets up the shared ImageLoader with memory and disk caching (50 MB, MD5 file names) and
     * newest-first loading; a loader set up before is replaced.
     */
    public static void initImageLoader(Context context) {
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha; EXIF orientation is
        // applied when decoding.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The application context keeps the loader from holding an activity, and the lowered
        // thread priority keeps loading behind the UI; only one decoded size per image is kept in
        // memory, and the newest request is served first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader loader = ImageLoader.getInstance();
        // Destroying an initialized loader first lets init take the new configuration.
        if (loader.isInited()) {
            loader.destroy();
        }
        loader.init(config);
    }
}
