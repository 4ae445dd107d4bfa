/*
 * Background task run on pull-up. The background step only reads UserSession's chatAssesses.
 * onPostExecute rebinds the adapter to that list and loads activity.page, which
 * CommentUserInfoResponseCallback advances after each appended page.
 */
package com.game.hl.activity.profile.item;

import android.os.AsyncTask;

import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.session.UserSession;

import java.util.List;

// Rebinds the cached assessments and loads the activity's current page
final class CommentRefreshTask extends
		AsyncTask<Void, Void, List<ChatAssess>> {
	private CommentUserListActivity activity;

	CommentRefreshTask(CommentUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<ChatAssess> doInBackground(Void[] params) {
		return UserSession.getInstance().chatAssesses;
	}

	@Override
	protected void onPostExecute(List<ChatAssess> result) {
		this.activity.adapter.assessList = UserSession
				.getInstance().chatAssesses;
		this.activity.loadPage(this.activity.page);
		super.onPostExecute(result);
	}
}
