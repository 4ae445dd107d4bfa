/*
 * Does no background work. On the UI thread it resets the activity's paging before calling
 * loadServants, so the load starts from the reset page.
 */
package com.game.hl.activity.home;

import android.os.AsyncTask;

class ServantRefreshTask extends AsyncTask<Object, Object, Object> {

	private ServantListActivity activity;

	ServantRefreshTask(ServantListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return "";
	}

	@Override
	protected void onPostExecute(Object result) {
		ServantListActivity.resetPage(activity);
		activity.loadServants();
		super.onPostExecute((String) result);
	}
}
