/*
 * Drives the basic-profile form of the authentication flow. On create it loads existing data from
 * the server and fills the form from it. The user can then pick a head image, birthday, sex,
 * signature and photos, and everything is submitted as one request. Signature and photo edits
 * return through onActivityResult, are written into basicInfo, and the form is redrawn with
 * showBasicInfo. A picked head image arrives as a PathInfo: its small file becomes the preview and
 * its big file is uploaded.
 */
package com.game.hl.activity.profile.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.profile.edit.ServantSignActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.data.PathInfo;
import com.game.hl.entity.reponseBean.AuthentBasicInfoResp;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.requestBean.AuthentBasicInfoReq;
import com.game.hl.entity.requestBean.ServantBasicInfoApplyReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.ImageLoaderUtils;
import com.game.hl.utils.MesUtils;
import com.game.hl.view.OFDatePicker;
import com.game.hl.view.RoundImageView;
import com.game.hl.view.ZCrop.ZCrop;
import com.game.hl.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class AuthentBasicInfoActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	private OFDatePicker datePicker;
	TextView birthdayText;
	private TextView signText,photoText;
	private RoundImageView headImage;
	private EditText nickEdit,locationEdit,mobileEdit;
	private CheckBox manCheck,womanCheck;
	
	/**
	 * Decodes an image at a reduced size. A bounds-only pass reads the dimensions, then the sample
	 * size doubles while both halved sides stay at least 80 pixels. Example: 1000x600 goes to
	 * 500x300 (size 2), then 250x150 (size 4), and stops because 75 is under 80, giving about
	 * 250x150. Returns null when the file cannot be opened.
	 */
	private static Bitmap decodeThumbnail(String path) {
		Bitmap bitmap = null;
		int sampleSize = 1;
		FileInputStream in = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;// 只读取文件的压缩后的头信息，不去解码
			in = new FileInputStream(path);
			BitmapFactory.decodeStream(in, null, opts);
			// The bounds pass consumes the stream, so it is closed here and a fresh stream is
			// opened for the real decode; the finally block closes that second stream.
			FileUtils.closeQuietly(in);
			int h = opts.outHeight;
			int w = opts.outWidth;
			System.out.println("图片真实高度" + h + "宽度" + w);
			while (w / 2 >= 80 && h / 2 >= 80) {
				w = w / 2;
				h = h / 2;
				sampleSize = sampleSize << 1;
			}
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = sampleSize;// 设置图片大小
			in = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(in, null,
					opt);
			System.out.println("图片缩略图高度" + bitmap.getHeight() + "宽度"
					+ bitmap.getWidth());

		} catch (FileNotFoundException e) {
			bitmap = null;
		} finally {
			FileUtils.closeQuietly(in);
		}
		return bitmap;
	}
	
	
	/**
	 * Set only by a code-10 result. While it is null, submit sends no head file and instead
	 * requires an existing head URL in basicInfo.
	 */
	private PathInfo pathInfo;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed to ZCrop first, before the request codes below are checked.
		ZCrop.onActivityResult2(this, requestCode, resultCode, data);
		// Code-10 results carry the picked image paths. Only the small image is shown here; the
		// big one stays in pathInfo for upload.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			pathInfo = (PathInfo) data.getSerializableExtra("pathInfo");
			if (pathInfo != null) {
				Bitmap bitmap = decodeThumbnail(pathInfo.smallPath);
				Bitmap bitmap2 = decodeThumbnail(pathInfo.bigPath);
				Log.i("dsasfsfsfsf", "bitmap.getWidth()" + bitmap.getWidth());
				Log.i("dsasfsfsfsf", "bitmap.getHeight()" + bitmap.getHeight());
				Log.i("dsasfsfsfsf", "bitmap1.getWidth()" + bitmap2.getWidth());
				Log.i("dsasfsfsfsf", "bitmap1.getHeight()"
						+ bitmap2.getHeight());

				Matrix matrix = new Matrix();
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// Crops a square from the top-left corner whose side is the shorter dimension, so
				// a 250x150 thumbnail becomes 150x150. The identity matrix means no scaling or
				// rotation.
				int nClipLength = width > height ? height : width;
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, nClipLength,
						nClipLength, matrix, true);

				headImage.setImageBitmap(bitmap);
				headImage.invalidate();
			}
		} else if (requestCode == 20) {
			if (resultCode == RESULT_OK) {
				String sign = data.getStringExtra("sign");
				if(basicInfo != null){
					basicInfo.sign = sign;
					showBasicInfo();
				}
			}
		}else if(requestCode == 30){
			if (resultCode == RESULT_OK) {
			ArrayList photos = (ArrayList) data.getSerializableExtra("photos");
			if(basicInfo != null){
				basicInfo.photos = photos;
				showBasicInfo();
			}
		}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == manCheck){
			if(isChecked){
				manCheck.setChecked(true);
				womanCheck.setChecked(false);
			}else{
				manCheck.setChecked(false);
				womanCheck.setChecked(true);
			}
		}
		if(buttonView == womanCheck){
			if(isChecked){
				manCheck.setChecked(false);
				womanCheck.setChecked(true);
			}else{
				manCheck.setChecked(true);
				womanCheck.setChecked(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.authent_header_layout:

			// Item index 0 is the album and index 1 is the camera; PickImageDialogListener2
			// receives that index.
			AlertDialog dialog1 = new AlertDialog.Builder(AuthentBasicInfoActivity.this).setItems(new String[] { "相册", "拍照" } , new PickImageDialogListener2(this)).create();
			if(!dialog1.isShowing()){
				dialog1.show();
			}
			break;
		case R.id.authent_birthday_tv:
			datePicker = null;
			// The current birthday text is the picker's starting value, and BirthDateCallback
			// receives the chosen date.
			datePicker = new OFDatePicker(this, 0, birthdayText.getText().toString());
			datePicker.showDate(new BirthDateCallback(this));
			break;
		case R.id.layout_authent_woman:
			manCheck.setChecked(false);
			womanCheck.setChecked(true);
			break;
		case R.id.layout_authent_man:
			manCheck.setChecked(true);
			womanCheck.setChecked(false);
			break;
		case R.id.me_add_photo_text:
			Intent intent2 = new Intent();
			intent2.setClass(mContext,AuthentAddPhotoActivity.class);
			if(basicInfo != null){
			intent2.putExtra("photolist",basicInfo.photos);
			}
			startActivityForResult(intent2, 30);
			break;
		case R.id.me_sign_text:
			Intent intent = new Intent();
			intent.setClass(mContext,ServantSignActivity.class);
			intent.putExtra("authent", true);
			if(basicInfo!= null){
				intent.putExtra("sign", basicInfo.sign);
			}
			startActivityForResult(intent, 20);
			break;
		case R.id.authent_submit:{
			TCAgent.onEvent(this, "点击立即认证按钮");
			// Checks run in a fixed order: head, mobile, nick, birthday, city. The first one that
			// fails shows its toast and stops the submit by breaking out of the switch.
			File headFile = null;
			if(pathInfo != null){
				headFile = new File(pathInfo.bigPath);
			}else{
				// With no new pick, an existing head URL is enough. headFile then stays null, so
				// the request carries no file.
				if(basicInfo == null || MesUtils.isStringEmpty(basicInfo.user_head)){
					MesUtils.showToast(mContext, "请选择头像");
					break;
				}
			}
			String mobile = mobileEdit.getText().toString();
			if(MesUtils.isStringEmpty(mobile)){
				MesUtils.showToast(mContext, "请输入手机号");
				break;
			}
			String nick = nickEdit.getText().toString();
			if(MesUtils.isStringEmpty(nick)){
				MesUtils.showToast(mContext, "请输入昵称");
				break;
			}
			String birthday = birthdayText.getText().toString();
			if(MesUtils.isStringEmpty(birthday)){
				MesUtils.showToast(mContext, "请选择生日");
				break;
			}
			// Sex is sent as "1" when the man box is checked and "2" otherwise, matching the
			// values read back in showBasicInfo.
			String sex = manCheck.isChecked() == true?"1":"2";
			String location = locationEdit.getText().toString();
			if(MesUtils.isStringEmpty(location)){
				MesUtils.showToast(mContext, "请输入所在城市");
				break;
			}
			
			showProgressHUD("");
			ServantBasicInfoApplyReq req = new ServantBasicInfoApplyReq(headFile,mobile,nick,birthday,location,sex,null);
			ApiClient.getInstance();
			// The progress HUD is shown before sending, and the reply goes to SaveProfileCallback.
			ApiClient.send(AuthentBasicInfoActivity.this, req, BaseResponseBean.class, new SaveProfileCallback(this));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Holds the profile loaded for this form. It stays null until assigned, and every read in this
	 * class checks for null first.
	 */
	AuthentBasicInfoResp.Data basicInfo;
	
	/**
	 * Copies basicInfo into the form and does nothing while it is null. A non-empty head URL also
	 * marks the session's basic-info flag.
	 */
	final void showBasicInfo(){
		if(basicInfo !=null){
			if(!MesUtils.isStringEmpty(basicInfo.user_head)){
				UserSession.getInstance().markBasicInfoFlag();
				ImageLoader.getInstance().displayImage(basicInfo.user_head,headImage,ImageLoaderUtils.userHeaderParams());
			}
			// Fall back to the session's user name when no phone number was returned
			if(!MesUtils.isStringEmpty(basicInfo.tel)){
				mobileEdit.setText(basicInfo.tel);
			}else{
				mobileEdit.setText(UserSession.getInstance().getUserName());
			}
			nickEdit.setText(basicInfo.user_nname);
			birthdayText.setText(basicInfo.birthday);
			// Sex "1" checks the man box and any other non-empty value checks the woman box. An
			// empty value leaves both boxes unchanged.
			if(!MesUtils.isStringEmpty(basicInfo.sex)){
				if("1".equals(basicInfo.sex)){
					manCheck.setChecked(true);
					womanCheck.setChecked(false);
				}else{
					manCheck.setChecked(false);
					womanCheck.setChecked(true);
				}
			}
			locationEdit.setText(basicInfo.location);
			if(MesUtils.isStringEmpty(basicInfo.sign)){
				signText.setText("未填写");
			}else{
				signText.setText("已填写,点击修改");
			}
			if(basicInfo.photos != null && basicInfo.photos.size()>0){
				photoText.setText("已上传,点击修改");
			}else{
				photoText.setText("未上传");
			}
		
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_authent_basic);
		setHeaderText("基本信息");
		setShowBackView();
		headImage = (RoundImageView)findViewById(R.id.authent_head_img);
		RelativeLayout headItem = (RelativeLayout)findViewById(R.id.authent_header_layout);
		headItem.setOnClickListener(this);
		mobileEdit = (EditText)findViewById(R.id.auth_mobile_et);
		nickEdit = (EditText)findViewById(R.id.authent_nick_edit);
		birthdayText = (TextView)findViewById(R.id.authent_birthday_tv);
		birthdayText.setOnClickListener(this);
		manCheck = (CheckBox)findViewById(R.id.authent_ck_man);
		womanCheck= (CheckBox)findViewById(R.id.authent_ck_woman);
		LinearLayout layoutMan = (LinearLayout)findViewById(R.id.layout_authent_man);
		LinearLayout layoutWoman = (LinearLayout)findViewById(R.id.layout_authent_woman);
		layoutMan.setOnClickListener(this);
		layoutWoman.setOnClickListener(this);
		manCheck.setOnCheckedChangeListener(this);
		womanCheck	.setOnCheckedChangeListener(this);
		locationEdit = (EditText)findViewById(R.id.authent_location_edit);
		
		photoText = (TextView)findViewById(R.id.me_add_photo_text);
		photoText.setOnClickListener(this);
		signText = (TextView)findViewById(R.id.me_sign_text);
		signText.setOnClickListener(this);
		
		Button submitButton = (Button)findViewById(R.id.authent_submit);
		submitButton.setOnClickListener(this);
		// All views are looked up before this load request is sent, and its reply goes to
		// LoadAuthInfoCallback.
		showProgressHUD("");
		ApiClient.getInstance();
		ApiClient.send(mContext, new AuthentBasicInfoReq(), AuthentBasicInfoResp.class, new LoadAuthInfoCallback(this));
	}
}
