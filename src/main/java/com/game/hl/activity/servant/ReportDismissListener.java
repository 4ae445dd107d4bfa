/*
 * On click, closes the given PromptDialog and then shows a short toast; no request is sent from
 * here.
 */
package com.game.hl.activity.servant;

import android.view.View;
import android.widget.Toast;

import com.game.hl.activity.base.BaseActivity;
import com.game.hl.dialog.PromptDialog;

final class ReportDismissListener implements View.OnClickListener {
    private PromptDialog dialog;

    ReportDismissListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Toast.makeText(BaseActivity.mContext, "举报成功", Toast.LENGTH_SHORT).show();
    }
}
