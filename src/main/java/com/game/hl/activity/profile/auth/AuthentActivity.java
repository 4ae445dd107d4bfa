/*
 * Lets a user fill in and send an authentication form made of a head photo, a recorded voice clip,
 * a QQ number and at least one label. onCreate wires the views, takes the label list from the
 * system config, attaches a VoiceRecorder that reports to the handler, and sends an
 * AuthentServantReq handled by AuthentInfoCallback; showAuthentInfo then copies authentInfo into
 * the form once it is set. Playback runs through playVoice and stopVoice, guarded by the static
 * isListening flag. A cropped photo arrives in onActivityResult, and submitAuthent checks every
 * field before sending a ServantApplyReq.
 */
package com.game.hl.activity.profile.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.VoiceRecorder;
import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.data.PathInfo;
import com.game.hl.entity.reponseBean.AuthentServantResp;
import com.game.hl.entity.reponseBean.Label;
import com.game.hl.entity.reponseBean.ServantApplyResp;
import com.game.hl.entity.requestBean.AuthentServantReq;
import com.game.hl.entity.requestBean.ServantApplyReq;
import com.game.hl.image.ImageHelper;
import com.game.hl.media.SoundManager;
import com.game.hl.utils.MesUtils;
import com.game.hl.view.ZCrop.ZCrop;
import com.game.hl.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class AuthentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	View pressToListenView;
	private ImageView voiceIcon;
	private Button pressToSpeakButton;
	ImageView pressToSpeakImage;
	/**
	 * Static, so one value is shared by every instance of this activity; it is true from a
	 * successful start in playVoice until stopVoice runs or prepare fails.
	 */
	private static boolean isListening = false;
	private Button submitButton;
	ImageView photoImage;
	EditText qqEditText;
	/**
	 * Nine recording animation frames, loaded once in onCreate.
	 */
	Drawable[] recordAnimFrames;
	VoiceRecorder voiceRecorder;
	PowerManager.WakeLock wakeLock;
	/**
	 * When true, the listen button and submitAuthent use the recorder's file instead of the stored
	 * voice.
	 */
	boolean voiceRecorded = false;
	MediaPlayer mediaPlayer = null;
	private AnimationDrawable listenAnimation = null;
	ArrayList<Label> labels;
	/**
	 * Parallel to labels: entry i tells whether labels.get(i) is selected, and submitAuthent and
	 * showAuthentInfo both index the two lists with the same i.
	 */
	ArrayList<Boolean> labelChecked;
	/**
	 * Counts the stored label ids that showAuthentInfo matched against labels.
	 */
	int tagIndex;
	AuthentServantResp authentInfo;
	/**
	 * Set from the crop result; null means no new photo was picked, so submitAuthent falls back to
	 * the stored head.
	 */
	private PathInfo photoPath;
	String servantId;
	ImageView micImage;
	TextView recordingHint;
	View recordingContainer;
	TagGridAdapter labelAdapter;
	/**
	 * Given to the VoiceRecorder in onCreate, which reports recording progress through it.
	 */
	private Handler handler = new AuthentFrameHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_authent);
		setHeaderText("认证信息");
		setShowBackView();

		recordAnimFrames = new Drawable[] {
				getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04),
				getResources().getDrawable(R.drawable.record_animate_05),
				getResources().getDrawable(R.drawable.record_animate_06),
				getResources().getDrawable(R.drawable.record_animate_07),
				getResources().getDrawable(R.drawable.record_animate_08),
				getResources().getDrawable(R.drawable.record_animate_09) };

		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		recordingContainer = findViewById(R.id.recording_container);
		pressToSpeakButton = (Button) findViewById(R.id.au_btn_press_to_speak);
		pressToSpeakImage = (ImageView) findViewById(R.id.au_btn_press_to_speak_image);
		voiceIcon = (ImageView) findViewById(R.id.iv_voice);
		pressToListenView = findViewById(R.id.au_btn_press_to_listen);
		submitButton = (Button) findViewById(R.id.authent_submit);
		photoImage = (ImageView) findViewById(R.id.authent_photo_imag);
		qqEditText = (EditText) findViewById(R.id.authent_qq_btn);

		// The grid shows this shared config list, so labelChecked must stay index-aligned with it.
		labels = SystemConfigManager.getInstance().configData.label;
		GridView tagListView = (GridView) findViewById(R.id.girl_tag_list);
		labelAdapter = new TagGridAdapter(AuthentActivity.this,
				AuthentActivity.this, labels);
		tagListView.setAdapter(labelAdapter);
		tagListView.setOnItemClickListener(this);

		voiceRecorder = new VoiceRecorder(handler);
		pressToSpeakButton.setOnTouchListener(new VoiceTouchListener(this));
		submitButton.setOnClickListener(this);
		pressToListenView.setOnClickListener(this);
		photoImage.setOnClickListener(this);

		PowerManager localPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A screen-dim wake lock; onPause releases it if it is held.
		wakeLock = localPowerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "info_girl_head_animation");

		// Asks for the stored authentication data; the reply reaches AuthentInfoCallback
		// asynchronously.
		showProgressHUD("");
		ApiClient.getInstance();
		ApiClient.send(mContext, new AuthentServantReq(),
				AuthentServantResp.class, new AuthentInfoCallback(
						AuthentActivity.this));
	}

	/**
	 * Decodes the image at path with a power-of-two sample size so neither side drops far below 80
	 * pixels. It returns null if the file is missing.
	 */
	private static Bitmap loadScaledBitmap(String path) {
		// 使用 BitmapFactory 把文件转换成 Bitmap
		Bitmap bitmap = null;
		int IMAGE_MAX_SIZE = 80;
		try {
			// 加载图片真实尺寸
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions, and no pixels are allocated.
			options.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(path);
			BitmapFactory.decodeStream(boundsStream, null, options);
			FileUtils.closeQuietly(boundsStream);
			int widthTmp = options.outWidth;
			int heightTmp = options.outHeight;
			System.out.println("图片真实高度" + heightTmp + "宽度" + widthTmp);

			int scale = 1;
			// Halve while both halves stay at or above 80; for a 1000x600 image: 500x300 gives
			// scale 2, 250x150 gives scale 4, then 75 < 80 stops, so the image decodes at about
			// 250x150.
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

			FileInputStream imageStream = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(imageStream, null, options);
			FileUtils.closeQuietly(imageStream);

			System.out.println("图片缩略图高度" + bitmap.getHeight() + "宽度"
					+ bitmap.getWidth());
		} catch (FileNotFoundException e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Leaving the screen stops screen and sound resources and throws away any recording still in
	 * progress, hiding its overlay; errors from the recorder are swallowed.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (SoundManager.enabled && SoundManager.currentPlayer != null) {
			SoundManager.currentPlayer.stop();
		}
		try {
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}

	private void playVoice(String filePath, boolean local) {
		// Only a local path is checked for existence; a non-local path, such as the stored voice,
		// goes to MediaPlayer as is.
		if (!(local && !(new File(filePath).exists()))) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			mediaPlayer = new MediaPlayer();
			// The chat SDK's speaker option picks the route: the speakerphone on the ring stream,
			// or the earpiece on the voice-call stream.
			if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
				audioManager.setSpeakerphoneOn(true);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
			} else {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			}
			pressToListenView.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.authent_btn_listen_click));

			try {
				mediaPlayer.setDataSource(filePath);
				mediaPlayer.prepare();
				mediaPlayer
						.setOnCompletionListener(new PlaybackCompletionListener(
								AuthentActivity.this));
				// Set only after prepare succeeds. A failed prepare releases the player, leaves
				// isListening false and no animation running.
				isListening = true;
				mediaPlayer.start();
				voiceIcon.setImageResource(R.anim.voice_authent_listen_icon);
				listenAnimation = (AnimationDrawable) voiceIcon.getDrawable();
				listenAnimation.start();
			} catch (Exception e) {
				mediaPlayer.release();
				mediaPlayer = null;
				isListening = false;
				pressToListenView.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.authent_btn_listen_normal));
				Toast.makeText(AuthentActivity.this, "语音播放失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Validates in a fixed order and stops at the first failing field with a toast. A stored head
	 * or voice satisfies its check, leaving headFile or voiceFile null. The QQ number must be at
	 * least 5 characters, and at least one label is required.
	 */
	private void submitAuthent() {
		File headFile = null;
		if (photoPath == null) {
			if (authentInfo == null
					|| MesUtils.isStringEmpty(authentInfo.data.auth_head)) {
				Toast.makeText(AuthentActivity.this, "请设置头像", Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			headFile = new File(photoPath.smallPath);
		}
		File voiceFile = null;
		String voicePath = voiceRecorder.getVoiceFilePath();
		// A fresh recording counts only when the recorder has a path and voiceRecorded is set;
		// otherwise the stored auth_voice must exist.
		if (MesUtils.isStringEmpty(voicePath) || !voiceRecorded) {
			if (authentInfo == null
					|| MesUtils.isStringEmpty(authentInfo.data.auth_voice)) {
				Toast.makeText(AuthentActivity.this, "请录制语音", Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			voiceFile = new File(voicePath);
		}
		String qqNo = qqEditText.getText().toString();
		if (qqNo.equals("") || qqNo.length() < 5) {
			Toast.makeText(AuthentActivity.this, "请输入正确的QQ号码", Toast.LENGTH_SHORT).show();
			return;
		}

		String labelStr = "";
		int labelNum = 0;
		// Builds comma-separated ids of the checked labels; for ids 3 and 7 this gives "3,7,"
		// before the trailing comma is cut.
		for (int i = 0; i < labelChecked.size(); i++) {
			if (labelChecked.get(i)) {
				labelStr += (labels.get(i).id + ",");
				labelNum++;
			}
		}
		if (labelNum <= 0) {
			Toast.makeText(AuthentActivity.this, "标签数量不能低于一个", Toast.LENGTH_SHORT).show();
			return;
		}
		// Safe to trim here because labelNum > 0 guarantees at least one trailing comma.
		labelStr = labelStr.substring(0, labelStr.length() - 1);

		TCAgent.onEvent(this, "点击立即认证按钮");
		showProgressHUD("");
		ApiClient.getInstance();
		ApiClient.send(AuthentActivity.this, new ServantApplyReq(headFile,
				voiceFile, servantId, qqNo, labelStr),
				ServantApplyResp.class, new ApplyResultCallback(
						AuthentActivity.this));

	}

	// Fills the form with the previously submitted authentication data
	void showAuthentInfo() {
		// Shows the stored head and QQ number, marks the listen button when a stored voice exists,
		// and checks each stored label id that matches a config label, then refreshes the grid.
		if (authentInfo != null) {
			if (!MesUtils.isStringEmpty(authentInfo.data.auth_head)) {
				ImageHelper.getInstance().prepare();
				ImageLoader.getInstance().displayImage(authentInfo.data.auth_head, photoImage);
			}
			if (!MesUtils.isStringEmpty(authentInfo.data.auth_voice)) {
				pressToListenView.setBackground(getResources().getDrawable(
						R.drawable.authent_btn_listen_click));
			}
			if (!MesUtils.isStringEmpty(authentInfo.data.qq)) {
				qqEditText.setText(authentInfo.data.qq);
			}
			String[] labelIds = authentInfo.data.getLabels();
			if (labelIds != null) {
				for (String labelId : labelIds) {
					for (int i = 0; i < labels.size(); i++) {
						if (labels.get(i).id.equals(labelId)) {
							labelChecked.set(i, true);
							tagIndex++;
							break;
						}
					}
				}
				labelAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Expects playVoice to have set listenAnimation. It resets the icon and button and releases
	 * the player.
	 */
	public final void stopVoice() {
		listenAnimation.stop();
		voiceIcon.setImageResource(R.drawable.authent_voice_playing);
		pressToListenView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.authent_btn_listen_normal));
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isListening = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.authent_submit:
			submitAuthent();
			break;
		case R.id.au_btn_press_to_listen:
			// A new local recording takes precedence over the stored voice. Taps during playback
			// are ignored.
			if (voiceRecorded) {
				if (!isListening) {
					playVoice(voiceRecorder.getVoiceFilePath(), true);
				}
			} else if (authentInfo != null) {
				if (!isListening) {
					playVoice(authentInfo.data.auth_voice, false);
				}
			} else {
				Toast.makeText(AuthentActivity.this, "请先录制语音", Toast.LENGTH_SHORT).show();
			}
			break;
		// Offers gallery or camera; PickImageDialogListener handles the choice.
		case R.id.authent_photo_imag:
			AlertDialog chooseTakeTypeDialog = new AlertDialog.Builder(this)
					.setItems(new String[] { "相册", "拍照" },
							new PickImageDialogListener(AuthentActivity.this))
					.create();
			if (!chooseTakeTypeDialog.isShowing()) {
				chooseTakeTypeDialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// ZCrop handles its own request codes first; request 10 carries the final PathInfo under
		// "pathInfo".
		ZCrop.onActivityResult2(this, requestCode, resultCode, intent);

		Bitmap smallBitmap;
		Bitmap bitmap;
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {
				photoPath = (PathInfo) intent.getSerializableExtra("pathInfo");
				if (photoPath != null) {
					smallBitmap = loadScaledBitmap(photoPath.smallPath);
					loadScaledBitmap(photoPath.bigPath);

					Matrix matrix = new Matrix();
					int bitmapw = smallBitmap.getWidth();
					int bitmaph = smallBitmap.getHeight();

					// Crops a square from the top-left corner using the shorter side, so a 250x150
					// bitmap becomes 150x150.
					if (bitmapw < bitmaph) {
						bitmap = Bitmap.createBitmap(smallBitmap, 0, 0,
								bitmapw, bitmapw, matrix, true);
					} else {
						bitmap = Bitmap.createBitmap(smallBitmap, 0, 0,
								bitmaph, bitmaph, matrix, true);
					}

					photoImage.setImageBitmap(bitmap);
					photoImage.invalidate();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		labelAdapter.getItem(index);
	}

}
