/*
 * Timer task that polls a sending voice message for GroupChatMessageAdapter. It runs on the
 * Timer's thread, so each tick only posts a StatusUpdateRunnable to the activity's UI thread. That
 * runnable reads the holder, message and timer kept here.
 */
package com.game.hl.activity.groupchat;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

final class SendStatusTask extends TimerTask
{
  final ViewHolder holder;
  final EMMessage message;
  private GroupChatMessageAdapter adapter;
  final Timer timer;

  SendStatusTask(GroupChatMessageAdapter paramGroupChatMessageAdapter, ViewHolder paramViewHolder, EMMessage paramEMMessage, Timer paramTimer)
  {
    this.adapter = paramGroupChatMessageAdapter;
    this.holder = paramViewHolder;
    this.message = paramEMMessage;
    this.timer = paramTimer;
  }

  @Override
  public final void run()
  {
    this.adapter.activity.runOnUiThread(new StatusUpdateRunnable(this));
  }
}
