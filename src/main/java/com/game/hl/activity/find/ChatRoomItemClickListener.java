package com.game.hl.activity.find;

import android.view.View;
import android.widget.AdapterView;

import com.game.hl.activity.groupchat.GroupChatActivity;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;

/**
 * Enters the tapped room. The row is read through the list, so a header row shifts nothing.
 */
final class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
    private ChatRoomListFragment fragment;

    ChatRoomItemClickListener(ChatRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof OnLineRoomGirl) {
            GroupChatActivity.start(fragment.getActivity(), (OnLineRoomGirl) item);
        }
    }
}
