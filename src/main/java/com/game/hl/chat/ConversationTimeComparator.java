/*
 * Orders EMConversation objects newest first, by the send time of each conversation's last
 * message.
 */
package com.game.hl.chat;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

final class ConversationTimeComparator implements Comparator {
    @Override
    public int compare(Object x, Object y) {
        EMConversation conversation1 = (EMConversation) x;
        EMConversation conversation2 = (EMConversation) y;
        EMMessage conversation1LastMessage = conversation1.getLastMessage();
        EMMessage conversation2LastMessage = conversation2.getLastMessage();

        // Returns 1 when y's last message is newer, so y sorts first. For example, times 100 for x
        // and 200 for y give 1. Comparing the longs directly avoids narrowing their difference to
        // an int.
        return conversation2LastMessage.getMsgTime() == conversation1LastMessage
                .getMsgTime() ? 0
                : (conversation2LastMessage.getMsgTime() > conversation1LastMessage
                .getMsgTime() ? 1 : -1);

    }
}
