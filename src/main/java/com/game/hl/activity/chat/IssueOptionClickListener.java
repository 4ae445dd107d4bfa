/*
 * Sends the tapped option as a text message and records the answer in an IssueLog keyed by the
 * other user, the current user and the issue id. If such a log already exists, a confirm dialog
 * appears instead, and only its confirm button sends the text again.
 */
package com.game.hl.activity.chat;

import android.view.View;

import com.game.hl.dialog.PromptDialog;
import com.game.hl.entity.IssueLog;
import com.game.hl.session.UserSession;
import com.orm.query.Select;

final class IssueOptionClickListener implements View.OnClickListener {
	final IssueOptionAdapter optionAdapter;
	final int position;

	IssueOptionClickListener(IssueOptionAdapter optionAdapter, int position) {
		this.optionAdapter = optionAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		IssueLog issueLog = (IssueLog) new Select().from(IssueLog.class)
				.where("uid = ?", optionAdapter.adapter.userId)
				.and("mineid = ?", UserSession.getInstance().getUid())
				.and("issue_id = ?", optionAdapter.issue.getTId())
				.executeSingle();
		// On a re-answer only the text is sent again; no new IssueLog is saved.
		if (issueLog != null) {
			PromptDialog promptDialog = new PromptDialog(optionAdapter.adapter.activity, "提示",
					"已经回答过，确定要重答吗？");
			promptDialog.setSureText("确定");
			promptDialog.setCancelText("取消");
			promptDialog.setSureListener(new IssueResendDialogListener(this, promptDialog));
			promptDialog.show();
		} else {
			optionAdapter.adapter.activity.sendText(optionAdapter.options.get(position));
			
			IssueLog il = new IssueLog();
			il.setType(optionAdapter.issue.getType());
			il.setIssue_id(optionAdapter.issue.getTId());
			il.setMineid(UserSession.getInstance().getUid());
			il.setUid(this.optionAdapter.adapter.userId);
			il.save();
		}
	}
}
