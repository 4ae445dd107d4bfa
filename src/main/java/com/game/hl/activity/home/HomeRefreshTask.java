/*
 * Does no background work. Then, on the UI thread, it resets the fragment's paging and calls
 * setupListeners. The result is always a String, so the cast holds.
 */
package com.game.hl.activity.home;

import android.os.AsyncTask;

/***
 * 刷新数据
 *
 */
class HomeRefreshTask extends AsyncTask<Object, Object, Object> {

	private HomeFragment fragment;

	HomeRefreshTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return "";
	}

	@Override
	protected void onPostExecute(Object result) {
		HomeFragment.resetPage(fragment);
		fragment.setupListeners();
		super.onPostExecute((String) result);
	}
}
