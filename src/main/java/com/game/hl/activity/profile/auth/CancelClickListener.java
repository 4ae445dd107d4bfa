/*
 * Closes the choice dialog it was given when cancel is tapped, and does nothing else.
 */
package com.game.hl.activity.profile.auth;

import android.view.View;

import com.game.hl.dialog.ChoiceDialog;

final class CancelClickListener implements View.OnClickListener{
	private ChoiceDialog dialog;
	
	CancelClickListener(ChoiceDialog dialog){
		this.dialog = dialog;
	}
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
