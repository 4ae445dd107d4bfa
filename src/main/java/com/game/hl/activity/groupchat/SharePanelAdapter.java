/*
 * Grid adapter for the share panel. Each item is a HashMap holding "ico" (a drawable resource id),
 * "name" (the label) and "id" (the action code SharePopupWindow.onItemClick switches on). It holds
 * the very list it was given. When SharePopupWindow clears and refills that list and calls
 * notifyDataSetChanged, the grid shows the new items.
 */
package com.game.hl.activity.groupchat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class SharePanelAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> items;
    private LayoutInflater inflater;

    protected SharePanelAdapter(SharePopupWindow popupWindow, ArrayList items) {
        this.items = items;
        this.inflater = LayoutInflater.from(popupWindow.context);
    }

    public final int getCount() {
        // A null list reads as empty.
        return this.items == null?0:this.items.size();
    }

    public final Object getItem(int position) {
        return this.items == null?null:this.items.get(position);
    }

    public final long getItemId(int position) {
        byte defaultId = 7;
        long itemId = (long)defaultId;
        if(this.items != null) {
            // The "id" value goes through toString and Long.parseLong, so Integer 2 becomes 2L.
            // With no list, 7 is returned.
            itemId = Long.parseLong(((HashMap)this.items.get(position)).get("id").toString());
        }

        return itemId;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        SharePanelViewHolder holder;
        if(convertView == null) {
            holder = new SharePanelViewHolder();
            // A row is inflated only when there is no recycled view. Recycled views reuse the
            // holder stored in their tag.
            convertView = this.inflater.inflate(R.layout.item_share_pannel, null);
            convertView.findViewById(R.id.shareLayout);
            holder.icoIv = (ImageView)convertView.findViewById(R.id.icoIv);
            holder.nameTv = (TextView)convertView.findViewById(R.id.nameTv);
            convertView.setTag(holder);
        } else {
            holder = (SharePanelViewHolder)convertView.getTag();
        }

        // The Integer resource id is turned back into an int through toString and parseInt.
        holder.icoIv.setImageResource(Integer.parseInt(((HashMap)this.items.get(position)).get("ico").toString()));
        holder.nameTv.setText(((HashMap)this.items.get(position)).get("name").toString());
        return convertView;
    }
}
