/*
 * Timer task that passes each tick to the UI thread by posting a CountdownUpdater.
 */
package com.game.hl.activity.profile;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{
  final BindingMobileActivity activity;

  CountdownTask(BindingMobileActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    this.activity.runOnUiThread(new CountdownUpdater(this));
  }
}
