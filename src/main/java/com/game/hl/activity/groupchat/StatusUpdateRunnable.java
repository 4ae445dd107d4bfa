/*
 * Runs on the UI thread for each SendStatusTask tick. It keeps the progress bar shown while the
 * message is still sending. On SUCCESS or FAIL it hides the bar, shows the failure icon only for
 * FAIL, and cancels the timer so polling stops.
 */
package com.game.hl.activity.groupchat;

import android.view.View;

import com.easemob.chat.EMMessage;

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
    this.task.holder.progressBar.setVisibility(View.VISIBLE);
    this.task.holder.failImage.setVisibility(View.GONE);
    // Any other status, such as INPROGRESS, leaves the bar shown and the timer running for the
    // next tick.
    if (this.task.message.status == EMMessage.Status.SUCCESS)
    {
      this.task.holder.progressBar.setVisibility(View.GONE);
      this.task.holder.failImage.setVisibility(View.GONE);
      this.task.timer.cancel();
    }
    else if (this.task.message.status == EMMessage.Status.FAIL)
    {
      this.task.holder.progressBar.setVisibility(View.GONE);
      this.task.holder.failImage.setVisibility(View.VISIBLE);
      this.task.timer.cancel();
    }
  }
}
