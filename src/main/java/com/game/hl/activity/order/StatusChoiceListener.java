package com.game.hl.activity.order;

import com.game.hl.dialog.OrderRightListener;

final class StatusChoiceListener implements OrderRightListener
{
    private ServantOrderFragment fragment;

    StatusChoiceListener(ServantOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void chat()
    {

        fragment.updateOnlineState("3");
    }

    @Override
    public final void normal()
    {

        fragment.updateOnlineState("2");
    }

    @Override
    public final void waiting()
    {
        fragment.updateOnlineState("1");
    }

}
