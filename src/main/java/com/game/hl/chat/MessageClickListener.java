/*
 * Answers a notification tap with an Intent that opens MainActivity from the MessageManager's
 * context; the tapped message does not change the result.
 */
package com.game.hl.chat;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;
import com.game.hl.activity.home.MainActivity;

final class MessageClickListener implements OnNotificationClickListener {
    private MessageManager helper;

    MessageClickListener(MessageManager helper) {
        this.helper = helper;
    }

    @Override
    public Intent onNotificationClick(EMMessage message) {
        Intent result = new Intent(helper.context, MainActivity.class);
        return result;
    }
}
