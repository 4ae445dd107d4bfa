/*
 * Does no background work. On the UI thread it reloads the contacts at the current page and ends
 * the pull-to-refresh animation.
 */
package com.game.hl.activity.chatlist;

import android.os.AsyncTask;

final class RefreshContactsTask extends AsyncTask<Object, Object, String> {

    private ContactsActivity activity;

    RefreshContactsTask(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Object... params) {
        return "";
    }

    @Override
    protected final void onPostExecute(String result) {
        activity.loadContacts();
        activity.refreshView.onRefreshComplete();

        super.onPostExecute(result);
    }
}
