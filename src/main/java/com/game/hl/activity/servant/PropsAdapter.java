/*
 * Lists the Props items offered by PayMoneyActivity, one row each, showing the item's timeStr and
 * its balance followed by a currency word. The props list is public and starts empty, and callers
 * fill it directly, so they must call notifyDataSetChanged themselves. Each row gets a fresh
 * PropClickListener bound to its position, and that listener submits the order.
 */
package com.game.hl.activity.servant;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.base.BaseActivity;
import com.game.hl.entity.reponseBean.Props;

import java.util.ArrayList;
import java.util.List;

final class PropsAdapter extends BaseAdapter {
    final PayMoneyActivity activity;
    public List<Props> props;

    public PropsAdapter(PayMoneyActivity activity) {
        props = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return props.size();
    }

    @Override
    public final Object getItem(int i) {
        return props.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View v, ViewGroup viewGroup) {
        PropViewHolder holder;
        if (v == null) {
            v = View.inflate(BaseActivity.mContext, R.layout.grid_pay_money_item, null);
            holder = new PropViewHolder();
            holder.contentView = (TextView) v.findViewById(R.id.pay_item_content_tv);
            holder.moneyView = (TextView) v.findViewById(R.id.pay_item_money_tv);
            v.setTag(holder);
        }
        // The holder is read back from the tag in both cases, so a freshly inflated row and a
        // recycled one take the same path.
        holder = (PropViewHolder) v.getTag();
        Props prop = props.get(i);
        holder.contentView.setText(prop.timeStr);
        holder.moneyView.setText(prop.balance + "真心");
        v.setOnClickListener(new PropClickListener(this, i));
        return v;
    }
}
