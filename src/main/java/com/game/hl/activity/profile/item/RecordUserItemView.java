/*
 * List row for a wealth record. The constructor inflates the layout and caches four text views;
 * bind fills the title, time and amount from one WealthRecord and toggles the state view.
 */
package com.game.hl.activity.profile.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.WealthRecordLogResp.WealthRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class RecordUserItemView extends RelativeLayout {

	/** 标题内容 */
	private TextView titleView;
	/** 时间内容 */
	private TextView timeView;
	/** 金额内容 */
	private TextView moneyView;
	/** 状态内容 */
	private TextView stateView;

	public RecordUserItemView(Context context) {
		super(context);
		View.inflate(context, R.layout.list_record_user_item, this);

		titleView = (TextView) findViewById(R.id.record_item_title);
		timeView = (TextView) findViewById(R.id.record_item_time);
		moneyView = (TextView) findViewById(R.id.record_item_money);
		stateView = (TextView) findViewById(R.id.record_item_state);

	}

	public final void bind(WealthRecord model) {
		titleView.setText(model.title);
		if (model.create_time != null && !model.create_time.equals("")) {
			// Converts seconds to milliseconds, so "60" becomes 60000 ms; a non-numeric string
			// throws NumberFormatException.
			long time = Long.valueOf(model.create_time) * 1000L;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String d = format.format(new Date(time));
			timeView.setText(d);
		}
		// state must be non-null. Every listed state shows the amount plus 真心, for example "5"
		// becomes "5真心", and only "0" shows the state view. Any other state leaves both views
		// unchanged.
		String state = model.state;
		if (state.equals("1")) {
			moneyView.setText(model.money + "真心");
			stateView.setVisibility(View.GONE);
		}else if(state.equals("2")){
			moneyView.setText(model.money + "真心");
			stateView.setVisibility(View.GONE);
		}else if(state.equals("0")){
			moneyView.setText(model.money + "真心");
			stateView.setVisibility(View.VISIBLE);
		}

	}
}
