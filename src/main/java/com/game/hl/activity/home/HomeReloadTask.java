/*
 * Does nothing in the background, then calls the fragment's loadGirls on the UI thread once the
 * task completes.
 */
package com.game.hl.activity.home;

import android.os.AsyncTask;

class HomeReloadTask extends AsyncTask<Object, Object, Object> {

	private HomeFragment fragment;

	HomeReloadTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return "";
	}

	@Override
	protected void onPostExecute(Object result) {
		fragment.loadGirls();
		super.onPostExecute((String) result);
	}
}
