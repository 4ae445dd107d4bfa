package android.support.v4.app;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.game.hl.AppConfig;
import com.game.hl.activity.groupchat.room.RoomStateManager;
import com.game.hl.entity.reponseBean.Props;
import com.game.hl.session.UserSession;
import com.game.hl.utils.MesUtils;

import java.io.File;

/**
 * App helpers that the build merged into support-v4's package (support-v4 r7 has no class of this
 * name): the service-account test and the chat-room message builders.
 */
public final class ab {

    /**
     * True for the service accounts: "2" (assistant) and "hlkf0001" (customer service).
     */
    public static boolean isServiceAccount(String uid) {
        return "2".equals(uid) || "hlkf0001".equals(uid);
    }

    /**
     * A room message of the given type from the logged-in user: addressed to the room, carrying
     * the sender's head, level, role and nickname, and whether the sender is on the mic.
     */
    private static EMMessage roomMessage(EMMessage.Type type, String roomId) {
        EMMessage message = EMMessage.createSendMessage(type);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setReceipt(roomId);
        UserSession session = UserSession.getInstance();
        message.setAttribute("head", session.getUserHead());
        message.setAttribute("level", session.getLevel());
        message.setAttribute("role", session.isAuthenticated() ? AppConfig.receiveMode : AppConfig.sendMode);
        message.setAttribute("nname", session.getNickName());
        message.setAttribute("onmac", RoomStateManager.getInstance().isOnMac(roomId));
        return message;
    }

    private static EMMessage textMessage(String roomId, String text) {
        EMMessage message = roomMessage(EMMessage.Type.TXT, roomId);
        message.addBody(new TextMessageBody(text));
        return message;
    }

    /** Text message; null for empty text. */
    public static EMMessage createText(String roomId, String text, String hostUid) {
        if (MesUtils.isStringEmpty(text)) {
            return null;
        }
        return textMessage(roomId, text);
    }

    /** Gift: msg_type 3, gift_id, the prop's name as body. */
    public static EMMessage createGift(String roomId, Props prop, String hostUid) {
        EMMessage message = textMessage(roomId, prop.name);
        message.setAttribute("msg_type", 3);
        message.setAttribute("gift_id", prop.id);
        return message;
    }

    /** Red packet: msg_type 4, the amount as body. */
    public static EMMessage createRedPacket(String roomId, int amount, String hostUid) {
        EMMessage message = textMessage(roomId, Integer.toString(amount));
        message.setAttribute("msg_type", 4);
        return message;
    }

    /** Voice message of the recorded file and its length in seconds; null if the file is missing. */
    public static EMMessage createVoice(String roomId, String voicePath, String seconds, String hostUid) {
        File file = new File(voicePath);
        if (!file.exists()) {
            return null;
        }
        EMMessage message = roomMessage(EMMessage.Type.VOICE, roomId);
        message.addBody(new VoiceMessageBody(file, Integer.parseInt(seconds)));
        return message;
    }

    /** Image message; null if the file is missing. */
    public static EMMessage createImage(String roomId, String imagePath, String hostUid) {
        File file = new File(imagePath);
        if (!file.exists()) {
            return null;
        }
        EMMessage message = roomMessage(EMMessage.Type.IMAGE, roomId);
        message.addBody(new ImageMessageBody(file));
        return message;
    }

    /** Notice shown to the room as a system line (msg_type 5); null for empty text. */
    public static EMMessage createNotice(String roomId, String notice, String uid) {
        EMMessage message = createText(roomId, notice, uid);
        if (message != null) {
            message.setAttribute("msg_type", 5);
        }
        return message;
    }
}
