/*
 * Adapts the scene 3 money goods for RechargeMoneyActivity's list. It reuses a
 * RechargeMoneyItemView when the list passes one back and binds the good at each position.
 */
package com.game.hl.activity.recharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.activity.base.BaseArrayAdapter;
import com.game.hl.entity.reponseBean.Good;

import java.util.List;

final class RechargeMoneyAdapter extends BaseArrayAdapter<Good> {

	private RechargeMoneyActivity activity;
	
	public RechargeMoneyAdapter(RechargeMoneyActivity activity,
			Context context, List<Good> objects) {
		super(context, objects);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this getView returns nothing but RechargeMoneyItemView instances
		// for the list to recycle.
		RechargeMoneyItemView view = (RechargeMoneyItemView)convertView;
		if (view == null) {
			view = new RechargeMoneyItemView(BaseActivity.mContext);
		}
		view.bindGood(getItem(position));
		return view;
	}

}
