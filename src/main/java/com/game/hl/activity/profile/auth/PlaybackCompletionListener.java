package com.game.hl.activity.profile.auth;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener{
  private AuthentActivity activity;
  
  PlaybackCompletionListener(AuthentActivity activity){
    this.activity = activity;
  }
  
  @Override
  public final void onCompletion(MediaPlayer mp) {
    // Releases the player before resetting the voice state and stopping the voice UI.
    activity.mediaPlayer.release();
    AuthentActivity.resetVoiceState(activity);
    activity.stopVoice();
  }
}
