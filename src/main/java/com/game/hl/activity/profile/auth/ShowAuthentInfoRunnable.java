/*
 * Calls the activity's showAuthentInfo through the callback, so the call can be posted to the UI
 * thread.
 */
package com.game.hl.activity.profile.auth;

final class ShowAuthentInfoRunnable implements Runnable{
  private AuthentInfoCallback callback;
  
  ShowAuthentInfoRunnable(AuthentInfoCallback callback){
    this.callback = callback;
  }
  
  @Override
  public final void run() {
    this.callback.activity.showAuthentInfo();
  }

}
