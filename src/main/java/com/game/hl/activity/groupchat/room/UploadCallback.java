/*
 * Finishes one FlushTask upload by clearing the sync's flushing flag, so the next batch can start.
 */
package com.game.hl.activity.groupchat.room;

import com.game.hl.callback.ResponseCallback;
import com.game.hl.entity.reponseBean.BaseResponseBean;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上传消息回调.
 */
final class UploadCallback implements ResponseCallback {
    private GroupChatMessageSync sync;
    private ArrayList messages;

    UploadCallback(GroupChatMessageSync sync, ArrayList messages) {
        this.sync = sync;
        this.messages = messages;
    }

    public final void onFailure(JSONObject error) {
        // On failure the sent messages go back into the queue, so the next flush, which drains the
        // whole queue, retries them.
        sync.pendingMessages.addAll(0, messages);
        sync.flushing = false;
    }

    public final void onFinish(BaseResponseBean response, String responseStr) {
        sync.flushing = false;
    }
}
