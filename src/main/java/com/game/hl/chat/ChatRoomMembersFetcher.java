/*
 * Wraps a blocking server lookup of one chat room so it can run off the calling thread, then
 * passes the room's member list to the SimpleCallback given at construction.
 */
package com.game.hl.chat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.game.hl.callback.SimpleCallback;

/**
 * Does a blocking server fetch in run(). On an exception onFailure is called.
 */
final class ChatRoomMembersFetcher implements Runnable {
    private String roomId;
    private SimpleCallback listener;

    ChatRoomMembersFetcher(String roomId, SimpleCallback listener) {
        this.roomId = roomId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            EMChatRoom room = EMChatManager.getInstance()
                    .fetchChatRoomFromServer(roomId);
            // A null room from the server goes to onFailure, the same as a thrown exception.
            if (room != null) {
                listener.onFinish(room.getMembers());
            } else {
                listener.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure();
        }

    }
}
