/*
 * Background task run on pull-down. doInBackground only returns UserSession's chatAssesses list.
 * onPostExecute runs on the UI thread, points the adapter at that same list, and then asks the
 * activity for page 1.
 */
package com.game.hl.activity.profile.item;

import android.os.AsyncTask;

import com.game.hl.entity.reponseBean.ChatAssess;
import com.game.hl.session.UserSession;

import java.util.List;

// Rebinds the cached assessments and loads the first page
final class CommentLoadMoreTask extends
		AsyncTask<Void, Void, List<ChatAssess>> {

	private CommentUserListActivity activity;

	CommentLoadMoreTask(CommentUserListActivity activity) {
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
		this.activity.loadPage(1);
		super.onPostExecute(result);
	}

}
