package com.game.hl.message;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.game.hl.session.UserSession;

/**
 * Local notices (msg_type 5) put into a chat conversation without sending anything.
 */
public final class TipMessageHelper {

    /**
     * Adds the text as a received notice in the conversation with convUid. A non-null servantUid
     * gives the notice the route of a chat held through a servant's sub-account (rid = servantUid,
     * sid = convUid), as MessageRoute sets it on messages of such a chat.
     */
    public static EMMessage addTipMessage(String convUid, String servantUid, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setReceipt(UserSession.getInstance().getUid());
        message.setFrom(convUid);
        message.addBody(new TextMessageBody(text));
        message.setAttribute("msg_type", 5);
        if (servantUid != null) {
            message.setAttribute("rid", servantUid);
            message.setAttribute("sid", convUid);
        }
        message.setMsgTime(System.currentTimeMillis());
        EMChatManager.getInstance().importMessage(message, true);
        return message;
    }
}
