/*
 * Adapts the VIP goods for RechargeVipActivity, pairing the good at each position with the
 * activity's description at the same index. A third good would therefore need a third description.
 */
package com.game.hl.activity.recharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.base.BaseArrayAdapter;
import com.game.hl.entity.reponseBean.Good;

import java.util.List;

final class RechargeVipAdapter extends BaseArrayAdapter<Good> {

	private RechargeVipActivity activity;
	
	public RechargeVipAdapter(RechargeVipActivity activity,
			Context context, List<Good> objects) {
		super(context, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused; this getView returns nothing but RechargeVipItemView
		// instances, so the cast holds.
		RechargeVipItemView view = (RechargeVipItemView)convertView;
		if (view == null) {
			view = new RechargeVipItemView(BaseActivity.mContext);
		}
		view.bind(getItem(position), activity.descriptions.get(position));
		return view;
	}

}
