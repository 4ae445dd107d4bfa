/*
 * Loads a UserMsgSetting from the cache, shows it in five checkboxes, and gives each box a
 * listener that writes changes back. The vibrate, sound and speaker listeners also apply the new
 * value to the chat options from EMChatManager. The two accept listeners only update and save
 * msgSetting.
 */
package com.game.hl.activity.profile.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.data.UserMsgSetting;
import com.game.hl.session.UserSession;

public class MessageSetActivity extends BaseActivity {
	/**
	 * Shared with the vibrate, sound and speaker listeners, which change these options directly on
	 * each toggle.
	 */
	public EMChatOptions chatOptions;


	private RelativeLayout acceptShockLayout;
	private RelativeLayout acceptToneLayout;

	private CheckBox shockCheck;
	private CheckBox toneCheck;
	private CheckBox speakerCheck;

	private CheckBox acceptShockCheck;
	private CheckBox acceptToneCheck;

	private TextView acceptShockText;
	private TextView acceptToneText;

	/**
	 * Package-visible so the checkbox listeners can change and save it; it must be loaded before
	 * any listener is attached.
	 */
	UserMsgSetting msgSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_message_set);
		chatOptions=EMChatManager.getInstance().getChatOptions();
		
		msgSetting=UserMsgSetting.loadFromCache();

		setHeaderText("消息设置");
		setShowBackView();

		this.findViewById(R.id.shock);
		this.findViewById(R.id.tone);
		this.findViewById(R.id.speaker);

		acceptShockLayout = (RelativeLayout) this.findViewById(R.id.accept_shock);
		acceptToneLayout = (RelativeLayout) this.findViewById(R.id.accept_tone);

		shockCheck = (CheckBox) this.findViewById(R.id.shock_ck);
		toneCheck = (CheckBox) this.findViewById(R.id.tone_ck);
		speakerCheck = (CheckBox) this.findViewById(R.id.speaker_ck);

		acceptShockCheck = (CheckBox) this.findViewById(R.id.accept_shock_ck);
		acceptToneCheck = (CheckBox) this.findViewById(R.id.accept_tone_ck);

		acceptShockText = (TextView) this.findViewById(R.id.accept_shock_tv);
		acceptToneText = (TextView) this.findViewById(R.id.accept_tone_tv);

		// Unauthenticated users lose both accept rows and their labels. For authenticated users
		// the shock label is made visible, while the tone label keeps its layout visibility.
		if(!UserSession.getInstance().isAuthenticated()){
			acceptShockLayout.setVisibility(View.GONE);
			acceptToneLayout.setVisibility(View.GONE);
			acceptShockText.setVisibility(View.GONE);
			acceptToneText.setVisibility(View.GONE);
		}else{
			acceptShockText.setVisibility(View.VISIBLE);
		}

		// The saved values are applied before the listeners are attached, so filling the boxes
		// does not trigger a save back to the cache.
		shockCheck.setChecked(msgSetting.vibrate);
		toneCheck.setChecked(msgSetting.sound);
		speakerCheck.setChecked(msgSetting.speaker);

		acceptShockCheck.setChecked(msgSetting.acceptVibrate);
		acceptToneCheck.setChecked(msgSetting.acceptSound);

		shockCheck.setOnCheckedChangeListener(new VibrateCheckListener(this));
		toneCheck.setOnCheckedChangeListener(new SoundCheckListener(this));
		speakerCheck.setOnCheckedChangeListener(new SpeakerCheckListener(this));

		acceptShockCheck.setOnCheckedChangeListener(new AcceptVibrateCheckListener(this));
		acceptToneCheck.setOnCheckedChangeListener(new AcceptSoundCheckListener(this));

	}
}
