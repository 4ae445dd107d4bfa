/*
 * Handles taps on the prop grid by logging the tapped prop's name as a TCAgent event. Unless the
 * servant uid is "513", it then submits an order for that servant with the tapped prop and open
 * value "1".
 */
package com.game.hl.activity.servant;

import android.view.View;
import android.widget.AdapterView;

import com.tendcloud.tenddata.TCAgent;

final class PayMoneyItemClickListener implements AdapterView.OnItemClickListener {
	private PayMoneyActivity activity;
	PayMoneyItemClickListener(PayMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick( AdapterView<?> parent, View view,  int position,  long id) {
		activity.adapter.getItem(position);
		TCAgent.onEvent(activity, "" + activity.adapter.props.get(position).name);

		if(activity.servantInfo.uid.equals("513")){
			activity.adapter.props.get(position);
			String uid =  activity.servantInfo.uid;

			PayMoneyActivity.noOp();
		} else {
			activity.submitOrder(activity.servantInfo.uid, activity.adapter.props.get(position), "1");
		}
	}
}
