/*
 * Supplies fixed notification texts and the title to the chat SDK, ignoring message contents and
 * counts, and picks a small icon for each message.
 */
package com.game.hl.chat;

import android.support.v4.app.ab;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;

final class MessageNotifyListener implements OnMessageNotifyListener {
    private MessageManager helper;

    MessageNotifyListener(MessageManager helper) {
        this.helper = helper;
    }

    @Override
    public String onNewMessageNotify(EMMessage message) {
        return "有一条你的消息。";
    }
    


    @Override
    public String onLatestMessageNotify(EMMessage message, int sumCount, int sumGroupCount) {
        return "收到一条新的的消息";
    }

    @Override
    public int onSetSmallIcon(EMMessage message) {
        // Senders that isServiceAccount accepts get icon 0. Others get a random entry of
        // helper.notifyIcons: with three icons, Math.random() of 0.7 gives index (int)2.1, which
        // is 2.
        return ab.isServiceAccount(message.getFrom())?0:helper.notifyIcons[(int) (Math.random() * helper.notifyIcons.length)];
    }

    @Override
    public String onSetNotificationTitle(EMMessage message) {
        return "嘤嘤";//你可以修改文字标题
    }
}
