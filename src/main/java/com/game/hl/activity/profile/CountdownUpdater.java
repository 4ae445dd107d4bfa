/*
 * Runs on the UI thread for each tick, lowers the activity's countdown and shows it on the send
 * button.
 */
package com.game.hl.activity.profile;

final class CountdownUpdater
  implements Runnable
{
  private CountdownTask task;

  CountdownUpdater(CountdownTask countdownTask)
  {
    this.task = countdownTask;
  }

  public final void run()
  {
    task.activity.countdownSeconds = (-1 + task.activity.countdownSeconds);
    task.activity.sendCodeButton.setText(task.activity.countdownSeconds + "秒后重发");

    // From 60 this is reached on the 61st tick, at -1, when sending is enabled again.
    if (task.activity.countdownSeconds < 0)
    {
      task.activity.timer.cancel();
      task.activity.canSendCode = true;
      task.activity.sendCodeButton.setText("发送验证码");
      task.activity.countdownSeconds = 60;
    }
  }
}
