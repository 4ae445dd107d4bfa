/*
 * Lets the user set an online state with three check boxes that act as one choice: chat, normal
 * and wait map to "3", "2" and "1". onCreate checks the box that matches the session's servant
 * info. A box or row tap checks the new box and clears the others, and the box listener sends an
 * update request carrying only the new state. Each branch compares against
 * servantInfo.online_state, so choosing the state already held there sends nothing.
 */
package com.game.hl.activity.profile.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.MyServantInfo;
import com.game.hl.entity.reponseBean.UpdateUserInfoResp;
import com.game.hl.entity.requestBean.UpdateUserInfoReq;
import com.game.hl.session.UserSession;

public class ChangeOnlineStatusActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private CheckBox chatCheck;
	private CheckBox normalCheck;
	private CheckBox waitCheck;
	private RelativeLayout chatLayout;
	private RelativeLayout normalLayout;
	private RelativeLayout waitLayout;
	/**
	 * Read from the session profile in onCreate. online_state must be non-null, since every branch
	 * calls equals on it.
	 */
	MyServantInfo servantInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_online_status);
		setHeaderText("修改状态");
		setShowBackView();
		chatCheck = (CheckBox) findViewById(R.id.btnChat);
		normalCheck = (CheckBox) findViewById(R.id.btnNormal);
		waitCheck = (CheckBox) findViewById(R.id.btnWait);
		chatLayout = (RelativeLayout) findViewById(R.id.layout_chat);
		normalLayout = (RelativeLayout) findViewById(R.id.layout_normal);
		waitLayout = (RelativeLayout) findViewById(R.id.layout_wait);
		servantInfo = UserSession.getInstance().profile.servantInfo;
		// Any value other than "1", "2" or "3" leaves all three boxes unchecked.
		if (servantInfo.online_state.equals("3")) {
			chatCheck.setChecked(true);
			normalCheck.setChecked(false);
			waitCheck.setChecked(false);
		} else if (servantInfo.online_state.equals("2")) {
			chatCheck.setChecked(false);
			normalCheck.setChecked(true);
			waitCheck.setChecked(false);
		} else if (servantInfo.online_state.equals("1")) {
			chatCheck.setChecked(false);
			normalCheck.setChecked(false);
			waitCheck.setChecked(true);
		}
		// Listeners are attached after the starting boxes are set, so the initial state sends no
		// request.
		chatCheck.setOnCheckedChangeListener(this);
		normalCheck.setOnCheckedChangeListener(this);
		waitCheck.setOnCheckedChangeListener(this);
		chatLayout.setOnClickListener(this);
		normalLayout.setOnClickListener(this);
		waitLayout.setOnClickListener(this);
	}

	private void updateOnlineState(String onlinestate) {
		// Only the online state slot of the request is filled; the other eight arguments are null.
		// The callback is also given the new state value.
		showProgressHUD("");
		ApiClient.getInstance();
		ApiClient
				.send(this, new UpdateUserInfoReq(null, null, null, onlinestate,
						null, null, null, null, null), UpdateUserInfoResp.class,
						new ChangeOnlineStatusCallback(this, onlinestate));
	}

	/**
	 * An uncheck that would leave no box checked is undone, any other uncheck is ignored, and so is
	 * checking the state that is already current. None of these sends a request.
	 */
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Re-checking the button calls this method again with checked true, and that call falls
		// into the branches below. For example, with state "2", unchecking normal re-checks it;
		// the nested call finds "2" current and sends nothing.
		if (!checked && !chatCheck.isChecked() && !normalCheck.isChecked()
				&& !waitCheck.isChecked()) {
			button.setChecked(true);
		}
		if (button == chatCheck && checked) {
			if (!servantInfo.online_state.equals("3")) {
				// Clearing the other boxes calls this method again with checked false. chatCheck
				// is already checked, so the guard above does not fire and only this outer call
				// sends the request.
				chatCheck.setChecked(true);
				normalCheck.setChecked(false);
				waitCheck.setChecked(false);
				updateOnlineState("3");
			}
		}
		if (button == normalCheck && checked) {
			if (!servantInfo.online_state.equals("2")) {
				chatCheck.setChecked(false);
				normalCheck.setChecked(true);
				waitCheck.setChecked(false);
				updateOnlineState("2");
			}

		}
		if (button == waitCheck && checked) {
			if (!servantInfo.online_state.equals("1")) {
				chatCheck.setChecked(false);
				normalCheck.setChecked(false);
				waitCheck.setChecked(true);
				updateOnlineState("1");
			}

		}
	}

	@Override
	public void onClick(View v) {
		// A row tap checks its box, whose listener sends the one request; when the state is already
		// current, no request is sent.
		switch (v.getId()) {
		case R.id.layout_chat:
			if (!servantInfo.online_state.equals("3")) {
				// Checking the new box first runs its listener, which clears the other boxes and
				// sends the request itself. The two setChecked(false) calls that follow then
				// change nothing and fire nothing.
				chatCheck.setChecked(true);
				normalCheck.setChecked(false);
				waitCheck.setChecked(false);
			}
			break;
		case R.id.layout_normal:
			if (!servantInfo.online_state.equals("2")) {
				chatCheck.setChecked(false);
				normalCheck.setChecked(true);
				waitCheck.setChecked(false);
			}
			break;
		case R.id.layout_wait:
			if (!servantInfo.online_state.equals("1")) {
				chatCheck.setChecked(false);
				normalCheck.setChecked(false);
				waitCheck.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

}
