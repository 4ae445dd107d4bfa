/*
 * Click handler that dismisses the prompt dialog and then finishes its host, so context must be an
 * Activity or the cast throws ClassCastException.
 */
package com.game.hl.callback;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.game.hl.dialog.PromptDialog;

final class DialogDismissListener implements View.OnClickListener {
	private PromptDialog dialog;
	private Context context;

	DialogDismissListener(PromptDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}
	
	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		((Activity)context).finish();
	}

}
