/*
 * Implements press-and-hold voice recording for AuthentActivity. Pressing starts recording and
 * shows the recording panel. Sliding above the button's top edge arms a cancel. Releasing either
 * discards the clip or stops it and checks its length. The wake lock is taken on press and
 * released on release or any other action; any other action also hides the panel and discards the
 * recording.
 */
package com.game.hl.activity.profile.auth;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.game.hl.R;
import com.game.hl.media.SoundManager;
import com.game.hl.utils.MesUtils;
import com.tendcloud.tenddata.TCAgent;

final class VoiceTouchListener implements View.OnTouchListener{
  private AuthentActivity activity;
  
  VoiceTouchListener(AuthentActivity activity){
    this.activity = activity;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // Recording needs external storage. Returning false means the later events of this gesture
      // do not reach this listener.
      if (!MesUtils.isExitsSdcard()) {
        String st4 = activity.getResources().getString(R.string.Send_voice_need_sdcard_support);
        Toast.makeText(this.activity, st4, 0).show();
        return false;
      }

      this.activity.pressToSpeakImage.setVisibility(View.INVISIBLE);
      try {
        v.setPressed(true);
        this.activity.wakeLock.acquire();
        // Stops any voice playback still running before recording starts.
        if (SoundManager.isPlaying) {
          SoundManager.currentPlayer.stop();
        }

        this.activity.recordingContainer.setVisibility(View.VISIBLE);
        this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
        this.activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);

        this.activity.voiceRecorder.startRecording(null, "self_introduction", this.activity.getApplicationContext());
      } catch (Exception e) {
        e.printStackTrace();
        v.setPressed(false);
        if (this.activity.wakeLock.isHeld()) {
          this.activity.wakeLock.release();
        }

        if (this.activity.voiceRecorder != null) {
          this.activity.voiceRecorder.discardRecording();
        }
        this.activity.recordingContainer.setVisibility(View.INVISIBLE);
        Toast.makeText(this.activity, R.string.recoding_fail, 0).show();
        return false;
      }
      // Returning true claims the gesture, so MOVE and UP events arrive here.
      return true;
    case MotionEvent.ACTION_MOVE:
      // Y is relative to the view, so a negative value means the finger is above its top edge.
      if (event.getY() < 0.0F) {
        this.activity.recordingHint.setText(this.activity.getString(R.string.release_to_cancel));
        this.activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
      } else {
        this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
        this.activity.recordingHint.setBackgroundColor(0);
      }
      return true;
    case MotionEvent.ACTION_UP:

      TCAgent.onEvent(activity, "点击按住说话按钮");
      v.setPressed(false);
      this.activity.recordingContainer.setVisibility(View.INVISIBLE);
      if (this.activity.wakeLock.isHeld()) {
        this.activity.wakeLock.release();
      }
      // Releasing above the top edge cancels, matching the hint shown during MOVE.
      if (event.getY() < 0.0F) {
        this.activity.voiceRecorder.discardRecording();
      } else {
        String st1 = activity.getResources().getString(R.string.Recording_without_permission);
        String st2 = activity.getResources().getString(R.string.The_recording_time_is_too_short);
        String st3 = activity.getResources().getString(R.string.send_failure_please);
        String st5 = activity.getResources().getString(R.string.The_recording_time_is_too_long);
        int time = 0;
        try {
          time = this.activity.voiceRecorder.stopRecoding();
          // The value from stopRecoding is checked in order: above 60 is too long, -1011 shows the
          // permission message, above 3 is accepted, and anything else (0 to 3, or other
          // negatives) is too short. Example: 45 is accepted, 3 is too short and 61 is too long.
          if (time > 60) {
            this.activity.voiceRecorded = false;
            Toast.makeText(this.activity.getApplicationContext(), st5, 0).show();
          } else if (time == -1011) {
            this.activity.voiceRecorded = false;
            Toast.makeText(this.activity.getApplicationContext(), st1, 0).show();
          } else if (time > 3) {
            Toast.makeText(this.activity.getApplicationContext(), "录音完成", 0).show();
            // On success the value is stored as a string in servantId, the listen button is marked
            // and the play image is shown again.
            this.activity.voiceRecorded = true;
            this.activity.servantId = time+"";
            this.activity.pressToListenView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.authent_btn_listen_normal));
            this.activity.pressToSpeakImage.setVisibility(View.VISIBLE);
          } else {
            this.activity.voiceRecorded = false;
            Toast.makeText(this.activity.getApplicationContext(), st2, 0).show();
          }
        } catch (Exception e) {
          e.printStackTrace();
          Toast.makeText(this.activity, st3, 0).show();
        }
      }
      return true;
    default:
      v.setPressed(false);
      this.activity.recordingContainer.setVisibility(View.INVISIBLE);
      if (this.activity.wakeLock.isHeld()) {
        this.activity.wakeLock.release();
      }
      // Skips the discard when there is no recorder.
      if (this.activity.voiceRecorder == null) {
        return false;
      }
      this.activity.voiceRecorder.discardRecording();
      return false;
    }
  }

}
