/*
 * On finish, the result is cast to String and becomes the Props file path, the system config is
 * saved, and that path is played as the gift. On failure the config's sendGiftImagePath is played
 * instead.
 */
package com.game.hl.activity.chat;

import com.game.hl.cache.SystemConfigManager;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.entity.reponseBean.Props;

final class UploadCallback implements SimpleCallback {
	private ChatAdapter adapter;
	private Props props;

	UploadCallback(ChatAdapter adapter, Props props) {
		this.adapter = adapter;
		this.props = props;
	}

	@Override
	public final void onFailure() {
		ChatAdapter.playGift(adapter, SystemConfigManager.getInstance().sendGiftImagePath);
	}

	@Override
	public final void onFinish(Object result) {
		props.filepath = ((String) result);
		SystemConfigManager.getInstance().saveConfig();
		ChatAdapter.playGift(adapter, props.filepath);
	}
}
