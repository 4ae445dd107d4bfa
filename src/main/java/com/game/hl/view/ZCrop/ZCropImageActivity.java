/*
 * Shows an image in a cropper view. When the header's right button is tapped, it crops on a
 * background thread, saves the crop and a thumbnail, and returns their paths to the caller. The
 * source, width and height arrive as intent extras; width and height set the crop aspect ratio and
 * the thumbnail size. OK results from activities it starts are passed straight back.
 */
package com.game.hl.view.ZCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.data.PathInfo;
import com.game.hl.utils.BitmapUtils;
import com.game.hl.utils.FileUtils;
import com.game.hl.utils.MesUtils;
import com.lorvetro.comlib.thirdparty.cropper.CropImageView;

public class ZCropImageActivity extends BaseActivity {

    private Uri filePathUri;
    private String source;
    private String filePath;
    private CropImageView cropImageView;
    private int mCropWidth,mCropHeight;
    Bitmap croppedImage;
    /**
     * The save thread posts an empty message here, so the progress HUD is dismissed on the main
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dissmisProgressHUD();
        }
    };
    
    private void initUI() {
        setHeaderText("裁剪图片");
        setShowBackView();
        showHeaderRightView("下一步");
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
    }

    private void data() {
        source = getIntent().getStringExtra("source");
        mCropWidth = getIntent().getIntExtra("width", 0);
    	mCropHeight = getIntent().getIntExtra("height", 0);
    	cropImageView.setImageSource(source);
        // The extras default to 0, so the ratio is set only when both are positive, which avoids
        // dividing by zero.
        if(mCropWidth>0&&mCropHeight>0){
        	cropImageView.setAspectRatio((float) mCropWidth / mCropHeight);
        }
        
    }
    /**
     * 保存切图，生成略缩图
     * @param croppedImage
     */
    final void saveAndFinish(final Bitmap croppedImage){
        // This runs on the worker thread, so the failure toast and finish are posted to the UI
        // thread.
        if (croppedImage == null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(ZCropImageActivity.this, "图片剪切失败,请重新选择图片", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            /** 生成 thumb */
            Bitmap thumbBitmap = BitmapUtils.extractThumbnail(croppedImage, mCropWidth, mCropHeight,0, false);
            /** 保存 */
            PathInfo pathInfo = FileUtils.makeTwoBitmap(croppedImage,thumbBitmap,this);
            //回收
            if (null != thumbBitmap) {
            	// Both bitmaps are recycled only after saving, since makeTwoBitmap reads them.
            	thumbBitmap.recycle();
            }
            if (null != croppedImage) {
                croppedImage.recycle();
            }
            System.gc();
            
            setResult(RESULT_OK, new Intent().putExtra("pathInfo", pathInfo));
            finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are forwarded and close this screen; any other result leaves it open.
        if(resultCode==RESULT_OK){
        	setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropimage);
        initUI();
        data();
    }
    
    @Override
    public void onHeaderRightBtnClick() {
    	// A null crop does nothing. Otherwise a HUD is shown while a worker thread saves.
    	croppedImage = cropImageView.getCroppedImage(mContext);
        if (null != croppedImage) {
            showProgressHUD("");
            MesUtils.showToast(this,"处理中,请稍后");
            
            new Thread(){
                public void run() {
                    saveAndFinish(croppedImage);
                    // Sent after saveAndFinish returns, whatever branch it took.
                    handler.sendEmptyMessage(0);
                };
            }.start();
        }
    }
}
