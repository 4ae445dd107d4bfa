/*
 * Holds the rooms shown by the chat-room list and binds each one to a row. The adapter keeps its
 * own list: setRooms clears and refills it for page 1, appendRooms adds a later page at the end,
 * and both tell the list view to redraw. getView inflates a row only when no recycled view is
 * given, and keeps the row's four child views in a holder on its tag so later binds skip the
 * lookups.
 */
package com.game.hl.activity.find;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.entity.reponseBean.OnLineRoomGirl;
import com.game.hl.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the chat-room list: the room picture and title, the host's head and nickname.
 */
final class ChatRoomListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The elements of each page are added to this list, so the caller's list object itself is
     * never kept.
     */
    private List<OnLineRoomGirl> rooms = new ArrayList<OnLineRoomGirl>();

    ChatRoomListAdapter(Context context) {
        this.context = context;
    }

    final void setRooms(List<OnLineRoomGirl> list) {
        rooms.clear();
        // A null page empties the list instead of failing.
        if (list != null) {
            rooms.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Expects a non-null list; ChatRoomListCallback calls it only when the page has rooms.
     */
    final void appendRooms(List<OnLineRoomGirl> list) {
        rooms.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return rooms.size();
    }

    @Override
    public final Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RoomViewHolder holder;
        // A recycled row already carries its holder on the tag, so the inflate and the four
        // lookups run only for new rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chatroom_list, null);
            holder = new RoomViewHolder();
            holder.roomImage = (ImageView) convertView.findViewById(R.id.chatroom_item_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.chatroom_item_title);
            holder.headImage = (ImageView) convertView.findViewById(R.id.chatroom_item_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.chatroom_item_name);
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }
        OnLineRoomGirl room = rooms.get(position);
        // All four views are set on each bind, overwriting whatever a recycled row showed for an
        // earlier room.
        ImageLoader.getInstance().displayImage(room.img, holder.roomImage, ImageLoaderUtils.findOnlineParams());
        ImageLoader.getInstance().displayImage(room.user_head, holder.headImage, ImageLoaderUtils.userCircleHeaderParams());
        holder.titleText.setText(room.title);
        holder.nameText.setText(room.user_nname);
        return convertView;
    }

    static final class RoomViewHolder {
        ImageView roomImage;
        TextView titleText;
        ImageView headImage;
        TextView nameText;
    }
}
