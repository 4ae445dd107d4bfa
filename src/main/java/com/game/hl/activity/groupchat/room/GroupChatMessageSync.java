/*
 * Buffers chat-room messages sent on this client, uploads them to the app server in batches, and
 * fetches the room's stored history. addMessage queues a message and triggers an upload once five
 * are waiting. A timer also triggers one every 60 seconds, and stop triggers a final one. Uploads
 * run as FlushTask on the activity's UI thread, and the flushing flag, cleared by UploadCallback,
 * keeps a second upload from starting while one is in flight.
 */
package com.game.hl.activity.groupchat.room;

import android.app.Activity;
import android.content.Context;

import com.easemob.chat.EMMessage;
import com.game.hl.HaiLiaoApplication;
import com.game.hl.callback.SimpleCallback;
import com.game.hl.chatpay.ApiClient;
import com.game.hl.entity.reponseBean.ChatRoomDownloadResp;
import com.game.hl.entity.requestBean.ChatRoomDownloadMsgReq;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 管理聊天室消息同步. 将客户端消息同步到服务器.
 */

public final class GroupChatMessageSync {
    /**
     * Application context, used for HTTP requests and cache paths instead of the activity.
     */
    Context context;

    private Activity activity;
    // 直播间ID.
    String roomId;
    // 用户名.
    String userName;
    private int batchSize = 5;
    ArrayList<EMMessage> pendingMessages;
    private Timer flushTimer;
    boolean flushing = false;

    public GroupChatMessageSync(Activity activity, String roomId, String userName) {
        this.roomId = roomId;
        this.userName = userName;

        this.activity = activity;
        pendingMessages = new ArrayList<EMMessage>();
        context = HaiLiaoApplication.getInstance().appContext;

        flushTimer = new Timer();
        // 定时器启动 60s一次
        flushTimer.schedule(new SyncTimerTask(this), 1000 * 60, 1000 * 60);
    }

    /**
     * 发送本地消息到消息中心.
     */
    final void postUpload() {
        if (flushing || pendingMessages.size() == 0) {
            return;
        }

        // Set before posting, so the timer and a caller cannot both start a flush while one is
        // pending.
        flushing = true;
        try {
            if (this.activity != null) {
                this.activity.runOnUiThread(new FlushTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------------------------办法供外部使用
    public final void stop() {
        if (flushTimer != null) {
            // 停用定时器
            flushTimer.cancel();
            flushTimer = null;
        }

        // stop flushes whatever is still queued, subject to the same flushing and empty-queue
        // checks.
        postUpload();
    }

    /**
     * 添加要上传的消息到本地消息队列.
     */
    public final void addMessage(EMMessage msg) {
        // Newest messages go to the front; FlushTask reads from the back so it uploads oldest
        // first.
        pendingMessages.add(0, msg);

        if (pendingMessages.size() >= batchSize) {
            postUpload();
        }
    }

    public final void fetchMessages(SimpleCallback listener) {
        ChatRoomDownloadMsgReq req = new ChatRoomDownloadMsgReq(roomId);
        ApiClient.getInstance();
        ApiClient.send(context, req, ChatRoomDownloadResp.class,
                new DownloadCallback(this, listener));
    }
}
