/*
 * Runs on the UI thread after a talk ends for role 1 and shows a confirm/cancel dialog. Its
 * confirm button is handled by RenewPromptClickListener.
 */
package com.game.hl.chatpay;

import com.game.hl.database.ChatSessionUser;
import com.game.hl.dialog.PromptDialog;

final class ChatRenewPrompt implements Runnable {
	
	final ChatLauncher launcher;
	final ChatSessionUser user;

	ChatRenewPrompt(ChatLauncher launcher, ChatSessionUser user) {
		this.launcher = launcher;
		this.user = user;
	}

	@Override
	public final void run() {
		PromptDialog prompt = new PromptDialog(launcher.activity, "温馨提示", "喜欢我就来“订单评价”给我打个分吧。么么哒！");
		prompt.setSureText("确定");
		prompt.setCancelText("取消");
		prompt.setSureListener(new RenewPromptClickListener(this, prompt));
		prompt.show();
	}
}
