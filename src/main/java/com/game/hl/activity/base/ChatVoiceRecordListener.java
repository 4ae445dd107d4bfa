package com.game.hl.activity.base;

import com.game.hl.activity.chat.VoiceRecordListener;

/**
 * Passes each finished recording's file name and mUpShow value on to the chat activity's
 * onTextInserted.
 */
final class ChatVoiceRecordListener implements VoiceRecordListener {
    private BaseChatActivity chatActivity;

    ChatVoiceRecordListener(BaseChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onVoiceRecorded(String mFileName, int mUpShow) {
        this.chatActivity.onTextInserted(mFileName, mUpShow);
    }

}
