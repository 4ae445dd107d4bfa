/*
 * List row that shows one evaluation: a prompt taken from the assess title, the contact name in
 * parentheses, an optional timestamp, and either a system-default note or a star rating with the
 * comment text. The constructor inflates the layout and caches the child views once. bindAssess
 * then sets every one of those views again, so the same row can be rebound to another item.
 */
package com.game.hl.activity.profile.item;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.database.ContactUser;
import com.game.hl.database.MesDatabaseDataManager;
import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.entity.reponseBean.UserBaseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CommentItemView extends RelativeLayout {
	private TextView evaluateView;
	private TextView nameView;
	private TextView promptView;
	private RatingBar ratingBar;
	private TextView statusView;
	private TextView timeView;

	public CommentItemView(Context paramContext) {
		super(paramContext);
		inflate(paramContext, R.layout.list_comment_girl_item, this);
		this.nameView = ((TextView) findViewById(R.id.contact_name));
		this.promptView = ((TextView) findViewById(R.id.contact_system_prompts));
		this.evaluateView = ((TextView) findViewById(R.id.contact_system_evaluate));
		this.statusView = ((TextView) findViewById(R.id.comment_stadus));
		this.timeView = ((TextView) findViewById(R.id.contact_raise_time));
		this.ratingBar = ((RatingBar) findViewById(R.id.ratingbar));
		RatingBar localRatingBar = this.ratingBar;
		// Progress runs from 0 to 5, which matches the full-marks value that bindAssess uses when
		// no level is given.
		localRatingBar.setMax(5);
	}

	public final void bindAssess(ChatAssess paramChatAssess,
			UserBaseInfo paramUserBaseInfo) {
		// The split is on "(": a title "Good (friendly)" gives "Good " and "friendly)", and
		// cutting the last character of the second part shows "friendly". Text after a second "("
		// is dropped, and a title with no "(" is shown whole.
		String[] arrayOfString = paramChatAssess.title.split("\\u0028");
		if (arrayOfString.length > 1) {
			String str2 = arrayOfString[1];
			int i = arrayOfString[1].length() - 1;
			String str3 = str2.substring(0, i);
			this.promptView.setText(str3);
		} else {
			this.promptView.setText(paramChatAssess.title);
		}
		// A nickname stored in the local contact database takes priority over the nickname carried
		// in the user info.
		ContactUser localContactUser = MesDatabaseDataManager.getInstance().getUserInfo(paramUserBaseInfo.uid);
		if (localContactUser != null) {
			TextView localTextView = this.nameView;
			String str4 = localContactUser.nname;
			String str5 = "(" + str4 + ")";
			localTextView.setText(str5);
		} else {
			TextView localTextView = this.nameView;
			String str4 = paramUserBaseInfo.user_nname;
			String str5 = "(" + str4 + ")";
			localTextView.setText(str5);
		}
		TextView localTextView;
		// create_time is in seconds, so 86400 becomes a Date of 86400000 ms and is formatted as
		// month/day/hour:minute in the device time zone. A null, empty or zero value hides the
		// time view.
		if (((paramChatAssess.create_time == null) || "".equals(paramChatAssess.create_time)
				|| (Long.parseLong(paramChatAssess.create_time) == 0L))) {
			localTextView = this.timeView;
			localTextView.setVisibility(View.GONE);
		} else {
			long i = Long.parseLong(paramChatAssess.create_time);
			String str3 = new SimpleDateFormat("MM/dd/HH:mm").format(new Date(i * 1000L));
			this.timeView.setText(str3);
			this.timeView.setVisibility(View.VISIBLE);
		}
		// State "0" marks a rating given by the system: the status label replaces the stars.
		// INVISIBLE rather than GONE keeps the rating bar's space, so the row layout does not
		// shift.
		if ("0".equals(paramChatAssess.state)) {
			this.evaluateView.setText("系统默认好评！");
			this.statusView.setVisibility(View.VISIBLE);
			this.ratingBar.setVisibility(View.INVISIBLE);
		} else {
			this.statusView.setVisibility(View.INVISIBLE);
			this.ratingBar.setVisibility(View.VISIBLE);
			// When no level is given, the bar shows the full 5.
			if ((!"".equals(paramChatAssess.level))
					&& (paramChatAssess.level != null)) {
				RatingBar localRatingBar1 = this.ratingBar;
				int i = Integer.parseInt(paramChatAssess.level);
				localRatingBar1.setProgress(i);
			} else {
				RatingBar localRatingBar = this.ratingBar;
				localRatingBar.setProgress(5);
			}
			this.evaluateView.setText(paramChatAssess.content);
		}
	}
}
