/*
 * Shows the user's album, passed in as the "photolist" extra, in a grid, and adds new photos to
 * it. The header button and the menu entries open AddPhotoDialogTask's picker on the UI thread,
 * and the menu entries also record photoType as "1" (normal) or "2" (vip). A crop result with
 * request code 10 has its small image downscaled by decodeScaledBitmap and rewritten to a file.
 * Its big and small files are then uploaded with ServantBasicInfoApplyReq to UploadPhotoCallback.
 * Going back returns the list under "photos" when it is not empty.
 */
package com.game.hl.activity.profile.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.data.PathInfo;
import com.game.hl.entity.reponseBean.AuthentBasicInfoResp;
import com.game.hl.entity.requestBean.ServantBasicInfoApplyReq;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.view.ZCrop.ZCrop;
import com.game.hl.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class AuthentAddPhotoActivity extends BaseActivity implements View.OnClickListener {
	ArrayList<AuthentBasicInfoResp.AuthPhoto> photos;
	GridView photoGrid;
	PhotoAdapter photoAdapter;
	ImageView noPhotoImage;
	TextView noPhotoText;
	private RelativeLayout vipMenuLayout;
	private RelativeLayout addVipButton;
	private RelativeLayout addNormalButton;
	private PathInfo selectedPhotoPath;
	/**
	 * "1" for a normal photo and "2" for a vip photo; tapping the menu overlay itself resets it to
	 * "1".
	 */
	private String photoType = "1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_add_photo);
		photos = (ArrayList<AuthentBasicInfoResp.AuthPhoto>) this.getIntent()
				.getSerializableExtra("photolist");
		setHeaderText("个人相册");
		setShowBackView();
		showHeaderRightView("添加");
		photoGrid = (GridView) findViewById(R.id.add_photo_list);
		noPhotoImage = (ImageView) findViewById(R.id.add_photo_none_img);
		noPhotoText = (TextView) findViewById(R.id.add_photo_none_text);
		vipMenuLayout = (RelativeLayout) findViewById(R.id.photo_select_vip_layout);
		addVipButton = (RelativeLayout) findViewById(R.id.photo_add_vip);
		addNormalButton = (RelativeLayout) findViewById(R.id.photo_add_normal);
		vipMenuLayout.setOnClickListener(this);
		addVipButton.setOnClickListener(this);
		addNormalButton.setOnClickListener(this);
		photoAdapter = new PhotoAdapter(AuthentAddPhotoActivity.this);
		photoGrid.setAdapter(photoAdapter);
		photoAdapter.setPhotos(photos);
		// The grid is switched on and the empty-state views hidden only when at least one photo
		// was passed in.
		if (photos != null && photos.size() > 0) {
			photoGrid.setVisibility(View.VISIBLE);
			noPhotoImage.setVisibility(View.GONE);
			noPhotoText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_select_vip_layout:
			if (vipMenuLayout.getVisibility() == View.VISIBLE) {
				vipMenuLayout.setVisibility(View.GONE);
				photoType = "1";
			}
			break;
		case R.id.photo_add_vip:
			photoType = "2";
			vipMenuLayout.setVisibility(View.GONE);

			showAddMenu();

			break;
		case R.id.photo_add_normal:
			photoType = "1";
			vipMenuLayout.setVisibility(View.GONE);
			showAddMenu();

			break;
		default:
			break;
		}
	}

	private void showAddMenu() {
		runOnUiThread(new AddPhotoDialogTask(AuthentAddPhotoActivity.this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// ZCrop processes its own request codes before request 10 is checked here.
		ZCrop.onActivityResult(this, requestCode, resultCode, intent);

		Bitmap smallBitmap;

		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {

				selectedPhotoPath = (PathInfo) intent
						.getSerializableExtra("pathInfo");

				if (selectedPhotoPath != null) {
					smallBitmap = decodeScaledBitmap(selectedPhotoPath.smallPath);

					// Re-encodes the downscaled small image and writes it at quality 100 to a file
					// named like the small path with its last four characters replaced by ".jpg".
					// For example, "/x/s.png" becomes "/x/s.jpg", and an existing file there is
					// deleted first.
					File myCaptureFile = null;
					String newPath = null;
					try {
						String filePath = selectedPhotoPath.smallPath;
						filePath = filePath.substring(0,filePath.length() - 4);

						myCaptureFile = new File(filePath + ".jpg");
						if (myCaptureFile.exists()) {
							myCaptureFile.delete();
						}
						myCaptureFile.createNewFile();
						FileOutputStream bos = new FileOutputStream(myCaptureFile);
						try {
							smallBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);

							bos.flush();
						} finally {
							bos.close();
						}
						smallBitmap.recycle();
						smallBitmap = null;
						System.gc();
						newPath = myCaptureFile.getPath();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If decoding or writing failed, including a null bitmap from
					// decodeScaledBitmap, the exception leaves newPath null and the original small
					// file is uploaded instead.
					if (newPath == null) {
						uploadPhotos(selectedPhotoPath.bigPath, selectedPhotoPath.smallPath);
					} else {
						uploadPhotos(selectedPhotoPath.bigPath, newPath);
					}
				}
			}
		}
	}

	/**
	 * Shows the progress HUD and sends both files in one request; UploadPhotoCallback gets the
	 * AuthentBasicInfoResp.
	 */
	private void uploadPhotos(String bigPath, String smallPath) {
		showProgressHUD("");
		File bigFile = new File(bigPath);
		File smallFile = new File(smallPath);
		ApiClient.getInstance();
		ApiClient.send(AuthentAddPhotoActivity.this,
				new ServantBasicInfoApplyReq(bigFile, smallFile),
				AuthentBasicInfoResp.class,
				new UploadPhotoCallback(AuthentAddPhotoActivity.this));
	}

	/**
	 * Works like a halving sample-size decode with an 80-pixel floor: a 1000x600 image gets
	 * inSampleSize 4, about 250x150. It closes each stream in finally and returns null when the
	 * file cannot be opened.
	 */
	static Bitmap decodeScaledBitmap(String imgPath) {
		// 加载图片真实尺寸
		BitmapFactory.Options options = null;
		FileInputStream boundsStream = null;
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			boundsStream = new FileInputStream(imgPath);
			BitmapFactory.decodeStream(boundsStream, null, options);
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			FileUtils.closeQuietly(boundsStream);
		}
		int IMAGE_MAX_SIZE = 80;
		int widthTmp = options.outWidth;
		int heightTmp = options.outHeight;
		System.out.println("图片真实高度" + heightTmp + "宽度" + widthTmp);
		int scale = 1;
		while (true) {
			if (widthTmp / 2 < IMAGE_MAX_SIZE || heightTmp / 2 < IMAGE_MAX_SIZE) {
				break;
			}
			widthTmp /= 2;
			heightTmp /= 2;
			scale <<= 1;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = scale; // 引入2/4的缩放比例
		Bitmap bitmap = null;
		FileInputStream decodeStream = null;
		try {
			decodeStream = new FileInputStream(imgPath);
			bitmap = BitmapFactory
					.decodeStream(decodeStream, null, options);
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			FileUtils.closeQuietly(decodeStream);
		}

		System.out.println("图片缩略图高度" + bitmap.getHeight() + "宽度"
				+ bitmap.getWidth());
		return bitmap;
	}

	@Override
	public void onHeaderRightBtnClick() {
		showAddMenu();
	}

	@Override
	public void onBaseDoBack() {
		// The list goes back only when it is not empty; otherwise the activity finishes without
		// setting a result.
		if (photos != null && photos.size() > 0) {
			setResult(RESULT_OK,
					new Intent().putExtra("photos", photos));
		}
		finish();
	}
}
