/*
 * Click listener that sends the gift at a fixed adapter position to the adapter's GiftPanel. The
 * gift is looked up in the list at click time.
 */
package com.game.hl.activity.chat;

import android.view.View;
import android.view.View.OnClickListener;

final class GiftClickListener implements OnClickListener {

	private GiftAdapter adapter;
	private int position;

	GiftClickListener(GiftAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.giftListener.sendGift(adapter.gifts.get(position));
	}
}
