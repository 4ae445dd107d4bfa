/*
 * Collects feedback text, using FeedbackTextWatcher to cap its length and update the counter, and
 * on submit sends it as a FeedBackReq through ApiClient. A progress HUD is shown before sending,
 * and FeedbackResponseHandler dismisses it.
 */
package com.game.hl.activity.profile.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.FeedbackResp;
import com.game.hl.entity.requestBean.FeedBackReq;
import com.game.hl.utils.MesUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	
	EditText feedbackText;
	TextView wordRemindText;
	
	/**
	 * FeedbackTextWatcher reads this limit, but its counter label writes 120 directly, so the two
	 * must be changed together.
	 */
	int maxLength=120;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_profile_feedback);
		setHeaderText("意见反馈");
		setShowBackView();
		
		feedbackText=(EditText)findViewById(R.id.feedback_text);
		feedbackText.addTextChangedListener(new FeedbackTextWatcher(this));
		wordRemindText=(TextView)findViewById(R.id.feedback_textword_remind);
		
		Button submitBtn=(Button)findViewById(R.id.set_submit_btn);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.set_submit_btn:
			String feedbackTextStr=feedbackText.getText().toString();
			// Blank or whitespace-only input, such as "   ", is rejected with a toast before any
			// HUD or request.
			if(feedbackTextStr==null||feedbackTextStr.trim().equals("")){
				MesUtils.showToast(this, "请填写反馈信息");
				return;
			}
			
			showProgressHUD("");
			
			ApiClient.getInstance();
			ApiClient.send(this, new FeedBackReq(feedbackTextStr),
					FeedbackResp.class, new FeedbackResponseHandler(this));
			break;
		}
	}
}
