/*
 * Updates the microphone image from VoiceRecorder's level messages.
 */
package com.game.hl.activity.chat;

import android.os.Handler;
import android.os.Message;

final class VoiceLevelHandler extends Handler {

    private VoiceRecordTouchListener owner;

    VoiceLevelHandler(VoiceRecordTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        final int what = msg.what;
        // msg.what selects an animation frame, and values above 8 are capped at 8, the last of the
        // nine frames. For example, 12 shows frame 8.
        int z = 8;
        if (what <= 8) {
            z = what;
        }
        this.owner.micImage
                .setImageDrawable(owner.recordAnimFrames[z]);
    }
}
