/*
 * Base activity for the app's screens. It wires a shared header bar (back button, title, right
 * text or button) to overridable hooks. It keeps each instance on ActivityStack from onCreate to
 * onDestroy, and reports page start and end to TCAgent on resume and pause. The header helpers
 * look up fixed view ids, so a layout containing the common header must be set first. Both the
 * header back button and the hardware back key end in onBaseDoBack, so a subclass that overrides
 * it changes both paths.
 */
package com.game.hl.activity.base;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.R;
import com.game.hl.activity.home.MainActivity;
import com.game.hl.activity.login.LoginActivity;
import com.game.hl.chatpay.ActivityStack;
import com.game.hl.utils.MesUtils;
import com.tendcloud.tenddata.TCAgent;

/** 
 * 界面基类
 */
public class BaseActivity extends Activity {

	/**
	 * Holds the most recently created BaseActivity, which each new screen overwrites. Analytics,
	 * gotoLogin and the login check in BaseChatActivity use it.
	 */
	public static Context mContext;
	protected NotificationManager notificationManager;
	private static final int notifiId = 110;
	/**
	 * Set by the first header tap and cleared by a timer two seconds later; while it is true, a
	 * header tap counts as the second tap.
	 */
	Boolean isTwoTip = false;

	private String mStatisticsClassName;

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(View view, int id) {
		return (T) view.findViewById(id);
	}

	/** 显示界面头右边文本 */
	public TextView showHeaderRightView(String text) {
		TextView headerRightView = (TextView) getHeaderLayout().findViewById(
				R.id.title_right_tv);
		headerRightView.setVisibility(View.VISIBLE);
		headerRightView.setText(text);
		// Tapping the right text runs onHeaderRightBtnClick, the same hook the right button uses.
		headerRightView.setOnClickListener(new HeaderTextClickListener(this));
		return headerRightView;
	}

	/** 设置界面头标题 */
	public void setHeaderText(String text) {
		((ImageView) findViewById(R.id.title_logo_iv))
				.setVisibility(View.GONE);
		TextView tv = (TextView) findViewById(R.id.title_text);
		tv.setVisibility(View.VISIBLE);
		tv.setText(text);
	}

	/** 设置界面头点击监听 */
	public void setHeaderTitleClick() {
		// onHeaderTitleClick runs only after two taps within two seconds; see TwoTapExitListener.
		getHeaderLayout().setOnClickListener(
				new TwoTapExitListener(this));
	}

	/** 显示界面头返回按钮 */
	public void setShowBackView() {
		Button backBtn = (Button) findViewById(R.id.title_back_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new BackClickListener(this));
	}

	public void onBaseDoBack() {
		finish();
	};

	/** 显示界面头右边按钮 */
	public Button showHeaderRightBtn() {
		Button headerRightBtn = (Button) getHeaderLayout().findViewById(
				R.id.title_right_btn);
		headerRightBtn.setVisibility(View.VISIBLE);
		headerRightBtn.setOnClickListener(new HeaderButtonClickListener(this));
		return headerRightBtn;
	}

	/** 隐藏界面头右边视图 */
	public void hideHeaderRight() {
		findViewById(R.id.title_right_tv).setVisibility(View.INVISIBLE);
	}

	/** 点击界面头标题 */
	public void onHeaderTitleClick() {
	}

	/** 点击界面头右侧按钮 */
	public void onHeaderRightBtnClick() {

	}

	/** 获取界面头 */
	public RelativeLayout getHeaderLayout() {
		return (RelativeLayout) findViewById(R.id.common_header_layout);
	}

	/**
	 * 显示对话进度框
	 */
	public void showProgressHUD(String msg) {
		MesUtils.startProgressDialog(this);
	}

	/**
	 * 关闭对话进度框
	 */
	public void dissmisProgressHUD() {
		MesUtils.stopProgressDialog();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Updates the shared mContext and pushes this screen onto ActivityStack; onDestroy removes
		// it again.
		mContext = this;
		ActivityStack.getInstance();
		ActivityStack.push(this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		ActivityStack.getInstance();
		ActivityStack.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
		// Start and end pick the name the same way, so TCAgent can pair them: the statistics name
		// when it is set, otherwise the simple class name.
		if (null == mStatisticsClassName) {
			TCAgent.onPageStart(mContext, getClass().getSimpleName());
		} else {
			TCAgent.onPageStart(mContext, mStatisticsClassName);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (null == mStatisticsClassName) {
			TCAgent.onPageEnd(mContext, getClass().getSimpleName());
		} else {
			TCAgent.onPageEnd(mContext, mStatisticsClassName);
		}
	};

	// 按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		switch (keyCode) {
		// The back key is consumed here and sent to onBaseDoBack, so the default key handling
		// never runs for it.
		case KeyEvent.KEYCODE_BACK:
			onBaseDoBack();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/** 跳转登陆页面，可以在实现此方法 */
	public void gotoLogin() {
		Intent intent = new Intent();
		intent.setClass(mContext, LoginActivity.class);
		startActivity(intent);

	}

	/** token过期，交给Application公共处理 */
	public void requsetTokenError() {
		HaiLiaoApplication.getInstance().handleLogoutCheck();

	}

	/**
	 * 新消息提示
	 * 
	 * @param message
	 */
	@SuppressWarnings("deprecation")
	protected void notifyNewMessage(EMMessage message) {
		// Returns without notifying unless EasyUtils reports the app running in the foreground.
		if (!EasyUtils.isAppRunningForeground(this)) {
			return;
		}
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(getApplicationInfo().icon)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true);

		String ticker = MesUtils.getMessageDigest(message, this);

		String expressionString = getResources().getString(
				R.string.expression);
		// For text messages, bracketed tokens of two to ten characters are replaced by the
		// expression string. For example, "hi [smile]" becomes "hi " plus that string, while "[a]"
		// is too short and stays.
		if (message.getType() == EMMessage.Type.TXT) {
			// 表情在通知栏中不需要显示出来。
			ticker = ticker.replaceAll("\\[.{2,10}\\]", expressionString);
		}

		String nick = message.getStringAttribute("name", "");
		// The ticker is the sender's "name" attribute (empty when absent), then a colon and the
		// digest.
		mBuilder.setTicker(nick + ": " + ticker);

		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Tapping opens MainActivity in a new task; the same id 110 serves as both request code
		// and notification id.
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				notifiId, intent, PendingIntent.FLAG_ONE_SHOT);
		mBuilder.setContentIntent(pendingIntent);
		Notification notification = mBuilder.getNotification();
		notificationManager.notify(notifiId, notification);
		notificationManager.cancel(notifiId);
	}

}
