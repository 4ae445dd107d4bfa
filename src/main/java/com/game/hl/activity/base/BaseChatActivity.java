/*
 * Base screen for chats. initViews binds the input bar, builds five emoticon pages and attaches
 * the input, focus, text and voice-recording listeners. The other methods switch between keyboard,
 * voice, emoticon and "more" panels by toggling view visibility, so they all assume initViews has
 * already run. Gift and red envelope actions go through a lazily created GiftPanel, whose
 * callbacks land in onPropsSelected and onRedEnvelopeSent. Hooks such as onPanelChanged and
 * onMessageSent are empty here for subclasses to override, and handleBack closes an open panel
 * before the screen is left.
 */
package com.game.hl.activity.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.easemob.util.PathUtil;
import com.game.hl.R;
import com.game.hl.activity.chat.ExpressionAdapter;
import com.game.hl.activity.chat.ExpressionPagerAdapter;
import com.game.hl.activity.chat.GiftPanel;
import com.game.hl.activity.chat.VoiceRecordTouchListener;
import com.game.hl.callback.StateListener;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;
import com.game.hl.view.ExpandGridView;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseChatActivity extends BaseActivity implements View.OnClickListener {
	protected ClipboardManager clipboardManager;
	private InputMethodManager inputMethodManager;
	/**
	 * Emoticon names ee_1 to ee_100, filled in by initViews before the pages are built from them.
	 */
	private List<String> expressionNames;

	private VoiceRecordTouchListener voiceTouchListener;

	public EditText messageEdit;
	LinearLayout faceContainer;

	View moreView;
	Button moreButton;

	// 发送按钮
	View sendButton;
	public View pressToSpeakView;

	private View voiceModeButton;
	View keyboardModeButton;
	RelativeLayout editTextLayout;

	// 表情按钮、
	ImageView emoticonsNormalIcon;
	// 键盘按钮
	ImageView emoticonsCheckedIcon;

	// 表情和按钮的上部分容器
	LinearLayout buttonContainer;

	// 表情页面
	private ViewPager expressionPager;

	private LinearLayout redPackLayout;

	public GiftPanel giftPanel;

	protected boolean isGroupChat = false;

	public String chatTarget;// 用户名或者群组id

	public void onMessageReceived(EMMessage evaId) {
	}

	/** 初始化表情控件 */
	private View createExpressionPage(int position) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> pagerNames = new ArrayList<String>();
		// Positions 1 to 4 take 20 names each; for example, position 3 gets indices 40 to 59
		// (ee_41 to ee_60). Position 5 takes index 80 to the end, which is 20 more of the 100
		// names, and any other position adds none.
		if (position == 1) {
			pagerNames.addAll(expressionNames.subList(0, 20));
		} else if (position == 2) {
			pagerNames.addAll(expressionNames.subList(20, 40));
		} else if (position == 3) {
			pagerNames.addAll(expressionNames.subList(40, 60));
		} else if (position == 4) {
			pagerNames.addAll(expressionNames.subList(60, 80));
		} else if (position == 5) {
			pagerNames.addAll(expressionNames.subList(80, expressionNames.size()));
		}
		// Every page ends with a delete key, so a full page has 21 cells.
		pagerNames.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(
				this, pagerNames);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new ExpressionItemClickListener(this,
				expressionAdapter));

		return view;
	}

	public void onRedEnvelopeSent(int amount) {

	}

	public void onMessageSent(EMMessage evaId) {

	}

	/**
	 * Only calls the listener's onStart.
	 */
	public void runAction(StateListener action) {
		action.onStart();
	}

	public void onPropsSelected(Props props) {

	}

	/**
	 * Set by takePhoto to the file the camera is asked to write to.
	 */
	protected File cameraImageFile;

	/**
	 * 初始化view
	 */
	public void initViews() {
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		secondLine = (LinearLayout) findViewById(R.id.second_line);
		redPackLayout = (LinearLayout) findViewById(R.id.redpack_layout);
		messageEdit = (EditText) findViewById(R.id.et_sendmessage);
		keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
		editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		voiceModeButton = findViewById(R.id.btn_set_mode_voice);
		sendButton = findViewById(R.id.btn_send);
		pressToSpeakView = findViewById(R.id.btn_press_to_speak);
		expressionPager = (ViewPager) findViewById(R.id.vPager);
		faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);

		buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		emoticonsNormalIcon = (ImageView) findViewById(R.id.iv_emoticons_normal);
		emoticonsCheckedIcon = (ImageView) findViewById(R.id.iv_emoticons_checked);
		moreView = (View) findViewById(R.id.more);
		moreButton = (Button) findViewById(R.id.btn_more);

		// Starts with the emoticon icon shown, the keyboard icon hidden and the input bar in its
		// normal background.
		emoticonsNormalIcon.setVisibility(View.VISIBLE);
		emoticonsCheckedIcon.setVisibility(View.GONE);
		editTextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);

		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		clipboardManager = (ClipboardManager) this
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The names must exist before createExpressionPage runs, since that method slices this
		// list.
		expressionNames = new ArrayList<String>();
		for (int i = 1; i <= 100; i++) {
			expressionNames.add("ee_" + i);
		}

		List<View> pages = new ArrayList<View>();
		View pageOne = createExpressionPage(1);
		View pageTwo = createExpressionPage(2);
		View pageThree = createExpressionPage(3);
		View pageFour = createExpressionPage(4);
		View pageFive = createExpressionPage(5);
		pages.add(pageOne);
		pages.add(pageTwo);
		pages.add(pageThree);
		pages.add(pageFour);
		pages.add(pageFive);
		emoticonsNormalIcon.setOnClickListener(this);
		emoticonsCheckedIcon.setOnClickListener(this);

		expressionPager.setAdapter(new ExpressionPagerAdapter(pages));

		editTextLayout.requestFocus();
		// 设置监听
		messageEdit.setOnFocusChangeListener(new InputFocusListener(this));
		messageEdit.setOnClickListener(new InputClickListener(this));
		messageEdit.addTextChangedListener(new InputTextWatcher(this));
		View speakView = pressToSpeakView;
		// The touch listener is created once and kept, so a repeated initViews reuses it, and
		// handleBack and onPause stop the same recording.
		if (voiceTouchListener == null) {
			voiceTouchListener = new VoiceRecordTouchListener(
					BaseChatActivity.this, new ChatVoiceRecordListener(this));
		}
		speakView.setOnTouchListener(voiceTouchListener);
	}

	public Boolean isSendAllowed() {
		return true;
	}

	/*
	 * 以下变量和方法用于控制红包二行栏的显示
	 */

	protected LinearLayout secondLine;

	/**
	 * secondLine must already have been found by initViews; redPackLayout may be missing from the
	 * layout and is then skipped.
	 */
	protected final void showSecondLine() {
		secondLine.setVisibility(View.VISIBLE);
		if (redPackLayout != null) {
			redPackLayout.setVisibility(View.VISIBLE);
		}
	}

	protected final void hideSecondLine() {
		secondLine.setVisibility(View.GONE);
		if (redPackLayout != null) {
			redPackLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates the GiftPanel on first use for the current chatTarget and keeps it. Later calls
	 * reuse it, so a changed chatTarget is not picked up.
	 */
	protected void ensureGiftPanel() {
		if (giftPanel == null) {
			String target = chatTarget;
			isSendAllowed();
			giftPanel = new GiftPanel(this, target,
					new ChatPanelCallback(this));
		}
	}

	/**
	 * If the "more" area is open, closes it and resets the emoticon icons; onPanelChanged is
	 * called in either case.
	 */
	public void editClick(View view) {
		if (moreView.getVisibility() == View.VISIBLE) {
			moreView.setVisibility(View.GONE);
			emoticonsNormalIcon.setVisibility(View.VISIBLE);
			emoticonsCheckedIcon.setVisibility(View.GONE);
		}
		onPanelChanged();
	};

	public void hideKeyboard() {
		// Skips the call when the window's soft-input mode is set to hidden. When no view has
		// focus there is no window token to pass, so nothing is done.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	public void onPanelChanged() {
	}

	public final void hideAllPanels() {
		moreView.setVisibility(View.GONE);
		emoticonsNormalIcon.setVisibility(View.VISIBLE);
		emoticonsCheckedIcon.setVisibility(View.GONE);
		faceContainer.setVisibility(View.GONE);
		buttonContainer.setVisibility(View.GONE);
	}

	/**
	 * When the "more" area is closed, a tap hides the keyboard and opens its button half. When it
	 * is open, a tap switches from the emoticon half to the button half, or closes the area if the
	 * button half was showing.
	 */
	public void more(View view) {
		if (moreView.getVisibility() == View.GONE) {
			System.out.println("more gone");
			hideKeyboard();
			onPanelChanged();
			moreView.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);

		} else {
			if (faceContainer.getVisibility() == View.VISIBLE) {
				faceContainer.setVisibility(View.GONE);
				buttonContainer.setVisibility(View.VISIBLE);
				emoticonsNormalIcon.setVisibility(View.VISIBLE);
				emoticonsCheckedIcon.setVisibility(View.GONE);
			} else {
				moreView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * When the emoticon half is hidden, this only closes the "more" area and does not open the
	 * emoticons.
	 */
	public final void toggleFacePanel() {
		if (faceContainer.getVisibility() == View.VISIBLE) {
			faceContainer.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.VISIBLE);
			emoticonsNormalIcon.setVisibility(View.VISIBLE);
			emoticonsCheckedIcon.setVisibility(View.GONE);
		} else {
			moreView.setVisibility(View.GONE);
		}
	}

	public final void takePhoto() {
		// The file name is the user id, then the current milliseconds and ".jpg", in the image
		// directory. Parent folders are created before the camera is asked to write there, and
		// request code 22 identifies the result.
		if (MesUtils.isExitsSdcard()) {
			cameraImageFile = new File(PathUtil.getInstance().getImagePath(),
					UserSession.getInstance().getUid()
							+ System.currentTimeMillis() + ".jpg");
			cameraImageFile.getParentFile().mkdirs();
			startActivityForResult(new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
					MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile)),
					22);
		} else {
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.sd_card_does_not_exist),
					0).show();
		}
	}

	public final void pickImage() {
		Intent intent;
		// Below API 19 a generic image chooser (GET_CONTENT) is used; from API 19 on, a pick from
		// external images. Both report under request code 23.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, 23);
	}

	@Override
	public void onClick(View v) {
		handleClick(v);
	}

	/**
	 * Returns true when the id belongs to one of the five chat controls handled here and false
	 * otherwise, so a subclass can run its own handling after a false.
	 */
	public final boolean handleClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_send_gift) {
			// Gift and red envelope actions need a login. When the user is logged out, isLoggedIn
			// shows a toast and nothing else happens, but true is still returned.
			if (isLoggedIn()) {
				if (isGroupChat) {
					TCAgent.onEvent(mContext, "群聊内送礼物");
				} else {
					TCAgent.onEvent(mContext, "私聊送礼物");
				}
				ensureGiftPanel();
				giftPanel.showGiftPanel();
			}
		} else if (id == R.id.btn_send_red_package) {
			if (isLoggedIn()) {
				TCAgent.onEvent(mContext, "点击红包按钮");
				ensureGiftPanel();
				giftPanel.showRedEnvelopeDialog();
			}
		} else if (id == R.id.middle_send_gift_btn) {
			if (isLoggedIn()) {
				TCAgent.onEvent(mContext, "点击送礼物图标按钮");
				onPanelChanged();
				hideKeyboard();
				ensureGiftPanel();
				giftPanel.showGiftPanel();
			}
		} else if (id == R.id.iv_emoticons_normal) { // 点击显示表情框
			// Opens the emoticon half of the "more" area and switches the bar back to text mode,
			// hiding voice input.
			moreView.setVisibility(View.VISIBLE);
			emoticonsNormalIcon.setVisibility(View.GONE);
			emoticonsCheckedIcon.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.GONE);
			faceContainer.setVisibility(View.VISIBLE);
			editTextLayout.setVisibility(View.VISIBLE);
			messageEdit.requestFocus();
			voiceModeButton.setVisibility(View.VISIBLE);
			pressToSpeakView.setVisibility(View.GONE);
			keyboardModeButton.setVisibility(View.GONE);
			// hide keyboard
			hideKeyboard();
			onPanelChanged();

		} else if (id == R.id.iv_emoticons_checked) { // 点击隐藏表情框
			emoticonsNormalIcon.setVisibility(View.VISIBLE);
			emoticonsCheckedIcon.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
			moreView.setVisibility(View.GONE);

		} else {
			return false;
		}
		return true;
	}

	/**
	 * 是否已登录，未登录时提示先注册/登录
	 */
	public static boolean isLoggedIn() {
		// The toast is shown on mContext, the most recently created BaseActivity, which is not
		// necessarily this one.
		UserSession session = UserSession.getInstance();
		if (!session.loggedIn) {
			MesUtils.showToast(mContext, "请先注册/登录系统");
			return false;
		}
		return true;
	}

	public void setModeKeyboard(View view) {
		editTextLayout.setVisibility(View.VISIBLE);
		moreView.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		voiceModeButton.setVisibility(View.VISIBLE);
		messageEdit.requestFocus();
		pressToSpeakView.setVisibility(View.GONE);

		// Same rule as InputTextWatcher: the send button shows only when there is text, otherwise
		// the more button shows.
		if (TextUtils.isEmpty(messageEdit.getText())) {
			moreButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		}
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(messageEdit, 0);
	}

	public void setModeVoice(View view) {
		hideKeyboard();
		onPanelChanged();
		editTextLayout.setVisibility(View.GONE);
		moreView.setVisibility(View.GONE);
		// The pressed voice button hides itself, and the keyboard button appears in its place.
		view.setVisibility(View.GONE);
		keyboardModeButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		pressToSpeakView.setVisibility(View.VISIBLE);
		emoticonsNormalIcon.setVisibility(View.VISIBLE);
		emoticonsCheckedIcon.setVisibility(View.GONE);
		buttonContainer.setVisibility(View.VISIBLE);
		faceContainer.setVisibility(View.GONE);

	}

	final public void insertText(String text) {
		// Appends to the end whatever the cursor position, then moves the cursor after the new
		// text.
		String oldText = messageEdit.getText().toString();
		messageEdit.setText(oldText + text);
		messageEdit.requestFocus();
		messageEdit.setSelection(messageEdit.length());
	}

	protected void onVoiceRecorded(String voicePath, int seconds) {
	}

	/**
	 * 如果当前有打开的下部panel，则关闭之
	 */
	public final boolean handleBack() {
		// Closes the "more" area first, otherwise the gift panel if it was visible, and returns
		// false in either case. Only when nothing was open does it stop any recording and return
		// true, so the caller can go on to leave.
		if (moreView.getVisibility() == View.VISIBLE) {
			moreView.setVisibility(View.GONE);
		} else if (giftPanel != null && giftPanel.hideIfVisible()) {
			// 礼物面板已被收起
		} else {
			if (voiceTouchListener != null) {
				voiceTouchListener.stopRecording();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any recording still running is stopped when the screen pauses.
		if (voiceTouchListener != null) {
			voiceTouchListener.stopRecording();
		}
	}

}
