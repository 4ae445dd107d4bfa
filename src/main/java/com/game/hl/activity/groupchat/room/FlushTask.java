/*
 * Drains GroupChatMessageSync's pending queue into one upload request. Each queued message is
 * converted to a ChatRoomGirlMsgObj tagged with the current user's id and wrapped in an UploadMsg
 * keyed by its send time. The whole list is then sent as JSON for the sync's room. The removed
 * messages travel with UploadCallback, which can put them back on failure and clears the flushing
 * flag.
 */
package com.game.hl.activity.groupchat.room;

import android.util.Log;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.game.hl.data.ChatRoomGirlMsgObj;
import com.game.hl.data.UploadMsg;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.requestBean.ChatRoomUploadMsgReq;
import com.game.hl.session.UserSession;
import com.game.hl.utils.JSONBeanUtil;

import java.util.ArrayList;

final class FlushTask implements Runnable {
    private GroupChatMessageSync sync;

    FlushTask(GroupChatMessageSync sync) {
        this.sync = sync;
    }

    public final void run() {
        ArrayList<EMMessage> messages = new ArrayList<EMMessage>();
        ArrayList<UploadMsg> uploadInfo = new ArrayList<UploadMsg>();

        // The queue holds newest first because addMessage inserts at 0, so walking from the end
        // removes oldest first: queue [m3, m2, m1] becomes uploads m1, m2, m3.
        for (int i = sync.pendingMessages.size() - 1; i >= 0; --i) {

            EMMessage msg = sync.pendingMessages.remove(i);
            messages.add(msg);

            ChatRoomGirlMsgObj msgObj = new ChatRoomGirlMsgObj();
            msgObj.type = msg.getType();
            msgObj.msgId = msg.getMsgId();
            msgObj.userId = UserSession.getInstance().getUid();

            // Only text, image and voice bodies are copied; other types upload with just type,
            // message id and user id.
            switch (msg.getType()) {
                case TXT:
                    msgObj.txt = ((TextMessageBody) msg.getBody()).getMessage();
                    break;
                case IMAGE:
                    ImageMessageBody body = ((ImageMessageBody) msg.getBody());
                    msgObj.remoteUrl = body.getRemoteUrl();
                    msgObj.thumbnailUrl = body.getThumbnailUrl();
                    Log.e("dddd", body.toString());
                    break;
                case VOICE:
                    VoiceMessageBody voiceBody = (VoiceMessageBody) msg
                            .getBody();
                    msgObj.length = voiceBody.getLength();
                    msgObj.remoteUrl = voiceBody.getRemoteUrl();
                    break;
            }

            UploadMsg upload = new UploadMsg();
            // timekey carries the message's own timestamp rather than the upload time.
            upload.timekey = msg.getMsgTime();
            upload.content = msgObj;
            uploadInfo.add(upload);
        }

        String content = JSONBeanUtil.getJsonFromObject(uploadInfo);
        ChatRoomUploadMsgReq req = new ChatRoomUploadMsgReq(sync.roomId, content);

        ApiClient.getInstance();
        // UploadCallback receives the removed messages so it can return them to the queue if the
        // request fails.
        ApiClient.send(sync.context, req, BaseResponseBean.class, new UploadCallback(sync, messages));
    }
}
