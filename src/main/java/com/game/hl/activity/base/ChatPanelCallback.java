/*
 * Relays GiftPanel events to the chat screen: a sent red envelope amount goes to
 * onRedEnvelopeSent, and a chosen gift goes to onPropsSelected.
 */
package com.game.hl.activity.base;

import com.game.hl.activity.chat.GiftPanelListener;
import com.game.hl.entity.reponseBean.Props;

final class ChatPanelCallback implements GiftPanelListener {
	@Override
	public final void onRedEnvelopeSent(int amount) {
		this.chatActivity.onRedEnvelopeSent(amount);
	}

	@Override
	public final void onGiftSelected(Props props) {
		this.chatActivity.onPropsSelected(props);
	}

	private BaseChatActivity chatActivity;

	ChatPanelCallback(BaseChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}
}
