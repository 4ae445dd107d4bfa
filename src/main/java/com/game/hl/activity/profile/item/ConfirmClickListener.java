/*
 * Handles the confirm button of the exchange dialog built in
 * ServantWalletActivity.confirmExchange. It dismisses the dialog, then submits the chosen good
 * with pay type "1". The pay account and name are read again from the activity's inputs at click
 * time; they are not stored when the dialog is built.
 */
package com.game.hl.activity.profile.item;

import android.view.View;

import com.game.hl.dialog.PromptDialog;
import com.game.hl.entity.reponseBean.ExchangeGood;

final class ConfirmClickListener implements View.OnClickListener {
	private ServantWalletActivity activity;
	private PromptDialog dialog;
	private ExchangeGood good;

	ConfirmClickListener(ServantWalletActivity paramServantWalletActivity,
			PromptDialog paramPromptDialog, ExchangeGood paramExchangeGood) {
		this.activity = paramServantWalletActivity;
		this.dialog = paramPromptDialog;
		this.good = paramExchangeGood;
	}

	@Override
	public final void onClick(View paramView) {
		this.dialog.dismiss();
		ServantWalletActivity localServantWalletActivity1 = this.activity;
		String str1 = this.good.id;
		String str2 = this.activity.payAccountInput.getText().toString();
		String str3 = this.activity.payNameInput.getText().toString();
		localServantWalletActivity1.submitExchange(str1, "1", str2, str3);
	}
}
