package com.game.hl.activity.home;

/**
 * Shows or hides the chat tab's unread badge on the UI thread.
 */
final class VisibilityRunnable implements Runnable {
   private MainActivity activity;
   private boolean visible;

   VisibilityRunnable(MainActivity activity, boolean visible) {
      this.activity = activity;
      this.visible = visible;
   }

   @Override
   public final void run() {
      this.activity.setChatNotifyVisible(this.visible);
   }
}
