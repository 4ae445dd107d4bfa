/*
 * Confirm button of a prompt dialog: deletes the given contacts through ContactsActivity, then
 * dismisses the dialog. The raw-typed list is passed through unchanged.
 */
package com.game.hl.activity.chatlist;

import android.view.View;

import com.game.hl.dialog.PromptDialog;

import java.util.ArrayList;

final class ConfirmClickListener implements View.OnClickListener {
	private ContactsActivity activity;
	private ArrayList list;
	private PromptDialog dialog;

	ConfirmClickListener(ContactsActivity activity, ArrayList list, PromptDialog dialog) {
		this.activity = activity;
		this.list = list;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		activity.deleteContacts(this.list);
		this.dialog.dismiss();
	}
}
