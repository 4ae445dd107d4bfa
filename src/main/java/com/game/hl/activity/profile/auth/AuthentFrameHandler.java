/*
 * Shows one recording-animation frame on the mic image per message, using msg.what as the frame
 * index capped at 8.
 */
package com.game.hl.activity.profile.auth;

import android.os.Handler;
import android.os.Message;

final class AuthentFrameHandler extends Handler {
  private AuthentActivity activity;

  AuthentFrameHandler(AuthentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    int index = msg.what;
    index = index > 8 ? 8 : index;
    this.activity.micImage.setImageDrawable(this.activity.recordAnimFrames[index]);
  }

}
