/*
 * Displays a servant's profile and drives the actions on it: viewing and buying photos, voice
 * playback, starting a chat and opening the servant's chat room. onCreate renders from a cached
 * user record when it holds full JSON. It requests fresh data when there is no such record or the
 * cache check fails, and ServantInfoCallback receives the response. Photo and video purchases go
 * through ApiClient with their own callbacks, and onPhotoBought applies a bought photo to wealth
 * and the photo row. The uploading and payPending flags record which popup is open so Back closes
 * it before finishing, and voicePlaying is static, shared by every instance.
 */
package com.game.hl.activity.servant;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.AppConfig;
import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.groupchat.AudioListAdapter;
import com.game.hl.activity.groupchat.GroupChatActivity;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.chatpay.ChatLauncher;
import com.game.hl.chatpay.MediaPlayerHelper;
import com.game.hl.database.DBPhoto;
import com.game.hl.database.DBUserInfo;
import com.game.hl.database.MesDBUserManager;
import com.game.hl.dialog.BuyInfoPopup;
import com.game.hl.dialog.FinishPayPopup;
import com.game.hl.entity.reponseBean.BuyPhotoResp;
import com.game.hl.entity.reponseBean.BuyVedioResp;
import com.game.hl.entity.reponseBean.ServantInfo;
import com.game.hl.entity.reponseBean.ServantInfoResp;
import com.game.hl.entity.requestBean.BuyPhotoReq;
import com.game.hl.entity.requestBean.BuyVedioReq;
import com.game.hl.entity.requestBean.ServantInfoReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.ImageLoaderUtils;
import com.game.hl.utils.JSONBeanUtil;
import com.game.hl.utils.MesUtils;
import com.game.hl.utils.TimeUtils;
import com.game.hl.view.HorizontalListView;
import com.game.hl.view.NoScrollListView;
import com.game.hl.view.RoundImageView;
import com.lorvetro.comlib.utils.DimUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Calendar;

public class ServantInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so a playback state left by one instance is seen by the next; stopPlayback resets
	 * it.
	 */
	static boolean voicePlaying = false;
	BuyInfoPopup photoPayDialog;
	PhotoAdapter photoAdapter;
	View headerLayout;
	String status = "1";
	/**
	 * Set when the FinishPayPopup is shown from onActivityResult and cleared by Back in onKeyDown.
	 */
	boolean uploading = false;
	/**
	 * True while the photo purchase popup is open; cleared by dismissPhotoPayDialog or by Back.
	 */
	boolean payPending = false;
	String uid;
	ServantInfo servantInfo;
	MediaPlayerHelper voicePlayer;
	private ChatLauncher talkSession;
	private ImageView coverImage;
	private HorizontalListView photoList;
	private LinearLayout chatRoomLayout;
	private ImageView chatRoomImage;
	private AnimationDrawable voiceAnimation = null;
	private TextView voiceText;
	private LinearLayout fmLayout;
	private NoScrollListView fmListView;
	private AudioListAdapter fmAdapter;
	private Button backButton;
	private ImageButton talkButton;
	private FinishPayPopup headPicker;
	/**
	 * Replaced in onCreate by the "fromchat" extra, which is null when that extra is absent.
	 */
	private String fromChat = "0";
 
	private void setVoiceIcon( int iconId) {
		// setCompoundDrawables draws nothing without bounds, so they are first set to the
		// drawable's minimum size.
		Drawable headIconDrawable = getResources().getDrawable(iconId);
		headIconDrawable.setBounds(0, 0, headIconDrawable.getMinimumWidth(),
				headIconDrawable.getMinimumHeight());
		voiceText.setCompoundDrawables(headIconDrawable, null, null, null);
	}

	// 点击相册图片：可见则查看大图，否则登录或弹出购买框
	static void openPhoto(ServantInfoActivity activity, int position) {
		DBPhoto photo = activity.servantInfo.photos.get(position);
		// A photo is locked when it is neither commonly visible nor unlocked by membership. A
		// guest is sent to login. A logged-in user gets the shared purchase popup with the current
		// wealth and the configured photo price, and a new PhotoPurchaseListener bound to this
		// photo replaces any earlier one.
		if (!photo.isCommonCanSee() && !UserSession.getInstance().isMember()) {
			if (!UserSession.getInstance().loggedIn) {
				activity.gotoLogin();
			} else {
				if (activity.photoPayDialog == null) {
					activity.photoPayDialog = new BuyInfoPopup(mContext, activity.headerLayout);
				}
				activity.photoPayDialog.setListener(new PhotoPurchaseListener(activity, photo));
				activity.payPending = true;
				activity.photoPayDialog.showBuyInfo(UserSession.getInstance().getWealth(),
						SystemConfigManager.getInstance().getBuyPhoto(), "1");
			}
		} else {
			// Visible photos open ViewPhotoActivity with the list this user may browse; the viewer
			// finds the tapped photo's page by image URL.
			Intent intent = new Intent();
			intent.putExtra("photo_list", activity.getDisplayPhotos());
			intent.putExtra("photo", photo);
			intent.setClass(activity, ViewPhotoActivity.class);
			activity.startActivity(intent);
		}
	}

	// 图片购买成功后更新财富和图片状态
	/** The purchase popup has closed itself (sure or cancel): Back no longer closes it. */
	static void dismissPhotoPayDialog(ServantInfoActivity activity) {
		activity.payPending = false;
	}

	/**
	 * Applies a successful purchase: the session wealth becomes the returned lastCoin, the photo
	 * is marked seen with a replacement thumbnail URL, and the strip is redrawn.
	 */
	static void onPhotoBought(ServantInfoActivity activity, DBPhoto photo, BuyPhotoResp resp) {
		UserSession.getInstance().setWealth(String.valueOf(resp.data.lastCoin));
		photo.setIsSee("1");
		photo.setThumburl("http://photos.example/upload/photo/default_pay.jpg");
		activity.photoAdapter.notifyDataSetChanged();
	}

	static void buyPhoto(ServantInfoActivity activity, String servantUid, DBPhoto photo) {
		// The HUD goes up before the asynchronous request, and PhotoBuyCallback keeps the photo so
		// the result can be applied to it.
		activity.showProgressHUD("");
		ApiClient.getInstance();
		ApiClient.send(activity, new BuyPhotoReq(servantUid, photo.getPhoto_id()),
				BuyPhotoResp.class, new PhotoBuyCallback(activity, photo));
	}

	static void buyVideo(ServantInfoActivity activity, String servantUid, String videoId) {
		// Same pattern as buyPhoto, with VideoBuyCallback given the servant uid and video id.
		TCAgent.onEvent(mContext, "发起购买视频");
		activity.showProgressHUD("");
		ApiClient.getInstance();
		ApiClient.send(activity, new BuyVedioReq(servantUid, videoId),
				BuyVedioResp.class, new VideoBuyCallback(activity, servantUid, videoId));
	}

	void renderServant( ServantInfo servantInfo) {
		// With photos, the cover uses ratio 1.0 and shows the first photo; without them it uses
		// AppConfig.ratioLarge and shows show_photo.
		if (servantInfo.photos != null && servantInfo.photos.size() != 0) {
			DimUtils.setViewSize(mContext, coverImage, 0, 1.0f);
			ImageLoader.getInstance().displayImage(servantInfo.photos.get(0).getImgurl(),
					coverImage, ImageLoaderUtils.defaultImageOptions());
		} else {
			DimUtils.setViewSize(mContext, coverImage, 0, AppConfig.ratioLarge);
			ImageLoader.getInstance().displayImage(servantInfo.show_photo,
					coverImage, ImageLoaderUtils.defaultImageOptions());
		}

		final RoundImageView headImage = (RoundImageView) findViewById(R.id.servant_info_head_img);
		ImageLoader.getInstance().displayImage(servantInfo.user_head,
				headImage, ImageLoaderUtils.userHeaderParams());
		headImage.setOnClickListener(this);
		ImageView levelImage = (ImageView) findViewById(R.id.servant_info_level_img);
		// An empty level uses icon 0; otherwise the level string is parsed and used directly as
		// the icon array index.
		if (MesUtils.isStringEmpty(servantInfo.level))
			levelImage.setImageDrawable(getResources().getDrawable(SystemConfigManager.getInstance().femaleGradeIcons[0]));
		else
			levelImage.setImageDrawable(getResources().getDrawable(SystemConfigManager.getInstance().femaleGradeIcons[Integer.parseInt(servantInfo.level)]));

		TextView nameText = (TextView) findViewById(R.id.servant_info_name_text);
		nameText.setText(servantInfo.user_nname);

		// Looks up the same view as the voiceText field. The length gets a trailing double quote,
		// so "12" is shown as 12".
		TextView voiceText = (TextView) findViewById(R.id.servant_info_voice_text);
		if (MesUtils.isStringEmpty(servantInfo.voice_length)) {
			voiceText.setVisibility(View.INVISIBLE);
		} else {
			voiceText.setVisibility(View.VISIBLE);
			voiceText.setText(servantInfo.voice_length + "\"");
		}

		TextView ageText = (TextView) findViewById(R.id.servant_info_age_text);
		String age = "";
		if (!MesUtils.isStringEmpty(servantInfo.birthday)) {
			int year = Calendar.getInstance().get(Calendar.YEAR);
			String[] splitTemp = servantInfo.birthday.split("-");
			age += (year - Integer.valueOf(splitTemp[0])) > 0 ?
					(year - Integer.valueOf(splitTemp[0])) : 0 + "";
		}
		ageText.setText(age);

		TextView cityText = (TextView) findViewById(R.id.servant_info_city_text);
		cityText.setText(servantInfo.location);

		View labelLayout = findViewById(R.id.servant_info_label_layout);
		ArrayList<String> labels = new ArrayList<String>();
		// Label ids whose name lookup returns null are dropped before layout.
		if (servantInfo.label != null) {
			for (int i = 0; i < servantInfo.label.size(); i++) {
				String labelStr = SystemConfigManager.getInstance().getLabelName(servantInfo.label.get(i));
				if (labelStr != null) {
					labels.add(labelStr);
				}
			}
		}
		if (labels.size() == 0) {
			labelLayout.setVisibility(View.GONE);
		} else {
			labelLayout.setVisibility(View.VISIBLE);
			TextView labelText1 = (TextView) findViewById(R.id.servant_info_label_text1);
			TextView labelText2 = (TextView) findViewById(R.id.servant_info_label_text2);
			TextView labelText3 = (TextView) findViewById(R.id.servant_info_label_text3);
			// One label goes to the middle slot and two go to the outer slots. Three or more fill
			// all slots, and any beyond the third are not shown.
			if (labels.size() == 1) {
				labelText1.setVisibility(View.INVISIBLE);
				labelText2.setVisibility(View.VISIBLE);
				labelText3.setVisibility(View.INVISIBLE);
				labelText2.setText(labels.get(0));
			} else if (labels.size() == 2) {
				labelText1.setVisibility(View.VISIBLE);
				labelText2.setVisibility(View.INVISIBLE);
				labelText3.setVisibility(View.VISIBLE);
				labelText1.setText(labels.get(0));
				labelText3.setText(labels.get(1));
			} else {
				labelText1.setVisibility(View.VISIBLE);
				labelText2.setVisibility(View.VISIBLE);
				labelText3.setVisibility(View.VISIBLE);
				labelText1.setText(labels.get(0));
				labelText2.setText(labels.get(1));
				labelText3.setText(labels.get(2));
			}
		}

		TextView signText = (TextView) findViewById(R.id.servant_info_sign_text);
		if (MesUtils.isStringEmpty(servantInfo.sign)) {
			signText.setText("");
		} else {
			signText.setText(servantInfo.sign);
		}

		LinearLayout photoLayout = (LinearLayout) findViewById(R.id.servant_info_photo_layout);
		LinearLayout photoNoneLayout = (LinearLayout) findViewById(R.id.servant_info_photo_none_layout);
		// The photo strip and the empty placeholder are shown alternately, and only the strip gets
		// the photo list.
		if (servantInfo.photos == null || servantInfo.photos.size() == 0) {
			photoLayout.setVisibility(View.GONE);
			photoNoneLayout.setVisibility(View.VISIBLE);
		} else {
			photoLayout.setVisibility(View.VISIBLE);
			photoNoneLayout.setVisibility(View.GONE);
			photoAdapter.setPhotos(servantInfo.photos);
		}

		// The chat room and FM sections start hidden in onCreate; this method only ever makes them
		// visible.
		if (servantInfo.chatRoom != null) {
			chatRoomLayout.setVisibility(View.VISIBLE);
			DimUtils.setViewSize(mContext, chatRoomImage, 10, 2.0f);
			ImageLoader.getInstance().displayImage(servantInfo.chatRoom.img, chatRoomImage, ImageLoaderUtils.findOnlineParams());
		}

		if (servantInfo.FMList != null && servantInfo.FMList.size() > 0) {
			fmLayout.setVisibility(View.VISIBLE);
			// The FM adapter is created once and reused across renders; the click listener gets
			// this render's servantInfo.
			if (fmAdapter == null) {
				fmAdapter = new AudioListAdapter(this, AudioListAdapter.MODE_PLAIN);
			}
			fmListView.setAdapter(fmAdapter);
			fmAdapter.setAudios(servantInfo.FMList);
			fmListView.setOnItemClickListener(new ServantFmClickListener(servantInfo));
		}
	}

	/**
	 * Compares the event's raw screen coordinates against the view's on-screen rectangle, so both
	 * sides use the same screen frame.
	 */
	private static boolean isTouchInside(MotionEvent event, View view) {
		Rect rect = new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		int left = location[0];
		int right = left + view.getWidth();
		int top = location[1];
		int bottom = top + view.getHeight();

		rect.set(left, top, right, bottom);
		return rect.contains((int) event.getRawX(), (int) event.getRawY());
	}

	/**
	 * Members get the servant's own photo list object. Everyone else gets a new list holding only
	 * the commonly visible photos, in their original order.
	 */
	final ArrayList<DBPhoto> getDisplayPhotos() {
		ArrayList<DBPhoto> address = null;
		if (UserSession.getInstance().isMember()) {
			address = servantInfo.photos;
		} else {
			address = new ArrayList<DBPhoto>();
			for (DBPhoto photo : servantInfo.photos) {
				if (photo.isCommonCanSee()) {
					address.add(photo);
				}
			}
		}
		return address;
	}

	/**
	 * Called on pause and before leaving for a chat or the chat room, so the audio and its
	 * animation stop at those points.
	 */
	private void stopPlayback() {
		voicePlaying = false;
		if (voicePlayer != null) {
			voicePlayer.stop();
		}
		stopVoiceAnimation();
	}


    public final void stopVoiceAnimation()
    {
        // Resets the voice icon to the idle drawable; any exception is printed rather than thrown.
        try
        {
            if (voiceAnimation != null)
            {
                voiceAnimation.stop();
                setVoiceIcon(R.drawable.sound_0_small);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches inside photoList go straight to it instead of through normal dispatch. The talk
		// and back buttons are checked first, so a touch on them takes the normal path even where
		// they overlap the list.
		if (isTouchInside(event, talkButton))
			return super.dispatchTouchEvent(event);
		else if (isTouchInside(event, backButton))
			return super.dispatchTouchEvent(event);
		else if (isTouchInside(event, photoList))
			return photoList.dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ChatLauncher gets the first chance at the result. Only unhandled results with request
		// 100 and result 1 show the FinishPayPopup with the servant's head, which is created once
		// and reused.
		if (talkSession == null || !talkSession.handlePayResult(requestCode, resultCode, data)) {
			if (requestCode == 100 && resultCode == 1) {
				if (headPicker == null) {
					headPicker = new FinishPayPopup(mContext, headerLayout);
					headPicker.setListener(new ChatStartListener(this));
				}
				headPicker.showWithImage(servantInfo.user_head);
				uploading = true;
			}
		}
	}

	@Override
	public void onBaseDoBack(){
		TCAgent.onEvent(mContext, "个人资料页的返回");
		super.onBaseDoBack();
	}

	@Override
	public void onClick( View v) {
		switch (v.getId()) {
			case R.id.servant_back_btn:
			finish();
			break;
			case R.id.servant_info_voice_text:
				if (servantInfo != null) {
					// Tapping the voice text toggles playback. Starting needs a non-empty
					// show_voice, and the animated left drawable is started before playback
					// begins.
					if (voicePlaying) {
						stopPlayback();
					} else {
						String voiceUrl = servantInfo.show_voice;
						if (voiceUrl != null && !voiceUrl.equals("")) {
							setVoiceIcon(R.anim.voice_authent_listen_small);
							Drawable[] drawables = voiceText.getCompoundDrawables();
							if (drawables.length > 0) {
								voiceAnimation = (AnimationDrawable) drawables[0];
								voiceAnimation.start();
							}
							// MediaPlayerHelper is fetched lazily once and kept;
							// VoicePlayCompletionListener is given this activity.
							if (voicePlayer == null)
								voicePlayer = MediaPlayerHelper.getInstance(mContext);
							voicePlaying = true;
							voicePlayer.playFile(voiceUrl, new VoicePlayCompletionListener(this));
						}
					}
				}
				break;
				case R.id.servant_talk_btn:
					TCAgent.onEvent(mContext, "个人资料页私聊按钮" );
					stopPlayback();

					// Any non-null "fromchat" extra ends this screen instead of starting a chat.
					// Otherwise one ChatLauncher is created lazily and reused, which also lets
					// onActivityResult reach it.
					if (UserSession.getInstance().loggedIn == false) {
						gotoLogin();
					}else if(fromChat!= null){
						finish(); //从聊天页面跳过来的要finish
					} else {
						if (talkSession == null)
							talkSession = new ChatLauncher(this);
						talkSession.startChat(servantInfo);//跳转聊天页面
					}
					break;
				case R.id.chatroom_img:
					if (servantInfo.chatRoom != null) {
						stopPlayback();
						// The room gets the servant's uid, name and head copied in before
						// GroupChatActivity starts.
						servantInfo.chatRoom.uid = servantInfo.uid;
						servantInfo.chatRoom.user_nname = servantInfo.user_nname;
						servantInfo.chatRoom.user_head = servantInfo.user_head;
						GroupChatActivity.start(this, servantInfo.chatRoom);
					}
					break;
				default:
				break;
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servant_info);
		uid = getIntent().getStringExtra("uid");
		fromChat = getIntent().getStringExtra("fromchat");

		headerLayout = getHeaderLayout();

		coverImage = (ImageView) findViewById(R.id.iv_zoom);
		DimUtils.setViewSize(mContext, coverImage, 0, 1.0f);

		photoList = (HorizontalListView) findViewById(R.id.servant_info_photos_lv);
		photoAdapter = new PhotoAdapter(this);

		photoList.setAdapter(photoAdapter);
		photoList.setOnItemClickListener(new ServantPhotoClickListener(this));

		backButton = (Button) findViewById(R.id.servant_back_btn);
		backButton.setOnClickListener(this);

		findViewById(R.id.servant_more).setOnClickListener(this);

		voiceText = (TextView) findViewById(R.id.servant_info_voice_text);
		voiceText.setOnClickListener(this);

		chatRoomLayout = (LinearLayout) findViewById(R.id.chatroom_layout);
		chatRoomImage = (ImageView) findViewById(R.id.chatroom_img);
		chatRoomImage.setOnClickListener(this);
		chatRoomLayout.setVisibility(View.GONE);

		fmLayout = (LinearLayout) findViewById(R.id.fm_layout);
		fmListView = (NoScrollListView) findView(R.id.fm_listView);
		fmLayout.setVisibility(View.GONE);

		talkButton = (ImageButton) findViewById(R.id.servant_talk_btn);
		// On one's own profile the talk button is greyed and gets no click listener.
		if (UserSession.getInstance().getUid().equals(uid)) {
			talkButton.setBackgroundColor(getResources().getColor(R.color.gray_normal));
		} else {
			talkButton.setOnClickListener(this);
		}

		// A cached record without full JSON only seeds servantInfo and is not rendered. With JSON,
		// it is parsed and rendered at once, and when compareCacheDateTime accepts the update time
		// converted to seconds, the network request is skipped.
		DBUserInfo user = MesDBUserManager.getInstance().getUserInfo(uid);
		if (user != null) {
			if (MesUtils.isStringEmpty(user.fullJsonStr)) {
				servantInfo = new ServantInfo();
				servantInfo.CopyFrom(user);
			} else {
				servantInfo = JSONBeanUtil.getObjectFromJson(user.fullJsonStr, ServantInfo.class);
				renderServant(servantInfo);
				if (TimeUtils.compareCacheDateTime(user.updateTime / 1000, AppConfig.screenHeight)) {
					return;
				}
			}
		}
		// Reached with no cache, a partial cache or a failed cache check; ServantInfoCallback
		// handles the response.
		showProgressHUD( "" );
		ApiClient.getInstance();
		ApiClient.send(this, new ServantInfoReq(uid),
				ServantInfoResp.class, new ServantInfoCallback(this));
	}

	@Override
	public boolean onKeyDown( int keyCode,  KeyEvent event) {
		boolean eventResult = true;
		// Back closes the head popup first, then the purchase popup, and only then finishes; every
		// Back press is reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (uploading) {
				uploading = false;
				headPicker.close();
			} else if (payPending) {
				payPending = false;
				photoPayDialog.close();
			} else {
				finish();
			}
		} else
			eventResult = super.onKeyDown(keyCode, event);
		return eventResult;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops voice playback and its animation whenever the screen leaves the foreground.
		stopPlayback();
	}
}
