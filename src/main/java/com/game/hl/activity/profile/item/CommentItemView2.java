/*
 * Renders one assessment row: the constructor inflates list_comment_boy_item and caches its child
 * views, and bind fills them from a ChatAssess and the UserBaseInfo at the same position. A row
 * whose state is "1" shows its rating and written content. Any other state shows a fixed
 * default-praise text and a button whose listener passes the row position back to the activity.
 * Rows are reused, so bind sets the rating bar and button visibility on both branches.
 */
package com.game.hl.activity.profile.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.entity.reponseBean.UserBaseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CommentItemView2 extends RelativeLayout {
	private TextView nickname;
	private TextView systemPrompts;
	private TextView evaluateText;
	private TextView timeText;
	private RatingBar ratingBar;
	private Button stateButton;
	/**
	 * CommentReplyClickListener casts this field to CommentUserListActivity, and the adapter
	 * builds rows with that activity as the context.
	 */
	Context context;

	public CommentItemView2(Context context) {
		super(context);
		this.context = context;
		View.inflate(context, R.layout.list_comment_boy_item, this);
		this.nickname = ((TextView) findViewById(R.id.contact_name));
		this.systemPrompts = ((TextView) findViewById(R.id.contact_system_prompts));
		this.evaluateText = ((TextView) findViewById(R.id.contact_system_evaluate));
		this.timeText = ((TextView) findViewById(R.id.contact_raise_time));
		this.ratingBar = ((RatingBar) findViewById(R.id.ratingbar));
		this.stateButton = ((Button) findViewById(R.id.comment_user_state));

		// A level of 5 is also the default progress that bind uses when no level is given.
		this.ratingBar.setMax(5);
	}

	public void bind(final ChatAssess assess, UserBaseInfo userInfo, int position) {

		this.nickname.setText("(" + userInfo.user_nname + ")");
		// Shows the part of the title after "(" without its closing character
		String[] titleParts = assess.title.split("\\u0028");
		if (titleParts.length > 1) {
			// Example: the title "Order(good)" splits into "Order" and "good)", and dropping the
			// last character shows "good". Only the second piece is used.
			String prompt = titleParts[1].substring(0, -1 + titleParts[1].length());
			this.systemPrompts.setText(prompt);
		} else {
			// A title with no "(" is shown whole.
			this.systemPrompts.setText(assess.title);
		}

		// create_time holds seconds; a null, empty or 0 value hides the time, and parseLong throws
		// if it is not numeric.
		if (assess.create_time == null || "".equals(assess.create_time) || Long.parseLong(assess.create_time) == 0) {
			this.timeText.setVisibility(View.GONE);
		} else {
			long l = Long.parseLong(assess.create_time);
			// Example: "86400" becomes 86,400,000 ms, one day after the epoch, formatted as
			// month/day/hour:minute in the device's default time zone.
			String time = new SimpleDateFormat("MM/dd/HH:mm").format(new
					Date(1000L * l));
			this.timeText.setText(time);
			this.timeText.setVisibility(View.VISIBLE);
		}
		if ("1".equals(assess.state)) {
			if(!"".equals(assess.level) && assess.level != null)
			this.ratingBar.setProgress(Integer.parseInt(assess.level));
			else
				this.ratingBar.setProgress(5);
			this.ratingBar.setVisibility(View.VISIBLE);
			this.stateButton.setVisibility(View.GONE);
			this.evaluateText.setText(assess.content);
		} else {
			this.evaluateText.setText("系统默认好评！");
			this.ratingBar.setVisibility(View.GONE);
			this.stateButton.setVisibility(View.VISIBLE);
			// Only unrated rows get a click listener.
			this.stateButton.setOnClickListener(new
					CommentReplyClickListener(this, assess, position));
		}
	}
}
