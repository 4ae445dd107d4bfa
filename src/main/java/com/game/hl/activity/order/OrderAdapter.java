/*
 * Backs the servant order list: it holds the current orders, lets the callbacks replace or extend
 * them, and binds each order into a recycled row view. Each convertView gets an OrderViewHolder
 * once, stored as its tag, and each bind records the row position on the accept button so that
 * AcceptButtonListener can find the order.
 */
package com.game.hl.activity.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.cache.SystemConfigManager;
import com.game.hl.entity.reponseBean.ServantOrder;
import com.game.hl.utils.ImageLoaderUtils;
import com.game.hl.utils.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class OrderAdapter extends BaseAdapter
{
    /**
     * Null until the first setOrders, and getCount treats null as empty. The list is public so
     * that AcceptOrderCallback can remove accepted orders directly and then call
     * notifyDataSetChanged.
     */
    public List<ServantOrder> orders;
    ServantOrderFragment fragment;

    public OrderAdapter(ServantOrderFragment fragment)
    {
        super();

        this.fragment = fragment;
    }

    /**
     * Keeps the given list itself, and null is accepted; it shows as an empty list.
     */
    public final void setOrders(List<ServantOrder> orders)
    {
        this.orders = orders;
        this.notifyDataSetChanged();
    }

    /**
     * Needs orders to be non-null. OrderListCallback appends only after the page has moved past 1,
     * which happens only when a non-null first page was set.
     */
    public final void appendOrders(List<ServantOrder> otherOrders)
    {
        this.orders.addAll(otherOrders);
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return orders.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // Positions serve as ids, so an id changes when an earlier order is removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        OrderViewHolder holder;

        // On first inflation the child views are found once and a single AcceptButtonListener is
        // attached; a recycled view reuses both through its tag.
        if (convertView == null)
        {
            convertView = View.inflate(fragment.getActivity(), R.layout.list_order_item, null);
            holder = new OrderViewHolder();
            holder.photoView = (ImageView) convertView.findViewById(R.id.order_item_photo_img);
            holder.levelView = (ImageView) convertView.findViewById(R.id.order_item_level_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.order_item_username);
            holder.moneyView = (TextView) convertView.findViewById(R.id.order_item_money);
            holder.timeView = (TextView) convertView.findViewById(R.id.order_item_time);
            holder.questionView = (TextView) convertView.findViewById(R.id.order_item_question);
            holder.acceptButton = (Button) convertView.findViewById(R.id.order_item_btn);
            holder.acceptButton.setOnClickListener(new AcceptButtonListener(this));
            convertView.setTag(holder);
        }
        else
        {
            holder = (OrderViewHolder) convertView.getTag();
        }

        ServantOrder order = (ServantOrder) getItem(position);

        ImageLoader.getInstance().displayImage(order.user_head, holder.photoView, ImageLoaderUtils.userCircleHeaderParams());
        holder.levelView.setImageDrawable(fragment.getResources().getDrawable(SystemConfigManager.getInstance().getMaleGradeIcon(order.level)));
        // apply_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // e.g. 1500 becomes 1500000.
        long time = Long.valueOf(order.apply_time * 1000L);
        holder.nameView.setText(order.user_nname + "(" + TimeUtils.formatTime(time) + ")");
        holder.moneyView.setText(order.balance + "" + order.money + "");
        // Converts the duration from seconds to whole minutes by integer division, e.g. 150 gives
        // 2.
        int minute = order.duration / 60;
        holder.timeView.setText(String.valueOf(minute) + "");
        holder.questionView.setText(order.question);
        // Set on every bind because a recycled button would otherwise keep the position of the row
        // it last showed.
        holder.acceptButton.setTag(position);
        return convertView;
    }

}
