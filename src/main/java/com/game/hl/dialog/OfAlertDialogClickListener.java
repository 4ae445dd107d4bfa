/*
 * Shared handler for OfAlertDialog's three buttons: positive clicks go to the caller's
 * clickListener when one is set, and every click then dismisses the dialog.
 */
package com.game.hl.dialog;

import android.view.View;

final class OfAlertDialogClickListener implements View.OnClickListener {
	private OfAlertDialog dialog;

	OfAlertDialogClickListener(OfAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (v.equals(dialog.positiveButton)) {
			if (dialog.clickListener != null)
				dialog.clickListener.onClick(v);
		} else if (v.equals(dialog.negativeButton)) {
			// 取消按钮仅关闭对话框
		} else if (v.equals(dialog.neutralButton)) {
			// 中立按钮仅关闭对话框
		}

		dialog.dismiss();
	}
}
