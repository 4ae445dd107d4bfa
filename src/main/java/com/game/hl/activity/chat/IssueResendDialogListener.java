/*
 * Confirm button of the re-answer dialog: it sends the option at the stored position again as
 * text, then dismisses the dialog, and leaves the answer log untouched.
 */
package com.game.hl.activity.chat;

import android.view.View;

import com.game.hl.dialog.PromptDialog;

final class IssueResendDialogListener implements View.OnClickListener {
	private IssueOptionClickListener clickListener;
	private PromptDialog dialog;

	IssueResendDialogListener(IssueOptionClickListener clickListener, PromptDialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		clickListener.optionAdapter.adapter.activity.sendText(clickListener.optionAdapter.options.get(clickListener.position));
		dialog.dismiss();
	}
}
