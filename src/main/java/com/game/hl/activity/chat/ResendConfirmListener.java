/*
 * Tap handler that asks, in a PromptDialog with the confirm_resend text, whether to resend. Its
 * confirm button gets a ResendDialogListener that holds this listener's position and message.
 */
package com.game.hl.activity.chat;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.game.hl.R;
import com.game.hl.dialog.PromptDialog;

final class ResendConfirmListener implements View.OnClickListener {
	final ChatAdapter adapter;
	final EMMessage message;
	final int position;

	ResendConfirmListener(ChatAdapter adapter, int position, EMMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		PromptDialog promptDialog = new PromptDialog(adapter.activity, "提示", adapter.activity.getString(R.string.confirm_resend));
		promptDialog.setSureText("确定");
		promptDialog.setCancelText("取消");
		promptDialog.setSureListener(new ResendDialogListener(this, promptDialog));
		promptDialog.show();
	}
}
