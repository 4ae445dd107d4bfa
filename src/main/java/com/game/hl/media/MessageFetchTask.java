/*
 * AsyncTask that fetches the owner SoundManager's message through the chat manager on a background
 * thread, then refreshes the owner's adapter on the UI thread. Execute arguments are ignored.
 */
package com.game.hl.media;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

final class MessageFetchTask extends AsyncTask<String, Integer, Void> {
    private SoundManager owner;

    MessageFetchTask(SoundManager soundManager) {
        this.owner = soundManager;
    }

    @Override
    protected final Void doInBackground(String[] paramArrayOfString) {
        EMChatManager.getInstance().asyncFetchMessage(this.owner.message);
        return null;
    }

    @Override
    protected final void onPostExecute(Void v) {
        super.onPostExecute(v);
        this.owner.adapter.notifyDataSetChanged();
    }
}
