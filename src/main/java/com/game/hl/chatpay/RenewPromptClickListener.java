/*
 * Handles the confirm button of the end-of-talk prompt. It closes the dialog, then opens the order
 * rating screen with the session's order_id, or shows a toast.
 */
package com.game.hl.chatpay;

import android.content.Intent;
import android.view.View;

import com.game.hl.activity.profile.item.OrderAppraiseActivity;
import com.game.hl.dialog.PromptDialog;
import com.game.hl.utils.MesUtils;

final class RenewPromptClickListener implements View.OnClickListener {
	
	private PromptDialog dialog;
	private ChatRenewPrompt prompt;
	
	RenewPromptClickListener(ChatRenewPrompt prompt, PromptDialog dialog) {
		this.prompt = prompt;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		// Without an order id there is nothing to rate, so only a toast is shown.
		if (MesUtils.isStringEmpty(prompt.user.session.order_id)) {
			MesUtils.showToast(prompt.launcher.activity, "服务时间已到达");
		} else {
			Intent intent = new Intent(prompt.launcher.activity, OrderAppraiseActivity.class);
			intent.putExtra("order_id", prompt.user.session.order_id);
			prompt.launcher.activity.startActivity(intent);
		}
	}
}
