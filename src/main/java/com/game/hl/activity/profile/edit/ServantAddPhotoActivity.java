/*
 * Manages the servant photo album. onCreate requests the photo list with the arguments "1" and
 * "50". PhotoListCallback receives the list, and the adapter backs the grid. The header button and
 * the two add rows set photoType and run PhotoPickerRunnable. The crop result comes back through
 * onActivityResult, which re-encodes the small image and uploads it with the big one under the
 * current photoType. Deletion is sent by deletePhoto, and DeletePhotoCallback receives the photo
 * and its position. Leaving the screen stores in preferences whether the adapter holds any photos.
 */
package com.game.hl.activity.profile.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.data.PathInfo;
import com.game.hl.database.DBPhoto;
import com.game.hl.entity.reponseBean.ServantAddPhotoResp;
import com.game.hl.entity.reponseBean.ServantDeletePhotoResp;
import com.game.hl.entity.reponseBean.ServantPhotoListResp;
import com.game.hl.entity.requestBean.ServantAddPhotoReq;
import com.game.hl.entity.requestBean.ServantDeletePhotoReq;
import com.game.hl.entity.requestBean.ServantPhotoListReq;
import com.game.hl.utils.PreUtil;
import com.game.hl.view.ZCrop.ZCrop;
import com.orm.query.Select;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServantAddPhotoActivity extends BaseActivity implements View.OnClickListener {

	GridView photoList;
	PhotoAdapter adapter;
	ImageView noPhotoImg;
	TextView noPhotoText;
	private RelativeLayout vipSelectLayout;
	private RelativeLayout addVipLayout;
	private RelativeLayout addNormalLayout;
	/**
	 * Set to "2" only by the photo_add_vip row, and "1" otherwise. It is read when the upload is
	 * sent from onActivityResult, so it must keep its value from picking until the crop result
	 * arrives.
	 */
	String photoType = "1";

	/**
	 * Reads the photos for one sid from the local database into a new list. Any exception is
	 * printed and an empty list is returned, never null.
	 */
	public static ArrayList<DBPhoto> queryPhotos(String sid) {
		ArrayList<DBPhoto> photos = new ArrayList<DBPhoto>();
		try {
			List<DBPhoto> dbPhotos = new Select().all().from(DBPhoto.class).where("sid = ?", sid).execute();
			Iterator<DBPhoto> iter = dbPhotos.iterator();
			while (iter.hasNext()) {
				DBPhoto p = iter.next();
				photos.add(p);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return photos;
	}

	private void refreshPhotos() {
		runOnUiThread(new PhotoPickerRunnable(this));
	}

	static void resetPhotoType(ServantAddPhotoActivity activity) {
		activity.photoType = "1";
	}

	static void confirmDeletePhoto(ServantAddPhotoActivity activity, DBPhoto photo, int position) {
		activity.runOnUiThread(new DeletePhotoRunnable(activity, photo, position));
	}

	/**
	 * Shows the HUD before sending, and sends the full-size file and the small file together with
	 * the given type to AddPhotoCallback.
	 */
	private void uploadPhoto(String photoType, String path,
			String smallPath) {
		showProgressHUD("");
		File file = new File(path);
		File smallFile = new File(smallPath);
		ApiClient.getInstance();
		ApiClient.send(this,
				new ServantAddPhotoReq(photoType, file, smallFile),
				ServantAddPhotoResp.class, new AddPhotoCallback(this));
	}

	private PathInfo pathInfo;

	/**
	 * 功能简述:动态压缩图片的方法 函数输入:图片的路径 函数输出:图片
	 */
	private static Bitmap decodeSampledBitmap(String pathName) {

		// Same halving rule as the profile editor, for example 400x400, then 200 (sample 2), then
		// 100 (sample 4), stopping because 50 is below 80. Here the streams are closed without
		// finally, and any IOException gives null.
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;// 设置此参数是仅仅读取图片的宽高到options中，不会将整张图片读到内存中
			FileInputStream boundsIn = new FileInputStream(pathName);
			bitmap = BitmapFactory.decodeStream(boundsIn, null, opts);
			boundsIn.close();
			int reqWidth = opts.outWidth;
			int reqHeight = opts.outHeight;
			System.out.println("图片真实高度" + reqHeight + "宽度" + reqWidth);
			int minLength = 80;
			int sample = 1;
			while (reqWidth / 2 >= minLength && reqHeight / 2 >= minLength) {// 保持宽高比例都要大于80
				reqWidth /= 2;
				reqHeight /= 2;
				sample *= 2;
			}
			BitmapFactory.Options opinsample = new BitmapFactory.Options();
			opinsample.inSampleSize = sample;// 必须为2的指数,设置图片采样率.inSampleSize为4时,
			// 表示不去整张图片的像素数目的1/4,而是1/16
			FileInputStream sampleIn = new FileInputStream(pathName);
			bitmap = BitmapFactory.decodeStream(sampleIn, null, opinsample);
			sampleIn.close();
			if (bitmap != null) {
				System.out.println("图片缩略图高度" + bitmap.getHeight() + "宽度"
						+ bitmap.getWidth());
			}
 
		} catch (IOException e1) {
			bitmap = null;
		}
		return bitmap;

	}

	public final void deletePhoto(DBPhoto photo, int position) {
		showProgressHUD("");
		ApiClient.getInstance();
		ApiClient.send(this,
				new ServantDeletePhotoReq(photo.id),
				ServantDeletePhotoResp.class,
				new DeletePhotoCallback(this, photo, position));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This screen uses ZCrop.onActivityResult, not onActivityResult2, and every result passes
		// through it before the request-code check.
		ZCrop.onActivityResult(ServantAddPhotoActivity.this, requestCode,
				resultCode, data);
		if (requestCode == 10 && resultCode == RESULT_OK) {
			pathInfo = (PathInfo) data.getSerializableExtra("pathInfo");
			if (pathInfo != null) {
				Bitmap bitmap = decodeSampledBitmap(pathInfo.smallPath);
				String newfile = null;
				try {
					String orgfile = pathInfo.smallPath;
					// Drops the last four characters and appends ".jpg", so "/x/a.png" becomes
					// "/x/a.jpg". The small path is expected to end in a four-character extension.
					orgfile = orgfile.substring(0, orgfile.length() - 4);
					File jpegfile = new File(orgfile + ".jpg");
					// Deleting and recreating the file makes the write start from an empty file.
					if (jpegfile.exists()) {
						jpegfile.delete();
					}
					jpegfile.createNewFile();
					FileOutputStream jsout = new FileOutputStream(jpegfile);// 文件输出流
					try {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, jsout);
						jsout.flush();
					} finally {
						jsout.close();
					}
					// Releases the decoded pixels as soon as they are written, since the
					// re-encoded file is all that is uploaded.
					bitmap.recycle();
					System.gc();
					newfile = jpegfile.getPath();
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (pathInfo == null) {
					Toast.makeText(this, "请设置头像", Toast.LENGTH_SHORT).show();
				} else {
					if (newfile == null) {
						uploadPhoto(photoType, pathInfo.bigPath,
								pathInfo.smallPath);
					} else {
						uploadPhoto(photoType, pathInfo.bigPath, newfile);
					}
				}

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_add_photo);

		adapter = new PhotoAdapter(this);

		setHeaderText("个人相册");
		setShowBackView();
		showHeaderRightView("添加");
		photoList = (GridView) findViewById(R.id.add_photo_list);
		noPhotoImg = (ImageView) findViewById(R.id.add_photo_none_img);
		noPhotoText = (TextView) findViewById(R.id.add_photo_none_text);
		vipSelectLayout = (RelativeLayout) findViewById(R.id.photo_select_vip_layout);
		addVipLayout = (RelativeLayout) findViewById(R.id.photo_add_vip);
		addNormalLayout = (RelativeLayout) findViewById(R.id.photo_add_normal);
		photoList.setAdapter(adapter);
		vipSelectLayout.setOnClickListener(this);
		addVipLayout.setOnClickListener(this);
		addNormalLayout.setOnClickListener(this);
		// The HUD stays up until PhotoListCallback handles the list response.
		showProgressHUD("");
		ApiClient.getInstance();
		ApiClient.send(this, new ServantPhotoListReq("1", "50"),
				ServantPhotoListResp.class, new PhotoListCallback(this));

	}

	@Override
	public void onHeaderRightBtnClick() {
		photoType = "1";
		refreshPhotos();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.photo_select_vip_layout:
			// Tapping the selection overlay while it is visible only hides it and resets the type
			// to "1", without opening the picker.
			if (vipSelectLayout.getVisibility() == View.VISIBLE) {
				vipSelectLayout.setVisibility(View.GONE);
				photoType = "1";
			}
			break;
		case R.id.photo_add_vip:
			photoType = "2";
			vipSelectLayout.setVisibility(View.GONE);
			refreshPhotos();
			break;
		case R.id.photo_add_normal:
			photoType = "1";
			vipSelectLayout.setVisibility(View.GONE);
			refreshPhotos();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBaseDoBack() {
		// Saves the string "11" when the adapter holds at least one photo, and an empty string
		// otherwise.
		if (adapter.photos.size() > 0) {
			PreUtil.saveStr("baseInfo_auth_albumsize", "11");
		} else {
			PreUtil.saveStr("baseInfo_auth_albumsize", "");
		}
		this.finish();
	}

}
