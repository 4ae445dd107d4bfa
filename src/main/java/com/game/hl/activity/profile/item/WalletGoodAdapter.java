/*
 * Array adapter that shows each Good as a GoodItemView. A new row is built with the
 * UserWalletActivity as its context only when no recycled view is supplied, and every row is
 * rebound to the good at its position.
 */
package com.game.hl.activity.profile.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.game.hl.activity.base.BaseArrayAdapter;
import com.game.hl.entity.reponseBean.Good;

import java.util.List;

final class WalletGoodAdapter extends BaseArrayAdapter<Good> {
	private UserWalletActivity activity;

	public WalletGoodAdapter(UserWalletActivity activity, Context ctx, List<Good> goodList) {
		super(ctx, goodList);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodItemView itemView = (GoodItemView) convertView;
		if (itemView == null)
			itemView = new GoodItemView(this.activity);

		itemView.bind(getItem(position));

		return itemView;
	}
}
