package com.game.hl.activity.profile.auth;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener{
  private AuthentActivity activity;
  
  PlaybackCompletionListener(AuthentActivity activity){
    this.activity = activity;
  }
  
  @Override
  public final void onCompletion(MediaPlayer mp) {
    // Releases the player and drops it, so stopVoice does not stop or release it again.
    activity.mediaPlayer.release();
    activity.mediaPlayer = null;
    activity.stopVoice();
  }
}
