/*
 * Runs on each tick of a message timer task and mirrors the message's send state in its row. While
 * the send is going, it shows the percent text. On success or failure it hides the progress views
 * and cancels the timer, and failure also shows the fail icon and a short toast.
 */
package com.game.hl.activity.groupchat;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.game.hl.R;

final class SendStatusRunnable implements Runnable {
    private MessageTimerTask holder;

    SendStatusRunnable(MessageTimerTask paramMessageTimerTask) {
        this.holder = paramMessageTimerTask;
    }

    @Override
    public final void run() {
        // Progress is shown on every tick, then hidden once the send has ended.
        this.holder.callback.progressBar.setVisibility(View.VISIBLE);
        this.holder.callback.progressText.setVisibility(View.VISIBLE);
        this.holder.callback.progressText.setText(this.holder.message.progress + "%");
        // Any status other than SUCCESS or FAIL leaves the progress showing and the timer running,
        // so the next tick checks again.
        if (this.holder.message.status == EMMessage.Status.SUCCESS) {
            this.holder.callback.progressBar.setVisibility(View.GONE);
            this.holder.callback.progressText.setVisibility(View.GONE);

            // Cancelling stops further ticks; without it, each tick would show the progress views
            // again after the send had ended.
            this.holder.timer.cancel();
        } else if (this.holder.message.status == EMMessage.Status.FAIL) {
            this.holder.callback.progressBar.setVisibility(View.GONE);
            this.holder.callback.progressText.setVisibility(View.GONE);
            this.holder.callback.failImage.setVisibility(View.VISIBLE);
            // The text joins two string resources with no separator.
            Toast.makeText(this.holder.owner.activity, this.holder.owner.activity.getString(R.string.send_fail) + this.holder.owner.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();

            this.holder.timer.cancel();
        }
    }
}
