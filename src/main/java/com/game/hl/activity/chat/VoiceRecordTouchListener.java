/*
 * Drives push-to-talk voice recording from touch events on the talk button. A press checks for
 * external storage and hands a RecordStartCallback to the activity, which starts VoiceRecorder and
 * sets the recording flag. Moving above the button switches the hint to its release-to-cancel
 * state. Release either discards the recording, if the finger is above the button, or stops it and
 * passes the file to VoiceRecordListener. The wake lock, overlay views, animation frames and
 * recording flag are package-private fields shared with RecordStartCallback and VoiceLevelHandler.
 */
package com.game.hl.activity.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.util.VoiceRecorder;
import com.game.hl.R;
import com.game.hl.activity.base.BaseChatActivity;
import com.game.hl.media.SoundManager;
import com.game.hl.utils.MesUtils;

/**
 * 语音录制
 */
public final class VoiceRecordTouchListener implements View.OnTouchListener {

    /**
     * Built with levelHandler, so its level messages switch the frame shown in micImage.
     */
    VoiceRecorder voiceRecorder;
    /**
     * True only between a successful RecordStartCallback.onStart and a release or cancel. It
     * decides whether UP and MOVE events are handled.
     */
    boolean recording = false;
    /**
     * Screen-dim wake lock held while recording. Every release here first checks isHeld.
     */
    PowerManager.WakeLock wakeLock;

    /**
     * Assigned by its field initializer before the constructor body runs, so it already exists
     * when VoiceRecorder is built.
     */
    private Handler levelHandler = new VoiceLevelHandler(this);

    ImageView micImage;

    View recordingContainer;

    TextView recordingHint;

    TextView talkText;

    /**
     * Nine frames, indexed 0 to 8 by VoiceLevelHandler.
     */
    Drawable[] recordAnimFrames;

    BaseChatActivity activity;

    /**
     * May be null, in which case a finished recording is dropped.
     */
    private VoiceRecordListener listener;

    public VoiceRecordTouchListener(BaseChatActivity activity,
                                    VoiceRecordListener listener) {
        this.activity = activity;
        this.listener = listener;

        voiceRecorder = new VoiceRecorder(levelHandler);

        wakeLock = ((PowerManager) activity
                .getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "info_girl_head_animation");

        micImage = (ImageView) activity.findViewById(R.id.mic_image);

        recordingContainer = activity
                .findViewById(R.id.recording_container);
        recordingHint = (TextView) activity
                .findViewById(R.id.recording_hint);
        talkText = (TextView) activity
                .findViewById(R.id.tvTalk);

        recordAnimFrames = new Drawable[9];
        recordAnimFrames[0] = activity.getResources().getDrawable(
                R.drawable.record_animate_01);
        recordAnimFrames[1] = activity.getResources().getDrawable(
                R.drawable.record_animate_02);
        recordAnimFrames[2] = activity.getResources().getDrawable(
                R.drawable.record_animate_03);
        recordAnimFrames[3] = activity.getResources().getDrawable(
                R.drawable.record_animate_04);
        recordAnimFrames[4] = activity.getResources().getDrawable(
                R.drawable.record_animate_05);
        recordAnimFrames[5] = activity.getResources().getDrawable(
                R.drawable.record_animate_06);
        recordAnimFrames[6] = activity.getResources().getDrawable(
                R.drawable.record_animate_07);
        recordAnimFrames[7] = activity.getResources().getDrawable(
                R.drawable.record_animate_08);
        recordAnimFrames[8] = activity.getResources().getDrawable(
                R.drawable.record_animate_09);
    }

    /**
     * Cancels a recording from outside touch handling. It releases the lock, pauses sound
     * playback, and discards and hides the overlay only when VoiceRecorder reports it is
     * recording. Exceptions are swallowed, so a throw in one step silently skips the steps after
     * it.
     */
    public final void stopRecording() {
        try {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (SoundManager.playing
                    && SoundManager.player != null) {
            	SoundManager.player.pause();
            }
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Without external storage the press is refused and false is returned, so the rest
                // of this gesture does not reach this listener.
                if (!MesUtils.isExitsSdcard()) {
                    String st4 = activity
                            .getResources()
                            .getString(R.string.Send_voice_need_sdcard_support);
                    Toast.makeText(activity, st4, Toast.LENGTH_SHORT).show();
                    return false;
                }

                // The start runs through the activity's runAction rather than here, and recording
                // stays false until it succeeds.
                activity.runAction(new RecordStartCallback(this, view));

                // Returning true on DOWN keeps the MOVE and UP events of this gesture coming to
                // this listener.
                return true;
            case MotionEvent.ACTION_UP:
                // An UP while recording is false, for example after a failed start, falls through
                // to return false without any cleanup.
                if (recording) {
                    recording = false;
                    view.setPressed(false);
                    talkText.setText(R.string.button_pushtotalk);
                    // Restores the idle button look that RecordStartCallback replaced.
                    activity.pressToSpeakView.setBackgroundResource(R.drawable.chat_btn_holdtalk);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    // A negative y means the finger was lifted above the view's top edge, which
                    // cancels the recording.
                    if (event.getY() < 0) {
                        // 放弃录音
                        voiceRecorder.discardRecording();

                    } else {
                        // The messages are loaded up front so each result branch and the catch can
                        // use them.
                        String st1 = activity
                                .getResources()
                                .getString(
                                        R.string.Recording_without_permission);
                        String st2 = activity
                                .getResources()
                                .getString(R.string.The_recording_time_is_too_short);
                        String st3 = activity
                                .getResources()
                                .getString(R.string.send_failure_please);
                        try {
                            // stopRecoding returns the length. A positive value is delivered to
                            // the listener, -1011 selects the st1 message, and any other value,
                            // including 0, shows the too-short message.
                            int length = voiceRecorder.stopRecoding();
                            if (length > 0) {
                                if (listener != null) {
                                    listener.onVoiceRecorded(
                                            voiceRecorder.getVoiceFilePath(),
                                            length);
                                }
                            } else if (length == -1011) {
                                Toast.makeText(
                                        activity.getApplicationContext(), st1,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(
                                        activity.getApplicationContext(), st2,
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // A stop that throws is reported with the st3 message and nothing is
                            // delivered.
                            e.printStackTrace();
                            Toast.makeText(activity, st3, Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }

                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (recording) {
                    // Uses the same above-the-top test as release, so the hint matches what
                    // releasing would do.
                    if (event.getY() < 0) {
                        recordingHint.setText(activity.getString(R.string.release_to_cancel));
                        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
                break;
            }
            // Any other action, such as ACTION_CANCEL, clears the flag, releases the lock, hides
            // the overlay and discards the recording.
            default: {
                recording = false;
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                recordingContainer.setVisibility(View.INVISIBLE);
                if (voiceRecorder != null) {
                    voiceRecorder.discardRecording();
                }
                break;
            }
        }
        // The remaining cases report the event as not consumed.
        return false;
    }

}
