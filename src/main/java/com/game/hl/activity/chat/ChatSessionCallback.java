/*
 * Receives the live session requested by ChatMoreFragment.loadChatSession. onStart shows a
 * fetching-time status. On success, onResult stores the session, redraws the talk button, loads
 * the session into the chat object and posts UpdateCountdownRunnable to restart the countdown.
 */
package com.game.hl.activity.chat;

import com.game.hl.callback.ValueCallback;
import com.game.hl.database.ChatSessionUser;

final class ChatSessionCallback implements ValueCallback {
    final ChatMoreFragment fragment;

    ChatSessionCallback(ChatMoreFragment chatMoreFragment) {
        fragment = chatMoreFragment;
    }

    public final void onStart() {
        fragment.statusText.setText("时间获取中");
    }

    public final void onResult(Object resultData, Boolean success) {
        // On failure nothing changes, so the status keeps its fetching text.
        if (success) {
            fragment.chatSession = ((ChatSessionUser) resultData).session;
            fragment.updateTalkButton(fragment.chatSession);
            fragment.chatActivity.chatObject.loadFromSession(fragment.chatSession);
            fragment.getActivity().runOnUiThread(new UpdateCountdownRunnable(this));
        }
    }
}
