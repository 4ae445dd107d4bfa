/*
 * One row of the money recharge list, inflated into this LinearLayout, showing a good's name and,
 * when one is present, its description.
 */
package com.game.hl.activity.recharge;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Good;

final class RechargeMoneyItemView extends LinearLayout {

	private TextView titleView;
	private TextView contentView;
	
	public RechargeMoneyItemView(Context context) {
		super(context);
		inflate(context, R.layout.list_money_rec_item, this);
		titleView = (TextView)findViewById(R.id.list_money_rec_title);
		contentView = (TextView)findViewById(R.id.list_money_rec_content);
	}

	public final void bindGood(Good good) {
		titleView.setText(good.name);
		// A null or empty description hides the content line rather than showing it blank.
		if (null != good.description && !"".equals(good.description)) {
			contentView.setText(good.description);
		} else {
			contentView.setVisibility(View.GONE);
		}
	}

}
