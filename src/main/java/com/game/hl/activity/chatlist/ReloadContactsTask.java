package com.game.hl.activity.chatlist;

import android.os.AsyncTask;

/**
 * Does no background work. Its effect is going back to the first page, then reloading the
 * contacts on the UI thread.
 */
final class ReloadContactsTask extends AsyncTask<Object, Object, String> {

    private ContactsActivity activity;

    ReloadContactsTask(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(Object... params) {
        return "";
    }

    @Override
    protected final void onPostExecute(String result) {
        activity.pageIndex = 1;
        activity.loadContacts();
        activity.refreshView.onRefreshComplete();

        super.onPostExecute(result);
    }
}
