/*
 * Opens ComplainActivity from the popup's context, passing the popup's targetUid as the "uid"
 * extra. It runs on the UI thread, posted there by ComplainDelayTask.
 */
package com.game.hl.activity.groupchat;

import android.content.Intent;

import com.game.hl.activity.chat.ComplainActivity;

final class ComplainStarter implements Runnable {
    private ComplainDelayTask task;

    ComplainStarter(ComplainDelayTask task) {
        this.task = task;
    }

    public final void run() {
        Intent intent = new Intent(this.task.popupActivity.context, ComplainActivity.class);
        intent.putExtra("uid", this.task.popupActivity.targetUid);
        this.task.popupActivity.context.startActivity(intent);
    }
}
