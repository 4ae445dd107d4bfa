/*
 * Sends the tapped option as text and records the answer in an IssueVipLog keyed by the other
 * user, the current user and the IssueVip id. If a log already exists, a confirm dialog is shown
 * instead, and only its confirm button sends the text again.
 */
package com.game.hl.activity.chat;

import android.view.View;

import com.game.hl.dialog.PromptDialog;
import com.game.hl.entity.IssueVipLog;
import com.game.hl.session.UserSession;
import com.orm.query.Select;

final class IssueVipOptionClickListener implements View.OnClickListener {
	final IssueVipOptionAdapter optionAdapter;
	final int position;

	IssueVipOptionClickListener(IssueVipOptionAdapter optionAdapter, int position) {
		this.optionAdapter = optionAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		IssueVipLog issueVipLog = (IssueVipLog) new Select().from(IssueVipLog.class)
				.where("uid = ?", optionAdapter.adapter.userId)
				.and("mineid = ?", UserSession.getInstance().getUid())
				.and("issue_id = ?", optionAdapter.issueVip.getTId())
				.executeSingle();
		if (issueVipLog != null) {
			PromptDialog promptDialog = new PromptDialog(optionAdapter.adapter.activity, "提示",
					"已经回答过，确定要重答吗？");
			promptDialog.setSureText("确定");
			promptDialog.setCancelText("取消");
			promptDialog.setSureListener(new IssueVipResendDialogListener(this, promptDialog));
			promptDialog.show();
		} else {
			optionAdapter.adapter.activity.sendText(optionAdapter.options.get(position));
			
			IssueVipLog il = new IssueVipLog();
			// The type stored here is the constant "1"; it is not read from the IssueVip.
			il.setType("1");
			il.setIssue_id(optionAdapter.issueVip.getTId());
			il.setMineid(UserSession.getInstance().getUid());
			il.setUid(this.optionAdapter.adapter.userId);
			il.save();
		}
	}
}
