/*
 * Turns a tap on a row's accept button into an accept request: the row position stored in the
 * button's tag selects the order from the adapter, and the order goes to the adapter's fragment.
 */
package com.game.hl.activity.order;

import android.view.View;

import com.game.hl.entity.reponseBean.ServantOrder;

final class AcceptButtonListener implements View.OnClickListener
{

    private OrderAdapter adapter;

    AcceptButtonListener(OrderAdapter orderAdapter)
    {
        this.adapter = orderAdapter;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // OrderAdapter.getView sets the tag on every bind, so a recycled button carries the
            // position it last showed; a missing tag throws here and is only logged.
            int position = (Integer) view.getTag();
            ServantOrder order = (ServantOrder) adapter
                    .getItem(position);
            adapter.fragment.acceptOrder(order);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
