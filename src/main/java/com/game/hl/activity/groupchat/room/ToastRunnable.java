/*
 * Shows one toast using the owning RoomStateManager's context. RoomStateManager.showToast posts it
 * to the UI thread.
 */
package com.game.hl.activity.groupchat.room;

import com.game.hl.utils.MesUtils;

final class ToastRunnable implements Runnable {
   private RoomStateManager owner;
   private String text;

   ToastRunnable(RoomStateManager owner, String message) {
      this.owner = owner;
      this.text = message;
   }

   @Override
   public final void run() {
      MesUtils.showToast(this.owner.context, this.text);
   }
}
