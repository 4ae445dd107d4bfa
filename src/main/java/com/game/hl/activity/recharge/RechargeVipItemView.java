/*
 * One VIP row inflated into this LinearLayout. bind writes the good's name to the button text and
 * the given description to the content line, whereas the money row takes its description from the
 * good itself.
 */
package com.game.hl.activity.recharge;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.Good;

final class RechargeVipItemView extends LinearLayout {

	private TextView titleView;
	private TextView contentView;
	
	public RechargeVipItemView(Context context) {
		super(context);
		inflate(context, R.layout.list_pay_vip_item, this);
		titleView = (TextView)findViewById(R.id.pay_item_btn);
		contentView = (TextView)findViewById(R.id.pay_item_content_tv);
	}
	
	public final void bind(Good good, String description) {
		titleView.setText(good.name);
		contentView.setText(description);
	}

}
