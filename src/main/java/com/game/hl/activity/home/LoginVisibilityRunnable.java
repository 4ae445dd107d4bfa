package com.game.hl.activity.home;

import android.view.View;

import com.game.hl.HaiLiaoApplication;
import com.game.hl.session.UserSession;

/**
 * Shows the order tab's badge while a logged-in user has a new emergency order waiting.
 */
final class LoginVisibilityRunnable implements Runnable {
   private MainActivity activity;

   LoginVisibilityRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      boolean waiting = UserSession.getInstance().loggedIn && HaiLiaoApplication.getInstance().isKickedOut();
      this.activity.orderNotifyImage.setVisibility(waiting ? View.VISIBLE : View.INVISIBLE);
   }
}
