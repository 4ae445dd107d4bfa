/*
 * List row for a withdrawal or earnings record. The constructor inflates the layout and caches the
 * title, time and amount views, which bind then fills from one Record.
 */
package com.game.hl.activity.profile.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Record;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 护花使者提现收益详单
 */
public final class RecordServantItemView extends RelativeLayout {

	/** 标题内容 */
	private TextView titleView;
	/** 时间内容 */
	private TextView timeView;
	/** 金额内容 */
	private TextView moneyView;

	public RecordServantItemView(Context context) {
		super(context);
		View.inflate(context, R.layout.list_record_servant_item, this);

		titleView = (TextView) findViewById(R.id.record_item_title);
		timeView = (TextView) findViewById(R.id.record_item_time);
		moneyView = (TextView) findViewById(R.id.record_item_money);

	}

	public final void bind(Record model) {
		titleView.setText(model.title);
		if (model.create_time != null && !model.create_time.equals("")) {
			// create_time holds seconds as a decimal string, and multiplying by 1000 gives the
			// milliseconds Date needs, so "60" becomes 60000 ms, formatted in the default time
			// zone.
			long time = Long.valueOf(model.create_time) * 1000L;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String d = format.format(new Date(time));
			timeView.setText(d);
		}
		// state must be non-null. States "0", "1" and "2" each show the amount plus 元, and any
		// other state keeps the view's previous text.
		String state = model.state;
		if (state.equals("1")) {
			moneyView.setText(model.money + "元");
		}else if(state.equals("2")){
			moneyView.setText(model.money + "元");
		}else if(state.equals("0")){
			moneyView.setText(model.money + "元");
		}

	}
}
