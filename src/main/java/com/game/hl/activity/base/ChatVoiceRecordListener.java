package com.game.hl.activity.base;

import com.game.hl.activity.chat.VoiceRecordListener;

/**
 * Passes each finished recording's file and its length in seconds on to the chat activity's
 * onVoiceRecorded.
 */
final class ChatVoiceRecordListener implements VoiceRecordListener {
    private BaseChatActivity chatActivity;

    ChatVoiceRecordListener(BaseChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onVoiceRecorded(String voicePath, int seconds) {
        this.chatActivity.onVoiceRecorded(voicePath, seconds);
    }

}
