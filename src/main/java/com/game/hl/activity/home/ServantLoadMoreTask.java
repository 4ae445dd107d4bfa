/*
 * Does no background work, then calls loadServants on the UI thread without touching page, so the
 * next page is fetched.
 */
package com.game.hl.activity.home;

import android.os.AsyncTask;

class ServantLoadMoreTask extends AsyncTask<Object, Object, Object> {

	private ServantListActivity activity;

	ServantLoadMoreTask(ServantListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return "";
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.loadServants();
		super.onPostExecute((String) result);
	}
}
