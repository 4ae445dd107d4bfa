/*
 * Submits a star rating and text for one order. The order comes from the "order_id" extra when
 * present, or otherwise from the "num" extra used as an index into UserSession's chatAssesses. The
 * rating bar runs from 0 to 5, starts at 5, and is sent as a string. An empty text box is replaced
 * with a default praise text before sending.
 */
package com.game.hl.activity.profile.item;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.ChatAsscessResp;
import com.game.hl.entity.requestBean.ChatAssessReq;
import com.game.hl.session.UserSession;
import com.tendcloud.tenddata.TCAgent;

public class OrderAppraiseActivity extends BaseActivity implements
		View.OnClickListener {
	EditText contentInput;
	TextView wordRemind;
	private Button submitButton;
	/**
	 * Package-visible like contentInput and wordRemind; OrderAppraiseTextWatcher is given this
	 * activity.
	 */
	int maxLength = 20;
	private RatingBar ratingBar;
	int orderIndex;
	private String orderId;

	/**
	 * 对订单进行评价
	 */
	private void submitAppraise(String orderid, String level, String content) {
		TCAgent.onEvent(mContext, "点击订单评价按钮");
		showProgressHUD("");
		// The callback gets the submitted content and level along with the activity.
		ApiClient.getInstance().send(mContext,
				new ChatAssessReq(orderid, level, content),
				ChatAsscessResp.class, new OrderAppraiseCallback(this, content, level));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appraise_submit_btn:
			String content;
			// Only a completely empty box gets the default text; spaces alone are sent as typed.
			if ("".equals(contentInput.getText().toString())) {
				content = "系统默认好评";
			} else {
				content = contentInput.getText().toString();
			}
			// If the activity was started with "order_id", that id is used; otherwise the id comes
			// from chatAssesses at orderIndex, which is -1 when "num" was not passed.
			if (orderId != null) {
				submitAppraise(orderId, "" + ratingBar.getProgress(), content);
			} else {
				submitAppraise(UserSession.getInstance().chatAssesses
						.get(orderIndex).id, "" + ratingBar.getProgress(),
						content);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_order_appraise);
		orderIndex = getIntent().getIntExtra("num", -1);
		orderId = getIntent().getStringExtra("order_id");

		contentInput = (EditText) findViewById(R.id.appraise_text);
		wordRemind = (TextView) findViewById(R.id.appraise_textword_remind);
		submitButton = (Button) findViewById(R.id.appraise_submit_btn);
		ratingBar = (RatingBar) findViewById(R.id.appraise_ratingbar);

		// The max is set before the progress, so the bar opens at 5 of 5 and getProgress later
		// yields a value from 0 to 5.
		ratingBar.setMax(5);
		ratingBar.setProgress(5);

		submitButton.setOnClickListener(this);

		contentInput.addTextChangedListener(new OrderAppraiseTextWatcher(this));
	}

}
