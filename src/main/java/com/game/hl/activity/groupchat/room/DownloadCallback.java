/*
 * Turns the server's chat-room history response into chat-service messages for
 * GroupChatMessageSync.fetchMessages. Each returned JSON string is parsed to a ChatRoomGirlMsgObj
 * and converted using the sync's user name, and entries that fail to parse or convert are skipped.
 * Image and voice messages get a local cache path, and their files are downloaded when missing,
 * with status INPROGRESS until the download callbacks set SUCCESS. The finished list goes to the
 * listener, while a null or empty response or an HTTP failure calls the listener's onFailure
 * instead.
 */
package com.game.hl.activity.groupchat.room;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.cloud.EMHttpClient;
import com.game.hl.callback.ResponseCallback;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.data.ChatRoomGirlMsgObj;
import com.game.hl.entity.reponseBean.BaseResponseBean;
import com.game.hl.entity.reponseBean.ChatRoomDownloadResp;
import com.game.hl.utils.FileUtils;
import com.game.hl.utils.JSONBeanUtil;

import java.util.ArrayList;

import org.json.JSONObject;

final class DownloadCallback implements ResponseCallback {
    private GroupChatMessageSync sync;
    private SimpleCallback listener;

    DownloadCallback(GroupChatMessageSync sync, SimpleCallback listener) {
        this.sync = sync;
        this.listener = listener;
    }

    public final void onFailure(JSONObject error) {
        this.listener.onFailure();
    }

    public final void onFinish(BaseResponseBean response, String responseStr) {
        ChatRoomDownloadResp resp = (ChatRoomDownloadResp) response;
        // A null or empty data list is treated as a failure, so the listener never receives an
        // empty list from an empty response.
        if (resp.data == null || resp.data.size() == 0) {
            this.listener.onFailure();
            return;
        }

        ArrayList<EMMessage> messages = new ArrayList<EMMessage>();

        try {
            for (String info : resp.data) {
                ChatRoomGirlMsgObj msgObj = (ChatRoomGirlMsgObj) JSONBeanUtil
                        .getObjectFromJson(info, ChatRoomGirlMsgObj.class);
                if (msgObj == null) {
                    continue;
                }

                EMMessage emMsg = msgObj.toEMMsg(sync.userName);
                if (emMsg == null) {
                    continue;
                }

                // Inserting at index 0 reverses the server order: entries A, B, C become C, B, A.
                messages.add(0, emMsg);

                if (emMsg.getType() == Type.IMAGE || emMsg.getType() == Type.VOICE) {
                    if (emMsg.getType() == Type.IMAGE) {
                        ImageMessageBody imageMessageBody = (ImageMessageBody) emMsg
                                .getBody();
                        // Images are cached from the thumbnail URL, not the full-size remote URL.
                        String imageUrl = imageMessageBody.getThumbnailUrl();
                        String imagePath = FileUtils.getCacheFilePath(sync.context,
                                imageUrl);
                        imageMessageBody.setLocalUrl(imagePath);
                        if (!FileUtils.isExist(imagePath)) {
                            // Status is set before the download starts, so the list handed to the
                            // listener marks media still pending; ImageDownloadCallback changes it
                            // to SUCCESS later.
                            emMsg.status = Status.INPROGRESS;
                            EMHttpClient.getInstance().downloadFile(imageUrl,
                                    imagePath, null, new ImageDownloadCallback(emMsg));
                        } else {
                            emMsg.status = Status.SUCCESS;
                        }
                    } else if (emMsg.getType() == Type.VOICE) {
                        VoiceMessageBody voiceMessageBody = (VoiceMessageBody) emMsg
                                .getBody();
                        String voiceUrl = voiceMessageBody.getRemoteUrl();
                        String voicePath = FileUtils.getCacheFilePath(sync.context,
                                voiceUrl);
                        voiceMessageBody.setLocalUrl(voicePath);
                        if (!FileUtils.isExist(voicePath)) {
                            emMsg.status = Status.INPROGRESS;
                            EMHttpClient.getInstance().downloadFile(voiceUrl,
                                    voicePath, null, new VoiceDownloadCallback(emMsg));
                        } else {
                            emMsg.status = Status.SUCCESS;
                        }
                    }
                }
            }

            // The listener is called while downloads may still be running, so receivers must
            // expect INPROGRESS entries.
            this.listener.onFinish(messages);

        } catch (Exception e) {
            // An exception inside the loop ends processing here, and neither onFinish nor
            // onFailure reaches the listener.
            e.printStackTrace();
        }
    }
}
