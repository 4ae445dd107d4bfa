package com.game.hl.activity.groupchat;

import com.easemob.chat.EMMessage;

/**
 * One status check on the UI thread. SUCCESS or FAIL sets the final icons and cancels the timer;
 * any other status keeps the spinner and the polling.
 */
final class StatusUpdateRunnable
  implements Runnable
{
  private SendStatusTask task;

  StatusUpdateRunnable(SendStatusTask paramSendStatusTask)
  {
    this.task = paramSendStatusTask;
  }

  @Override
  public final void run()
  {
    this.task.holder.progressBar.setVisibility(0);
    this.task.holder.failImage.setVisibility(8);
    if (this.task.message.status == EMMessage.Status.SUCCESS)
    {
      this.task.holder.progressBar.setVisibility(8);
      this.task.holder.failImage.setVisibility(8);
      this.task.timer.cancel();
    }
    else if (this.task.message.status == EMMessage.Status.FAIL)
    {
      this.task.holder.progressBar.setVisibility(8);
      this.task.holder.failImage.setVisibility(0);
      this.task.timer.cancel();
    }
  }
}
