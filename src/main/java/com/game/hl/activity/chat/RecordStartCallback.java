/*
 * Starts a voice recording when the activity runs it through runAction after a push-to-talk press.
 * It switches the button to its held look, keeps the screen awake, pauses any playing sound, shows
 * the recording overlay and starts VoiceRecorder. The recording flag is set last, so only a
 * recording that fully started is stopped and sent on release.
 */
package com.game.hl.activity.chat;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.callback.StateListener;
import com.game.hl.media.SoundManager;

final class RecordStartCallback implements StateListener {

    private VoiceRecordTouchListener owner;
    private View view;

    RecordStartCallback(VoiceRecordTouchListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onStart() {
        try {
            this.owner.talkText.setText(R.string.button_pushendtalk);
            this.owner.activity.pressToSpeakView.setBackgroundResource(R.drawable.chat_btn_holdtalk_hold);
            this.view.setPressed(true);

            // Released on touch-up, on cancel, or in the catch below.
            this.owner.wakeLock.acquire();
            if (SoundManager.playing) {
            	SoundManager.player.pause();
            }

            this.owner.recordingContainer.setVisibility(View.VISIBLE);
            this.owner.recordingHint
                    .setText(this.owner.activity.getString(R.string.move_up_to_cancel));
            this.owner.recordingHint.setBackgroundColor(Color.TRANSPARENT);
            this.owner.voiceRecorder.startRecording(null,
                    this.owner.activity.chatTarget,
                    this.owner.activity.getApplicationContext());
            // Set only after startRecording returns. An exception skips this line, so
            // VoiceRecordTouchListener ignores the later ACTION_UP.
            this.owner.recording = true;
        } catch (Exception e) {
            // The catch undoes the setup: it unpresses the view, releases the lock if held,
            // discards any partial recording, hides the overlay and shows a toast.
            e.printStackTrace();

            this.view.setPressed(false);
            if (this.owner.wakeLock.isHeld()) {
                this.owner.wakeLock.release();
            }
            if (this.owner.voiceRecorder != null) {
                this.owner.voiceRecorder.discardRecording();
            }
            this.owner.recordingContainer.setVisibility(View.INVISIBLE);
            Toast.makeText(this.owner.activity, R.string.recoding_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pause and stop carry no behavior for this listener.
     */
    @Override
    public final void onPause() {
    }

    @Override
    public final void onStop() {
    }
}
