/*
 * Shows one chat image full screen in a zoomable PhotoView. The source is chosen in order: the
 * local file from the "uri" extra if it exists, then the "remotepath" URL loaded through
 * ImageLoader, then the drawable id from the "default_image" extra, which falls back to
 * default_photo. Tapping the photo is handled by ShowBigImageCloseListener, and the back key just
 * finishes the activity.
 */
package com.game.hl.activity.chat;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载显示大图
 */
public class ShowBigImageActivity extends BaseActivity {
    private PhotoView photoView;
    private int defaultImage = R.drawable.default_chat_image;
    private DisplayImageOptions displayOptions;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_big_image);
        // FLAG_SECURE
        getWindow().addFlags(8192);
        super.onCreate(savedInstanceState);

        photoView = (PhotoView) this.findViewById(R.id.image);
        this.findViewById(R.id.pb_load_local);
        defaultImage = getIntent().getIntExtra("default_image", R.drawable.default_photo);

        Uri uri = getIntent().getParcelableExtra("uri");
        String remotepath = getIntent().getExtras().getString("remotepath");
        String secret = getIntent().getExtras().getString("secret");

        System.err.println("show big image uri:" + uri + " remotepath:" + remotepath);

        // The stub and empty-URI images are both the default chat image. Images are cached on disk
        // but not in memory, so reopening reads from disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_chat_image)
                .showImageForEmptyUri(R.drawable.default_chat_image)
                .considerExifParams(true)           //网络图片能适应ExifInterface
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        // 本地存在，直接显示本地的图片
        if (uri != null && new File(uri.getPath()).exists()) {
            System.err.println("showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ImageLoader.getInstance().displayImage("file://" + uri.getPath(), photoView, displayOptions);

        } else if (remotepath != null) { // 去服务器下载图片
            System.err.println("download remote image");
            Map<String, String> maps = new HashMap<String, String>();
            if (!TextUtils.isEmpty(secret))
                maps.put("share-secret", secret);

            ImageLoader.getInstance().displayImage(remotepath, photoView, displayOptions);

        } else {
            // Used when neither a local file nor a remote path is available.
            photoView.setImageResource(defaultImage);
        }

        photoView.setOnClickListener(new ShowBigImageCloseListener(this));
    }
}
