/*
 * Confirm button of the VIP re-answer dialog: it resends the option at the stored position as text
 * and dismisses the dialog, and it leaves the IssueVipLog untouched.
 */
package com.game.hl.activity.chat;

import android.view.View;

import com.game.hl.dialog.PromptDialog;

final class IssueVipResendDialogListener implements View.OnClickListener {
	private IssueVipOptionClickListener clickListener;
	private PromptDialog dialog;

	IssueVipResendDialogListener(IssueVipOptionClickListener clickListener, PromptDialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		clickListener.optionAdapter.adapter.activity.sendText(clickListener.optionAdapter.options.get(clickListener.position));
		dialog.dismiss();
	}
}
