/*
 * Callbacks from GiftPanel when a gift preview starts and when a red envelope succeeds.
 */
package com.game.hl.activity.chat;

import com.game.hl.entity.reponseBean.Props;

public interface GiftPanelListener {

	void onGiftSelected(Props gift);

	void onRedEnvelopeSent(int amount);
	
}
