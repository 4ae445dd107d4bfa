/*
 * Confirm button of the resend dialog. It records the row position in ChatActivity, then hands the
 * resend to the activity's handleActivityResult. The request code depends on the message type, 5
 * for text, 6 for voice and 7 for image, and the position goes in as an extra. Finally the dialog
 * is dismissed.
 */
package com.game.hl.activity.chat;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.game.hl.dialog.PromptDialog;

final class ResendDialogListener implements View.OnClickListener {
	private ResendConfirmListener confirmListener;
	private PromptDialog dialog;

	ResendDialogListener(ResendConfirmListener confirmListener, PromptDialog dialog) {
		this.confirmListener = confirmListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Position -1 skips setPosition but is still passed on below.
		if (confirmListener.position != -1) {
			ChatActivity.setPosition(confirmListener.position);
		}

		if (confirmListener.message.getType() == EMMessage.Type.TXT) {
			confirmListener.adapter.activity.handleActivityResult(5, new Intent().putExtra("position",
					confirmListener.position));
		} else if (confirmListener.message.getType() == EMMessage.Type.VOICE) {
			confirmListener.adapter.activity.handleActivityResult(6, new Intent().putExtra("position",
					confirmListener.position));
		} else if (confirmListener.message.getType() == EMMessage.Type.IMAGE) {
			confirmListener.adapter.activity.handleActivityResult(7, new Intent().putExtra("position",
					confirmListener.position));
		}

		// A message of any other type reaches no branch and only closes the dialog.
		dialog.dismiss();
	}
}
